/*
 * Parses a raw JSON response string into an ETResultMapModel holding a List of SmartDeviceData. It
 * gives Gson a TypeToken, so the list elements are built as SmartDeviceData objects.
 */
package com.brivora.ethome.viewinterface.callback.webcallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.SmartDeviceData;
import com.brivora.ethome.viewinterface.callback.HttpCallBack;

import java.lang.reflect.Type;
import java.util.List;

public abstract class ModelListSmartDeviceDataCallBack extends HttpCallBack<ETResultMapModel<List<SmartDeviceData>>> {
    @Override
    public ETResultMapModel<List<SmartDeviceData>> parseNetworkResponse(String response) throws Exception {
        //Type必须和HttpCallBack的泛型一样,否会Gson就不会得到一个完整的对象
        Type typeOf = new TypeToken<ETResultMapModel<List<SmartDeviceData>>>() {
        }.getType();  //创建Type的匿名类,调用getType,得到type即可
        Gson gson = new Gson();
        // An empty response yields null rather than an exception. Malformed JSON throws from here
        // and leaves the method through its throws clause.
        ETResultMapModel<List<SmartDeviceData>> itemResultMapModel = gson.fromJson(response, typeOf);
        return itemResultMapModel;
    }
}

/*
 * Turns a JSON response into an ETResultMapModel wrapping a WiFiDeviceVersion, using Gson with a
 * TypeToken so the wrapper's type argument survives erasure.
 */
package com.brivora.ethome.viewinterface.callback.webcallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.WiFiDeviceVersion;
import com.brivora.ethome.viewinterface.callback.HttpCallBack;

import java.lang.reflect.Type;

public abstract class ModelWiFiDeviceVersionCallBack extends HttpCallBack<ETResultMapModel<WiFiDeviceVersion>> {
    @Override
    public ETResultMapModel<WiFiDeviceVersion> parseNetworkResponse(String response) throws Exception {
        //Type必须和HttpCallBack的泛型一样,否会Gson就不会得到一个完整的对象
        Type typeOf = new TypeToken<ETResultMapModel<WiFiDeviceVersion>>() {
        }.getType();  //创建Type的匿名类,调用getType,得到type即可
        Gson gson = new Gson();
        // A new Gson is made per call and not shared. On an empty response fromJson returns null,
        // and on malformed JSON it throws.
        ETResultMapModel<WiFiDeviceVersion> itemResultMapModel = gson.fromJson(response, typeOf);
        return itemResultMapModel;
    }
}

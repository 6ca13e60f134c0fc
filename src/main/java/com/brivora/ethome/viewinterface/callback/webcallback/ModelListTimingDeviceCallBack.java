/*
 * Converts a JSON response string into an ETResultMapModel wrapping a List of TimingDevice. The
 * captured TypeToken carries the list's element type, which erasure would otherwise drop.
 */
package com.brivora.ethome.viewinterface.callback.webcallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.TimingDevice;
import com.brivora.ethome.viewinterface.callback.HttpCallBack;

import java.lang.reflect.Type;
import java.util.List;

public abstract class ModelListTimingDeviceCallBack extends HttpCallBack<ETResultMapModel<List<TimingDevice>>> {
    @Override
    public ETResultMapModel<List<TimingDevice>> parseNetworkResponse(String response) throws Exception {
        //Type必须和HttpCallBack的泛型一样,否会Gson就不会得到一个完整的对象
        Type typeOf = new TypeToken<ETResultMapModel<List<TimingDevice>>>() {
        }.getType();  //创建Type的匿名类,调用getType,得到type即可
        Gson gson = new Gson();
        // Default Gson settings apply: unknown JSON keys are ignored, and fields with no matching
        // key stay at their default values.
        ETResultMapModel<List<TimingDevice>> itemResultMapModel = gson.fromJson(response, typeOf);
        return itemResultMapModel;
    }
}

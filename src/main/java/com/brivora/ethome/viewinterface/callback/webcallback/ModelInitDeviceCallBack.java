/*
 * Deserializes JSON into an ETResultMapModel wrapping an InitDeviceListResult, leaving subclasses
 * to react to success or failure.
 */
package com.brivora.ethome.viewinterface.callback.webcallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.InitDeviceListResult;
import com.brivora.ethome.viewinterface.callback.HttpCallBack;

import java.lang.reflect.Type;

public abstract class ModelInitDeviceCallBack extends HttpCallBack<ETResultMapModel<InitDeviceListResult>> {

    @Override
    public ETResultMapModel<InitDeviceListResult> parseNetworkResponse(String value) throws Exception {
        Gson gson = new Gson();
        // The TypeToken carries InitDeviceListResult as the model's type argument, so that nested
        // object is typed instead of being read as a generic map.
        Type type = new TypeToken<ETResultMapModel<InitDeviceListResult>>() {
        }.getType();
        return gson.fromJson(value, type);
    }
}

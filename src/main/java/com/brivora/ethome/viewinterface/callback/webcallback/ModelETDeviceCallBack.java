/*
 * Converts JSON text into an ETResultMapModel holding one ETDevice.
 */
package com.brivora.ethome.viewinterface.callback.webcallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.viewinterface.callback.HttpCallBack;

import java.lang.reflect.Type;

public abstract class ModelETDeviceCallBack extends HttpCallBack<ETResultMapModel<ETDevice>> {

    @Override
    public ETResultMapModel<ETDevice> parseNetworkResponse(String value) throws Exception {
        Gson gson = new Gson();
        // The generic argument survives erasure through the anonymous TypeToken subclass, so the
        // nested part is read as an ETDevice; a JSON array in that position throws
        // JsonSyntaxException.
        Type type = new TypeToken<ETResultMapModel<ETDevice>>() {
        }.getType();
        return gson.fromJson(value, type);
    }
}

/*
 * Deserializes JSON into an ETResultMapModel wrapping a DeviceInformResultByGw, for a callback
 * whose subclasses still supply sendSuccess and sendFail.
 */
package com.brivora.ethome.viewinterface.callback.webcallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivora.ethome.domain.DeviceInformResultByGw;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.viewinterface.callback.HttpCallBack;

import java.lang.reflect.Type;

public abstract class ModelDeviceInformResultByGwCallBack extends HttpCallBack<ETResultMapModel<DeviceInformResultByGw>> {

    @Override
    public ETResultMapModel<DeviceInformResultByGw> parseNetworkResponse(String value) throws Exception {
        Gson gson = new Gson();
        // Capturing the parameterized type lets Gson build the nested object as a
        // DeviceInformResultByGw; a raw model would yield a map instead.
        Type type = new TypeToken<ETResultMapModel<DeviceInformResultByGw>>() {
        }.getType();
        return gson.fromJson(value, type);
    }
}

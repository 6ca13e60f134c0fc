/*
 * Parses JSON into an ETResultMapModel holding a List of ETDeviceContainer, while sendSuccess and
 * sendFail stay for subclasses.
 */
package com.brivora.ethome.viewinterface.callback.webcallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivora.ethome.domain.ETDeviceContainer;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.viewinterface.callback.HttpCallBack;

import java.lang.reflect.Type;
import java.util.List;

public abstract class ModelListETDeviceContainerCallBack extends HttpCallBack<ETResultMapModel<List<ETDeviceContainer>>> {

    @Override
    public ETResultMapModel<List<ETDeviceContainer>> parseNetworkResponse(String value) throws Exception {
        Gson gson = new Gson();
        // The nested List<ETDeviceContainer> is kept at runtime, so a JSON array of three objects
        // yields three ETDeviceContainer entries.
        Type type = new TypeToken<ETResultMapModel<List<ETDeviceContainer>>>() {
        }.getType();
        return gson.fromJson(value, type);
    }
}

/*
 * Deserializes a JSON reply into an ETResultMapModel wrapping a List of LinkDevice.
 */
package com.brivora.ethome.viewinterface.callback.webcallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.LinkDevice;
import com.brivora.ethome.viewinterface.callback.HttpCallBack;

import java.lang.reflect.Type;
import java.util.List;

public abstract class ModelListLinkDeviceCallBack extends HttpCallBack<ETResultMapModel<List<LinkDevice>>> {

    @Override
    public ETResultMapModel<List<LinkDevice>> parseNetworkResponse(String value) throws Exception {
        // Created per call with default settings and no registered adapters.
        Gson gson = new Gson();
        // Array order is kept, so the first JSON element becomes index 0 of the LinkDevice list.
        Type type = new TypeToken<ETResultMapModel<List<LinkDevice>>>() {
        }.getType();
        return gson.fromJson(value, type);
    }
}

/*
 * Converts a JSON reply into an ETResultMapModel holding a List of ETDevice.
 */
package com.brivora.ethome.viewinterface.callback.webcallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.viewinterface.callback.HttpCallBack;

import java.lang.reflect.Type;
import java.util.List;

public abstract class ModelListETDeviceCallBack extends HttpCallBack<ETResultMapModel<List<ETDevice>>> {

    @Override
    public ETResultMapModel<List<ETDevice>> parseNetworkResponse(String value) throws Exception {
        Gson gson = new Gson();
        // Gson fills the nested List with an ArrayList and builds each entry as an ETDevice; an
        // empty JSON array gives an empty list.
        Type type = new TypeToken<ETResultMapModel<List<ETDevice>>>() {
        }.getType();
        return gson.fromJson(value, type);
    }
}

/*
 * Deserializes JSON into an ETResultMapModel holding a List of FanList objects.
 */
package com.brivora.ethome.viewinterface.callback.webcallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.FanList;
import com.brivora.ethome.viewinterface.callback.HttpCallBack;

import java.lang.reflect.Type;
import java.util.List;

public abstract class ModelListFanListCallback extends HttpCallBack<ETResultMapModel<List<FanList>>> {

    @Override
    public ETResultMapModel<List<FanList>> parseNetworkResponse(String value) throws Exception {
        Gson gson = new Gson();
        // Without this captured type, erasure would leave Gson reading list entries as maps; with
        // it, every entry is a FanList instance.
        Type type = new TypeToken<ETResultMapModel<List<FanList>>>() {
        }.getType();
        return gson.fromJson(value, type);
    }
}

/*
 * Parses JSON into an ETResultMapModel wrapping a List of SmartData, the type this callback's
 * sendSuccess receives.
 */
package com.brivora.ethome.viewinterface.callback.webcallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.SmartData;
import com.brivora.ethome.viewinterface.callback.HttpCallBack;

import java.lang.reflect.Type;
import java.util.List;

public abstract class ModelListSmartDataCallBack extends HttpCallBack<ETResultMapModel<List<SmartData>>> {
    @Override
    public ETResultMapModel<List<SmartData>> parseNetworkResponse(String value) throws Exception {
        Gson gson = new Gson();
        // The TypeToken preserves List<SmartData> at runtime, so entries are SmartData objects
        // rather than maps, and an empty array gives an empty list.
        Type type = new TypeToken<ETResultMapModel<List<SmartData>>>() {
        }.getType();
        return gson.fromJson(value, type);
    }
}

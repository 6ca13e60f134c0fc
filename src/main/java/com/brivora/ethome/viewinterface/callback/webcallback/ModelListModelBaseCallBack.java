/*
 * Parses JSON into an ETResultMapModel whose type argument is a List of raw ETResultMapModel.
 */
package com.brivora.ethome.viewinterface.callback.webcallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.viewinterface.callback.HttpCallBack;

import java.lang.reflect.Type;
import java.util.List;

public abstract class ModelListModelBaseCallBack extends HttpCallBack<ETResultMapModel<List<ETResultMapModel>>> {

    @Override
    public ETResultMapModel<List<ETResultMapModel>> parseNetworkResponse(String value) throws Exception {
        Gson gson = new Gson();
        // The inner models are raw, so their own generic content is read as Gson's default maps,
        // lists, strings and Double numbers.
        Type type = new TypeToken<ETResultMapModel<List<ETResultMapModel>>>() {
        }.getType();
        return gson.fromJson(value, type);
    }
}

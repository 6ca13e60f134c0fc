/*
 * Parses a JSON reply into an ETResultMapModel wrapping a List of GwVersionModel, for subclasses
 * that define the success and failure handlers.
 */
package com.brivora.ethome.viewinterface.callback.webcallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.GwVersionModel;
import com.brivora.ethome.viewinterface.callback.HttpCallBack;

import java.lang.reflect.Type;
import java.util.List;

public abstract class ModelListGwVersionModelCallBack extends HttpCallBack<ETResultMapModel<List<GwVersionModel>>> {
    @Override
    public ETResultMapModel<List<GwVersionModel>> parseNetworkResponse(String value) throws Exception {
        Gson gson = new Gson();
        // Each array element maps onto a GwVersionModel; an element that is not a JSON object
        // causes JsonSyntaxException.
        Type type = new TypeToken<ETResultMapModel<List<GwVersionModel>>>() {
        }.getType();
        return gson.fromJson(value, type);
    }
}

/*
 * Parses a JSON reply into an ETResultMapModel carrying a single GwWebDate.
 */
package com.brivora.ethome.viewinterface.callback.webcallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.GwWebDate;
import com.brivora.ethome.viewinterface.callback.HttpCallBack;

import java.lang.reflect.Type;

public abstract class ModelGwWebDateCallBack extends HttpCallBack<ETResultMapModel<GwWebDate>> {
    @Override
    public ETResultMapModel<GwWebDate> parseNetworkResponse(String value) throws Exception {
        Gson gson = new Gson();
        Type type = new TypeToken<ETResultMapModel<GwWebDate>>() {
        }.getType();
        // A JSON null in the parameterized position leaves it null, and an object there becomes a
        // GwWebDate. Malformed text raises JsonSyntaxException out of this method.
        return gson.fromJson(value, type);
    }
}

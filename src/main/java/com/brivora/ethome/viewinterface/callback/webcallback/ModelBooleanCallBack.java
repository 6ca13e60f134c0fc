/*
 * Parses JSON into an ETResultMapModel whose type argument is Boolean.
 */
package com.brivora.ethome.viewinterface.callback.webcallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.viewinterface.callback.HttpCallBack;

import java.lang.reflect.Type;

public abstract class ModelBooleanCallBack extends HttpCallBack<ETResultMapModel<Boolean>> {

    @Override
    public ETResultMapModel<Boolean> parseNetworkResponse(String value) throws Exception {
        Gson gson = new Gson();
        // Gson reads true or false literals, and a quoted string goes through
        // Boolean.parseBoolean, so "yes" becomes false.
        Type type = new TypeToken<ETResultMapModel<Boolean>>() {
        }.getType();
        return gson.fromJson(value, type);
    }
}

/*
 * Parses JSON into an ETResultMapModel whose type argument is Integer.
 */
package com.brivora.ethome.viewinterface.callback.webcallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.viewinterface.callback.HttpCallBack;

import java.lang.reflect.Type;

public abstract class ModelIntegerCallBack extends HttpCallBack<ETResultMapModel<Integer>> {
    @Override
    public ETResultMapModel<Integer> parseNetworkResponse(String value) throws Exception {
        Gson gson = new Gson();
        // Gson's Integer reading accepts 5 or "5", but a fractional value such as 1.5 throws
        // JsonSyntaxException.
        Type type = new TypeToken<ETResultMapModel<Integer>>() {
        }.getType();
        return gson.fromJson(value, type);
    }
}

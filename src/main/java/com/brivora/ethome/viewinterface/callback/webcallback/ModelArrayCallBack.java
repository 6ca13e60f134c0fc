/*
 * Parses JSON into an ETResultMapModel whose type argument is an ArrayList of strings.
 */
package com.brivora.ethome.viewinterface.callback.webcallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.viewinterface.callback.HttpCallBack;

import java.lang.reflect.Type;
import java.util.ArrayList;

public abstract class ModelArrayCallBack extends HttpCallBack<ETResultMapModel<ArrayList<String>>> {
    @Override
    public ETResultMapModel parseNetworkResponse(String value) throws Exception {
        Gson gson = new Gson();
        // The token keeps ArrayList<String> despite erasure, so a field typed by the model's
        // parameter that reads ["a","b"] becomes a two-string list.
        Type type = new TypeToken<ETResultMapModel<ArrayList<String>>>() {
        }.getType();
        return gson.fromJson(value, type);
    }
}

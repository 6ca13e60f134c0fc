/*
 * Parses JSON into a raw ETResultMapModel, with no type argument fixed for its generic content.
 */
package com.brivora.ethome.viewinterface.callback.webcallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.viewinterface.callback.HttpCallBack;

import java.lang.reflect.Type;

public abstract class ModelBaseCallBack extends HttpCallBack<ETResultMapModel> {
    @Override
    public ETResultMapModel parseNetworkResponse(String value) throws Exception {
        Gson gson = new Gson();
        // With the raw type, fields typed by the parameter get Gson's default objects: maps,
        // lists, strings and Double numbers.
        Type type = new TypeToken<ETResultMapModel>() {
        }.getType();
        return gson.fromJson(value, type);
    }
}

/*
 * Converts JSON text to ResultModelByGw for a still-abstract callback whose subclasses handle
 * success and failure.
 */
package com.brivora.ethome.viewinterface.callback.gwcallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivora.ethome.domain.ResultModelByGw;
import com.brivora.ethome.viewinterface.callback.HttpCallBack;

import java.lang.reflect.Type;

/**
 * 网关连接手机返回JSON的泛型接口
 */

public abstract class ResultModelByGwCallBack extends HttpCallBack<ResultModelByGw> {
    @Override
    public ResultModelByGw parseNetworkResponse(String value) throws Exception {
        Gson gson = new Gson();
        Type type = new TypeToken<ResultModelByGw>() {
        }.getType();
        // JSON keys that match no field of ResultModelByGw are skipped rather than reported.
        return gson.fromJson(value, type);
    }
}

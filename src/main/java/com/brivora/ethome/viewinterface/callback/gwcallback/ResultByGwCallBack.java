/*
 * Reads a JSON string into a ResultByGw, the type that this callback's sendSuccess receives.
 */
package com.brivora.ethome.viewinterface.callback.gwcallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivora.ethome.domain.ResultByGw;
import com.brivora.ethome.viewinterface.callback.HttpCallBack;

import java.lang.reflect.Type;

/**
 * 网关连接手机返回JSON的泛型接口
 */

public abstract class ResultByGwCallBack extends HttpCallBack<ResultByGw> {
    @Override
    public ResultByGw parseNetworkResponse(String value) throws Exception {
        // Built on each call; with no Gson field, the class holds no state between calls.
        Gson gson = new Gson();
        Type type =new TypeToken<ResultByGw>() {
        }.getType();
        return gson.fromJson(value, type);
    }
}

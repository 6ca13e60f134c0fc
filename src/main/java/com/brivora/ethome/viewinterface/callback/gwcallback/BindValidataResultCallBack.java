/*
 * Turns a JSON reply into a BindValidataResult for a callback whose success and failure handlers
 * stay abstract for subclasses.
 */
package com.brivora.ethome.viewinterface.callback.gwcallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivora.ethome.domain.BindValidataResult;
import com.brivora.ethome.viewinterface.callback.HttpCallBack;

import java.lang.reflect.Type;

/**
 * 网关连接手机返回JSON的泛型接口
 */

public abstract class BindValidataResultCallBack extends HttpCallBack<BindValidataResult> {
    @Override
    public BindValidataResult parseNetworkResponse(String value) throws Exception {
        // A fresh Gson is built on each call, so no parser state is shared between responses.
        Gson gson = new Gson();
        Type type = new TypeToken<BindValidataResult>() {
        }.getType();
        return gson.fromJson(value, type);
    }
}

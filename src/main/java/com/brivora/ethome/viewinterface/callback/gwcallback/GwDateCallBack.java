/*
 * Maps a JSON reply onto GwDate so subclasses only write the success and failure handlers.
 */
package com.brivora.ethome.viewinterface.callback.gwcallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivora.ethome.domain.GwDate;
import com.brivora.ethome.viewinterface.callback.HttpCallBack;

import java.lang.reflect.Type;

/**
 * 网关连接手机返回JSON的泛型接口
 */

public abstract class GwDateCallBack extends HttpCallBack<GwDate> {
    @Override
    public GwDate parseNetworkResponse(String value) throws Exception {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass yields the Type that Gson reads; for this non-generic
        // class it is equivalent to GwDate.class.
        Type type = new TypeToken<GwDate>() {
        }.getType();
        return gson.fromJson(value, type);
    }
}

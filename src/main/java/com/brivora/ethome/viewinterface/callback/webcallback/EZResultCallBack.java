/*
 * Parses a JSON reply into EZResult and leaves the success and failure reactions to subclasses.
 */
package com.brivora.ethome.viewinterface.callback.webcallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivora.ethome.domain.EZResult;
import com.brivora.ethome.viewinterface.callback.HttpCallBack;

import java.lang.reflect.Type;

public abstract class EZResultCallBack extends HttpCallBack<EZResult> {
    @Override
    public EZResult parseNetworkResponse(String value) throws Exception {
        Gson gson = new Gson();
        Type type = new TypeToken<EZResult>() {
        }.getType();
        // A null string returns null here instead of an EZResult instance.
        return gson.fromJson(value, type);
    }
}

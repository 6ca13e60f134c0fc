/*
 * Deserializes a JSON reply into MusicInfoResultByGw, the type that the abstract sendSuccess takes
 * as its argument.
 */
package com.brivora.ethome.viewinterface.callback.gwcallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivora.ethome.domain.MusicInfoResultByGw;
import com.brivora.ethome.viewinterface.callback.HttpCallBack;

import java.lang.reflect.Type;

/**
 * 手机返回JSON的泛型接口
 */

public abstract class MusicListByGwCallBack extends HttpCallBack<MusicInfoResultByGw> {
    @Override
    public MusicInfoResultByGw parseNetworkResponse(String value) throws Exception {
        Gson gson = new Gson();
        Type type = new TypeToken<MusicInfoResultByGw>() {
        }.getType();
        // Fields missing from the JSON are left at their initial values rather than causing an
        // error.
        return gson.fromJson(value, type);
    }
}

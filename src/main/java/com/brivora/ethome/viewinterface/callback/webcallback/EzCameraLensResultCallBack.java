/*
 * Deserializes JSON text into EzCameraLensResult, supplying the parse step of the callback
 * contract while sendSuccess and sendFail remain abstract.
 */
package com.brivora.ethome.viewinterface.callback.webcallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivora.ethome.domain.EzCameraLensResult;
import com.brivora.ethome.viewinterface.callback.HttpCallBack;

import java.lang.reflect.Type;

public abstract class EzCameraLensResultCallBack extends HttpCallBack<EzCameraLensResult> {
    @Override
    public EzCameraLensResult parseNetworkResponse(String value) throws Exception {
        // No custom adapters are registered, so default Gson field mapping applies.
        Gson gson = new Gson();
        Type type = new TypeToken<EzCameraLensResult>() {
        }.getType();
        return gson.fromJson(value, type);
    }
}

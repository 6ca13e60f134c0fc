/*
 * Turns JSON text into an ETResultMapModel carrying a List of SceneModelResult, for subclasses
 * that supply the success and failure handlers.
 */
package com.brivora.ethome.viewinterface.callback.webcallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.SceneModelResult;
import com.brivora.ethome.viewinterface.callback.HttpCallBack;

import java.lang.reflect.Type;
import java.util.List;

public abstract class ModelListSceneModelResultCallBack extends HttpCallBack<ETResultMapModel<List<SceneModelResult>>> {

    @Override
    public ETResultMapModel<List<SceneModelResult>> parseNetworkResponse(String value) throws Exception {
        Gson gson = new Gson();
        // The full generic type is kept, so each nested array element is built as a
        // SceneModelResult.
        Type type = new TypeToken<ETResultMapModel<List<SceneModelResult>>>() {
        }.getType();
        return gson.fromJson(value, type);
    }
}

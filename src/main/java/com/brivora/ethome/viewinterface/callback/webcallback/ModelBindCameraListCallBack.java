/*
 * Turns a JSON reply into an ETResultMapModel carrying an ArrayList of BindCamera, leaving the
 * success and failure handlers abstract.
 */
package com.brivora.ethome.viewinterface.callback.webcallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivora.ethome.domain.BindCamera;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.viewinterface.callback.HttpCallBack;

import java.lang.reflect.Type;
import java.util.ArrayList;

public abstract class ModelBindCameraListCallBack extends HttpCallBack<ETResultMapModel<ArrayList<BindCamera>>> {

    @Override
    public ETResultMapModel<ArrayList<BindCamera>> parseNetworkResponse(String value) throws Exception {
        Gson gson = new Gson();
        // The full nested type is captured at runtime, so each array entry is built as a
        // BindCamera and not as a generic map.
        Type type = new TypeToken<ETResultMapModel<ArrayList<BindCamera>>>() {
        }.getType();
        return gson.fromJson(value, type);
    }
}

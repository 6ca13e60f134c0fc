/*
 * Converts JSON text into an ETResultMapModel carrying a List of GwWebDate.
 */
package com.brivora.ethome.viewinterface.callback.webcallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.GwWebDate;
import com.brivora.ethome.viewinterface.callback.HttpCallBack;

import java.lang.reflect.Type;
import java.util.List;

public abstract class ModelListGwWebDateCallBack extends HttpCallBack<ETResultMapModel<List<GwWebDate>>> {

    @Override
    public ETResultMapModel<List<GwWebDate>> parseNetworkResponse(String value) throws Exception {
        Gson gson = new Gson();
        // The nested array becomes an ArrayList of GwWebDate; a JSON null in that position leaves
        // the list null instead of empty.
        Type type = new TypeToken<ETResultMapModel<List<GwWebDate>>>() {
        }.getType();
        return gson.fromJson(value, type);
    }
}

/*
 * Parses JSON into an ETResultMapModel holding a List of HuanJingJianCeHisData, leaving
 * sendSuccess and sendFail abstract.
 */
package com.brivora.ethome.viewinterface.callback.webcallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.HuanJingJianCeHisData;
import com.brivora.ethome.viewinterface.callback.HttpCallBack;

import java.lang.reflect.Type;
import java.util.List;

public abstract class ModelListHisDeviceInfoCallBack extends HttpCallBack<ETResultMapModel<List<HuanJingJianCeHisData>>> {

    @Override
    public ETResultMapModel<List<HuanJingJianCeHisData>> parseNetworkResponse(String value) throws Exception {
        Gson gson = new Gson();
        // The captured parameterized type makes Gson build every array entry as
        // HuanJingJianCeHisData, and unknown keys in those entries are ignored.
        Type type = new TypeToken<ETResultMapModel<List<HuanJingJianCeHisData>>>() {
        }.getType();
        return gson.fromJson(value, type);
    }
}

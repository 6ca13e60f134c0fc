/*
 * Parses a JSON response into an ETResultMapModel whose type argument is ResultModelByGw. The
 * TypeToken subclass keeps that argument past erasure so Gson can build it.
 */
package com.brivora.ethome.viewinterface.callback.webcallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.ResultModelByGw;
import com.brivora.ethome.viewinterface.callback.HttpCallBack;

import java.lang.reflect.Type;

public abstract class ModelResultModelByGwCallBack extends HttpCallBack<ETResultMapModel<ResultModelByGw>> {
    @Override
    public ETResultMapModel<ResultModelByGw> parseNetworkResponse(String response) throws Exception {
        //Type必须和HttpCallBack的泛型一样,否会Gson就不会得到一个完整的对象
        Type typeOf = new TypeToken<ETResultMapModel<ResultModelByGw>>() {
        }.getType();  //创建Type的匿名类,调用getType,得到type即可
        Gson gson = new Gson();
        // Gson ignores JSON keys that have no matching field and leaves fields without a matching
        // key at their default values.
        ETResultMapModel<ResultModelByGw> resultModelByGwResult = gson.fromJson(response, typeOf);
        return resultModelByGwResult;
    }
}

/*
 * Deserializes a JSON response into an ETResultMapModel parameterised with ResultByGw. It uses a
 * TypeToken so the nested value is typed as ResultByGw rather than a generic map.
 */
package com.brivora.ethome.viewinterface.callback.webcallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.ResultByGw;
import com.brivora.ethome.viewinterface.callback.HttpCallBack;

import java.lang.reflect.Type;

public abstract class ModelResultByGwCallBack extends HttpCallBack<ETResultMapModel<ResultByGw>> {
    @Override
    public ETResultMapModel<ResultByGw> parseNetworkResponse(String response) throws Exception {
        //Type必须和HttpCallBack的泛型一样,否会Gson就不会得到一个完整的对象
        Type typeOf = new TypeToken<ETResultMapModel<ResultByGw>>() {
        }.getType();  //创建Type的匿名类,调用getType,得到type即可
        Gson gson = new Gson();
        // Null comes back for an empty response, and JSON that is not well formed throws instead
        // of returning.
        ETResultMapModel<ResultByGw> resultByGwResult = gson.fromJson(response, typeOf);
        return resultByGwResult;
    }
}

/*
 * Parses a JSON response into an ETResultMapModel whose type argument is String, so wherever that
 * model uses its type parameter, Gson reads a string.
 */
package com.brivora.ethome.viewinterface.callback.webcallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.viewinterface.callback.HttpCallBack;

import java.lang.reflect.Type;

public abstract class ModelStringCallBack extends HttpCallBack<ETResultMapModel<String>> {
    @Override
    public ETResultMapModel<String> parseNetworkResponse(String response) throws Exception {
        //Type必须和HttpCallBack的泛型一样,否会Gson就不会得到一个完整的对象
        Type typeOf = new TypeToken<ETResultMapModel<String>>() {
        }.getType();  //创建Type的匿名类,调用getType,得到type即可
        Gson gson = new Gson();
        // Where the type parameter is used, Gson accepts a JSON string, number or boolean and
        // stores its text. A JSON object or array there throws.
        ETResultMapModel<String> itemResultMapModel = gson.fromJson(response, typeOf);
        return itemResultMapModel;
    }
}

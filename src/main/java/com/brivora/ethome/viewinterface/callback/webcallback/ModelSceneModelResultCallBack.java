/*
 * Converts a raw response string into an ETResultMapModel of SceneModelResult, handing all parsing
 * to a Gson instance driven by a captured TypeToken.
 */
package com.brivora.ethome.viewinterface.callback.webcallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.SceneModelResult;
import com.brivora.ethome.viewinterface.callback.HttpCallBack;

import java.lang.reflect.Type;

public abstract class ModelSceneModelResultCallBack extends HttpCallBack<ETResultMapModel<SceneModelResult>> {
    @Override
    public ETResultMapModel<SceneModelResult> parseNetworkResponse(String response) throws Exception {
        //Type必须和HttpCallBack的泛型一样,否会Gson就不会得到一个完整的对象
        Type typeOf = new TypeToken<ETResultMapModel<SceneModelResult>>() {
        }.getType();  //创建Type的匿名类,调用getType,得到type即可
        Gson gson = new Gson();
        // Returns null for an empty string. A syntax error in the JSON throws and reaches the
        // caller through the declared throws Exception.
        ETResultMapModel<SceneModelResult> itemResultMapModel = gson.fromJson(response, typeOf);
        return itemResultMapModel;
    }
}

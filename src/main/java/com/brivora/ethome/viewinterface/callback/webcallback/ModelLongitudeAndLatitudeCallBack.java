/*
 * Deserializes a JSON response into an ETResultMapModel carrying a single LongitudeAndLatitude
 * object, using a TypeToken so Gson knows the wrapper's type argument at runtime.
 */
package com.brivora.ethome.viewinterface.callback.webcallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.LongitudeAndLatitude;
import com.brivora.ethome.viewinterface.callback.HttpCallBack;

import java.lang.reflect.Type;

public abstract class ModelLongitudeAndLatitudeCallBack extends HttpCallBack<ETResultMapModel<LongitudeAndLatitude>> {
    @Override
    public ETResultMapModel<LongitudeAndLatitude> parseNetworkResponse(String response) throws Exception {
        //Type必须和HttpCallBack的泛型一样,否会Gson就不会得到一个完整的对象
        Type typeOf = new TypeToken<ETResultMapModel<LongitudeAndLatitude>>() {
        }.getType();  //创建Type的匿名类,调用getType,得到type即可
        Gson gson = new Gson();
        // If the response string is empty, fromJson returns null and so does this method, so a
        // null check is needed before the model is used.
        ETResultMapModel<LongitudeAndLatitude> itemResultMapModel = gson.fromJson(response, typeOf);
        return itemResultMapModel;
    }
}

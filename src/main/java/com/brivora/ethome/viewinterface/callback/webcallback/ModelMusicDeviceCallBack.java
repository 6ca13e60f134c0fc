/*
 * Parses a response body into an ETResultMapModel whose type argument is MusicResultByGw. The
 * class is abstract, so request code subclasses it and inherits this parsing.
 */
package com.brivora.ethome.viewinterface.callback.webcallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.MusicResultByGw;
import com.brivora.ethome.viewinterface.callback.HttpCallBack;

import java.lang.reflect.Type;

public abstract class ModelMusicDeviceCallBack extends HttpCallBack<ETResultMapModel<MusicResultByGw>> {
    @Override
    public ETResultMapModel<MusicResultByGw> parseNetworkResponse(String response) throws Exception {
        //Type必须和HttpCallBack的泛型一样,否会Gson就不会得到一个完整的对象
        Type typeOf = new TypeToken<ETResultMapModel<MusicResultByGw>>() {
        }.getType();  //创建Type的匿名类,调用getType,得到type即可
        Gson gson = new Gson();
        // Malformed or truncated JSON makes fromJson throw a JsonSyntaxException, which propagates
        // to whoever calls parseNetworkResponse.
        ETResultMapModel<MusicResultByGw> itemResultMapModel = gson.fromJson(response, typeOf);
        return itemResultMapModel;
    }
}

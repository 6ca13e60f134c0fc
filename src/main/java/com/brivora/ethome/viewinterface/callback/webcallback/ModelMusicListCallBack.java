/*
 * Turns a JSON response string into an ETResultMapModel of MusicInfoResultByGw via Gson, with the
 * full generic type captured in a TypeToken.
 */
package com.brivora.ethome.viewinterface.callback.webcallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.MusicInfoResultByGw;
import com.brivora.ethome.viewinterface.callback.HttpCallBack;

import java.lang.reflect.Type;

public abstract class ModelMusicListCallBack extends HttpCallBack<ETResultMapModel<MusicInfoResultByGw>> {
    @Override
    public ETResultMapModel<MusicInfoResultByGw> parseNetworkResponse(String response) throws Exception {
        //Type必须和HttpCallBack的泛型一样,否会Gson就不会得到一个完整的对象
        Type typeOf = new TypeToken<ETResultMapModel<MusicInfoResultByGw>>() {
        }.getType();  //创建Type的匿名类,调用getType,得到type即可
        // A fresh Gson is created on every call and no instance is shared, so nothing here holds
        // state between responses.
        Gson gson = new Gson();
        ETResultMapModel<MusicInfoResultByGw> itemResultMapModel = gson.fromJson(response, typeOf);
        return itemResultMapModel;
    }
}

/*
 * Converts a JSON response string into an ETResultMapModel of VersionInfo. The class is abstract,
 * so request code subclasses it and inherits this parsing.
 */
package com.brivora.ethome.viewinterface.callback.webcallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.VersionInfo;
import com.brivora.ethome.viewinterface.callback.HttpCallBack;

import java.lang.reflect.Type;

public abstract class ModelVersionInfoCallBack extends HttpCallBack<ETResultMapModel<VersionInfo>> {
    @Override
    public ETResultMapModel<VersionInfo> parseNetworkResponse(String response) throws Exception {
        //Type必须和HttpCallBack的泛型一样,否会Gson就不会得到一个完整的对象
        Type typeOf = new TypeToken<ETResultMapModel<VersionInfo>>() {
        }.getType();  //创建Type的匿名类,调用getType,得到type即可
        Gson gson = new Gson();
        // Unknown JSON keys are dropped silently, and fields with no matching key keep their
        // defaults, so a changed response shape can still parse without error.
        ETResultMapModel<VersionInfo> itemResultMapModel = gson.fromJson(response, typeOf);
        return itemResultMapModel;
    }
}

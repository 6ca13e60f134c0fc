/*
 * Deserializes a JSON response into an ETResultMapModel holding an ArrayList of UnBindCamera. The
 * TypeToken names ArrayList directly, so Gson builds that concrete list class.
 */
package com.brivora.ethome.viewinterface.callback.webcallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.UnBindCamera;
import com.brivora.ethome.viewinterface.callback.HttpCallBack;

import java.lang.reflect.Type;
import java.util.ArrayList;

public abstract class ModelUnBindCameraListCallBack extends HttpCallBack<ETResultMapModel<ArrayList<UnBindCamera>>> {
    @Override
    public ETResultMapModel<ArrayList<UnBindCamera>> parseNetworkResponse(String response) throws Exception {
        //Type必须和HttpCallBack的泛型一样,否会Gson就不会得到一个完整的对象
        Type typeOf = new TypeToken<ETResultMapModel<ArrayList<UnBindCamera>>>() {
        }.getType();  //创建Type的匿名类,调用getType,得到type即可
        Gson gson = new Gson();
        // A JSON array yields one UnBindCamera per element, in order, and an empty array gives an
        // empty list. Malformed JSON throws here.
        ETResultMapModel<ArrayList<UnBindCamera>> cameraListResult = gson.fromJson(response, typeOf);
        return cameraListResult;
    }
}

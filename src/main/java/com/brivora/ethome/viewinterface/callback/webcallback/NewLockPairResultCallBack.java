/*
 * Parses a JSON response into an ETResultMapModel holding an ArrayList of LockDevicePair, passing
 * Gson a TypeToken that records the complete nested generic type.
 */
package com.brivora.ethome.viewinterface.callback.webcallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.LockDevicePair;
import com.brivora.ethome.viewinterface.callback.HttpCallBack;

import java.lang.reflect.Type;
import java.util.ArrayList;

public abstract class NewLockPairResultCallBack extends HttpCallBack<ETResultMapModel<ArrayList<LockDevicePair>>> {
    @Override
    public ETResultMapModel<ArrayList<LockDevicePair>> parseNetworkResponse(String response) throws Exception {
        //Type必须和HttpCallBack的泛型一样,否会Gson就不会得到一个完整的对象
        Type typeOf = new TypeToken<ETResultMapModel<ArrayList<LockDevicePair>>>() {
        }.getType();  //创建Type的匿名类,调用getType,得到type即可
        Gson gson = new Gson();
        // Gson creates one LockDevicePair per array element, matching JSON keys to fields. Unknown
        // keys are ignored, and an empty array gives an empty list.
        ETResultMapModel<ArrayList<LockDevicePair>> lockDevicePairResultList = gson.fromJson(response, typeOf);
        return lockDevicePairResultList;
    }
}

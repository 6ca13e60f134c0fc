/*
 * Parses a JSON response into an ETResultMapModel holding an ArrayList of LockLogModel, with a
 * TypeToken telling Gson the element type of that list.
 */
package com.brivora.ethome.viewinterface.callback.webcallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.LockLogModel;
import com.brivora.ethome.viewinterface.callback.HttpCallBack;

import java.lang.reflect.Type;
import java.util.ArrayList;

public abstract class NewLockLogResultCallBack extends HttpCallBack<ETResultMapModel<ArrayList<LockLogModel>>> {
    @Override
    public ETResultMapModel<ArrayList<LockLogModel>> parseNetworkResponse(String response) throws Exception {
        //Type必须和HttpCallBack的泛型一样,否会Gson就不会得到一个完整的对象
        Type typeOf = new TypeToken<ETResultMapModel<ArrayList<LockLogModel>>>() {
        }.getType();  //创建Type的匿名类,调用getType,得到type即可
        Gson gson = new Gson();
        // Each element of the JSON array becomes one LockLogModel in the same order. An empty
        // array yields an empty list, and malformed JSON throws.
        ETResultMapModel<ArrayList<LockLogModel>> lockLogListResult = gson.fromJson(response, typeOf);
        return lockLogListResult;
    }
}

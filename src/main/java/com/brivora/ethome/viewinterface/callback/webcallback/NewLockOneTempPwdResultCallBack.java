/*
 * Deserializes a JSON response into an ETResultMapModel carrying a single LockTempPwd, unlike
 * NewLockTempPwdResultCallBack, which reads an ArrayList of them.
 */
package com.brivora.ethome.viewinterface.callback.webcallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.LockTempPwd;
import com.brivora.ethome.viewinterface.callback.HttpCallBack;

import java.lang.reflect.Type;

public abstract class NewLockOneTempPwdResultCallBack extends HttpCallBack<ETResultMapModel<LockTempPwd>> {
    @Override
    public ETResultMapModel<LockTempPwd> parseNetworkResponse(String response) throws Exception {
        //Type必须和HttpCallBack的泛型一样,否会Gson就不会得到一个完整的对象
        Type typeOf = new TypeToken<ETResultMapModel<LockTempPwd>>() {
        }.getType();  //创建Type的匿名类,调用getType,得到type即可
        Gson gson = new Gson();
        // If the JSON holds an array where a single LockTempPwd object is expected, fromJson
        // throws. An empty response returns null.
        ETResultMapModel<LockTempPwd> lockTempPwdResult = gson.fromJson(response, typeOf);
        return lockTempPwdResult;
    }
}

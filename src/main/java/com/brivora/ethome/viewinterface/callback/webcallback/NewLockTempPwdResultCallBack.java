/*
 * Converts a JSON response into an ETResultMapModel holding an ArrayList of LockTempPwd, the list
 * form of what NewLockOneTempPwdResultCallBack parses as a single object.
 */
package com.brivora.ethome.viewinterface.callback.webcallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.LockTempPwd;
import com.brivora.ethome.viewinterface.callback.HttpCallBack;

import java.lang.reflect.Type;
import java.util.ArrayList;

public abstract class NewLockTempPwdResultCallBack extends HttpCallBack<ETResultMapModel<ArrayList<LockTempPwd>>> {
    @Override
    public ETResultMapModel<ArrayList<LockTempPwd>> parseNetworkResponse(String response) throws Exception {
        //Type必须和HttpCallBack的泛型一样,否会Gson就不会得到一个完整的对象
        Type typeOf = new TypeToken<ETResultMapModel<ArrayList<LockTempPwd>>>() {
        }.getType();  //创建Type的匿名类,调用getType,得到type即可
        Gson gson = new Gson();
        // A single JSON object where the array is expected makes fromJson throw. An empty array
        // yields an empty list, and an empty response yields null.
        ETResultMapModel<ArrayList<LockTempPwd>> lockTempPwdResultList = gson.fromJson(response, typeOf);
        return lockTempPwdResultList;
    }
}

/*
 * Parses a JSON response into an ETResultMapModel carrying a User, with the generic type captured
 * by a TypeToken so the nested value is built as a User.
 */
package com.brivora.ethome.viewinterface.callback.webcallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.User;
import com.brivora.ethome.viewinterface.callback.HttpCallBack;

import java.lang.reflect.Type;

public abstract class ModelUserCallBack extends HttpCallBack<ETResultMapModel<User>> {
    @Override
    public ETResultMapModel<User> parseNetworkResponse(String response) throws Exception {
        //Type必须和HttpCallBack的泛型一样,否会Gson就不会得到一个完整的对象
        Type typeOf = new TypeToken<ETResultMapModel<User>>() {
        }.getType();  //创建Type的匿名类,调用getType,得到type即可
        Gson gson = new Gson();
        // Empty input gives null. JSON that cannot be parsed throws here and leaves through the
        // throws clause.
        ETResultMapModel<User> itemResultMapModel = gson.fromJson(response, typeOf);
        return itemResultMapModel;
    }
}

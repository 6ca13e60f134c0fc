/*
 * Parses a JSON string into a DeviceInformResultByGwContainer, leaving sendSuccess and sendFail
 * for concrete subclasses to supply.
 */
package com.brivora.ethome.viewinterface.callback.gwcallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivora.ethome.domain.DeviceInformResultByGwContainer;
import com.brivora.ethome.viewinterface.callback.HttpCallBack;

import java.lang.reflect.Type;

/**
 * 手机返回JSON的泛型接口
 */

public abstract class DeviceInformResultByGwContainerCallBack extends HttpCallBack<DeviceInformResultByGwContainer> {
    @Override
    public DeviceInformResultByGwContainer parseNetworkResponse(String value) throws Exception {
        Gson gson = new Gson();
        Type type = new TypeToken<DeviceInformResultByGwContainer>() {
        }.getType();
        // Null input gives null rather than an object, and malformed JSON throws an unchecked
        // JsonSyntaxException that the declared throws clause lets escape.
        return gson.fromJson(value, type);
    }
}

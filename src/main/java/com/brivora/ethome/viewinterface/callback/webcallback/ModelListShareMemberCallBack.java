/*
 * Converts a JSON reply into an ETResultMapModel holding a List of ShareMember.
 */
package com.brivora.ethome.viewinterface.callback.webcallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.ShareMember;
import com.brivora.ethome.viewinterface.callback.HttpCallBack;

import java.lang.reflect.Type;
import java.util.List;

public abstract class ModelListShareMemberCallBack extends HttpCallBack<ETResultMapModel<List<ShareMember>>> {

    @Override
    public ETResultMapModel<List<ShareMember>> parseNetworkResponse(String value) throws Exception {
        Gson gson = new Gson();
        // Each nested entry becomes a ShareMember, so a JSON array of two objects gives a
        // two-element ArrayList.
        Type type = new TypeToken<ETResultMapModel<List<ShareMember>>>() {
        }.getType();
        // Null input returns null, and malformed JSON surfaces as JsonSyntaxException.
        return gson.fromJson(value, type);
    }
}

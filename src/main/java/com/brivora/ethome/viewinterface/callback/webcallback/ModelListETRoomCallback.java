/*
 * Turns JSON text into an ETResultMapModel carrying a List of ETRoom.
 */
package com.brivora.ethome.viewinterface.callback.webcallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.ETRoom;
import com.brivora.ethome.viewinterface.callback.HttpCallBack;

import java.lang.reflect.Type;
import java.util.List;

public abstract class ModelListETRoomCallback extends HttpCallBack<ETResultMapModel<List<ETRoom>>> {

    @Override
    public ETResultMapModel<List<ETRoom>> parseNetworkResponse(String value) throws Exception {
        Gson gson = new Gson();
        // Each element of the nested array is built as an ETRoom; a JSON null element stays null
        // inside the list.
        Type type = new TypeToken<ETResultMapModel<List<ETRoom>>>() {
        }.getType();
        return gson.fromJson(value, type);
    }
}

/*
 * Sends keyValues as a form-encoded POST, with a sign field computed from the parameters and added
 * before encoding.
 */
package com.brivora.ethome.utils.request;

import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.logger.LogUtils;

import java.util.Set;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest<T> extends BaseRequest {

    public PostRequest(String url) {
        super(url);
        isGet = false;
    }

    @Override
    protected RequestBody getRequestBody() {
        // The sign is computed before it is put into the map, so on the first execute
        // getRequestString sees only the other parameters; a repeated execute would also pass it
        // the earlier sign.
        keyValues.put("sign", ETHttpUtils.getInstance().getRequestString(keyValues));
        FormBody.Builder builder = new FormBody.Builder();
        Set<String> stringSet = keyValues.keySet();
        for (String key : stringSet) {
            // HashMap allows one null key, and it is skipped because a form field needs a name.
            if (key != null)
                builder.add(key, keyValues.get(key));
        }
        LogUtils.logD(url + " post请求参数：" + keyValues.toString());
        return builder.build();
    }

    @Override
    protected Request getRequest(RequestBody requestBody) {
        return new Request.Builder()
                .url(url)
                .tag(url)
                .post(requestBody)
                .build();
    }

}

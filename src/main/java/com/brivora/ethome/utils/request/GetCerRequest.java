/*
 * Sends a plain GET to url, tagged with the url, but isGet is false, so getCall uses the general
 * client rather than the GET client.
 */
package com.brivora.ethome.utils.request;

import com.brivora.ethome.utils.logger.LogUtils;

import okhttp3.Request;
import okhttp3.RequestBody;

public class GetCerRequest extends BaseRequest {
    public GetCerRequest(String url) {
        super(url);
        isGet = false;
    }

    @Override
    protected Request getRequest(RequestBody requestBody) {
        LogUtils.logD("get请求：" + url);
        return new Request.Builder()
                .get()
                .url(url)
                .tag(url).build();
    }

    @Override
    protected RequestBody getRequestBody() {
        return null;
    }

}

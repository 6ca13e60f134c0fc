/*
 * Sends a plain GET to url with the url as its OkHttp tag; because isGet is true, getCall uses
 * ETHttpUtils' GET client, and keyValues are not sent.
 */
package com.brivora.ethome.utils.request;

import com.brivora.ethome.utils.logger.LogUtils;

import okhttp3.Request;
import okhttp3.RequestBody;

public class GetRequest<T> extends BaseRequest {
    public GetRequest(String url) {
        super(url);
        isGet = true;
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

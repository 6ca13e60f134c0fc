/*
 * Base for HTTP requests that are configured with chained setters and sent asynchronously through
 * OkHttp. The caller sets url, parameters, file, dialog and callback, then calls execute. execute
 * gets a body from getRequestBody, passes it to getRequest, and enqueues the result on a client
 * chosen by isGet. Each OkHttp outcome is handed to PlatformUtils' executor, where responseSuccess
 * or responseFail dismisses the progress dialog and notifies the HttpCallBack. Parameters build up
 * in keyValues, which subclasses read when they build the body.
 */
package com.brivora.ethome.utils.request;

import android.support.annotation.NonNull;

import com.brivora.ethome.app.ETApplication;
import com.brivora.ethome.diyview.dialog.DialogLoad;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.PlatformUtils;
import com.brivora.ethome.utils.ProgressUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.viewinterface.callback.HttpCallBack;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Each chained setter returns this request as the request type its caller expects (R is inferred
 * from the assignment), so a chain assigns to PostRequest, GetRequest or their typed forms.
 */
public abstract class BaseRequest {

    /**
     * Set only by getCall, so it stays null until execute has run; getRequest() and getMethod()
     * depend on this.
     */
    protected Request mRequest;
    protected String url;
    protected Object tag;
    protected File file;
    protected String fileKey;
    protected long connectTimeout;
    /**
     * Filled from ETHttpUtils' base values when the instance is created; setParams and subclasses
     * add to it, and a key that is set twice keeps its last value.
     */
    protected HashMap<String, String> keyValues = ETHttpUtils.getInstance().getBaseKeyValues();
    private boolean isShowFailToast;
    protected DialogLoad progressDialog;
    protected HttpCallBack mhttpCallBack;
    /**
     * Subclasses set this in their constructor to choose which ETHttpUtils client getCall uses.
     */
    protected boolean isGet = false;

    public BaseRequest(String url) {
        this.url = url;
    }

    public <R extends BaseRequest> R url(@NonNull String url) {
        this.url = url;
        return (R) this;
    }

    public <R extends BaseRequest> R dimissFailToast() {
        this.isShowFailToast = true;
        return ((R) this);
    }

    public <R extends BaseRequest> R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public <R extends BaseRequest> R setConnTimeOut(long timeout) {
        this.connectTimeout = timeout;
        return (R) this;
    }

    /**
     * 添加post参数
     *
     * @param params 参数
     * @return this
     */
    public <R extends BaseRequest> R setParams(@NonNull Map<String, ?> params) {
        // Each value is stored as String.valueOf of it, so the number 5 becomes "5" and a null
        // value becomes the text "null".
        for (Map.Entry<String, ?> e : params.entrySet()) keyValues.put(e.getKey(), String.valueOf(e.getValue()));
        return (R) this;
    }

    public <R extends BaseRequest> R setFile(String fileKey, File file) {
        this.fileKey = fileKey;
        this.file = file;
        return (R) this;
    }

    public <R extends BaseRequest> R setProgressDialog(DialogLoad dialog) {
        this.progressDialog = dialog;
        return ((R) this);
    }

    public <R extends BaseRequest> R setCallback(@NonNull HttpCallBack callback) {
        this.mhttpCallBack = callback;
        return (R) this;
    }

    public String getUrl() {
        return this.url;
    }

    public Object getTag() {
        return this.tag;
    }

    public Request getRequest() {
        return this.mRequest;
    }

    public String getMethod() {
        // Throws NullPointerException if called before execute, because mRequest is assigned only
        // in getCall.
        return this.mRequest.method();
    }

    protected Call getCall(Request request) {
        mRequest = request;
        OkHttpClient okHttpClient;
        // Only subclasses that set isGet take the GET client for this url; all others take the
        // general client, even if their getRequest issues a GET.
        if (isGet) okHttpClient = ETHttpUtils.getInstance().getGetOkHttpClientBaseUrl(url);
        else okHttpClient = ETHttpUtils.getInstance().getOkHttpClientBaseUrl(url);
        Call call = okHttpClient.newCall(request);
        return call;
    }

    /**
     * @param <T>
     * @param callback 请求回调
     */
    public <T> void execute(HttpCallBack<T> callback) {
        ProgressUtils.showProgressDialog(this.progressDialog);
        this.mhttpCallBack = callback;

        // getRequestBody runs first because getRequest receives its result; for the GET subclasses
        // the body is null and goes unused.
        Request request = getRequest(getRequestBody());

        getCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                PlatformUtils.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        responseFail(e, null, url, progressDialog, mhttpCallBack);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                if (!response.isSuccessful()) {
                    // The body of an unsuccessful response is never read, so it is closed here;
                    // responseFail receives the response object only for reference.
                    response.close();
                    PlatformUtils.get().execute(new Runnable() {
                        @Override
                        public void run() {
                            responseFail(null, response, url, progressDialog, mhttpCallBack);
                        }
                    });

                } else {
                    try {
                        // string() performs I/O, so the body is read on OkHttp's thread and only
                        // the finished text is passed on; if the read fails, responseFail gets the
                        // response.
                        final String result = response.body().string();
                        LogUtils.logD(url + ":返回原始字符串" + result);

                        PlatformUtils.get().execute(new Runnable() {
                            @Override
                            public void run() {
                                responseSuccess(result, url, progressDialog, mhttpCallBack);
                            }
                        });
                    } catch (final IOException e) {
                        PlatformUtils.get().execute(new Runnable() {
                            @Override
                            public void run() {
                                responseFail(e, response, url, progressDialog, mhttpCallBack);
                            }
                        });
                    }
                }
            }
        });
    }

    private <T> void responseSuccess(String result, String url, DialogLoad dialog, HttpCallBack<T> callback) {
        ETApplication.getInstance().getApplicationContext();
        ProgressUtils.dismissProgressDialog(dialog);
        if (callback != null) {
            try {
                // Any exception from parsing or from sendSuccess is caught and reported through
                // sendFail; the raw result is logged as JSON only when both complete.
                callback.sendSuccess(callback.parseNetworkResponse(result));

                LogUtils.json(result);

            } catch (Exception e) {
                callback.sendFail();

                e.printStackTrace();
            }
        }
    }

    private <T> void responseFail(Exception e, Response response, String url, DialogLoad dialog,
                                  HttpCallBack<T> callback) {
        // The dialog is dismissed whether or not a callback is set, and sendFail takes no
        // argument, so the callback cannot tell a network error from an HTTP error status.
        ProgressUtils.dismissProgressDialog(dialog);

        ETApplication.getInstance().getApplicationContext();

        if (callback != null) {
            callback.sendFail();
        }

        if (e != null) {
            e.printStackTrace();
            StringWriter writer = new StringWriter();
            e.printStackTrace(new PrintWriter(writer));
        }
    }

    /**
     * Receives the body that getRequestBody produced; execute calls it once.
     */
    protected abstract Request getRequest(RequestBody requestBody);

    /**
     * May return null when the request has no body, as the GET subclasses do.
     */
    protected abstract RequestBody getRequestBody();
}

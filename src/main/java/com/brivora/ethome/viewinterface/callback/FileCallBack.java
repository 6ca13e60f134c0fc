/*
 * Declares three hooks a transfer must implement: progress as current against total, failure with
 * the IOException, and success with the resulting File and OkHttp Response.
 */
package com.brivora.ethome.viewinterface.callback;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public abstract class FileCallBack {
    /**
     * 上传或者下载的状态
     */
    public abstract void onProgress(Call call, Response response, long current, long total);

    /**
     * 下载失败时
     */
    public abstract void onDownFail(Call call, IOException e);

    /**
     * 下载成功时
     */
    public abstract void onDownSuccess(File file, Response response);
}

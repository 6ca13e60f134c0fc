/*
 * Turns a raw server reply into a ResponseBean by reading its processResult, errorMsg and
 * resultMap JSON fields, and shows a network-error toast through the application context when the
 * request itself fails.
 */
package com.brivora.ethome.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.brivora.ethome.app.ETApplication;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.viewinterface.callback.HttpCallBack;

public abstract class MyCallBack extends HttpCallBack<ResponseBean> {

    @Override
    public ResponseBean parseNetworkResponse(String response) {

        ResponseBean bean;

        try {

            // An empty or null reply returns null, not a failure bean.
            if (TextUtils.isEmpty(response)) {
                LogUtils.logD("请求返回数据为空---" + response);
                return null;
            }

            JSONObject jsonObject = JSONObject.parseObject(response);

            // getBoolean gives null when processResult is missing, and unboxing that null into the
            // constructor's boolean parameter throws inside the try, so the reply becomes the
            // failure bean below.
            Boolean result = jsonObject.getBoolean("processResult");
            String errorMsg = jsonObject.getString("errorMsg");
            String data = jsonObject.getString("resultMap");

            bean = new ResponseBean(result, errorMsg, data);

        } catch (Exception e) {
            LogUtils.logD("访问失败---数据解析异常");
            e.printStackTrace();
            bean = new ResponseBean(false, "数据异常");
        }

        return bean;
    }

    @Override
    public void sendFail() {
        ToastUtils.showShort(ETApplication.getInstance(),"网络异常");
    }

}

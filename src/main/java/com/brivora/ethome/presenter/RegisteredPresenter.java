/*
 * Sends the account requests (SMS verification code, registration with or without a share code,
 * password reset, and a logged-in password change) as form posts through ETHttpUtils. Each method
 * builds a string map, attaches the presenter's single loading dialog and handles the reply in an
 * anonymous ModelBaseCallBack. Results go back to the hosting context through
 * IsQuerySuccessInterFace, tagged with a literal type string. Passwords are MD5-hashed twice
 * before sending. Successful registration, reset or change also writes values into preferences.
 */
package com.brivora.ethome.presenter;

import android.content.Context;

import com.videogo.util.MD5Util;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.diyview.dialog.DialogLoad;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.PreferencesUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.request.PostRequest;
import com.brivora.ethome.viewinterface.IsQuerySuccessInterFace;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelBaseCallBack;

import java.util.HashMap;

/**
 * 注册与密码相关的presenter
 */
public class RegisteredPresenter {
    /**
     * These codes match the literal strings the callbacks pass to the listener: "1" for the code
     * request, "2" for registration and "4" for both reset and change.
     */
    public static final String TYPE_SEND_YZM = "1";
    public static final String TYPE_REGISTERED = "2";
    public static final String TYPE_CHECK_YZM = "3";
    public static final String TYPE_CHANG_PASSWORD = "4";
    private static final String TAG = "RegisteredPresenter";
    private Context context;

    /**
     * Stays null when the context does not implement the interface; changePassword checks for that
     * before calling it.
     */
    private IsQuerySuccessInterFace isQuerySuccessInterFace;
    /**
     * One dialog per presenter, shared by every request this presenter sends.
     */
    private DialogLoad progressDialog;


    public RegisteredPresenter(Context context) {
        this.context = context;
        progressDialog = new DialogLoad(context);
        // The listener is taken from the context itself, so an Activity implementing the interface
        // receives results without a separate setter.
        if (context instanceof IsQuerySuccessInterFace) {
            this.isQuerySuccessInterFace = (IsQuerySuccessInterFace) context;
        }

    }

    /**
     * 获取验证码
     *
     * @param phoneNum
     * @param type
     */
    public void queryYZM(final String phoneNum, final String type) {
        // The type argument is sent to the server unchanged, but both callback paths report "1"
        // whatever type was passed.
        HashMap<String, String> stringStringHashMap = new HashMap<String, String>();
        stringStringHashMap.put("phoneNum", phoneNum);
        stringStringHashMap.put("type", type);

        PostRequest postRequest = ETHttpUtils.basePost(ETConstant.api_url_get_code);
        postRequest.setProgressDialog(progressDialog);
        postRequest.setParams(stringStringHashMap).execute(new ModelBaseCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel model) {
                // Success reports "1". On failure the server's errorMsg is preferred, and the
                // fixed message is used only when errorMsg is null.
                if (model.isProcessResult()) {
                    isQuerySuccessInterFace.querySuccess("1");
                } else {
                    if (model.getErrorMsg() != null) {
                        isQuerySuccessInterFace.queryFail(model.getErrorMsg(), "1");

                    } else {
                        isQuerySuccessInterFace.queryFail("发送验证码错误", "1");

                    }

                }

            }

            @Override
            public void sendFail() {
            }
        });
    }

    /**
     * 注册
     *
     * @param password
     * @param phoneNum
     * @param code
     */
    public void queryZhuCe(final String password, final String phoneNum, final String code) {
        HashMap<String, String> stringStringHashMap = new HashMap<String, String>();
        // Hashing is applied twice: the MD5 string of the password is itself hashed again, and
        // only that second digest goes into "pwd".
        String change_result = MD5Util.getMD5String(password);
        String MD5Pass = MD5Util.getMD5String(change_result);
        stringStringHashMap.put("code", code);
        stringStringHashMap.put("phoneNum", phoneNum);
        stringStringHashMap.put("pwd", MD5Pass);
        // Registration also carries the product id from ETConstant; the reset and change requests
        // do not.
        stringStringHashMap.put("pid", ETConstant.pid);

        PostRequest postRequest = ETHttpUtils.basePost(ETConstant.api_url_register);
        postRequest.setProgressDialog(progressDialog);
        postRequest.setParams(stringStringHashMap).execute(new ModelBaseCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel model) {
                // A null model is treated as a failure and falls through to the fixed "注册失败"
                // message.
                if (model != null && model.isProcessResult()) {
                    isQuerySuccessInterFace.querySuccess("2");
                    // Preferences receive the password argument as typed, not the digest, so later
                    // reads of "password" return the original string.
                    PreferencesUtils.putString(context, "phoneNum", phoneNum);
                    PreferencesUtils.putString(context, "password", password);
                } else {
                    if (model != null && model.getErrorMsg() != null) {
                        isQuerySuccessInterFace.queryFail(model.getErrorMsg(), "2");
                    } else {
                        isQuerySuccessInterFace.queryFail("注册失败", "2");
                    }
                }

            }

            @Override
            public void sendFail() {

            }
        });
    }

    /**
     * 注册带分享码
     *
     * @param password
     * @param phoneNum
     * @param code
     */
    public void queryZhuCe(final String password, final String phoneNum, final String code, final String shareCode) {
        // Same request and result handling as the three-argument overload, plus a "shareCode"
        // field on the same register endpoint.
        HashMap<String, String> stringStringHashMap = new HashMap<String, String>();
        String change_result = MD5Util.getMD5String(password);
        String MD5Pass = MD5Util.getMD5String(change_result);
        stringStringHashMap.put("code", code);
        stringStringHashMap.put("phoneNum", phoneNum);
        stringStringHashMap.put("pwd", MD5Pass);
        stringStringHashMap.put("pid", ETConstant.pid);
        stringStringHashMap.put("shareCode", shareCode);

        PostRequest postRequest = ETHttpUtils.basePost(ETConstant.api_url_register);
        postRequest.setParams(stringStringHashMap).setProgressDialog(progressDialog).execute(new ModelBaseCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel model) {
                if (model != null && model.isProcessResult()) {
                    isQuerySuccessInterFace.querySuccess("2");
                    PreferencesUtils.putString(context, "phoneNum", phoneNum);
                    PreferencesUtils.putString(context, "password", password);
                } else {
                    if (model != null && model.getErrorMsg() != null) {
                        isQuerySuccessInterFace.queryFail(model.getErrorMsg(), "2");
                    } else {
                        isQuerySuccessInterFace.queryFail("注册失败", "2");
                    }
                }

            }

            @Override
            public void sendFail() {

            }
        });
    }

    /**
     * 重置密码
     *
     * @param password
     * @param phoneNum
     */
    public void resetPassword(final String password, final String phoneNum, final String code) {
        // Reset sends the code, phone number and doubly hashed password, without "pid". It reports
        // type "4", the same tag changePassword uses.
        HashMap<String, String> stringStringHashMap = new HashMap<String, String>();
        String change_result = MD5Util.getMD5String(password);
        String MD5Pass = MD5Util.getMD5String(change_result);
        stringStringHashMap.put("code", code);
        stringStringHashMap.put("phoneNum", phoneNum);
        stringStringHashMap.put("pwd", MD5Pass);
        PostRequest postRequest = ETHttpUtils.basePost(ETConstant.api_url_change_password);
        postRequest.setParams(stringStringHashMap).setProgressDialog(progressDialog).execute(new ModelBaseCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel model) {
                if (model != null && model.isProcessResult()) {
                    isQuerySuccessInterFace.querySuccess("4");
                    // Only the phone number is saved on reset; the stored "password" entry is left
                    // unchanged.
                    PreferencesUtils.putString(context, "phoneNum", phoneNum);
                } else {
                    if (model != null && model.getErrorMsg() != null) {
                        isQuerySuccessInterFace.queryFail(model.getErrorMsg(), "4");
                    } else {
                        isQuerySuccessInterFace.queryFail("重置密码失败", "4");
                    }
                }

            }

            @Override
            public void sendFail() {

            }
        });
    }

    /**
     * Both old and new passwords are doubly MD5-hashed. The request is built with commonPost
     * rather than basePost, and no phone number or code is sent.
     */
    public void changePassword(final String newPwd, String oldPwd) {
        HashMap<String, String> stringStringHashMap = new HashMap<String, String>();
        String change_result = MD5Util.getMD5String(oldPwd);
        String MD5Pass = MD5Util.getMD5String(change_result);
        String change_resultNew = MD5Util.getMD5String(newPwd);
        String MD5NewPass = MD5Util.getMD5String(change_resultNew);
        stringStringHashMap.put("newPwd", MD5NewPass);
        stringStringHashMap.put("pwd", MD5Pass);
        PostRequest postRequest = ETHttpUtils.commonPost(ETConstant.api_url_loginUserResetPwd);
        postRequest.setProgressDialog(progressDialog).setParams(stringStringHashMap).execute(new ModelBaseCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel model) {
                // When the listener is present, preferences are written before querySuccess, so
                // the listener already sees the new password and "isLogin" set to false.
                if (model.isProcessResult()) {

                    if (isQuerySuccessInterFace != null) {
                        ToastUtils.showShortToast(context, "修改密码成功");
                        PreferencesUtils.putString(context, "password", newPwd);
                        PreferencesUtils.putBoolean(context, "isLogin", false);
                        isQuerySuccessInterFace.querySuccess("4");
                    }
                } else {
                    if (isQuerySuccessInterFace != null) {

                        // The server's errorMsg is passed through even when it is null; there is
                        // no fallback text here.
                        isQuerySuccessInterFace.queryFail(model.getErrorMsg(), "4");
                    }

                }
            }

            @Override
            public void sendFail() {

            }
        });
    }

}

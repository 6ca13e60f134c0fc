/*
 * Logs a user in with two chained requests. queryLoginInfo first fetches a value from the server,
 * and only its success calls logIn, which sends that value as r along with the phone number and a
 * hashed password. A successful login stores the returned User on ETApplication, saves session
 * fields to preferences, and then calls LoginSuccess. Every failure ends in LoginFail, including a
 * transport failure, which reports 网络不给力. The constructor casts the context to LoginInterface
 * without a check, so the context must implement it or construction throws ClassCastException.
 */
package com.brivora.ethome.presenter;

import android.content.Context;

import com.videogo.util.MD5Util;
import com.brivora.ethome.app.ETApplication;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.User;
import com.brivora.ethome.utils.DensityUtils;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.PreferencesUtils;
import com.brivora.ethome.viewinterface.LoginInterface;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelStringCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelUserCallBack;

import java.util.HashMap;

public class LoginPresenter {

    private LoginInterface loginInterface;
    private Context context;

    public LoginPresenter(Context context) {
        this.context = context;
        // The cast is unconditional, unlike the instanceof checks in the other presenters.
        loginInterface = (LoginInterface) context;
    }

    public void queryLoginInfo(final String phoneNum, final String password) {
        ETHttpUtils
                .basePost(ETConstant.api_url_get_lgrdm)
                .execute(new ModelStringCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel<String> response) {
                        if (response.isProcessResult()) {
                            // The fetched content goes straight to logIn, so the login request is
                            // only sent after this request succeeds.
                            String respBody = (String) response.getResultMap().getContent();
                            logIn(phoneNum, password, respBody);
                        } else {
                            loginInterface.LoginFail(response.getErrorMsg());
                        }
                    }

                    @Override
                    public void sendFail() {
                        loginInterface.LoginFail("网络不给力");
                    }
                });

    }

    private void logIn(final String phoneNum, final String password, String lgrdm) {
        HashMap<String, String> params = new HashMap<>();
        // The password is hashed with MD5Util twice, the second pass running over the first digest
        // string, and only that result is sent as pwd.
        String pwdStr = MD5Util.getMD5String(MD5Util.getMD5String(password));
        params.put("phoneNum", phoneNum);
        params.put("pwd", pwdStr);
        // clientId is read from preferences under the key clientid, so the server receives
        // whatever value was stored there earlier.
        params.put("clientId", PreferencesUtils.getString(context, "clientid"));
        // DensityUtils.isTabletDevice decides the platform value: tablets send 6 and other devices
        // send 3.
        params.put("platform", DensityUtils.isTabletDevice(context) ? "6" : "3");
        params.put("r", lgrdm);
        ETHttpUtils
                .basePost(ETConstant.api_url_login)
                .setParams(params)
                .execute(new ModelUserCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel<User> response) {
                        if (response.isProcessResult()) {
                            // The User is set app-wide before the preference writes and the
                            // LoginSuccess call, so code run from that callback can already read
                            // it.
                            ETApplication.getInstance().setUser(response.getResultMap().getContent());
                            User user = response.getResultMap().getContent();
                            // 储存用户信息到SharedPromence
                            PreferencesUtils.putString(context, "phoneNum", phoneNum);
                            PreferencesUtils.putString(context, "userID", String.valueOf(user.getId()));
                            PreferencesUtils.putString(context, "password", password);
                            PreferencesUtils.putString(context, "token", user.getToken());
                            PreferencesUtils.putString(context, "passport", user.getPassport());
                            PreferencesUtils.putBoolean(context, "isLogin", true);
                            loginInterface.LoginSuccess(user);

                        } else {
                            loginInterface.LoginFail(response.getErrorMsg());
                        }
                    }

                    @Override
                    public void sendFail() {
                        loginInterface.LoginFail("网络不给力");
                    }
                });
    }

}

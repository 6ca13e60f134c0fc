/*
 * Presenter for a camera screen that talks to a video cloud SDK and to the app's own backend.
 * getCameraAccessToken stores the token in the process-wide EZOpenSDK instance. cancelVeryCode,
 * getCameraLensStatus and setCameraLensStatus read that token back when they build their form
 * bodies, so a token should be in place before they run. getAllUserCamera saves the returned
 * cameras locally and hands them to the view. The three device calls go straight to the cloud API
 * through OkHttp, pass results back through the PlatformUtils executor, and finish in
 * responseSuccess, which parses with the caller's callback.
 */
package com.brivora.ethome.presenter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.calbenor.util.DeviceDaoHelper;
import com.videogo.openapi.EZOpenSDK;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.diyview.dialog.DialogLoad;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.utils.DeviceInformUtils;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.PlatformUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.utils.request.PostRequest;
import com.brivora.ethome.viewinterface.CameraInterface;
import com.brivora.ethome.viewinterface.callback.HttpCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.EZResultCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.EzCameraLensResultCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelListETDeviceCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelStringCallBack;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public class CameraControlPresenter {
    private EZOpenSDK mEZOpenSDK;
    /**
     * Only set when the constructor's context or fragment implements CameraInterface. Otherwise it
     * stays null, and every use below checks for that.
     */
    CameraInterface cameraInterface;
    private Context context;
    /**
     * Only built by the single-argument constructor; the fragment constructor leaves it null.
     */
    private DialogLoad progressDialog;

    /**
     * Used when the hosting component, usually an Activity, is itself the view. It also creates
     * the loading dialog for getAllUserCamera.
     */
    public CameraControlPresenter(Context context) {
        this.context = context;
        if (context instanceof CameraInterface) {
            cameraInterface = (CameraInterface) context;
        }
        progressDialog = new DialogLoad(context);
        mEZOpenSDK = EZOpenSDK.getInstance();
    }

    /**
     * Used from a fragment: the fragment is checked as the view and the context is kept for toasts
     * and the local store. No loading dialog is created here.
     */
    public CameraControlPresenter(Context context, Fragment fragment) {
        this.context = context;
        if (fragment instanceof CameraInterface) {
            cameraInterface = (CameraInterface) fragment;
        }
        mEZOpenSDK = EZOpenSDK.getInstance();
    }

    /**
     * Asks the backend for a cloud access token. On a successful result it installs the token in
     * the shared SDK instance, which the other calls in this class read later. A transport failure
     * gives the caller no signal.
     */
    public void getCameraAccessToken() {
        ETHttpUtils.commonPost(ETConstant.api_url_getaccesstoken)
                .execute(new ModelStringCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel<String> result) {
                        // isProcessResult is the backend's own success flag, separate from the
                        // HTTP status. When it is false, only a toast with the error message is
                        // shown.
                        if (result.isProcessResult()) {
                            mEZOpenSDK.setAccessToken(result.getResultMap().getContent());
                        } else {
                            ETHttpUtils.getInstance().handleErrorMessageByOnlyToast(context, result.getErrorMsg());
                        }
                    }

                    @Override
                    public void sendFail() {
                    }
                });
    }

    /**
     * Loads every camera bound to the user. The camera list is persisted and passed to the view,
     * and the shared progress dialog is attached to the request.
     */
    public void getAllUserCamera() {
        ((PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_link_getAllUserCamera)
                .setProgressDialog(progressDialog))
                .execute(new ModelListETDeviceCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel<List<ETDevice>> result) {
                        if (result.isProcessResult()) {
                            // The local save sits inside this check, so when no view is attached
                            // the returned devices are neither stored nor delivered.
                            if (cameraInterface != null) {
                                List<ETDevice> devices = result.getResultMap().getContent();

                                //保存摄像机信息到本地
                                if (devices != null && devices.size() > 0) {
                                    for (ETDevice d : devices) {
                                        // Each ETDevice is converted by DeviceInformUtils and
                                        // added one at a time through the DeviceDaoHelper instance
                                        // for this context.
                                        DeviceDaoHelper.getInstance(context).addData(DeviceInformUtils.ETDeviceToDevice(d));
                                    }
                                }
                                cameraInterface.getAllUserCameraSuccess(devices);
                            }
                        } else {
                            // On a backend-reported failure the view is told first (if present)
                            // and then the error is toasted, so both happen for one failure.
                            if (cameraInterface != null) {
                                cameraInterface.getAllUserCameraFail(result.getErrorMsg());
                            }
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, result.getErrorMsg());
                        }
                    }

                    @Override
                    public void sendFail() {
                    }
                });
    }

    /**
     * 关闭设备视频加密
     */
    public void cancelVeryCode(final String deviceSerial, final String validateCode, final EZResultCallBack ezResultCallBack) {
        // The host comes from the ethome.ys7 system property, falling back to the built-in
        // default, so tests or other setups can point all three device calls elsewhere by setting
        // that property.
        final String identy = System.getProperty("ethome.ys7", "https://open.ys7.com") + "/api/lapp/device/encrypt/off";
        FormBody.Builder builder = new FormBody.Builder();
        // The token is read from the SDK singleton at call time, so it reflects whatever
        // getCameraAccessToken (or other code) last set.
        builder.add("accessToken", EZOpenSDK.getInstance().getEZAccessToken().getAccessToken());
        builder.add("deviceSerial", deviceSerial);
        builder.add("validateCode", validateCode);

        FormBody body = builder.build();
        // The request is tagged with its own URL string, and the same string is passed to
        // responseSuccess to label error logs.
        Request request = new Request.Builder().url(identy).tag(identy).post(body).build();
        ETHttpUtils.getInstance()
                .getNormalOkhttpClient()
                .newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // OkHttp calls enqueue callbacks on its dispatcher thread, and each
                        // outcome here is handed to PlatformUtils' executor before the caller's
                        // callback runs.
                        PlatformUtils.get().execute(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.logE("onFailure");
                                if (ezResultCallBack != null) {
                                    ezResultCallBack.sendFail();
                                }
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A non-2xx status is treated like a transport failure: the caller only
                        // gets sendFail, with no body or code.
                        if (!response.isSuccessful()) {
                            // The body is closed because it is never read on this path, which lets
                            // OkHttp release the connection.
                            response.body().close();
                            PlatformUtils.get().execute(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtils.logE("!response.isSuccessful()");
                                    if (ezResultCallBack != null) {
                                        ezResultCallBack.sendFail();
                                    }
                                }
                            });
                        } else {
                            try {
                                // string() reads and closes the body here on the network thread,
                                // so the posted Runnable only captures a plain String.
                                final String result = response.body().string();
                                PlatformUtils.get().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        responseSuccess(result, identy, ezResultCallBack);
                                    }
                                });
                            } catch (IOException e) {
                                // A read error after a successful status ends the same way as a
                                // network failure, with a different log line to tell them apart.
                                PlatformUtils.get().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        LogUtils.logE("response.isSuccessful() but IOException e");
                                        if (ezResultCallBack != null) {
                                            ezResultCallBack.sendFail();
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
    }

    /**
     * 获取摄像机镜头状态
     */
    public void getCameraLensStatus(final String deviceSerial, final EzCameraLensResultCallBack ezResultCallBack) {
        // Same request and threading pattern as cancelVeryCode, but with only token and serial
        // sent. The EzCameraLensResultCallBack parses the lens state from the JSON in
        // responseSuccess.
        final String identy = System.getProperty("ethome.ys7", "https://open.ys7.com") + "/api/lapp/device/scene/switch/status";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("accessToken", EZOpenSDK.getInstance().getEZAccessToken().getAccessToken());
        builder.add("deviceSerial", deviceSerial);

        FormBody body = builder.build();
        Request request = new Request.Builder().url(identy).tag(identy).post(body).build();
        ETHttpUtils.getInstance()
                .getNormalOkhttpClient()
                .newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        PlatformUtils.get().execute(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.logE("onFailure");
                                if (ezResultCallBack != null) {
                                    ezResultCallBack.sendFail();
                                }
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (!response.isSuccessful()) {
                            response.body().close();
                            PlatformUtils.get().execute(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtils.logE("!response.isSuccessful()");
                                    if (ezResultCallBack != null) {
                                        ezResultCallBack.sendFail();
                                    }
                                }
                            });
                        } else {
                            try {
                                final String result = response.body().string();
                                PlatformUtils.get().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        responseSuccess(result, identy, ezResultCallBack);
                                    }
                                });
                            } catch (IOException e) {
                                PlatformUtils.get().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        LogUtils.logE("response.isSuccessful() but IOException e");
                                        if (ezResultCallBack != null) {
                                            ezResultCallBack.sendFail();
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
    }

    /**
     * 设置摄像机镜头，关闭或开启
     */
    public void setCameraLensStatus(final String deviceSerial, String enable, final EZResultCallBack ezResultCallBack) {
        // Same pattern again, adding the enable field. Its value is sent exactly as given, with no
        // checks.
        final String identy = System.getProperty("ethome.ys7", "https://open.ys7.com") + "/api/lapp/device/scene/switch/set";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("accessToken", EZOpenSDK.getInstance().getEZAccessToken().getAccessToken());
        builder.add("deviceSerial", deviceSerial);
        builder.add("enable", enable);

        FormBody body = builder.build();
        Request request = new Request.Builder().url(identy).tag(identy).post(body).build();
        ETHttpUtils.getInstance()
                .getNormalOkhttpClient()
                .newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        PlatformUtils.get().execute(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.logE("onFailure");
                                if (ezResultCallBack != null) {
                                    ezResultCallBack.sendFail();
                                }
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Failure handling matches the other two device calls: close the unread
                        // body, then report sendFail through the executor.
                        if (!response.isSuccessful()) {
                            response.body().close();
                            PlatformUtils.get().execute(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtils.logE("!response.isSuccessful()");
                                    if (ezResultCallBack != null) {
                                        ezResultCallBack.sendFail();
                                    }
                                }
                            });
                        } else {
                            try {
                                // As above, the body is read fully before the switch to the
                                // executor.
                                final String result = response.body().string();
                                PlatformUtils.get().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        responseSuccess(result, identy, ezResultCallBack);
                                    }
                                });
                            } catch (IOException e) {
                                PlatformUtils.get().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        LogUtils.logE("response.isSuccessful() but IOException e");
                                        if (ezResultCallBack != null) {
                                            ezResultCallBack.sendFail();
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
    }

    /**
     * Shared end point for the three device calls. The callback both parses the raw JSON
     * (parseNetworkResponse) and receives the typed result, so T is fixed by the callback type.
     * With a null callback the response is dropped without parsing or logging.
     */
    private <T> void responseSuccess(String result, String identy, HttpCallBack<T> httpCallBack) {
        if (httpCallBack != null) {
            try {
                // Any exception from parsing or from sendSuccess itself is caught below. So a
                // callback that throws inside sendSuccess then also gets sendFail for the same
                // response.
                T _resultBean = httpCallBack.parseNetworkResponse(result);
                httpCallBack.sendSuccess(_resultBean);
                // The raw JSON is logged only after sendSuccess returns normally. On the error
                // path only the URL-tagged message and the stack trace are logged.
                LogUtils.json(result);
            } catch (Exception e) {
                httpCallBack.sendFail();
                LogUtils.logE(identy + ":REQUEST_RESULT SUCCESS BUT OTHER ERROR! " + e.getLocalizedMessage());
                e.printStackTrace();
            }
        }
    }
}

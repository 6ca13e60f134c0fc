/*
 * Sends lock and gateway requests to the server and reports each outcome to the screens through
 * EventBus events, not return values. Each public method builds a string map of form fields, posts
 * it with ETHttpUtils.commonPost, and handles the reply in an anonymous callback. On success a
 * callback posts an EventBusString, ETResultArrayListModel or ETResultLockTempPswModel whose
 * string tag (for example "addLock" or the caller's pwdType) lets subscribers tell the replies
 * apart. On a server refusal most callbacks show a toast, choosing the text by error code. The
 * presenter's one progress dialog is either handed to the request or shown and dismissed by hand
 * inside the method.
 */
package com.brivora.ethome.presenter;

import android.content.Context;

import com.calbenor.util.DeviceDaoHelper;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.diyview.dialog.DialogLoad;
import com.brivora.ethome.domain.ETResultArrayListModel;
import com.brivora.ethome.domain.ETResultLockTempPswModel;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.domain.LockDevicePair;
import com.brivora.ethome.domain.LockLogModel;
import com.brivora.ethome.domain.LockTempPwd;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ProgressUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.utils.request.PostRequest;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelBaseCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.NewLockLogResultCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.NewLockOneTempPwdResultCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.NewLockPairResultCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.NewLockTempPwdResultCallBack;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class SmartLockInfoPresenter {
    private Context context;
    /**
     * Every request in this presenter that shows a loading dialog uses this single instance,
     * whether it is handed to the request or shown by hand.
     */
    private DialogLoad progressDialog;
    private DeviceDaoHelper deviceDaoHelper;


    /**
     * The context is kept because every error callback passes it to handleErrorMessageByToast. The
     * dialog and DAO helper are built once here, so each method reuses them.
     */
    public SmartLockInfoPresenter(Context context) {
        this.context = context;
        progressDialog = new DialogLoad(context);
        deviceDaoHelper = new DeviceDaoHelper(context);
    }

    /**
     * 加入网关
     *
     * @param serial 序列号
     */
    public void gateJoin(String serial) {
        // The request sends a single field, "serial", with the value passed in by the caller.
        HashMap<String, String> params = new HashMap<>();
        params.put("serial", serial);
        ((PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_gate_join)
                .setParams(params).setProgressDialog(progressDialog))
                .execute(new ModelBaseCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel model) {
                        // On success the server's content object is turned into a string and
                        // posted as the event message under the tag "gateJoin".
                        if (model.isProcessResult()) {
                            EventBus.getDefault().post(new EventBusString(true, model.getResultMap().getContent().toString(), "gateJoin"));
                        } else {
                            // For code "9004" the toast shows the server's content text rather
                            // than the code itself. The same rule is repeated in most methods
                            // below.
                            if ("9004".equals(model.getErrorMsg())) {
                                ETHttpUtils.getInstance().handleErrorMessageByToast(context
                                        , model.getResultMap().getContent().toString());
                            } else if ("4120".equals(model.getErrorMsg())) {
                                // For code "4120" a failure event carrying "4120" as its message
                                // is posted first, so a subscriber can tell this case apart. A
                                // toast then names, from the content, who already added the
                                // device.
                                EventBus.getDefault().post(new EventBusString(false, "4120", "gateJoin"));
                                ETHttpUtils.getInstance().handleErrorMessageByToast(context, "设备已被（" + model.getResultMap().getContent().toString() + ")添加");
                            } else {
                                // For any other code, the error code string itself is handed to
                                // the toast helper.
                                ETHttpUtils.getInstance().handleErrorMessageByToast(context, model.getErrorMsg());
                            }
                        }
                    }

                    // A transport failure posts no event, so subscribers to "gateJoin" hear
                    // nothing in that case.
                    @Override
                    public void sendFail() {
                    }
                });

    }

    /**
     * 获取配对成功的锁
     */
    public void getNewLock(String gatewayId) {
        // This lookup sets no progress dialog, so it runs without a loading indicator.
        HashMap<String, String> parms = new HashMap<>();
        parms.put("gatewayId", gatewayId);
        ((PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_gate_newlock_get)
                .setParams(parms))
                .execute(new NewLockPairResultCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel<ArrayList<LockDevicePair>> model) {
                        if (model.isProcessResult()) {
                            ArrayList<LockDevicePair> resultList = model.getResultMap().getContent();
                            // An empty list is posted as a failure with a null list under
                            // "getNewLock". This lets subscribers treat "nothing paired yet"
                            // differently from a real list. The content must be non-null for
                            // size() to run.
                            if (resultList.size() == 0) {
                                EventBus.getDefault().post(new ETResultArrayListModel(false, "getNewLock", null));
                            } else {
                                EventBus.getDefault().post(new ETResultArrayListModel(true, "getNewLock", resultList));
                            }
                        } else {
                            // A server refusal only shows a toast, and no "getNewLock" event is
                            // posted.
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, model.getErrorMsg());
                        }
                    }

                    @Override
                    public void sendFail() {
                    }
                });
    }

    /**
     * 添加锁
     */
    public void addLock(HashMap<String, String> params) {
        ((PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_lock_add)
                .setParams(params).setProgressDialog(progressDialog))
                .execute(new ModelBaseCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel model) {
                        // The caller's map is sent as it is, so the caller decides the field
                        // names.
                        if (model.isProcessResult()) {
                            EventBus.getDefault().post(new EventBusString(true, "", "addLock"));
                        } else {
                            // The failure event is posted before any toast, whatever the error
                            // code. Subscribers to "addLock" therefore always hear of a refusal.
                            EventBus.getDefault().post(new EventBusString(false, "", "addLock"));
                            if ("9004".equals(model.getErrorMsg())) {
                                ETHttpUtils.getInstance().handleErrorMessageByToast(context
                                        , model.getResultMap().getContent().toString());
                            } else if ("4120".equals(model.getErrorMsg())) {
                                // Unlike gateJoin, there is no separate "4120" event here, because
                                // the generic failure was already posted above.
                                ETHttpUtils.getInstance().handleErrorMessageByToast(context, "设备已被（" + model.getResultMap().getContent().toString() + ")添加");
                            } else {
                                ETHttpUtils.getInstance().handleErrorMessageByToast(context, model.getErrorMsg());
                            }
                        }
                    }

                    @Override
                    public void sendFail() {
                    }
                });

    }

    /**
     * 远程开锁
     *
     * @param did 设备ID
     * @param pwd 密码
     */
    public void openLock(Long did, String pwd) {
        // The dialog is attached to the request, so this method never shows or dismisses it
        // directly.
        LogUtils.logD("---------远程开锁");
        HashMap<String, String> params = new HashMap<>();
        // String.valueOf turns a null did or pwd into the text "null", which is what would then be
        // sent.
        params.put("did", String.valueOf(did));
        params.put("pwd", String.valueOf(pwd));
        ((PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_lock_open)
                .setParams(params).setProgressDialog(progressDialog))
                .execute(new ModelBaseCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel model) {
                        if (model.isProcessResult()) {
                            // Only success posts an event, under "openLock". Refusals are reported
                            // by toast alone.
                            EventBus.getDefault().post(new EventBusString(true, "", "openLock"));
                        } else {
                            if ("9004".equals(model.getErrorMsg())) {
                                ETHttpUtils.getInstance().handleErrorMessageByToast(context
                                        , model.getResultMap().getContent().toString());
                            } else {
                                ETHttpUtils.getInstance().handleErrorMessageByToast(context, model.getErrorMsg());
                            }
                        }
                    }

                    @Override
                    public void sendFail() {
                    }
                });

    }

    /**
     * 获取锁密码列表
     *
     * @param did     设备ID
     * @param pwdType 密码类型，同时用作事件标识
     */
    public void getPwdList(String did, final String pwdType) {
        // The dialog is shown by hand before the request. It is dismissed at the end of
        // sendSuccess, after every branch, and again in sendFail.
        ProgressUtils.showProgressDialog(progressDialog);
        LogUtils.logD("---------获取锁密码列表");
        HashMap<String, String> params = new HashMap<>();
        params.put("did", did);
        // pwdType is both a request field and the event tag. A call with pwdType "2" produces
        // events tagged "2".
        params.put("pwdType", pwdType);
        ((PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_pwd_list_get)
                .setParams(params))
                .execute(new NewLockTempPwdResultCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel<ArrayList<LockTempPwd>> model) {
                        if (model.isProcessResult()) {
                            ArrayList<LockTempPwd> lockTempPwds = model.getResultMap().getContent();
                            // For an empty list two events are posted: a failure list with null
                            // data, then a success string "0". The "0" stands in as the last index
                            // when there are no passwords.
                            if (lockTempPwds.size() == 0) {
                                EventBus.getDefault().post(new ETResultArrayListModel(false, pwdType, null));
                                EventBus.getDefault().post(new EventBusString(true, String.valueOf(0), pwdType));
                            } else {
                                // A non-empty list is posted first, then the last element's
                                // pwdIndex as a string. If the server returns indexes 1, 3 and 5
                                // in that order, the string posted is "5". The value is taken by
                                // position, not by the largest index.
                                EventBus.getDefault().post(new ETResultArrayListModel(true, pwdType, lockTempPwds));
                                // 发送最后一个密码的序号
                                LockTempPwd mLockTempPwds = lockTempPwds.get(lockTempPwds.size() - 1);
                                EventBus.getDefault().post(new EventBusString(true, String.valueOf(mLockTempPwds.getPwdIndex()), pwdType));
                            }
                        } else {
                            if ("9004".equals(model.getErrorMsg())) {
                                ETHttpUtils.getInstance().handleErrorMessageByToast(context
                                        , model.getResultMap().getContent().toString());
                            } else {
                                ETHttpUtils.getInstance().handleErrorMessageByToast(context, model.getErrorMsg());
                            }
                        }
                        // This runs after both the success and the error branches, so the manually
                        // shown dialog is closed for every server reply.
                        ProgressUtils.dismissProgressDialog(progressDialog);
                    }

                    @Override
                    public void sendFail() {
                        ProgressUtils.dismissProgressDialog(progressDialog);
                    }
                });

    }

    /**
     * 修改密码详细信息
     *
     * @param params 请求参数
     */
    public void updataPwdInfo(HashMap<String, String> params) {
        // The dialog is shown by hand. In this method it is dismissed on success, in the error
        // branch and in sendFail.
        ProgressUtils.showProgressDialog(progressDialog);
        // Unlike getPwdList, the dismiss happens separately in each branch rather than once at the
        // end.
        LogUtils.logD("---------修改密码详细信息");
        ((PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_pwd_update)
                .setParams(params))
                .execute(new ModelBaseCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel model) {
                        if (model.isProcessResult()) {
                            // The dialog is dismissed before the "updataPwdInfo" event is posted,
                            // so it is already closed when the event is posted.
                            ProgressUtils.dismissProgressDialog(progressDialog);
                            EventBus.getDefault().post(new EventBusString(true, "", "updataPwdInfo"));
                        } else {
                            if ("9004".equals(model.getErrorMsg())) {
                                ETHttpUtils.getInstance().handleErrorMessageByToast(context
                                        , model.getResultMap().getContent().toString());
                            } else {
                                ETHttpUtils.getInstance().handleErrorMessageByToast(context, model.getErrorMsg());
                            }
                            // The dismiss comes after the toast, so the message is shown while the
                            // dialog is still being closed.
                            ProgressUtils.dismissProgressDialog(progressDialog);
                        }
                    }

                    @Override
                    public void sendFail() {
                        ProgressUtils.dismissProgressDialog(progressDialog);
                    }
                });

    }

    /**
     * 获取临时密码
     *
     * @param did 设备ID
     */
    public void getPwdTemp(String did) {
        // Here the dialog is handed to the request instead of being managed by hand.
        LogUtils.logD("---------获取临时密码");
        HashMap<String, String> params = new HashMap<>();
        params.put("did", did);
        ((PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_pwd_temp)
                .setParams(params).setProgressDialog(progressDialog))
                .execute(new NewLockOneTempPwdResultCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel<LockTempPwd> model) {
                        if (model.isProcessResult()) {
                            LockTempPwd resultMap = model.getResultMap().getContent();
                            // On success two events go out: the password model under "getPwdTemp",
                            // then the string "1" under a different tag, "pwdTemp".
                            EventBus.getDefault().post(new ETResultLockTempPswModel(true, "getPwdTemp", resultMap));
                            EventBus.getDefault().post(new EventBusString(true, "1", "pwdTemp"));

                        } else {
                            // A failure (no temporary password) is posted without one and no toast
                            // is shown, so the codes list is still shown.
                            EventBus.getDefault().post(new ETResultLockTempPswModel(false, "getPwdTemp", null));
                        }

                    }

                    @Override
                    public void sendFail() {
                        // A transport failure posts the same null failure event as a server
                        // refusal, so subscribers handle both cases alike.
                        EventBus.getDefault().post(new ETResultLockTempPswModel(false, "getPwdTemp", null));
                    }
                });

    }


    /**
     * 设置长期密码
     *
     * @param did 设备id
     */
    public void setPwd(String did, int pwdIndex, String managerPwd, String newPwd) {
        // pwdIndex is sent as its decimal string. For example, 3 becomes "3". The manager and new
        // passwords use the lowercase keys "managerpwd" and "newpwd".
        LogUtils.logD("---------设置长期密码");
        HashMap<String, String> params = new HashMap<>();
        params.put("did", did);
        params.put("pwdIndex", String.valueOf(pwdIndex));
        params.put("managerpwd", managerPwd);
        params.put("newpwd", newPwd);
        ((PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_pwd_set)
                .setParams(params).setProgressDialog(progressDialog))
                .execute(new ModelBaseCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel model) {
                        if (model.isProcessResult()) {
                            // Only success posts an event, under "setPwd". Refusals are reported
                            // by toast alone.
                            EventBus.getDefault().post(new EventBusString(true, "", "setPwd"));
                        } else {
                            if ("9004".equals(model.getErrorMsg())) {
                                // Within code "9004", if the content contains the phrase about no
                                // free long-term slot, a fixed limit-reached message is shown
                                // instead. Any other content is shown as it is.
                                if (model.getResultMap().getContent().toString().contains("长期密码已无空缺")) {
                                    ETHttpUtils.getInstance().handleErrorMessageByToast(context
                                            , "长期密码个数设置已达上限");
                                } else {
                                    ETHttpUtils.getInstance().handleErrorMessageByToast(context
                                            , model.getResultMap().getContent().toString());
                                }
                            } else {
                                ETHttpUtils.getInstance().handleErrorMessageByToast(context, model.getErrorMsg());
                            }
                        }
                    }

                    @Override
                    public void sendFail() {
                    }
                });

    }

    /**
     * 设置临时密码
     */
    public void setPwdTemp(HashMap<String, String> params) {
        // The caller builds the whole field map. Success posts under "setPwdTemp", and refusals
        // follow the same "9004"/other toast rule.
        LogUtils.logD("---------设置临时密码");
        ((PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_pwd_set_temp)
                .setParams(params).setProgressDialog(progressDialog))
                .execute(new ModelBaseCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel model) {
                        if (model.isProcessResult()) {
                            EventBus.getDefault().post(new EventBusString(true, "", "setPwdTemp"));
                        } else {
                            if ("9004".equals(model.getErrorMsg())) {
                                ETHttpUtils.getInstance().handleErrorMessageByToast(context
                                        , model.getResultMap().getContent().toString());
                            } else {
                                ETHttpUtils.getInstance().handleErrorMessageByToast(context, model.getErrorMsg());
                            }
                        }
                    }

                    @Override
                    public void sendFail() {
                    }
                });

    }

    /**
     * 删除锁密码
     *
     * @param did        设备ID
     * @param pwdId      密码ID
     * @param pwdType    密码类型
     * @param managerPwd 管理员密码
     */
    public void delLockPwd(String did, String pwdId, String pwdType, String managerPwd) {
        // The dialog is shown by hand. In this method it is dismissed on success, in the error
        // branch and in sendFail.
        ProgressUtils.showProgressDialog(progressDialog);
        // The dialog is shown by hand, matching updataPwdInfo's pattern.
        LogUtils.logD("---------删除锁密码");
        HashMap<String, String> params = new HashMap<>();
        // String.valueOf on a String only changes a null did, which becomes the text "null".
        params.put("did", String.valueOf(did));
        params.put("pwdId", pwdId);
        // pwdType is sent to the server here but is not used as the event tag. Success always
        // posts under "delLockPwd".
        params.put("pwdType", pwdType);
        params.put("managerpwd", managerPwd);
        ((PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_pwd_del)
                .setParams(params))
                .execute(new ModelBaseCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel model) {
                        if (model.isProcessResult()) {
                            ProgressUtils.dismissProgressDialog(progressDialog);
                            EventBus.getDefault().post(new EventBusString(true, "", "delLockPwd"));
                        } else {
                            if ("9004".equals(model.getErrorMsg())) {
                                ETHttpUtils.getInstance().handleErrorMessageByToast(context
                                        , model.getResultMap().getContent().toString());
                            } else {
                                ETHttpUtils.getInstance().handleErrorMessageByToast(context, model.getErrorMsg());
                            }
                            ProgressUtils.dismissProgressDialog(progressDialog);
                        }
                    }

                    @Override
                    public void sendFail() {
                        ProgressUtils.dismissProgressDialog(progressDialog);
                    }
                });

    }

    /**
     * The log is fetched in pages. For example, index 2 with pageSize 20 sends "2" and "20" as
     * strings, and the server decides what the index counts.
     */
    public void getLockLog(long did, int index, int pageSize) {
        LogUtils.logD("---------开锁日志");
        HashMap<String, String> parms = new HashMap<>();
        parms.put("did", String.valueOf(did));
        parms.put("index", String.valueOf(index));
        parms.put("pageSize", String.valueOf(pageSize));
        ((PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_lock_log_get)
                .setParams(parms)
                .setProgressDialog(progressDialog))
                .execute(new NewLockLogResultCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel<ArrayList<LockLogModel>> model) {
                        if (model.isProcessResult()) {
                            ArrayList<LockLogModel> lockLogsigns = model.getResultMap().getContent();
                            // An empty page and a server refusal both post a failure with a null
                            // list under "getLockLog". A subscriber cannot tell "no more entries"
                            // from an error, and no toast is shown.
                            if (lockLogsigns.size() == 0) {
                                EventBus.getDefault().post(new ETResultArrayListModel(false, "getLockLog", null));
                            } else {
                                EventBus.getDefault().post(new ETResultArrayListModel(true, "getLockLog", lockLogsigns));
                            }
                        } else {
                            EventBus.getDefault().post(new ETResultArrayListModel(false, "getLockLog", null));
                        }
                    }

                    // A transport failure posts no "getLockLog" event at all, unlike the
                    // server-refusal branch above.
                    @Override
                    public void sendFail() {
                    }

                });


    }
}

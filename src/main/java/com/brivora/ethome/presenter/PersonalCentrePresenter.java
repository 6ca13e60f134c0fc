/*
 * Drives the personal-centre screen by sending HTTP requests for profile edits, sharing, scenes,
 * gateway password, network mode, restart, factory reset, Wi-Fi info and configuration backup.
 * Most methods build a request through ETHttpUtils, attach the shared progress dialog, and in the
 * callback either post an event on the default EventBus or show the server's error as a toast.
 * Methods named "ByGw" send a GET and check ResultByGw.isResult(), while the web variants check
 * ETResultMapModel.isProcessResult(). Several requests pick their gateway from the static
 * ETConstant.pitchOnGwId. The shareDevices list is built by getAllRooms and then extended by
 * getAllScene, so the two run as a chain.
 */
package com.brivora.ethome.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.calbenor.bean.Gw;
import com.calbenor.util.DeviceDaoHelper;
import com.flyco.dialog.widget.NormalDialog;
import com.brivora.ethome.app.ETApplication;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.diyview.dialog.DialogLoad;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.ETRoom;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.domain.GwVersionModel;
import com.brivora.ethome.domain.PersonalCentreEvent;
import com.brivora.ethome.domain.ResultByGw;
import com.brivora.ethome.domain.SceneModelResult;
import com.brivora.ethome.domain.ShareDevice;
import com.brivora.ethome.domain.ShareMember;
import com.brivora.ethome.domain.User;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.FileUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.utils.request.GetRequest;
import com.brivora.ethome.utils.request.PostRequest;
import com.brivora.ethome.utils.request.UploadRequest;
import com.brivora.ethome.viewinterface.callback.gwcallback.ResultByGwCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelBaseCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelIntegerCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelListETRoomCallback;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelListGwVersionModelCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelListSceneModelResultCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelListShareMemberCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelResultByGwCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelUserCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds no per-request state except shareDevices, so one instance can issue many requests; results
 * reach the screen only through EventBus posts and toasts.
 */
public class PersonalCentrePresenter {

    /**
     * Used both to build the progress dialog and as the target for every toast and error message
     * shown from the callbacks.
     */
    private Context context;
    /**
     * Created once and handed to most requests, so overlapping calls share the same loading dialog
     * instance.
     */
    private DialogLoad progressDialog;
    /**
     * Picker entries for sharing, filled in two stages: getAllRooms replaces it with a room header
     * plus rooms, and getAllScene appends a scene header plus scenes, then posts it.
     */
    private List<ShareDevice> shareDevices = new ArrayList<>();
    private DeviceDaoHelper deviceDaoHelper;

    /**
     * Builds the dialog and DAO helper eagerly from the given context, so the presenter must be
     * created with a context that can host a dialog.
     */
    public PersonalCentrePresenter(Context context) {
        this.context = context;
        progressDialog = new DialogLoad(context);
        deviceDaoHelper = new DeviceDaoHelper(context);
    }

    /**
     * 查询用户分享信息
     */
    public void queryUserShareInfo() {
        ((PostRequest) ETHttpUtils.commonPost(ETConstant.api_url__share_getByUserWithStatus)
                .setProgressDialog(progressDialog))
                .execute(new ModelListShareMemberCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel<List<ShareMember>> result) {
                        // Only a processed result is inspected; otherwise the server's error text
                        // is passed to the shared toast handler.
                        if (result.isProcessResult()) {
                            // A null or empty member list is treated as nothing to delete: a toast
                            // is shown and no event is posted, so subscribers to "user_share_info"
                            // only ever receive a non-empty list.
                            if (result.getResultMap().getContent() == null || result.getResultMap().getContent().size() == 0) {
                                ToastUtils.showShort(context, "没有成员可以删除");
                            } else {
                                EventBus.getDefault().post(new PersonalCentreEvent(true, result, "user_share_info"));
                            }
                        } else {
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, result.getErrorMsg());
                        }
                    }

                    @Override
                    public void sendFail() {

                    }
                });
    }

    /**
     * 获取网关所有版本信息
     */
    public void getGWAllVersion() {
        ((PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_gw_allversionByWeb)
                .dimissFailToast())
                .execute(new ModelListGwVersionModelCallBack() {
                    // No progress dialog is attached and there is no else branch, so an
                    // unprocessed result is dropped without any message.
                    @Override
                    public void sendSuccess(ETResultMapModel<List<GwVersionModel>> result) {
                        if (result.isProcessResult()) {
                            // Subscribers tell this result apart from the other
                            // PersonalCentreEvent posts by the "gw_all_version" key.
                            EventBus.getDefault().post(new PersonalCentreEvent(true, result, "gw_all_version"));
                        }
                    }

                    @Override
                    public void sendFail() {

                    }
                });
    }

    /**
     * 修改用户信息Logo
     */
    public void updateUserHeadLogo(String imageUrlKey, Bitmap head) {
        // The bitmap is first written to a resized file by FileUtils, and that file is what gets
        // uploaded.
        File file = new FileUtils().ResizeImg(head);
        ((UploadRequest) ETHttpUtils.uploadPost(ETConstant.api_url_user_update)
                .setProgressDialog(progressDialog)
                .setFile(imageUrlKey, file))
                .execute(new ModelUserCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel<User> result) {
                        // Shares its endpoint with updateUserInfo; only the event key
                        // "update_user_info_logo" lets subscribers tell a logo change from other
                        // profile edits.
                        if (result.isProcessResult()) {
                            EventBus.getDefault().post(new PersonalCentreEvent(true, result, "update_user_info_logo"));
                        } else {
                            LogUtils.logD("!result.isProcessResult()");
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, result.getErrorMsg());
                        }
                    }

                    @Override
                    public void sendFail() {

                    }
                });
    }

    /**
     * 修改用户信息
     */
    public void updateUserInfo(String key, String value) {
        // Sends exactly one form field, so updateUserInfo("k", "v") uploads a map with the single
        // entry k=v to the same user-update endpoint the logo upload uses.
        Map<String, String> params = new HashMap<>();

        params.put(key, value);

        ((UploadRequest) ETHttpUtils.uploadPost(ETConstant.api_url_user_update)
                .setParams(params)
                .setProgressDialog(progressDialog))
                .execute(new ModelUserCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel<User> result) {
                        if (result.isProcessResult()) {
                            // Uses "update_user_info_other" so subscribers can separate text-field
                            // edits from the logo upload.
                            EventBus.getDefault().post(new PersonalCentreEvent(true, result, "update_user_info_other"));
                        } else {
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, result.getErrorMsg());
                        }
                    }

                    @Override
                    public void sendFail() {

                    }
                });
    }

    /**
     * 删除场景
     * @param sceneId
     */
    public void deleteScene(String sceneId) {
        Map<String, String> params = new HashMap<>();
        // The scene is identified to the server only by this "id" field.
        params.put("id", sceneId);
        
        ((PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_scene_delete)
                .setParams(params)
                .setProgressDialog(progressDialog))
                .execute(new ModelIntegerCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel<Integer> result) {
                        // On success the raw Integer result is wrapped in a PersonalCentreEvent
                        // keyed "delete_scene" for the screen to refresh.
                        if (result.isProcessResult()) {
                            EventBus.getDefault().post(new PersonalCentreEvent(true, result, "delete_scene"));
                        } else {
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, result.getErrorMsg());
                        }
                    }

                    @Override
                    public void sendFail() {

                    }
                });
    }

    /**
     * 通过网络修改网关密码
     * @param oldPsw
     * @param newPsw
     */
    public void changeNetGwPsw(String oldPsw, String newPsw) {
        // Goes through basePost instead of commonPost and names the gateway from the static
        // pitchOnGwId, which must already be set when this is called.
        Map<String, String> params = new HashMap<>();

        params.put("newPassword", newPsw);
        params.put("oldPassword", oldPsw);
        params.put("gwId", ETConstant.pitchOnGwId);

        ((PostRequest) ETHttpUtils.basePost(ETConstant.api_url_changeGwPsw)
                .setParams(params)
                .setProgressDialog(progressDialog))
                .execute(new ModelResultByGwCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel<ResultByGw> result) {
                        if (result.isProcessResult()) {
                            // Posts the same "change_psw_succeed" key as changeGwPswByGw, so one
                            // subscriber handles both the web route and the direct-gateway route.
                            EventBus.getDefault().post(new EventBusString(true, null, "change_psw_succeed"));
                        } else {
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, result
                                    .getErrorMsg());
                        }
                    }

                    @Override
                    public void sendFail() {

                    }
                });
    }

    /**
     * 通过网关修改密码
     * @param oldGwPsw
     * @param newGwPsw
     */
    public void changeGwPswByGw(String oldGwPsw, String newGwPsw) {
        ((GetRequest) ETHttpUtils.get(ETConstant.api_url_gw_changePassword + "?newPassword=" + Uri.encode(newGwPsw) + "&oldPassword=" + Uri.encode(oldGwPsw))
                .setProgressDialog(progressDialog))
                .execute(new ResultByGwCallBack() {
                    @Override
                    public void sendSuccess(ResultByGw result) {
                        // Any false result from the gateway is reported as a wrong old password;
                        // the gateway's own error text is not shown.
                        if (result.isResult()) {
                            EventBus.getDefault().post(new EventBusString(true, null, "change_psw_succeed"));
                        } else {
                            ToastUtils.showShort(context, "旧密码错误");
                        }
                    }

                    @Override
                    public void sendFail() {

                    }
                });
    }

    /**
     * Fetches the user's rooms and forwards them to the screen when at least one exists.
     */
    public void getUserAllRoom() {
        ((PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_room_getAll)
                .setProgressDialog(progressDialog))
                .execute(new ModelListETRoomCallback() {
                    @Override
                    public void sendSuccess(ETResultMapModel<List<ETRoom>> result) {
                        // An empty room list produces a toast asking the user to add a room, and
                        // no "getUserAllRoom" event is posted.
                        if (result.isProcessResult()) {
                            if (result.getResultMap().getContent().size() == 0) {
                                ToastUtils.showShort(context, "没有房间可以共享，请添加房间");
                            } else {
                                EventBus.getDefault().post(new PersonalCentreEvent(true, result, "getUserAllRoom"));
                            }
                        } else {
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, result.getErrorMsg());
                        }
                    }

                    @Override
                    public void sendFail() {

                    }
                });
    }

    /**
     * 根据手机号删除共享
     * @param phoneNum
     */
    public void deleteShareByShareId(String phoneNum, NormalDialog normalDialog) {
        // The share to remove is selected by the recipient's phone number, sent as
        // "sharedToPhoneNum".
        Map<String, String> params = new HashMap<>();
        params.put("sharedToPhoneNum", phoneNum);

        ((PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_share_deleteShareByShareId).setParams(params)
                .setProgressDialog(progressDialog))
                .execute(new ModelBaseCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel result) {
                        // The confirmation dialog is closed before the result is checked, and
                        // sendFail closes it too, so it never stays open after the request ends.
                        normalDialog.dismiss();
                        if (result.isProcessResult()) {
                            ToastUtils.showShort(context, "删除分享成功");
                        } else {
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, result.getErrorMsg());
                        }
                    }

                    @Override
                    public void sendFail() {
                        // Closes the confirmation dialog on transport failure as well, matching
                        // the success path.
                        normalDialog.dismiss();
                    }
                });

    }

    /**
     * 绑定分享
     * @param code
     */
    public void getNewShare(String code) {
        Map<String, String> params = new HashMap<>();

        // The share code is the only parameter; a processed result is announced with the
        // "getNewShare" key and no payload.
        params.put("code", code);

        ((PostRequest) ETHttpUtils.commonPost(ETConstant.api_url__share_getNewShare)
                .setParams(params)
                .setProgressDialog(progressDialog))
                .execute(new ModelBaseCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel result) {
                        if (result.isProcessResult()) {
                            EventBus.getDefault().post(new EventBusString(true, null, "getNewShare"));
                        } else {
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, result.getErrorMsg());
                        }
                    }

                    @Override
                    public void sendFail() {

                    }
                });
    }

    /**
     * 本地模式设置
     * @param mode
     */
    public void setNetModelByGw(int mode) {
        ((GetRequest) ETHttpUtils.get(ETConstant.api_url_gw_setNetModel_By_Gw + "?type=" + mode)
                .setProgressDialog(progressDialog))
                .execute(new ResultByGwCallBack() {
                    @Override
                    public void sendSuccess(ResultByGw result) {
                        // Both setNetModelByGw and setNetModelByWeb post "setGWNetMode" on
                        // success, so the screen reacts the same way whichever route was taken.
                        if (result.isResult()) {
                            EventBus.getDefault().post(new EventBusString(true, null, "setGWNetMode"));
                        } else {
                            ToastUtils.showShort(context, "模式设置失败");
                        }
                    }

                    @Override
                    public void sendFail() {

                    }
                });
    }

    /**
     * 网络模式设置
     * @param mode
     */
    public void setNetModelByWeb(int mode) {
        // The integer mode becomes the string "type" field, so mode 1 is sent as "1", together
        // with the currently selected gateway id.
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(mode));
        params.put("gwId", ETConstant.pitchOnGwId);

        ((PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_gw_setNetModel_By_Web).setParams(params)
                .setProgressDialog(progressDialog))
                .execute(new ModelResultByGwCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel<ResultByGw> result) {
                        if (result.isProcessResult()) {
                            EventBus.getDefault().post(new EventBusString(true, null, "setGWNetMode"));
                        } else {
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, result.getErrorMsg());
                        }
                    }

                    @Override
                    public void sendFail() {

                    }
                });
    }

    /**
     * Asks the gateway itself to restart over a GET, and reports the outcome under the "reStartGw"
     * key.
     */
    public void reStartGwByGw() {
        ((GetRequest) ETHttpUtils.get(ETConstant.api_url_gw_restart_byGw).setProgressDialog(progressDialog))
                .execute(new ResultByGwCallBack() {
                    @Override
                    public void sendSuccess(ResultByGw result) {
                        // Every path posts a "reStartGw" event, true on success and false on a
                        // rejected result or a transport failure, so subscribers always receive an
                        // outcome.
                        if (result.isResult()) {
                            EventBus.getDefault().post(new EventBusString(true, null, "reStartGw"));
                        } else {
                            EventBus.getDefault().post(new EventBusString(false, null, "reStartGw"));
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, result.getErrorMsg());
                        }
                    }

                    @Override
                    public void sendFail() {
                        // Unlike most methods here, a transport failure still posts a false event
                        // so the waiting screen learns the restart did not go through.
                        EventBus.getDefault().post(new EventBusString(false, null, "reStartGw"));
                    }
                });
    }

    /**
     * 重启网关
     */
    public void reStartGwByWeb() {
        // Restarts through the server for the gateway in pitchOnGwId, using the same "reStartGw"
        // true/false reporting as the direct-gateway route.
        Map<String, String> params = new HashMap<>();
        params.put("gwId", ETConstant.pitchOnGwId);

        ((PostRequest) ETHttpUtils.basePost(ETConstant.api_url_gw_restart).setParams(params).setProgressDialog(progressDialog))
                .execute(new ModelBaseCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel result) {
                        if (result.isProcessResult()) {
                            EventBus.getDefault().post(new EventBusString(true, null, "reStartGw"));
                        } else {
                            EventBus.getDefault().post(new EventBusString(false, null, "reStartGw"));
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, result.getErrorMsg());
                        }
                    }

                    @Override
                    public void sendFail() {
                        // Mirrors reStartGwByGw by posting false on transport failure, so both
                        // routes give subscribers the same signals.
                        EventBus.getDefault().post(new EventBusString(false, null, "reStartGw"));
                    }
                });
    }

    /**
     * 重置网关
     * @param normalDialog
     */
    public void reSetByWeb(NormalDialog normalDialog) {
        // Requests a factory reset through the server for the selected gateway; success is posted
        // under "restore_factory_settings".
        Map<String, String> params = new HashMap<>();
        params.put("gwId", ETConstant.pitchOnGwId);

        ((PostRequest) ETHttpUtils.basePost(ETConstant.api_url_gw_reset).setParams(params).setProgressDialog(progressDialog))
                .execute(new ModelBaseCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel result) {
                        if (result.isProcessResult()) {
                            EventBus.getDefault().post(new EventBusString(true, null, "restore_factory_settings"));
                        } else {
                            // The server's error text is toasted directly here rather than through
                            // handleErrorMessageByToast.
                            ToastUtils.showShort(context, result.getErrorMsg());
                        }
                    }

                    @Override
                    public void sendFail() {

                    }
                });
    }

    /**
     * Direct-gateway counterpart of reSetByWeb, posting the same "restore_factory_settings" key on
     * success.
     */
    public void reSetByGw(NormalDialog normalDialog) {
        ((GetRequest) ETHttpUtils.get(ETConstant.api_url_gw_reset_byGw)
                .setProgressDialog(progressDialog))
                .execute(new ResultByGwCallBack() {
                    @Override
                    public void sendSuccess(ResultByGw result) {
                        if (result.isResult()) {
                            EventBus.getDefault().post(new EventBusString(true, null, "restore_factory_settings"));
                        } else {
                            ToastUtils.showShort(context, result.getErrorMsg());
                        }
                    }

                    @Override
                    public void sendFail() {

                    }
                });
    }

    /**
     * 更新网关
     * @param gw
     */
    public void updateGw(Gw gw) {
        // The gateway object must be non-null, since its id is read here and its name is read
        // again in the success toast.
        Map<String, String> params = new HashMap<>();

        params.put("gwId", gw.getGwId());

        ((PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_update_gw).setParams(params))
                .execute(new ModelBaseCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel result) {
                        // No progress dialog is attached to this request, and the outcome is shown
                        // only as a toast that names the gateway; no event is posted.
                        if (result.isProcessResult()) {
                            ToastUtils.showShort(context, "智慧中心" + gw.getGwName() + "升级成功");
                        } else {
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, result.getErrorMsg());
                        }
                    }

                    @Override
                    public void sendFail() {

                    }
                });
    }

    /**
     * 通过网关获取网关WIFI
     */
    public void getWifiByGw() {
        ((GetRequest) ETHttpUtils.get(ETConstant.api_url_getWifiByGw)
                .setProgressDialog(progressDialog))
                .execute(new ResultByGwCallBack() {
                    @Override
                    public void sendSuccess(ResultByGw result) {
                        // The raw ResultByGw object is posted as the event itself rather than
                        // wrapped, so a subscriber must listen for the ResultByGw type to get it.
                        if (result.isResult()) {
                            EventBus.getDefault().post(result);
                        } else {
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, result.getErrorMsg());
                        }
                    }

                    @Override
                    public void sendFail() {

                    }
                });
    }

    /**
     * 通过网络获取网关WIFI
     */
    public void getWifiByWeb(String gwId) {
        // Unlike the other web calls, the gateway id comes from the caller instead of pitchOnGwId.
        Map<String, String> params = new HashMap<>();
        params.put("gwId", gwId);

        ((PostRequest) ETHttpUtils.basePost(ETConstant.api_url_getWifiByWeb)
                .setParams(params)
                .setProgressDialog(progressDialog))
                .execute(new ModelResultByGwCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel<ResultByGw> result) {
                        if (result.isProcessResult()) {
                            // This route wraps the result in a PersonalCentreEvent keyed
                            // "getWifiInfo", so its subscriber differs from the one that handles
                            // getWifiByGw.
                            EventBus.getDefault().post(new PersonalCentreEvent(true, result, "getWifiInfo"));
                        } else {
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, result.getErrorMsg());
                        }
                    }

                    @Override
                    public void sendFail() {

                    }
                });
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo(String eventType) {
        ((UploadRequest) ETHttpUtils.uploadPost(ETConstant.api_url_user_loginUserInfo)
                .setProgressDialog(progressDialog))
                .execute(new ModelUserCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel<User> result) {
                        // The fetched user is stored on the application before the event is
                        // posted, so a subscriber reacting to eventType already finds the new user
                        // there.
                        if (result.isProcessResult()) {
                            ETApplication.getInstance().setUser(result.getResultMap().getContent());
                            // The event key is supplied by the caller, which lets several screens
                            // reuse this fetch and each listen for its own key.
                            EventBus.getDefault().post(new EventBusString(true, null, eventType));
                        } else {
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, result.getErrorMsg());
                        }
                    }

                    @Override
                    public void sendFail() {

                    }
                });
    }

    public void saveConfig() {
        ((PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_save_config)
                .setProgressDialog(progressDialog))
                .execute(new ModelBaseCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel result) {
                        // The result is only reported by toast; no event tells the screen that the
                        // save finished.
                        if (result.isProcessResult()) {
                            ToastUtils.showShort(context, "保存配置成功");
                        } else {
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, result.getErrorMsg());
                        }
                    }

                    @Override
                    public void sendFail() {

                    }
                });
    }

    /**
     * 恢复配置
     */
    public void restoreConfig(String psw) {
        // The login password is sent as "loginPwd" with the restore request.
        Map<String, String> parmas = new HashMap<>();
        parmas.put("loginPwd", psw);
        ((PostRequest) ((PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_restore_config)
                .setProgressDialog(progressDialog))
                .setParams(parmas))
                .execute(new ModelBaseCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel result) {
                        if (result.isProcessResult()) {
                            // The event carries "restoreConfig" both as payload and as key, and is
                            // posted before the success toast is shown.
                            EventBus.getDefault().post(new EventBusString(true, "restoreConfig", "restoreConfig"));
                            ToastUtils.showShort(context, "恢复配置成功");
                        } else {
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, result.getErrorMsg());
                        }
                    }

                    @Override
                    public void sendFail() {

                    }
                });
    }

    /**
     * 获取所有的房间
     */
    public void getAllRooms() {
        ((PostRequest) ETHttpUtils.commonPost(ETConstant.api_url__room_getAllRoomwithoutDevice)
                .setProgressDialog(progressDialog))
                .execute(new ModelListETRoomCallback() {
                    @Override
                    public void sendSuccess(ETResultMapModel<List<ETRoom>> result) {
                        // With an empty room list a toast is shown and getAllScene is not called,
                        // so no shareDevices list is posted at all.
                        if (result.isProcessResult()) {
                            if (result.getResultMap().getContent().size() == 0) {
                                ToastUtils.showShort(context, "没有房间可以共享，请添加房间");
                            } else {
                                // A fresh list replaces the old one rather than clearing it, so a
                                // list posted earlier to a subscriber is not altered by a new run.
                                shareDevices = new ArrayList<>();

                                // A header entry with id 0 and no room type marks where the room
                                // section starts in the picker.
                                shareDevices.add(new ShareDevice(0L, "可分享房间", null, 0, false));

                                // Each room becomes an entry with its id, name and default room
                                // type, picture type 0 and the last flag false, which marks it as
                                // a room.
                                for (ETRoom room : result.getResultMap().getContent()) {
                                    shareDevices.add(new ShareDevice(room.getId(), room.getRoomName(),
                                            room.getDefaultRoomTypeId(), 0, false));
                                }
                                // Chains into the scene fetch, which appends to the list just
                                // built and posts it; for 2 rooms and 3 scenes the posted list
                                // holds 1 + 2 + 1 + 3 = 7 entries.
                                getAllScene();
                            }
                        } else {
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, result.getErrorMsg());
                        }
                    }

                    @Override
                    public void sendFail() {

                    }
                });
    }

    /**
     * 获取所有的场景
     */
    public void getAllScene() {
        // No progress dialog is attached here, and calling this without getAllRooms first appends
        // to whatever list shareDevices already holds.
        ETHttpUtils.commonPost(ETConstant.api_url_queryAllScene)
                .execute(new ModelListSceneModelResultCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel<List<SceneModelResult>> result) {
                        // A null result is handled separately from an unprocessed one, so the
                        // failure shown is either a generic network message or the server's own
                        // error.
                        if (null != result && result.isProcessResult()) {
                            List<SceneModelResult> sceneModelResultList = result.getResultMap().getContent();

                            // A second header with id 0 divides the scene section from the rooms
                            // added by getAllRooms.
                            shareDevices.add(new ShareDevice(0L, "可分享情景", null, 0, false));

                            // Scene entries carry the scene's picture type instead of a room type
                            // and set the last flag true, which is how subscribers tell scenes
                            // from rooms.
                            for (SceneModelResult sceneModelResult : sceneModelResultList) {
                                shareDevices.add(new ShareDevice(sceneModelResult.getId(), sceneModelResult.getSceneName(),
                                        null, sceneModelResult.getScenePicType(), true));
                            }
                            // The field's own list instance is posted, so a subscriber holds the
                            // same object that a later getAllScene call would append to.
                            EventBus.getDefault().post(shareDevices);
                        } else if (result == null) {
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, "网络不给力");
                        } else {
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, result.getErrorMsg());
                        }
                    }

                    @Override
                    public void sendFail() {

                    }
                });
    }


}

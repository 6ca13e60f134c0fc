/*
 * Sends background-music queries and commands either through a gateway endpoint (Gw methods, GET
 * with a query string) or through the cloud platform (Web methods, POST with form parameters), and
 * reports results by posting events on the default EventBus instead of returning values. Each
 * query method builds its own request and turns the callback's success or failure into a list
 * event. Each setter only assembles a URL or parameter map and passes it to doGWSet or doWEBSet,
 * which hold the single result-handling path for their transport. Every request reuses the one
 * DialogLoad made in the constructor, and the setters' position argument is echoed back inside the
 * control events.
 */
package com.brivora.ethome.presenter;

import android.content.Context;

import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.diyview.dialog.DialogLoad;
import com.brivora.ethome.domain.DeviceGWControlEvent;
import com.brivora.ethome.domain.DeviceInformResultByGw;
import com.brivora.ethome.domain.DeviceInformResultByGwContainer;
import com.brivora.ethome.domain.DeviceWebControlEvent;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.MusicDeviceInfo;
import com.brivora.ethome.domain.MusicDeviceListEvent;
import com.brivora.ethome.domain.MusicInfoListEvent;
import com.brivora.ethome.domain.MusicInfoResultByGw;
import com.brivora.ethome.domain.MusicResultByGw;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.request.GetRequest;
import com.brivora.ethome.utils.request.PostRequest;
import com.brivora.ethome.viewinterface.BaseMusicInterface;
import com.brivora.ethome.viewinterface.callback.gwcallback.DeviceInformResultByGwContainerCallBack;
import com.brivora.ethome.viewinterface.callback.gwcallback.MusicListByGwCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelDeviceInformResultByGwCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelMusicDeviceCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelMusicListCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 背景音乐的控制、信息查询和切换歌曲，Gw为网关方式，Web为云平台方式
 */
public class MusicControlPresenter implements BaseMusicInterface {
    /**
     * Used to build the shared progress dialog and to show the "no playable songs" toast from
     * doGWSet and doWEBSet.
     */
    private Context context;
    /**
     * One dialog instance is shared by every request this presenter starts, rather than one per
     * call.
     */
    DialogLoad progressDialog;


    /**
     * The dialog is built once here from the given context and then attached to each request.
     */
    public MusicControlPresenter(Context context) {
        this.context = context;
        progressDialog = new DialogLoad(context);
    }

    /**
     * 获取网关下的背景音乐设备，path为网关id
     */
    @Override
    public void getGWBgMusicDevices(String path) {
        //获取背景音乐控制的id
        HashMap<String, String> param = new HashMap<>();
        // The type code is a fixed value, sent together with the gateway id as POST form
        // parameters.
        param.put("type", "01c0");
        param.put("gwId", path);
        PostRequest request = ETHttpUtils.commonPost(ETConstant.api_url_get_music_device_list).setParams(param);
        request.setProgressDialog(progressDialog);
        request.execute(new ModelMusicDeviceCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<MusicResultByGw> result) {
                // Success needs two checks: the outer processResult of the platform reply and then
                // the inner content's result flag. Each failing level posts a failure event with a
                // different message source.
                if (result.isProcessResult()) {
                    if (result.getResultMap().getContent().isResult()) {
                        List<MusicDeviceInfo> data = new ArrayList<MusicDeviceInfo>();
                        MusicDeviceInfo device = new MusicDeviceInfo();
                        // The reply carries a single device id, so the list handed to subscribers
                        // always has exactly one entry, with only its device id set.
                        device.setDeviceId(result.getResultMap().getContent().getDeviceId());
                        data.add(device);
                        //封装成分发事件
                        EventBus.getDefault().post(new MusicDeviceListEvent(true, "getBgMusicDevices", "success", data));
                    } else {
                        // Appending "" turns the error code into the message text, so a code of 5
                        // becomes the message "5".
                        EventBus.getDefault().post(new MusicDeviceListEvent(false, "getBgMusicDevices",
                                result.getResultMap().getContent().getErrorCode() + "", null));
                    }
                } else {
                    EventBus.getDefault().post(new MusicDeviceListEvent(false, "getBgMusicDevices",
                            result.getErrorMsg(), null));
                }
            }

            @Override
            public void sendFail() {
                // A transport failure posts a fixed network message with a null device list.
                EventBus.getDefault().post(new MusicDeviceListEvent(false, "getBgMusicDevices",
                        "网络不给力", null));
            }
        });
    }

    /**
     * 通过网关获取歌曲列表
     */
    @Override
    public void getBgMusicInfoListByGw(String ctrl, String deviceid, String id, int seqnum, int count, int position) {
        // Arguments are appended in a fixed order. For example, deviceid "d1", ctrl "c", id "g",
        // seqnum 0 and count 20 give "?deviceId=d1&typeId=c&gwId=g&seqnum=0&count=20" after the
        // endpoint.
        GetRequest request = ETHttpUtils.get(ETConstant.api_url_get_music_info_list_gw +
                "?deviceId=" + deviceid + "&typeId=" + ctrl + "&gwId=" + id + "&seqnum=" + seqnum + "&count=" + count);
        request.setProgressDialog(progressDialog);
        request.execute(new MusicListByGwCallBack() {
            @Override
            public void sendSuccess(MusicInfoResultByGw result) {
                // The result is null-checked here, and on failure the message falls back to the
                // network text when there is no result to read an error code from.
                if (result != null && result.isResult()) {
                    // The position argument is not forwarded on this path; both the success and
                    // failure events carry 0.
                    EventBus.getDefault().post(new MusicInfoListEvent(true, "getBgMusicInfoListByGw",
                            "success", result.getData(), 0));
                } else {
                    EventBus.getDefault().post(new MusicInfoListEvent(false, "getBgMusicInfoListByGw",
                            result != null ? result.getErrorCode() : "网络不给力", null, 0));
                }
            }

            @Override
            public void sendFail() {
                EventBus.getDefault().post(new MusicInfoListEvent(false, "getBgMusicInfoListByGw",
                        "网络不给力", null, 0));
            }
        });
    }

    /**
     * 通过云平台方式获取歌曲的信息
     */
    @Override
    public void getBgMusicInfoListByWeb(Long did, int seqnum, int count, int position) {
        HashMap<String, String> param = new HashMap<String, String>();
        // Because did is a Long, a null id is sent as the text "null" by String.valueOf rather
        // than throwing.
        param.put("id", String.valueOf(did));
        param.put("seqnum", String.valueOf(seqnum));
        param.put("count", String.valueOf(count));
        PostRequest request = ETHttpUtils.commonPost(ETConstant.api_url_get_music_info_list).setParams(param);
        request.setProgressDialog(progressDialog);
        request.execute(new ModelMusicListCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<MusicInfoResultByGw> result) {
                // Only the outer processResult flag is checked before the content's data is
                // forwarded together with the caller's position.
                if (result.isProcessResult()) {
                    EventBus.getDefault().post(new MusicInfoListEvent(true, "getBgMusicInfoListByWeb",
                            "查询设备成功", result.getResultMap().getContent().getData(), position));
                } else {
                    EventBus.getDefault().post(new MusicInfoListEvent(false, "getBgMusicInfoListByWeb",
                            result.getErrorMsg(), null, position));
                }
            }

            @Override
            public void sendFail() {
                // The failure tag here is "queryByWeb", not the method name used in the success
                // and error events above.
                EventBus.getDefault().post(new MusicInfoListEvent(false, "queryByWeb", "网络不给力", null, position));
            }
        });
    }

    /**
     * 通过网关方式设置音乐设备的开关
     */
    @Override
    public void setBgMusicPlayByGW(String ctrl, String id, boolean status, String gwId, int position) {
        // true is sent as status 1 and false as status 2, so turning a device off on gateway "g"
        // appends "&gwId=g&status=2".
        String url = ETConstant.api_url_set_bg_music_infos +
                "?deviceId=" + id + "&typeId=" + ctrl + "&gwId=" + gwId +
                "&status=" + (status ? "1" : "2");
        doGWSet(url, position);
    }

    /**
     * 通过云平台方式设置音乐设备的开关
     */
    @Override
    public void setBgMusicPlayByWeb(Long did, boolean status, int position) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("did", String.valueOf(did));
        // deviceDetails is a brace-wrapped key:value text built by concatenation, so status true
        // produces "{status:1}".
        param.put("deviceDetails", "{status:" + (status ? "1" : "2") + "}");
        doWEBSet(param, position);
    }

    /**
     * 通过网关方式播放一首歌曲
     */
    @Override
    public void setOneMusicPlayByGW(String ctrl, String id, String zone, int music, int position) {
        // The zone argument is what fills the gwId parameter here.
        String url = ETConstant.api_url_set_bg_music_infos +
                "?deviceId=" + id + "&typeId=" + ctrl + "&gwId=" + zone + "&playMusic=" + music;
        doGWSet(url, position);
    }

    /**
     * 通过云平台方式播放一首歌曲
     */
    @Override
    public void setOneMusicPlayByWeb(Long did, int music, int position) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("did", String.valueOf(did));
        // The song number goes under property6, so music 3 produces "{property6:3}".
        param.put("deviceDetails", "{property6:" + music + "}");
        doWEBSet(param, position);
    }

    /**
     * 通过网关方式设置播放进度
     */
    @Override
    public void setBgMusicProgressByGW(String ctrl, String id, String zone, String schedule, int position) {
        // The schedule text is appended exactly as given, with no formatting or range check.
        String url = ETConstant.api_url_set_bg_music_infos +
                "?deviceId=" + id + "&typeId=" + ctrl + "&gwId=" + zone +
                "&schedule=" + schedule;
        doGWSet(url, position);
    }

    /**
     * 云平台方式设置播放进度
     */
    @Override
    public void setBgMusicProgressByWeb(Long did, String schedule, int position) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("did", String.valueOf(did));
        // The schedule is placed under property1, so "120" produces "{property1:120}".
        param.put("deviceDetails", "{property1:" + schedule + "}");
        doWEBSet(param, position);
    }

    /**
     * 通过网关方式设置音乐模式
     */
    @Override
    public void setBgMusicModeByGW(String ctrl, String id, String zone, String mode, int position) {
        // The mode string goes into the URL unchanged.
        String url = ETConstant.api_url_set_bg_music_infos +
                "?deviceId=" + id + "&typeId=" + ctrl + "&gwId=" + zone + "&mode=" + mode;
        doGWSet(url, position);

    }

    /**
     * 云平台方式设置音乐模式
     */
    @Override
    public void setBgMusicModeByWeb(Long did, String mode, int position) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("did", String.valueOf(did));
        // The mode text is inserted as given, so mode "2" produces "{mode:2}".
        param.put("deviceDetails", "{mode:" + mode + "}");
        doWEBSet(param, position);
    }

    /**
     * 通过网关方式设置背景音乐的声音
     */
    @Override
    public void setBgMusicVolumByGW(String ctrl, String id, int volum, String zone, int position) {
        // The integer volume is appended as decimal text, so 40 adds "&volume=40".
        String url = ETConstant.api_url_set_bg_music_infos +
                "?deviceId=" + id + "&typeId=" + ctrl + "&gwId=" + zone + "&volume=" + volum;
        doGWSet(url, position);
    }

    /**
     * 通过云平台来设置背景音乐的声音
     */
    @Override
    public void setBgMusicVolumByWeb(Long did, int volum, int position) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("did", String.valueOf(did));
        // The volume is placed under property2, so 40 produces "{property2:40}".
        param.put("deviceDetails", "{property2:" + volum + "}");
        doWEBSet(param, position);
    }

    /**
     * 通过网关方式设置上一首音乐
     */
    @Override
    public void setBgMusicPreByGW(String ctrl, String id, String zone, int position) {
        // Previous-track has no value of its own; the flag is always sent as "on".
        String url = ETConstant.api_url_set_bg_music_infos +
                "?deviceId=" + id + "&typeId=" + ctrl + "&gwId=" + zone +
                "&prevMusic=on";
        doGWSet(url, position);
    }

    /**
     * 通过云平台方式设置上一首
     */
    @Override
    public void setBgMusicPreByWeb(Long did, int position) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("did", String.valueOf(did));
        // Previous-track uses property3 with the constant value on.
        param.put("deviceDetails", "{property3:on}");
        doWEBSet(param, position);
    }

    /**
     * 通过网关方式设置下一首音乐
     */
    @Override
    public void setBgMusicNextByGW(String ctrl, String id, String zone, int position) {
        // Next-track mirrors the previous-track call but sends nextMusic instead.
        String url = ETConstant.api_url_set_bg_music_infos +
                "?deviceId=" + id + "&typeId=" + ctrl + "&gwId=" + zone +
                "&nextMusic=on";
        doGWSet(url, position);
    }

    /**
     * 通过云平台方式设置下一首
     */
    @Override
    public void setBgMusicNextByWeb(Long did, int position) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("did", String.valueOf(did));
        // Next-track uses property4 with the constant value on.
        param.put("deviceDetails", "{property4:on}");
        doWEBSet(param, position);

    }

    /**
     * All gateway setters share this GET path. The container reply becomes a DeviceGWControlEvent
     * tagged "doGWSet", and the setter's position is passed through unchanged.
     */
    private void doGWSet(String url, final int position) {
        GetRequest request = ETHttpUtils.get(url);
        request.setProgressDialog(progressDialog);
        request.execute(new DeviceInformResultByGwContainerCallBack() {
            @Override
            public void sendSuccess(DeviceInformResultByGwContainer result) {
                // Success requires the result flag and a non-null data list, and only the list's
                // first element is read.
                if (result.isResult() && result.getData() != null) {
                    DeviceInformResultByGw gw = result.getData().get(0);
                    // A status of "-1" shows a toast and posts no event, so subscribers hear
                    // nothing back for this case.
                    if ("-1".equals(gw.getStatus())) {
                        ToastUtils.showShort(context, "未检测到可播放歌曲，请添加歌曲后再操作");
                    } else {
                        EventBus.getDefault().post(new DeviceGWControlEvent(true, "doGWSet",
                                "设置成功", gw, position));
                    }
                } else {
                    // A reply whose flag is false or whose data list is null posts its error code
                    // as the message, with no device object.
                    EventBus.getDefault().post(new DeviceGWControlEvent(false, "doGWSet",
                            result.getErrorCode(), null, position));
                }
            }

            @Override
            public void sendFail() {
                // A transport failure posts the fixed network message with a null device and the
                // original position.
                EventBus.getDefault().post(new DeviceGWControlEvent(false, "doGWSet",
                        "网络不给力", null, position));
            }
        });
    }

    /**
     * Every web setter posts to the same endpoint. The calls differ only in the deviceDetails text
     * inside param, which this method sends without changing it.
     */
    private void doWEBSet(HashMap<String, String> param, final int position) {
        PostRequest request = ETHttpUtils.commonPost(ETConstant.api_url_set_deviceInfor).setParams(param);
        request.setProgressDialog(progressDialog);
        request.execute(new ModelDeviceInformResultByGwCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<DeviceInformResultByGw> result) {
                // Only the outer processResult flag is checked before the content is read as the
                // device state.
                if (result.isProcessResult()) {
                    DeviceInformResultByGw gw = result.getResultMap().getContent();
                    // As on the gateway path, a "-1" status shows the toast instead of posting a
                    // success event.
                    if ("-1".equals(gw.getStatus())) {
                        ToastUtils.showShort(context, "未检测到可播放歌曲，请添加歌曲后再操作");
                    } else {
                        EventBus.getDefault().post(new DeviceWebControlEvent(true, "doWEBSet",
                                "设置成功", gw, position));
                    }
                } else {
                    // A platform-level failure posts the reply's error message with no device
                    // object.
                    EventBus.getDefault().post(new DeviceWebControlEvent(false, "doWEBSet", result.getErrorMsg(), null, position));
                }
            }

            @Override
            public void sendFail() {
                // A transport failure posts the fixed network message, keeping the caller's
                // position so the reply can be matched to its item.
                EventBus.getDefault().post(new DeviceWebControlEvent(false, "doWEBSet", "网络不给力", null, position));
            }
        });
    }
}

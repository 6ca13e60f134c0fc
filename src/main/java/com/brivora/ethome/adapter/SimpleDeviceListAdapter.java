/*
 * Fills each list row with a device's name, an icon picked by device kind, and a status line whose
 * wording depends on pairing, device kind and the stored status string. Most statuses are worked
 * out right away from the `Device` fields. Remote controllers are read from the application kit.
 * Hikvision cameras (`HaiKang`) and background-music devices get a quick first text and are then
 * re-queried in the background: the camera through `EZOpenSDK` on a pool thread, and music over an
 * HTTP post. The reply writes the status back onto the `Device` and updates the row. Each row's
 * status `TextView` is tagged with its `Device`, so a late reply only touches a row that still
 * shows that device.
 */
package com.brivora.ethome.adapter;

import android.content.Context;
import android.widget.TextView;

import com.calbenor.bean.Device;
import com.galaxywind.wukit.support_devs.wukong.AirplugKit;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.brivora.ethome.R;
import com.brivora.ethome.app.ETApplication;
import com.brivora.ethome.base.BaseListViewAdapter;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.utils.CommonViewHolder;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ETUtils;
import com.brivora.ethome.utils.EtJudgeTypeUtils;
import com.brivora.ethome.utils.PlatformUtils;
import com.brivora.ethome.utils.ThreadPoolManager;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.utils.request.PostRequest;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelETDeviceCallBack;

import java.util.HashMap;
import java.util.List;

/**
 * Uses the base adapter's `mContext` and `datas` fields, which the constructor fills in directly.
 */
public class SimpleDeviceListAdapter extends BaseListViewAdapter<Device> {

    public SimpleDeviceListAdapter(Context mContext, List<Device> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    @Override
    public int getLayoutResId(int i) {
        return R.layout.item_simple_device;
    }

    @Override
    public void setView(CommonViewHolder holder, int i) {
        final Device device = datas.get(i);
        // Tags the status view with this row's device. The async callbacks compare against this
        // tag by reference before writing text.
        holder.getView(R.id.device_info, TextView.class).setTag(device);
        holder.setText(R.id.device_name, datas.get(i).getDeviceName());
        // Central air-conditioner children and double curtains get fixed icons. All other devices
        // look up an icon by their type id.
        if (ETUtils.isCentralAirConditionerChild(device) || ETUtils.isCentralAirConditionerWifiChild(device)) {
            holder.setImageResource(R.id.device_icon, R.mipmap.ac_icon);
        } else if (ETUtils.isCurtainDouble(device) || ETUtils.isWiFiCurtTainDouble(device)) {
            holder.setImageResource(R.id.device_icon, R.mipmap.shuangguicurtain);
        } else {
            Integer iconId = EtJudgeTypeUtils.getIconIdByTypeId(datas.get(i).getTypeId());
            holder.setImageResource(R.id.device_icon, iconId);
        }

        // Unpaired devices skip every status lookup and just show "not paired".
        if (device.getPaired()) {
            if (device.getDeviceId() != null & ETUtils.isSwitchDevice(device.getDefaultDeviceTypeId())) {
                // 开关类设备状态获取
                if ("offline".equals(device.getDeviceStatus())) {
                    holder.setText(R.id.device_info, "设备离线");
                } else {
                    // A multi-switch counts as in use when any of its channels reads "on". For
                    // example, a two-gang switch with status "off" and switch2 "on" shows "in
                    // use". Switch kinds not matched below keep `s` false and show "not in use".
                    boolean s = false;
                    if (ETUtils.isOneSwitch(device) || ETUtils.isOneSwitchWifi(device)) {
                        s = "on".equals(device.getDeviceStatus());
                    } else if (ETUtils.isTwoSwitch(device) || ETUtils.isTwoSwitchWifi(device)) {
                        s = "on".equals(device.getDeviceStatus()) ||
                                "on".equals(device.getSwitch2Status());
                    } else if (ETUtils.isThreeSwitch(device) || ETUtils.isRoundSwitch(device) || ETUtils.isThreeSwitchWifi(device)) {
                        s = "on".equals(device.getDeviceStatus()) ||
                                "on".equals(device.getSwitch2Status()) ||
                                "on".equals(device.getSwitch3Status());
                    }
                    holder.setText(R.id.device_info, s ? "使用中" : "未使用");
                }

            } else if (ETUtils.isRemoter(device)) {
                // 遥控器反馈
                boolean s = false;
                // `handle2` stays -1 unless the matching handle reports online, and it is read
                // only in that case.
                int handle2 = -1;
                // Finds the kit handle whose serial, as a string, equals this device's id. The
                // loop stops at the first match.
                for (Integer h : ETApplication.getKit().getAllDevHandles()) {
                    if (datas.get(i).getDeviceId().equals("" + ETApplication.getKit().getSn(h))) {
                        s = ETApplication.getKit().isOnline(h);
                        LogUtils.logD("isOnline" + s);
                        if (s) {
                            handle2 = h;
                        }
                        break;
                    }
                }
                if (s) {
                    // For an online remote, the air-conditioner work state's on/off flag decides
                    // between "in use" and "not in use".
                    holder.setText(R.id.device_info,
                            ((AirplugKit) ETApplication.getKit()).acGetInfo(handle2).air_work_stat.onoff ? "使用中" : "未使用");
                } else {
                    holder.setText(R.id.device_info, "设备离线");
                }

            } else if (ETUtils.isCamera(device) || ETUtils.isVisualDoorbell(device)) {

                // 摄像机反馈
                TextView tv = holder.getView(R.id.device_info, TextView.class);
                if (device.getCameraFirm().equals("HaiKang")) {
                    // A status of "on" means no camera query has finished yet, so the row shows
                    // "querying". Once a query has run, the status holds "1" or the offline text,
                    // so a rebind shows that cached result while a fresh query runs.
                    if ("on".equals(device.getDeviceStatus())) {
                        tv.setText("状态查询中");
                    } else {
                        tv.setText("1".equals(device.getDeviceStatus()) ? "设备在线" : "设备离线");
                    }
                    // Starts a new query on every bind of this row, whatever the cached status is.
                    checkHaiKangCameraStatus(device, tv);
                }

            } else if (ETUtils.isBgMusic(device)) {
                if ("on".equals(device.getDeviceStatus())) {
                    holder.setText(R.id.device_info, "状态查询中");
                } else {
                    holder.setText(R.id.device_info, "1".equals(device.getDeviceStatus()) ? "设备在线" : "设备离线");
                }
                // Like the camera branch, every bind re-posts the info request.
                getBgMusicDeviceInfoByWeb(device,holder);

            } else {
                // Sensors, curtains, central-AC parents and similar kinds have no in-use state, so
                // any status other than "offline" reads "online" for them. Other kinds read "in
                // use" for "on" and "not in use" for anything else.
                if ("on".equals(device.getDeviceStatus())) {
                    holder.setText(R.id.device_info,
                            ETUtils.isSimulationDevice(device) ||
                            ETUtils.isRing(device) ||
                            ETUtils.isGaoJingDanYuan(device) ||
                            ETUtils.isCentralAirConditionerParent(device)||
                            ETUtils.isCentralAirConditionerWifiParent(device)||
                            ETUtils.isCurtain(device)||
                            ETUtils.isWiFiCurtTain(device)||
                            ETUtils.isGasDetector(device)||
                            ETUtils.isGasDetectorWifi(device)||
                            ETUtils.isRollUpCurtain_wifi(device)
                                    ? "设备在线" : "使用中");
                } else if ("offline".equals(device.getDeviceStatus())){
                    holder.setText(R.id.device_info,"设备离线");
                } else {
                    holder.setText(R.id.device_info,ETUtils.isSimulationDevice(device) ||
                            ETUtils.isRing(device) ||
                            ETUtils.isGaoJingDanYuan(device) ||
                            ETUtils.isCentralAirConditionerParent(device)||
                            ETUtils.isCentralAirConditionerWifiParent(device)||
                            ETUtils.isCurtain(device)||
                            ETUtils.isWiFiCurtTain(device)||
                            ETUtils.isGasDetector(device)||
                            ETUtils.isGasDetectorWifi(device)||
                            ETUtils.isRollUpCurtain_wifi(device)
                            ? "设备在线" : "未使用");
                }
            }
        } else {
            holder.setText(R.id.device_info, "未配对");
        }
    }

    /**
     * 得到背景音乐设备信息
     */
    public void getBgMusicDeviceInfoByWeb(final Device currentEtDevice, final CommonViewHolder cvh) {
        // The request identifies the device by its numeric `id`, sent as a string.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(currentEtDevice.getId()));
        ((PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_get_device_info)
                .setParams(params)
                .dimissFailToast())
                .execute(new ModelETDeviceCallBack() {

                    @Override
                    public void sendSuccess(ETResultMapModel<ETDevice> model) {
                        // A true process result stores "1" as the status. Anything else stores the
                        // offline text, which is not "1", so the row reads offline either now or
                        // on the next bind.
                        if (model.isProcessResult()) {
                            currentEtDevice.setDeviceStatus("1");
                        } else {
                            currentEtDevice.setDeviceStatus("设备离线");
                        }
                        // The text is only written if the row's status view is still tagged with
                        // this device.
                        if (cvh.getView(R.id.device_info, TextView.class).getTag() == currentEtDevice) {
                            cvh.setText(R.id.device_info, "1".equals(currentEtDevice.getDeviceStatus()) ? "设备在线" : "设备离线");
                        }
                    }

                    @Override
                    public void sendFail() {
                        // A failed request leaves the stored status as it was and only shows
                        // offline on the matching row.
                        if (cvh.getView(R.id.device_info, TextView.class).getTag() == currentEtDevice) {
                            cvh.setText(R.id.device_info, "设备离线");
                        }
                    }
                });
    }

    /**
     * 获取海康摄像机信息
     */
    private void checkHaiKangCameraStatus(final Device _device, final TextView tv) {
        // The SDK lookup runs on a pool thread. Both outcomes are handed to `PlatformUtils` to run
        // the status and text updates.
        ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
            @Override
            public void run() {
                try {
                    final EZDeviceInfo cameraInfo = EZOpenSDK.getInstance().getDeviceInfo(_device.getDeviceProperty());
                    PlatformUtils.get().execute(new Runnable() {
                        @Override
                        public void run() {
                            // Stores the numeric camera status as a string, so a status of 1
                            // becomes "1". That string matches the "1" check used when the row is
                            // bound again.
                            _device.setDeviceStatus(String.valueOf(cameraInfo.getStatus()));
                            if (tv.getTag() == _device) {
                                tv.setText(cameraInfo.getStatus() == 1 ? "设备在线" : "设备离线");
                            }
                        }
                    });
                } catch (BaseException e) {
                    PlatformUtils.get().execute(new Runnable() {
                        @Override
                        public void run() {
                            _device.setDeviceStatus("设备离线");
                            // Same tag check as the success path, so an error doesn't overwrite a
                            // row reused for another device.
                            if (tv.getTag() == _device) {
                                tv.setText("设备离线");
                            }
                        }
                    });
                    e.printStackTrace();
                }
            }
        });
    }
}

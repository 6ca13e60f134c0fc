/*
 * Binds each device row of a room's list and turns taps on those rows into device commands.
 * setView asks getItemViewType which of eleven row types a position is, fills that type's content
 * from the Device, then setNameIconUi shows the matching container and sets the name and icon; the
 * last position is an add row. Toggles go through MyToggleChangeListener to curtain,
 * background-music, remoter or plain-switch paths, and the curtain, remoter and plain-switch paths
 * check that the device is online before sending, redrawing the list when a step fails. Remoter
 * air conditioners are read and driven through the kit, whose events reach callback once onStart
 * registers this adapter. The device list, the tapped-route marker chickSwitch, the last group id
 * and the last background-music reply are shared across these methods.
 */
package com.brivora.ethome.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Html;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbenor.bean.Device;
import com.calbenor.util.DeviceDaoHelper;
import com.galaxywind.wukit.clibinterface.ClibAirPlugInfo;
import com.galaxywind.wukit.kits.WukitEventHandler;
import com.galaxywind.wukit.support_devs.wukong.AirplugKit;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.brivora.ethome.R;
import com.brivora.ethome.app.ETApplication;
import com.brivora.ethome.base.BaseListViewAdapter;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.diyview.ToggleButton;
import com.brivora.ethome.diyview.dialog.DialogLoad;
import com.brivora.ethome.domain.DeviceInformResultByGw;
import com.brivora.ethome.domain.DeviceInformResultByGwContainer;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.domain.EventBusSwitch;
import com.brivora.ethome.presenter.ThreeRoutesSwitchPresenter;
import com.brivora.ethome.presenter.VirtualDeviceSwitchChangePresenter;
import com.brivora.ethome.utils.CommonViewHolder;
import com.brivora.ethome.utils.DeviceInformUtils;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ETStrUtils;
import com.brivora.ethome.utils.ETUtils;
import com.brivora.ethome.utils.EtJudgeTypeUtils;
import com.brivora.ethome.utils.PlatformUtils;
import com.brivora.ethome.utils.RemoterUtils;
import com.brivora.ethome.utils.ThreadPoolManager;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.utils.request.GetRequest;
import com.brivora.ethome.utils.request.PostRequest;
import com.brivora.ethome.view.pair.AddDevicesToGwActivity;
import com.brivora.ethome.viewinterface.callback.gwcallback.DeviceInformResultByGwContainerCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelDeviceInformResultByGwCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelETDeviceCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelListETDeviceCallBack;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import static com.brivora.ethome.utils.ETStrUtils.convertACTargetModeToTextId;
import static com.brivora.ethome.utils.ETStrUtils.convertElectToImgId;
import static com.brivora.ethome.utils.ETStrUtils.convertElectToStr;
import static com.brivora.ethome.utils.ETStrUtils.convertFanSpeedToImgId;
import static com.brivora.ethome.utils.ETStrUtils.convertFanSpeedToTextId;
import static com.brivora.ethome.utils.ETStrUtils.convertFloorTargetTempToStr;
import static com.brivora.ethome.utils.ETStrUtils.convertHostTargetCoolTempToStr;
import static com.brivora.ethome.utils.ETStrUtils.convertHostTargetHeatTempToStr;
import static com.brivora.ethome.utils.ETStrUtils.convertIlluminationToStr;
import static com.brivora.ethome.utils.ETStrUtils.convertTargetModeToImgId;
import static com.brivora.ethome.utils.ETStrUtils.getGasDetectorStrColor;
import static com.brivora.ethome.utils.ETStrUtils.getStrByCarbonMonoxide;
import static com.brivora.ethome.utils.ETStrUtils.getStrByMethane;
import static com.brivora.ethome.utils.ETUtils.isACDevice;
import static com.brivora.ethome.utils.ETUtils.isBgMusic;
import static com.brivora.ethome.utils.ETUtils.isCamera;
import static com.brivora.ethome.utils.ETUtils.isCentralAirConditionerChild;
import static com.brivora.ethome.utils.ETUtils.isCentralAirConditionerWifi;
import static com.brivora.ethome.utils.ETUtils.isCentralAirConditionerWifiChild;
import static com.brivora.ethome.utils.ETUtils.isCurtain;
import static com.brivora.ethome.utils.ETUtils.isCurtainDouble;
import static com.brivora.ethome.utils.ETUtils.isEnvironmentalDevice;
import static com.brivora.ethome.utils.ETUtils.isFloorHeat;
import static com.brivora.ethome.utils.ETUtils.isGasDevice;
import static com.brivora.ethome.utils.ETUtils.isHostControl;
import static com.brivora.ethome.utils.ETUtils.isOneSwitch;
import static com.brivora.ethome.utils.ETUtils.isOneSwitchWifi;
import static com.brivora.ethome.utils.ETUtils.isOnlyShowNameDevice;
import static com.brivora.ethome.utils.ETUtils.isRemoter;
import static com.brivora.ethome.utils.ETUtils.isRingDevice;
import static com.brivora.ethome.utils.ETUtils.isRollUpCurtain_wifi;
import static com.brivora.ethome.utils.ETUtils.isRoundFloorHeat;
import static com.brivora.ethome.utils.ETUtils.isRoundSwitch;
import static com.brivora.ethome.utils.ETUtils.isSocketDevice;
import static com.brivora.ethome.utils.ETUtils.isSwitchDevice;
import static com.brivora.ethome.utils.ETUtils.isThreeSwitch;
import static com.brivora.ethome.utils.ETUtils.isThreeSwitchWifi;
import static com.brivora.ethome.utils.ETUtils.isTwoSwitch;
import static com.brivora.ethome.utils.ETUtils.isTwoSwitchWifi;
import static com.brivora.ethome.utils.ETUtils.isVisualDoorbell;
import static com.brivora.ethome.utils.ETUtils.isWiFiCurtTain;
import static com.brivora.ethome.utils.ETUtils.isWiFiCurtTainDouble;
import static com.brivora.ethome.utils.ETUtils.isXinFeng;

/**
 * Also implements WukitEventHandler so the kit can deliver remoter events to callback; onStop
 * removes that registration.
 */
public class NewRoomDeviceListAdapter extends BaseListViewAdapter<Device> implements WukitEventHandler {
    /**
     * Row types returned by getItemViewType. They run from 0 to 10 with no gaps, which
     * getViewTypeCount relies on.
     */
    private static final int ADD_ITEM = 0;
    private static final int OFFLINE_ITEM = 1;
    private static final int UNPAIR_ITEM = 2;
    private static final int SOCKET_ITEM = 3;
    private static final int ONLY_NAME_ITEM = 4;
    private static final int ENVIRONMENTAL_ITEM = 5;
    private static final int PAIR_AC_ITEM = 6;
    private static final int GAS_ITEM = 7;
    private static final int THREE_SWITCH_ITEM = 8;
    private static final int RING_ITEM = 9;
    private static final int XINFENG_ITEM = 10;
    /**
     * Which route of a multi-way switch was last tapped: 0 none, 1 status, 2 switch2Status, 3
     * switch3Status. MyThreeSwitchCheckListener sets it before sending the command, and
     * setThreeSwitchItem resets it to 0 after its next bind, so that bind updates only the tapped
     * route's check view.
     */
    private int chickSwitch;
    /**
     * Group id of the latest gateway check made by checkDeviceByGw. Each call resets it to null
     * and sets it to the device's sn only for central air-conditioner children, then hands it to
     * the presenter.
     */
    private String fanGroupId = null;

    /**
     * One dialog shared by the requests that show progress: the gateway background-music call, the
     * web curtain checks and the first gateway curtain check.
     */
    private DialogLoad progressDialog;
    /**
     * Last successful background-music reply from getBgMusicDeviceInfoByWeb, read through
     * getBgmDevice. It stays null until a reply succeeds and then holds whichever row answered
     * last.
     */
    private ETDevice mEtDevice;
    private VirtualDeviceSwitchChangePresenter virtualDeviceSwitchChangePresenter;

    /**
     * The context is kept in mContext for toasts, string lookups, the database helper and starting
     * the pairing screen.
     */
    public NewRoomDeviceListAdapter(Context context) {
        mContext = context;
        progressDialog = new DialogLoad(context);
        virtualDeviceSwitchChangePresenter = new VirtualDeviceSwitchChangePresenter(context);
    }

    /**
     * Keeps the given list itself as datas, so later changes to it show on the next redraw;
     * notifyDataSetChanged rebinds every visible row.
     */
    public void setDevices(List<Device> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }


    @Override
    public void setView(CommonViewHolder viewHolder, int position) {

        // The add row needs no binding. Every other type fills its own content first;
        // ONLY_NAME_ITEM has no content step and relies on setNameIconUi alone.
        int itemViewType = getItemViewType(position);
        if (itemViewType == ADD_ITEM) {
            return;
        } else if (itemViewType == UNPAIR_ITEM) {
            //未配对
            setUnPairItemView(viewHolder, position);
        } else if (itemViewType == SOCKET_ITEM) {
            //排插，插座，窗帘，背景音乐
            setSocketItemView(viewHolder, position);
        } else if (itemViewType == ENVIRONMENTAL_ITEM) {
            setEnvironmentalItemView(viewHolder, position);
        } else if (itemViewType == RING_ITEM) {
            setRingItemView(viewHolder, position);
        } else if (itemViewType == GAS_ITEM) {
            setGasItemView(viewHolder, position);
        } else if (itemViewType == PAIR_AC_ITEM) {
            setPairAcItemView(viewHolder, position);
        } else if (itemViewType == THREE_SWITCH_ITEM) {
            setThreeSwitchItem(viewHolder, position);
        } else if (itemViewType == OFFLINE_ITEM) {
            setOfflineItem(viewHolder, position);
        } else if (itemViewType == XINFENG_ITEM) {
            setXinFengItem(viewHolder, position);
        }

        // Runs for every type except ADD_ITEM, showing the matching container and setting name and
        // icon after the content is filled.
        setNameIconUi(viewHolder, position, itemViewType);

    }

    /**
     * Fresh-air rows reuse the offline layout's tv_offline view to show mode and speed instead of
     * an offline message; setNameIconUi shows offline_item for this type too.
     */
    private void setXinFengItem(CommonViewHolder viewHolder, int position) {
        Device device = datas.get(position);
        TextView tvValue = viewHolder.getView(R.id.tv_offline, TextView.class);
        tvValue.setText(getXinfengSwitch(device));
    }

    /**
     * Reached for rows that getItemViewType marked offline. A background-music device whose status
     * is "on" also lands here and gets the querying text instead of the offline text.
     */
    private void setOfflineItem(CommonViewHolder viewHolder, int position) {
        TextView tvOffline = viewHolder.getView(R.id.tv_offline, TextView.class);
        Device device = datas.get(position);
        if (ETUtils.isBgMusic(device) && "on".equals(device.getDeviceStatus())) {
            tvOffline.setText("状态查询中");
        } else {
            tvOffline.setText("设备离线");
        }
    }

    /**
     * Mode "1" gives the inlet speed, "2" the exhaust speed, and any other value the off label.
     * For example, mode "2" yields "排风 : " followed by the out speed from ETStrUtils.
     */
    private String getXinfengSwitch(Device device) {
        String str;
        if (device.getMode().equals("1")) {
            str = "换气 : " + ETStrUtils.getXingFengInSpeed(device);
        } else if (device.getMode().equals("2")) {
            str = "排风 : " + ETStrUtils.getXingFengOutSpeed(device);
        } else {
            str = "关机";
        }
        return str;
    }

    private void setSocketItemView(CommonViewHolder viewHolder, int position) {
        Device device = datas.get(position);
        ToggleButton toggleButtonSocket = viewHolder.getView(R.id.device_switch_socket, ToggleButton.class);
        // The tag lets the asynchronous background-music query confirm that this button still
        // belongs to this device before it sets the toggle.
        toggleButtonSocket.setTag(device);
        // Ordinary curtains read as on when setValue is anything but "0"; the wifi roll-up curtain
        // reads as on unless setValue is "10". For example, setValue "10" turns an ordinary
        // curtain's toggle on and a roll-up curtain's toggle off, which matches the values
        // checkCurtainByWeb sends.
        if (ETUtils.isCurtain(device)) {
            setToggle(toggleButtonSocket, !"0".equals(device.getSetValue()), position);
        } else if (ETUtils.isWiFiCurtTain(device)) {
            setToggle(toggleButtonSocket, !"0".equals(device.getSetValue()), position);
        } else if (ETUtils.isBgMusic(device)) {
            getBgMusicDeviceInfoByWeb(device, toggleButtonSocket, position);
        } else if (ETUtils.isRollUpCurtain_wifi(device)) {
            setToggle(toggleButtonSocket, !"10".equals(device.getSetValue()), position);
        }

        //卷帘设备wifi
        if (ETUtils.isRollUpCurtain_wifi(device)) {
            // An offline roll-up curtain is forced off whatever its setValue. Curtains and
            // background music keep the state set above, and every other socket-type device
            // follows status "on".
            if ("offline".equals(device.getDeviceStatus())) {
                setToggle(toggleButtonSocket, false, position);
            }
        } else {
            if (ETUtils.isCurtain(device) || ETUtils.isWiFiCurtTain(device) || ETUtils.isBgMusic(device)) {
            } else {
                setToggle(toggleButtonSocket, "on".equals(device.getDeviceStatus()), position);
            }
        }

    }


    private void setEnvironmentalItemView(CommonViewHolder viewHolder, int position) {
        Device device = datas.get(position);
        TextView tvTem = viewHolder.getView(R.id.wendu, TextView.class);
        TextView tvHum = viewHolder.getView(R.id.shidu, TextView.class);
        TextView tvIll = viewHolder.getView(R.id.guangzhao, TextView.class);
        TextView tvDianliang = viewHolder.getView(R.id.dianliang, TextView.class);
        ImageView tvDianliangIcon = viewHolder.getView(R.id.iv_dianliang_icon, ImageView.class);

        tvIll.setText(convertIlluminationToStr(device.getIllumination()));
        // A missing temperature or humidity shows "异常" instead of a number; illumination and
        // battery go through the ETStrUtils converters.
        tvTem.setText(device.getTemperature() != null ? device.getTemperature() + "℃" : "异常");
        tvHum.setText(device.getHumidity() != null ? device.getHumidity() + "%" : "异常");
        tvDianliang.setText(convertElectToStr(device.getElectricity()));
        tvDianliangIcon.setImageResource(convertElectToImgId(device.getElectricity()));
    }

    /**
     * Ring rows show only battery text and icon, both derived from the same electricity value; the
     * name comes from setNameIconUi.
     */
    private void setRingItemView(CommonViewHolder viewHolder, int position) {
        Device device = datas.get(position);
        TextView tvDianliang = viewHolder.getView(R.id.dianliang_ring, TextView.class);
        ImageView tvDianliangIcon = viewHolder.getView(R.id.iv_dianliang_icon_ring, ImageView.class);

        tvDianliang.setText(convertElectToStr(device.getElectricity()));
        tvDianliangIcon.setImageResource(convertElectToImgId(device.getElectricity()));
    }

    private void setGasItemView(CommonViewHolder viewHolder, int position) {
        Device device = datas.get(position);
        TextView tvMen = viewHolder.getView(R.id.ch_status, TextView.class);
        TextView tvCo = viewHolder.getView(R.id.co_status, TextView.class);

        String methane = device.getMethane();
        String carbonMonoxide = device.getCarbonMonoxide();
        String men = getStrByMethane(methane);
        String co = getStrByCarbonMonoxide(carbonMonoxide);

        // Each label is wrapped in a font tag whose color getGasDetectorStrColor picks for that
        // same label, and Html.fromHtml turns it into styled text.
        tvMen.setText(Html.fromHtml("<font color=" + getGasDetectorStrColor(men) + ">" + men + "</font>"));
        tvCo.setText(Html.fromHtml("<font color=" + getGasDetectorStrColor(co) + ">" + co + "</font>"));
    }


    /**
     * The row has three check views. The switch's route count decides which are visible, and each
     * visible view gets a listener bound to one status field.
     */
    private void setThreeSwitchItem(CommonViewHolder viewHolder, int position) {
        Device device = datas.get(position);
        // Two-way switches hide the first view and map the second and third views to status and
        // switch2Status.
        if (isTwoSwitch(device) || isTwoSwitchWifi(device)) {
            viewHolder.setVisibility(R.id.iv_item_three_switch_1, View.GONE);
            viewHolder.setVisibility(R.id.iv_item_three_switch_2, View.VISIBLE);
            viewHolder.setVisibility(R.id.iv_item_three_switch_3, View.VISIBLE);

            // When chickSwitch names a route, only that route's view is set from the device and
            // the other keeps what the user left; with 0 both are set. For example, after a tap on
            // the second route of a two-way switch chickSwitch is 2, so only
            // iv_item_three_switch_3 is refreshed from switch2Status.
            if (chickSwitch == 1) {
                viewHolder.setItemCheck(R.id.iv_item_three_switch_2, "on".equals(device.getDeviceStatus()));
            } else if (chickSwitch == 2) {
                viewHolder.setItemCheck(R.id.iv_item_three_switch_3, "on".equals(device.getSwitch2Status()));
            } else {
                viewHolder.setItemCheck(R.id.iv_item_three_switch_2, "on".equals(device.getDeviceStatus()));
                viewHolder.setItemCheck(R.id.iv_item_three_switch_3, "on".equals(device.getSwitch2Status()));
            }

            viewHolder.setOnItemCheckListener(R.id.iv_item_three_switch_2, new MyThreeSwitchCheckListener("status", device));
            viewHolder.setOnItemCheckListener(R.id.iv_item_three_switch_3, new MyThreeSwitchCheckListener("switch2Status", device));
        } else {
            // Three-way and round switches show all three views, mapped in order to status,
            // switch2Status and switch3Status.
            if (isThreeSwitch(device) || isRoundSwitch(device) || isThreeSwitchWifi(device)) {
                viewHolder.setVisibility(R.id.iv_item_three_switch_1, View.VISIBLE);
                viewHolder.setVisibility(R.id.iv_item_three_switch_2, View.VISIBLE);
                viewHolder.setVisibility(R.id.iv_item_three_switch_3, View.VISIBLE);

                if (chickSwitch == 1) {
                    viewHolder.setItemCheck(R.id.iv_item_three_switch_1, "on".equals(device.getDeviceStatus()));
                } else if (chickSwitch == 2) {
                    viewHolder.setItemCheck(R.id.iv_item_three_switch_2, "on".equals(device.getSwitch2Status()));
                } else if (chickSwitch == 3) {
                    viewHolder.setItemCheck(R.id.iv_item_three_switch_3, "on".equals(device.getSwitch3Status()));
                } else {
                    viewHolder.setItemCheck(R.id.iv_item_three_switch_1, "on".equals(device.getDeviceStatus()));
                    viewHolder.setItemCheck(R.id.iv_item_three_switch_2, "on".equals(device.getSwitch2Status()));
                    viewHolder.setItemCheck(R.id.iv_item_three_switch_3, "on".equals(device.getSwitch3Status()));
                }


                viewHolder.setOnItemCheckListener(R.id.iv_item_three_switch_1, new MyThreeSwitchCheckListener("status", device));
                viewHolder.setOnItemCheckListener(R.id.iv_item_three_switch_2, new MyThreeSwitchCheckListener("switch2Status", device));
                viewHolder.setOnItemCheckListener(R.id.iv_item_three_switch_3, new MyThreeSwitchCheckListener("switch3Status", device));
            } else if (isOneSwitch(device) || isOneSwitchWifi(device)) {
                //一开设备
                viewHolder.setVisibility(R.id.iv_item_three_switch_1, View.GONE);
                // One-way switches show only the third view, which is driven by status.
                viewHolder.setVisibility(R.id.iv_item_three_switch_2, View.GONE);
                viewHolder.setVisibility(R.id.iv_item_three_switch_3, View.VISIBLE);
                viewHolder.setItemCheck(R.id.iv_item_three_switch_3, "on".equals(device.getDeviceStatus()));
                viewHolder.setOnItemCheckListener(R.id.iv_item_three_switch_3, new MyThreeSwitchCheckListener("status", device));
            }
        }
        // Cleared after one bind, so any switch row bound after this one sets all its visible
        // routes again.
        chickSwitch = 0;
    }


    private void setAirCleanerUI(CommonViewHolder viewHolder, int position) {
        Device device = datas.get(position);
        TextView tvAirCaleanerChildlock = viewHolder.getView(R.id.tv_item_aircaleaner_childlock, TextView.class);
        tvAirCaleanerChildlock.setText("on".equals(device.getChildLock()) ? "童锁:开" : "童锁:关");

        TextView tvAirCaleanerFan = viewHolder.getView(R.id.tv_item_aircaleaner_windspeed, TextView.class);
        tvAirCaleanerFan.setText("风速:" + device.getWindSpeed() + "档");

        TextView tvTim = viewHolder.getView(R.id.tv_item_aircaleaner_tim, TextView.class);
        tvTim.setText(ETStrUtils.getTimText(device.getTiming()));

        TextView tv_item_aircaleaner_mode = viewHolder.getView(R.id.tv_item_aircaleaner_mode, TextView.class);
        tv_item_aircaleaner_mode.setText(ETStrUtils.getModeText(device.getMode()));

        ToggleButton aircleanerToggleButton = viewHolder.getView(R.id.device_switch, ToggleButton.class);
        if (device.getDeviceStatus() != null) {
            setToggle(aircleanerToggleButton, "on".equals(device.getDeviceStatus()), position);
        }


    }


    /**
     * name ， icon 显示 ui设置
     *
     * @param viewHolder
     * @param position
     */
    private void setNameIconUi(CommonViewHolder viewHolder, int position, int itemViewType) {
        // Each row type maps to one name view and one container in the shared layout; offline and
        // fresh-air rows share the offline container.
        TextView deviceName = null;
        if (itemViewType == OFFLINE_ITEM || itemViewType == XINFENG_ITEM) {
            LogUtils.logD("-----------------offline_item");
            deviceName = viewHolder.getView(R.id.device_name_ofline, TextView.class);
            viewHolder.setVisibility(R.id.offline_item, View.VISIBLE);
        } else if (itemViewType == UNPAIR_ITEM) {
            //   未配对
            deviceName = viewHolder.getView(R.id.device_name_unpaired, TextView.class);
            viewHolder.setVisibility(R.id.unpaired_item, View.VISIBLE);
        } else if (itemViewType == PAIR_AC_ITEM) {
            //   配对空调使用
            deviceName = viewHolder.getView(R.id.device_name_ac, TextView.class);
            viewHolder.setVisibility(R.id.ac_item, View.VISIBLE);
        } else if (itemViewType == SOCKET_ITEM) {
            //   排插，插座，窗帘，背景音乐，不带下拉的设备
            deviceName = viewHolder.getView(R.id.device_name_socket, TextView.class);
            viewHolder.setVisibility(R.id.socket_item, View.VISIBLE);
        } else if (itemViewType == ONLY_NAME_ITEM) {
            LogUtils.logD("-----------------ONLY_NAME_ITEM");
            deviceName = viewHolder.getView(R.id.device_name_only, TextView.class);
            viewHolder.setVisibility(R.id.only_show_name_item, View.VISIBLE);
        } else if (itemViewType == ENVIRONMENTAL_ITEM) {
            //   环境监测设备
            deviceName = viewHolder.getView(R.id.device_name_environment, TextView.class);
            viewHolder.setVisibility(R.id.environment_item, View.VISIBLE);
        } else if (itemViewType == RING_ITEM) {
            //   环境设备，比如水浸，红外，烟雾，
            deviceName = viewHolder.getView(R.id.device_name_ring, TextView.class);
            viewHolder.setVisibility(R.id.ring_item, View.VISIBLE);
        } else if (itemViewType == GAS_ITEM) {
            //   燃气
            deviceName = viewHolder.getView(R.id.device_name_gas, TextView.class);
            viewHolder.setVisibility(R.id.gas_item, View.VISIBLE);
        } else if (itemViewType == THREE_SWITCH_ITEM) {
            //   三路开关
            deviceName = viewHolder.getView(R.id.device_name_switch, TextView.class);
            viewHolder.setVisibility(R.id.switch_item, View.VISIBLE);
        }

        // Every type other than offline and fresh-air hides the offline container, which only
        // those two types show.
        if (itemViewType != OFFLINE_ITEM && itemViewType != XINFENG_ITEM) {
            setHideOfflineVisibilityItem(viewHolder);
        }


        // Returns before any name or icon work when no branch above picked a name view.
        if (deviceName == null) return;
        ImageView deviceIcon = viewHolder.getView(R.id.device_icon, ImageView.class);
        // This one device name is split across two lines, except on unpaired rows, where it stays
        // on one line at text size 15.
        if (datas.get(position).getDeviceName().equals("中央空调智能单元wifi版")) {
            //这里设置的是中央空调的name和图片的显示，进行特写处理
            if (itemViewType == UNPAIR_ITEM) {
                deviceName.setText("中央空调智能单元wifi版");
                deviceName.setTextSize(15);
            } else {
                deviceName.setText("中央空调智能单元\nwifi版");
            }
        } else {
            deviceName.setText(datas.get(position).getDeviceName());
        }


        // Central air-conditioner children get the air-conditioner icon, double-track curtains
        // their own icon, and every other device the icon looked up by its type id.
        if (isCentralAirConditionerChild(datas.get(position)) || isCentralAirConditionerWifiChild(datas.get(position))) {
            deviceIcon.setImageResource(R.mipmap.ac_icon);
        } else {
            if (isCurtainDouble(datas.get(position)) || isWiFiCurtTainDouble(datas.get(position))) {
                deviceIcon.setImageResource(R.mipmap.shuangguicurtain);
            } else {
                deviceIcon.setImageResource(EtJudgeTypeUtils.getIconIdByTypeId(datas.get(position).getTypeId()));
            }
        }

        // Tags the camera offline label with this device, so checkHaiKangCameraStatus can tell
        // whether the row was rebound before its answer arrived.
        viewHolder.getView(R.id.tv_offline_only).setTag(datas.get(position));
        // Cameras and visual doorbells query their online state again on every bind.
        if (isCamera(datas.get(position)) || isVisualDoorbell(datas.get(position))) {
            checkHaiKangCameraStatus(datas.get(position), viewHolder);
        }
    }

    //设备离线
    private void setHideOfflineVisibilityItem(CommonViewHolder viewHolder) {
        viewHolder.setVisibility(R.id.offline_item, View.GONE);
    }

    /**
     * Sets the visual state before installing the listener. A new MyToggleChangeListener is
     * attached on every bind, and it holds the row position rather than the device.
     */
    private void setToggle(ToggleButton toggleButton, boolean toggleState, int position) {
        if (toggleState) {
            toggleButton.setToggleOn();
        } else {
            toggleButton.setToggleOff();
        }
        toggleButton.setOnToggleChanged(new MyToggleChangeListener(position));
    }


    /**
     * 配对的附加空调
     *
     * @param viewHolder
     * @param position
     */

    private void setPairAcItemView(CommonViewHolder viewHolder, int position) {
        // Shows one of four air-conditioner variants. The boolean array records visibility of mode
        // text, mode icon, wind text and wind icon, in that order.
        TextView acTem = viewHolder.getView(R.id.acc_temp, TextView.class);
        ImageView airModelIcon = viewHolder.getView(R.id.airModel_icon, ImageView.class);
        TextView airModelText = viewHolder.getView(R.id.airModel, TextView.class);
        ImageView airWindIcon = viewHolder.getView(R.id.airWind_icon, ImageView.class);
        TextView airWindText = viewHolder.getView(R.id.airWind, TextView.class);
        ToggleButton toggleButtonAc = viewHolder.getView(R.id.device_switch_ac, ToggleButton.class);
        Device eTDevice = datas.get(position);

        boolean[] viewVisible;
        viewHolder.getView(R.id.layout_ac, LinearLayout.class).setVisibility(View.VISIBLE);

        // Host-controlled units show mode text and icon but no wind. The temperature uses the cool
        // or heat converter on airWaterTemp; for any other mode, including a null one, the
        // temperature text is not set here.
        if (isHostControl(eTDevice)) {
            // Type id "0062" hides the whole layout_ac block that was made visible just above.
            if (eTDevice.getTypeId().equals("0062")) {
                final LinearLayout layout = viewHolder.getView(R.id.layout_ac, LinearLayout.class);
                layout.setVisibility(View.GONE);
            }
            viewVisible = new boolean[]{true, true, false, false};
            if (eTDevice.getTargetMode() != null) {
                airModelText.setText(convertACTargetModeToTextId(eTDevice.getTargetMode()));
                airModelIcon.setBackgroundResource(convertTargetModeToImgId(eTDevice.getTargetMode()));
                if ("cool".equals(eTDevice.getTargetMode())) {
                    acTem.setText(convertHostTargetCoolTempToStr(eTDevice.getAirWaterTemp()));
                } else if ("heat".equals(eTDevice.getTargetMode())) {
                    acTem.setText(convertHostTargetHeatTempToStr(eTDevice.getAirWaterTemp()));
                }
            }
        } else if (isFloorHeat(eTDevice) || isRoundFloorHeat(eTDevice)) {
            //智能地暖 + 地暖控制器(圆形)
            viewVisible = new boolean[]{false, false, false, false};
            // Floor heating hides mode and wind and shows only the current temperature.
            acTem.setText(convertFloorTargetTempToStr(eTDevice.getCurrentTemp()));
        } else if (isRemoter(eTDevice)) {
            // Remoter rows read live state from the kit instead of the Device fields; the handle
            // is looked up from the device id.
            int handle = RemoterUtils.getRemoterHandle(eTDevice.getDeviceId());
            AirplugKit kit = (AirplugKit) ETApplication.getKit();
            // Registers this adapter for the handle's events on every bind of a remoter row, so
            // callback receives them.
            onStart(handle);
            ClibAirPlugInfo info = kit.acGetInfo(handle);
            // On/off, mode, wind and temperature all come from air_work_stat. The temperature is
            // formatted as a plain integer with a degree sign, so 26 becomes "26°".
            boolean openFlag = info.air_work_stat.onoff;
            //获取工作模式
            String modeDesc = ETStrUtils.modeDesc(info.air_work_stat.mode);
            //通过风力获取
            String fanSpeedDesc = ETStrUtils.windPowerDesc(info.air_work_stat.wind);
            //获取温度
            String temp = String.format(Locale.getDefault(), "%d", info.air_work_stat.temp);
            viewVisible = new boolean[]{true, true, true, true};
            //设置模式文字
            airModelText.setText(modeDesc);
            //设置模式图标
            airModelIcon.setBackgroundResource(ETStrUtils.getTargetModeToImgId(modeDesc));
            //设置风力文字
            airWindText.setText(fanSpeedDesc);
            //设置风力图标
            airWindIcon.setImageResource(ETStrUtils.getFanSpeedToImgId(fanSpeedDesc));
            //设置温度文字
            acTem.setText(temp + "°");
            // Remoters set the toggle from the kit state here, which is why the generic setToggle
            // at the end is skipped for them.
            setToggle(toggleButtonAc, openFlag, position);
        } else {
            // Other air conditioners take fan speed, target mode and current temperature from the
            // Device and show all four mode and wind views.
            viewVisible = new boolean[]{true, true, true, true};
            airWindText.setText(convertFanSpeedToTextId(eTDevice.getFanSpeed()));
            airWindIcon.setImageResource(convertFanSpeedToImgId(eTDevice.getFanSpeed()));
            airModelText.setText(convertACTargetModeToTextId(eTDevice.getTargetMode()));
            airModelIcon.setBackgroundResource(convertTargetModeToImgId(eTDevice.getTargetMode()));
            acTem.setText(convertFloorTargetTempToStr(eTDevice.getCurrentTemp()));
        }

        // Applies the array chosen above, using GONE so hidden views take no space.
        airModelText.setVisibility(viewVisible[0] ? View.VISIBLE : View.GONE);
        airModelIcon.setVisibility(viewVisible[1] ? View.VISIBLE : View.GONE);
        airWindText.setVisibility(viewVisible[2] ? View.VISIBLE : View.GONE);
        airWindIcon.setVisibility(viewVisible[3] ? View.VISIBLE : View.GONE);

        if (!isRemoter(eTDevice)) {
            setToggle(toggleButtonAc, "on".equals(eTDevice.getDeviceStatus()), position);
        }
    }

    /**
     * Only the pair button is wired; a tap on it opens the pairing screen for this row's device.
     */
    private void setUnPairItemView(CommonViewHolder viewHolder, int position) {
        MyPairOnClick onClick = new MyPairOnClick(position);
        TextView pair = viewHolder.getView(R.id.pair, TextView.class);
        pair.setOnClickListener(onClick);
    }

    private void onToggleRemoter(Device device, boolean remoterState) {
        int handle = -1;
        boolean state = false;
        // Finds the kit handle whose sn, turned into a string, equals the device id. If no handle
        // matches, handle stays -1 and state stays false.
        Iterator<Integer> e = ETApplication.getKit().getAllDevHandles().iterator();
        while (e.hasNext()) {
            int hs = e.next();
            if (device.getDeviceId().equals("" + ETApplication.getKit().getSn(hs))) {
                handle = hs;
                state = ETApplication.getKit().isOnline(hs);
                break;
            }
        }
        // Power is set only for a matched handle that is online. Otherwise the list is redrawn
        // from current state and a toast says the device is not online.
        if (state) {
            AirplugKit airplugKit = (AirplugKit) ETApplication.getKit();
            // The power command runs on the calling thread. The half-second wait runs on a pool
            // thread before the success event is posted back on the main thread.
            airplugKit.acSetPower(handle, remoterState);
            ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
                @Override
                public void run() {
                    SystemClock.sleep(500);
                    PlatformUtils.get().execute(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new EventBusSwitch(true, "设置成功", "switch"));
                        }
                    });
                }
            });
        } else {
            notifyDataSetChanged();
            ToastUtils.showShort(mContext, "设备不在线");
        }
    }


    // 条目类型
    @Override
    public int getLayoutResId(int viewType) {
        // The add row has its own layout. Every device row, whatever its type, uses the one shared
        // layout and shows only its own container.
        if (viewType == ADD_ITEM) {
            return R.layout.add_room_device_list_item;
        }
        return R.layout.new_room_device_list_item;
    }

    // 返回所有的layout的数量
    @Override
    public int getViewTypeCount() {
        // getSize is 1, so this returns 11, one for each row type from 0 to 10; Android requires
        // every getItemViewType result to be below this count.
        return getSize() + 10;
    }

    @Override
    public int getSize() {
        // Fixed at 1; getViewTypeCount adds the other ten row types to it.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the add row and is never read from datas; device rows are the
        // positions below it.
        if (position == getCount() - 1) {
            return ADD_ITEM;
        } else {
            Device device = datas.get(position);
            if (device.getPaired()) {
                // Order matters: a paired device with status "offline" is offline whatever its
                // kind, before any kind test runs. Unpaired devices skip every test and get
                // UNPAIR_ITEM.
                if ("offline".equals(device.getDeviceStatus())) {
                    return OFFLINE_ITEM;
                }
                // Remoter air conditioners are also checked against the kit's online flag, so they
                // can be offline even when their stored status is not.
                if (isACDevice(device)) {
                    if (isRemoter(device)) {
                        int handle = RemoterUtils.getRemoterHandle(device.getDeviceId());
                        boolean state = ETApplication.getKit().isOnline(handle);
                        if (!state) {
                            return OFFLINE_ITEM;
                        }
                    }
                    return PAIR_AC_ITEM;
                } else if (isSocketDevice(device)) {
                    // A background-music device whose stored status is "on" gets the offline
                    // layout, where setOfflineItem shows the querying text.
                    if (isBgMusic(device) && "on".equals(device.getDeviceStatus())) {
                        return OFFLINE_ITEM;
                    }

                    return SOCKET_ITEM;
                } else if (isOnlyShowNameDevice(device)) {
                    return ONLY_NAME_ITEM;
                } else if (isEnvironmentalDevice(device)) {
                    return ENVIRONMENTAL_ITEM;
                } else if (isRingDevice(device)) {
                    return RING_ITEM;
                } else if (isGasDevice(device)) {
                    return GAS_ITEM;
                } else if (isSwitchDevice(device)) {
                    // A multi-way switch is offline when a secondary route reports "offline":
                    // switch2Status for two-way, and switch2Status or switch3Status for three-way
                    // and round switches.
                    if (isTwoSwitch(device) || isTwoSwitchWifi(device)) {
                        if ("offline".equals(device.getSwitch2Status())) {
                            return OFFLINE_ITEM;
                        }
                    } else if (isThreeSwitch(device) || isRoundSwitch(device) || isThreeSwitchWifi(device)) {
                        if ("offline".equals(device.getSwitch2Status()) || "offline".equals(device.getSwitch3Status())) {
                            return OFFLINE_ITEM;
                        }
                    }
                    return THREE_SWITCH_ITEM;
                } else if (isXinFeng(device)) {
                    return XINFENG_ITEM;
                } else {
                    // Paired devices of any other kind show their name only.
                    return ONLY_NAME_ITEM;
                }
            } else {
                return UNPAIR_ITEM;
            }
        }
    }


    public Device getDevice(int position) {
        return datas.get(position);
    }


    public String getItemTypeId(int position) {
        return datas.get(position).getTypeId();
    }

    public Boolean getItemPaired(int position) {
        // False for the add row, so callers can pass any position without reading past datas.
        return position != getCount() - 1 && datas.get(position).getPaired();
    }


    public String getItemPassword(int position) {
        return datas.get(position).getDevicePassword();
    }


    @Override
    public long getItemId(int position) {
        // The add row reports id -1; device rows report their database id.
        if (position == getCount() - 1) {
            return -1;
        } else {
            return datas.get(position).getId();
        }
    }


    /**
     * Listener attached by setToggle. It reads the device from datas when the toggle changes, so
     * the device at that position at tap time is the one commanded.
     */
    class MyToggleChangeListener implements ToggleButton.OnToggleChanged {
        private int position;

        public MyToggleChangeListener(int position) {
            this.position = position;
        }

        @Override
        public void onToggle(boolean status) {
            // Posts the "getTop" string event before any command is sent.
            EventBus.getDefault().post(new EventBusString(true, "getTop"));
            String statusStr = status ? "on" : "off";
            Device device = datas.get(position);
            boolean isByGw = ETUtils.requestByGW(device);

            // Double-track curtains pass single as false, while single and roll-up curtains pass
            // it as true; the toggle state becomes the open or close target.
            if (isCurtainDouble(device) || isWiFiCurtTainDouble(device)) {
                checkAndSwitchCurtainDouble(device, status, false);
            } else if (isCurtain(device) || isWiFiCurtTain(device) || isRollUpCurtain_wifi(device)) {
                checkAndSwitchCurtainDouble(device, status, true);
            } else if (isBgMusic(device)) {
                toggleBgMusic(device, status);
            } else if (isRemoter(device)) {
                onToggleRemoter(device, status);
            } else {
                // Other devices go through the gateway when requestByGW says so. A central wifi
                // air conditioner on a gateway is checked by both web and gateway, so two checks,
                // and possibly two commands, go out.
                if (isByGw) {
                    if (isCentralAirConditionerWifi(device)) {
                        checkDeviceByWeb(device, statusStr);
                    }
                    checkDeviceByGw(device, statusStr);
                } else {
                    checkDeviceByWeb(device, statusStr);
                }
            }
        }
    }


    /**
     * Sends status "1" for on and "2" for off, either as a gateway GET with the gwId or as a web
     * POST with deviceDetails. A reply status "-1" means no song to play: a toast says so and the
     * list is redrawn. Error replies and failed requests also redraw.
     */
    private void toggleBgMusic(Device planDevice, boolean status) {
        if (ETUtils.requestByGW(planDevice)) {
            String gwId = planDevice.getGwId();
            GetRequest getRequest = (GetRequest) ETHttpUtils.get(ETConstant.api_url_set_bg_music_infos
                    + "?deviceId=" + planDevice.getDeviceId() + "&typeId=" + planDevice.getTypeId() + "&gwId=" + gwId + "&status=" + (status ? "1" : "2")).setProgressDialog(progressDialog);
            getRequest.execute(new DeviceInformResultByGwContainerCallBack() {
                @Override
                public void sendSuccess(DeviceInformResultByGwContainer object) {
                    if (object.isResult()) {
                        DeviceInformResultByGw deviceInformResultByGw = object.getData().get(0);
                        if ("-1".equals(deviceInformResultByGw.getStatus())) {
                            ToastUtils.showShort(mContext, "未检测到可播放歌曲，请添加歌曲后再操作");
                            notifyDataSetChanged();
                        } else {
                            ToastUtils.showShort(mContext, "设置成功");
                        }
                    } else {
                        ETHttpUtils.getInstance().handleErrorMessageByToast(mContext, object.getErrorCode());
                        notifyDataSetChanged();
                    }

                }

                @Override
                public void sendFail() {
                    notifyDataSetChanged();
                }
            });
        } else {
            Map<String, String> mapParams = new HashMap<>();
            mapParams.put("did", String.valueOf(planDevice.getId()));
            // deviceDetails is built by hand as the text {status:1} or {status:2}.
            mapParams.put("deviceDetails", "{" + "status:" + (status ? "1" : "2") + "}");
            PostRequest postRequest = (PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_set_deviceInfor).setParams(mapParams).setProgressDialog(progressDialog);
            postRequest.execute(new ModelDeviceInformResultByGwCallBack() {
                @Override
                public void sendSuccess(ETResultMapModel<DeviceInformResultByGw> object) {
                    if (object.isProcessResult()) {
                        DeviceInformResultByGw deviceInformResultByGw = object.getResultMap().getContent();
                        if ("-1".equals(deviceInformResultByGw.getStatus())) {
                            ToastUtils.showShort(mContext, "未检测到可播放歌曲，请添加歌曲后再操作");
                            notifyDataSetChanged();
                        } else {
                            ToastUtils.showShort(mContext, "设置成功");
                        }
                    } else {
                        ETHttpUtils.getInstance().handleErrorMessageByToast(mContext, object.getErrorMsg());
                        notifyDataSetChanged();
                    }
                }

                @Override
                public void sendFail() {
                    notifyDataSetChanged();
                }
            });
        }
    }


    /**
     * 检测窗帘（单轨/双轨）是否在线，在线时设置开合
     */
    private void checkAndSwitchCurtainDouble(Device planDevice, boolean status, boolean single) {
        // The gateway path starts a two-step online check with first set to true and passes the
        // toggle state as push; the web path checks through the server.
        if (ETUtils.requestByGW(planDevice)) {
            checkCurtainByGw(planDevice.getId(), planDevice.getDeviceId(), planDevice.getTypeId(), true, status, single);
        } else {
            checkCurtainByWeb(planDevice, status, single);
        }
    }


    /**
     * For double-track curtains, deviceId holds two ids joined by "&". The first call checks the
     * part before it, and if that part is online it calls itself with first false to check the
     * second part. Only the first call shows the progress dialog. When the last needed check
     * passes, the target is 10 for on and 0 for off. Any offline reply, error or failure redraws
     * the list and shows a toast, which ends the chain.
     */
    public void checkCurtainByGw(Long curtainId, String deviceId, String typeId, final boolean first, boolean push, boolean single) {
        EventBus.getDefault().post("begin");
        String deviceIds = deviceId;
        if (!single) {
            String beforeUpdateDeviceId = deviceId;
            String[] splitDeviceIds = beforeUpdateDeviceId.split("&");
            deviceIds = first ? splitDeviceIds[0] : splitDeviceIds[1];
        }
        String urlDoubleCheck = ETConstant.api_url_get_connectedDeviceId + "?deviceId=" + deviceIds + "&typeId=" + typeId;
        GetRequest getRequest = (GetRequest) ETHttpUtils.get(urlDoubleCheck).setProgressDialog(first ? progressDialog : null);
        getRequest.execute(new DeviceInformResultByGwContainerCallBack() {
            @Override
            public void sendSuccess(DeviceInformResultByGwContainer object) {
                EventBus.getDefault().post("end");
                if (object.isResult()) {
                    if (object.getData() != null) {
                        DeviceInformResultByGw deviceInformResultByGw = object.getData().get(0);
                        if ("offline".equals(deviceInformResultByGw.getStatus())) {
                            notifyDataSetChanged();
                            ETHttpUtils.getInstance().handleErrorMessageByToast(mContext, "设备不在线");
                        } else {
                            // Example: for a double curtain with deviceId "a&b", the first call
                            // checks a, the second checks b, and only then does
                            // setCurtainDoubleProgressByGw run. A single curtain goes straight to
                            // the set.
                            if (first && !single) {
                                checkCurtainByGw(curtainId, deviceId, typeId, false, push, single);
                            } else {
                                setCurtainDoubleProgressByGw(curtainId, deviceId, typeId, push ? 10 : 0, true, single);
                            }
                        }
                    } else {
                        notifyDataSetChanged();
                        ETHttpUtils.getInstance().handleErrorMessageByToast(mContext, object.getErrorCode());
                    }
                } else {
                    notifyDataSetChanged();
                    ETHttpUtils.getInstance().handleErrorMessageByToast(mContext, object.getErrorCode());
                }
            }

            @Override
            public void sendFail() {
                notifyDataSetChanged();
                ETHttpUtils.getInstance().handleErrorMessageByToast(mContext, "网络不给力");
                EventBus.getDefault().post("end");
            }
        });
    }


    /**
     * Uses the same on/off mapping as the toggle display. Roll-up curtains send 0 for on and 10
     * for off; others send 10 for on and 0 for off.
     */
    public void checkCurtainByWeb(Device planDevice, boolean status, boolean single) {
        EventBus.getDefault().post("begin");
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("id", String.valueOf(planDevice.getId()));

        // Single-track curtains expect one device in the reply. Double-track ones expect a list,
        // and any track reported offline stops the command.
        if (single) {
            PostRequest postRequest = (PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_get_device_info).setParams(mapParams).setProgressDialog(progressDialog);
            postRequest.execute(new ModelETDeviceCallBack() {
                @Override
                public void sendSuccess(ETResultMapModel<ETDevice> object) {
                    EventBus.getDefault().post("end");
                    if (object.isProcessResult()) {
                        ETDevice deviceInformResultByGw = object.getResultMap().getContent();
                        if ("offline".equals(deviceInformResultByGw.getStatus())) {
                            notifyDataSetChanged();
                            ETHttpUtils.getInstance().handleErrorMessageByToast(mContext, "设备不在线");
                        } else {
                            if (isRollUpCurtain_wifi(planDevice)) {
                                setCurtainDoubleProgressByWeb(planDevice.getId(), status ? 0 : 10, true, single);
                            } else {
                                setCurtainDoubleProgressByWeb(planDevice.getId(), status ? 10 : 0, true, single);
                            }
                        }
                    } else {
                        notifyDataSetChanged();
                        ETHttpUtils.getInstance().handleErrorMessageByToast(mContext, object.getErrorMsg());
                    }
                }

                @Override
                public void sendFail() {
                    notifyDataSetChanged();
                    ETHttpUtils.getInstance().handleErrorMessageByToast(mContext, "网络不给力");
                    EventBus.getDefault().post("end");
                }
            });
        } else {
            EventBus.getDefault().post("begin");
            PostRequest postRequest = (PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_get_device_info).setParams(mapParams).setProgressDialog(progressDialog);
            postRequest.execute(new ModelListETDeviceCallBack() {
                @Override
                public void sendSuccess(ETResultMapModel<List<ETDevice>> object) {
                    EventBus.getDefault().post("end");
                    if (object.isProcessResult()) {
                        List<ETDevice> deviceInformResultByGwContainer = object.getResultMap().getContent();
                        for (ETDevice deviceInformResultByGw : deviceInformResultByGwContainer) {
                            if ("offline".equals(deviceInformResultByGw.getStatus())) {
                                notifyDataSetChanged();
                                ETHttpUtils.getInstance().handleErrorMessageByToast(mContext, "设备不在线");
                                return;
                            }
                        }

                        if (!single) {
                            //单轨不需要更新设备信息
                            //更新本地数据库的设备信息-双轨使用
                            Device device = DeviceDaoHelper.getInstance(mContext).getDataById(planDevice.getId());
                            LogUtils.logD("双轨ids " + device.getDeviceId());


                            // Before progress is set, every returned track is written to the local
                            // database. The entry matching the curtain's own id gets its status
                            // and setValue updated, and other entries are converted and added
                            // whole; setCurtainDoubleProgressByWeb then reads this stored record.
                            for (ETDevice deviceInformResultByGw : deviceInformResultByGwContainer) {

                                if (deviceInformResultByGw.getId().equals(device.getId())) {
                                    device.setDeviceStatus(deviceInformResultByGw.getStatus());
                                    device.setSetValue(deviceInformResultByGw.getSetValue());
                                    DeviceDaoHelper.getInstance(mContext).addData(device);
                                } else {
                                    ETDevice eTDevice = deviceInformResultByGw;
                                    Device updateDevice = DeviceInformUtils.ETDeviceToDevice(eTDevice);
                                    DeviceDaoHelper.getInstance(mContext).addData(updateDevice);
                                }
                            }

                        }

                        // Double tracks get 10 for on and 0 for off here; the roll-up mapping
                        // applies only on the single path.
                        setCurtainDoubleProgressByWeb(planDevice.getId(), status ? 10 : 0, true, single);
                    } else {
                        notifyDataSetChanged();
                        ETHttpUtils.getInstance().handleErrorMessageByToast(mContext, object.getErrorMsg());
                    }
                }

                @Override
                public void sendFail() {
                    notifyDataSetChanged();
                    ETHttpUtils.getInstance().handleErrorMessageByToast(mContext, "网络不给力");
                    EventBus.getDefault().post("end");
                }
            });
        }
    }


    /**
     * 通过网关设置窗帘进度，双轨时依次设置两个轨道
     */
    public void setCurtainDoubleProgressByGw(Long curtainId, String deviceId, String typeId, final int progress, final boolean push, boolean single) {
        // Here push picks the track, not the toggle state. For double-track curtains, true uses
        // the part of deviceId before "&" and false the part after it. After the first track
        // succeeds, the curtain's local record takes the reply's status and setValue, and the
        // method calls itself with push false for the second track. A single track, or the second
        // track, ends by posting the success switch event.
        String url = deviceId;
        if (!single) {
            String beforeUpdateDeviceId = deviceId;
            String[] splitDeviceIds = beforeUpdateDeviceId.split("&");
            url = push ? splitDeviceIds[0] : splitDeviceIds[1];
        }


        String urlSet = ETConstant.api_url_set + "?deviceId=" + url + "&typeId=" + typeId + "&setValue=" + progress;
        ETHttpUtils.get(urlSet).execute(new DeviceInformResultByGwContainerCallBack() {
            @Override
            public void sendSuccess(DeviceInformResultByGwContainer object) {
                if (object.isResult()) {
                    DeviceInformResultByGw deviceInformResultByGw = object.getData().get(0);
                    if (push && !single) {
                        //更新本地数据库的设备信息
                        Device device = DeviceDaoHelper.getInstance(mContext).getDataById(curtainId);
                        device.setDeviceStatus(deviceInformResultByGw.getStatus());
                        device.setSetValue(deviceInformResultByGw.getSetValue());
                        DeviceDaoHelper.getInstance(mContext).addData(device);
                        setCurtainDoubleProgressByGw(curtainId, deviceId, typeId, progress, false, single);
                    } else {
                        EventBus.getDefault().post(new EventBusSwitch(true, "设置成功", "switch"));
                    }
                } else {
                    notifyDataSetChanged();
                    ETHttpUtils.getInstance().handleErrorMessageByToast(mContext, object.getErrorCode());
                }
            }

            @Override
            public void sendFail() {
                notifyDataSetChanged();
                ETHttpUtils.getInstance().handleErrorMessageByToast(mContext, "网络不给力");

            }
        });
    }


    /**
     * Web version of the same two-step set. For double tracks, the first call sends the curtain's
     * own id and the second sends the third "&"-separated part of the stored deviceId; single
     * tracks send the given id.
     */
    public void setCurtainDoubleProgressByWeb(Long curtainId, final int progress, final boolean push, boolean single) {
        final Map<String, String> mapParams = new HashMap<>();
        if (!single) {
            Device device = DeviceDaoHelper.getInstance(mContext).getDataById(curtainId);
            String[] ids = device.getDeviceId().split("&");
            mapParams.put("did", push ? (device.getId() + "") : ids[2]);
        } else {
            mapParams.put("did", "" + curtainId);
        }
        // deviceDetails is hand-built text such as {setValue:10}.
        mapParams.put("deviceDetails", "{" + "setValue:" + progress + "}");
        PostRequest postRequest = (PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_set_deviceInfor).setParams(mapParams);
        postRequest.execute(new ModelDeviceInformResultByGwCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<DeviceInformResultByGw> object) {
                if (object.isProcessResult()) {
                    // A successful first step chains to the second with push false, and the last
                    // successful step posts the success switch event. Error replies and failures
                    // redraw and show a toast, which stops the chain.
                    if (push && !single) {
                        setCurtainDoubleProgressByWeb(curtainId, progress, false, single);
                    } else {
                        EventBus.getDefault().post(new EventBusSwitch(true, "设置成功", "switch"));
                    }
                } else {
                    notifyDataSetChanged();
                    ETHttpUtils.getInstance().handleErrorMessageByToast(mContext, object.getErrorMsg());
                }
            }

            @Override
            public void sendFail() {
                notifyDataSetChanged();
                ETHttpUtils.getInstance().handleErrorMessageByToast(mContext, "网络不给力");

            }
        });
    }


    /**
     * 检测网关类型，设备在线才允许设置，离线时提示，设备离线
     *
     * @param currentEtDevice
     */
    private void checkDeviceByGw(Device currentEtDevice, final String status) {
        // Gateway online check for a plain device. Only an online reply leads to
        // changDeviceSwitchByGw, which receives the status text "on" or "off".
        EventBus.getDefault().post("begin");

        String url;
        url = ETConstant.api_url_get_connectedDeviceId + "?deviceId=" + currentEtDevice.getDeviceId() + "&typeId=" + currentEtDevice.getTypeId();
        // Cleared on each call so that a previous central air conditioner's group id is not sent
        // for a different device.
        fanGroupId = null;
        if (isCentralAirConditionerChild(currentEtDevice) || isCentralAirConditionerWifiChild(currentEtDevice)) {
            url = ETConstant.api_url_get_connectedDeviceId + "?deviceId=" + currentEtDevice.getDeviceId() + "&typeId=" + currentEtDevice.getTypeId()
                    + "&fanGroupId=" + currentEtDevice.getSn();
            fanGroupId = currentEtDevice.getSn();
        }
        ETHttpUtils.get(url).execute(new DeviceInformResultByGwContainerCallBack() {
            @Override
            public void sendSuccess(DeviceInformResultByGwContainer object) {
                if (object.isResult()) {
                    if (object.getData() != null) {
                        DeviceInformResultByGw deviceInformResultByGw = object.getData().get(0);
                        if ("offline".equals(deviceInformResultByGw.getStatus())) {
                            ToastUtils.showShort(mContext, mContext.getString(R.string.device_offline));
                            notifyDataSetChanged();
                        } else {
                            virtualDeviceSwitchChangePresenter.changDeviceSwitchByGw(currentEtDevice.getId(), currentEtDevice.getDeviceId(), currentEtDevice.getTypeId(), status, "switch", fanGroupId);
                        }
                    } else {
                        notifyDataSetChanged();
                        ETHttpUtils.getInstance().handleErrorMessageByToast(mContext, object.getErrorCode());
                    }
                } else {
                    notifyDataSetChanged();
                    ETHttpUtils.getInstance().handleErrorMessageByToast(mContext, object.getErrorCode());
                }
            }

            @Override
            public void sendFail() {
                // Only the failure path posts "end" here; the success and error replies don't post
                // it.
                notifyDataSetChanged();
                EventBus.getDefault().post("end");
            }
        });
    }


    /**
     * 通过服务器检测设备是否在线，在线才允许设置，离线时提示
     *
     * @param currentEtDevice
     */
    private void checkDeviceByWeb(Device currentEtDevice, final String status) {
        // Server online check through device info. An online reply leads to
        // changDeviceSwitchByWeb. "end" is posted on an error reply and on failure, but not on an
        // online or offline reply.
        EventBus.getDefault().post("begin");
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("id", String.valueOf(currentEtDevice.getId()));
        PostRequest postRequest = (PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_get_device_info).setParams(mapParams);
        postRequest.execute(new ModelETDeviceCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<ETDevice> object) {
                if (object.isProcessResult()) {
                    ETDevice deviceInformResultByGw = object.getResultMap().getContent();
                    if ("offline".equals(deviceInformResultByGw.getStatus())) {
                        ToastUtils.showShort(mContext, mContext.getString(R.string.device_offline));
                        notifyDataSetChanged();
                    } else {
                        virtualDeviceSwitchChangePresenter.changDeviceSwitchByWeb(currentEtDevice.getId(), status, "switch");
                    }
                } else {
                    notifyDataSetChanged();
                    ETHttpUtils.getInstance().handleErrorMessageByToast(mContext, object.getErrorMsg());
                    EventBus.getDefault().post("end");
                }
            }

            @Override
            public void sendFail() {
                notifyDataSetChanged();
                EventBus.getDefault().post("end");
            }
        });
    }


    /**
     * Runs on every bind of a background-music row, so each redraw sends one request. The toggle
     * is set only when the request answers, and only if it still shows this device. On success
     * the reply is also kept in mEtDevice, which getBgmDevice returns.
     */
    public void getBgMusicDeviceInfoByWeb(Device currentEtDevice, final ToggleButton toggleButton, final int position) {
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("id", String.valueOf(currentEtDevice.getId()));
        PostRequest postRequest = (PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_get_device_info).setParams(mapParams).dimissFailToast();
        postRequest.execute(new ModelETDeviceCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<ETDevice> object) {
                if (object.isProcessResult()) {
                    mEtDevice = object.getResultMap().getContent();
                    currentEtDevice.setDeviceStatus(mEtDevice.getStatus());
                } else {
                    // An unprocessed reply and a failed request both mark the device "offline".
                    // That reads as off because only "1" turns the toggle on, and on the next
                    // redraw getItemViewType, which tests "offline" first for paired devices,
                    // gives the row OFFLINE_ITEM.
                    currentEtDevice.setDeviceStatus("offline");
                }
                if (toggleButton.getTag() == currentEtDevice) {
                    setToggle(toggleButton, "1".equals(currentEtDevice.getDeviceStatus()), position);
                }
            }

            @Override
            public void sendFail() {
                currentEtDevice.setDeviceStatus("offline");
                if (toggleButton.getTag() == currentEtDevice) {
                    setToggle(toggleButton, "1".equals(currentEtDevice.getDeviceStatus()), position);
                }
            }
        });
    }


    class MyPairOnClick implements View.OnClickListener {
        private int position;

        public MyPairOnClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Looks up the device by position at click time and opens AddDevicesToGwActivity with
            // its type id under "requestedTypeId" and its database id under "iD".
            Device device = datas.get(position);
            mContext.startActivity(new Intent(mContext, AddDevicesToGwActivity.class)
                    .putExtra("requestedTypeId", device.getTypeId())
                    .putExtra("iD", device.getId()));
        }
    }

    /**
     * Listener bound to one route of one device; whichStatus names the status field it controls
     * and is passed on to the presenter.
     */
    public class MyThreeSwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
        private String whichStatus;
        private Device device;

        public MyThreeSwitchCheckListener(String whichStatus, Device device) {
            this.whichStatus = whichStatus;
            this.device = device;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Check changes made by code during binding are not presses, so they return here and
            // send nothing.
            if (!buttonView.isPressed()) {
                return;
            }
            // Records the tapped route for the next bind of setThreeSwitchItem.
            if ("status".equals(whichStatus)) {
                chickSwitch = 1;
            } else if ("switch2Status".equals(whichStatus)) {
                chickSwitch = 2;
            } else if ("switch3Status".equals(whichStatus)) {
                chickSwitch = 3;
            }
            // A new presenter is created per tap and sends the route command with the tapped
            // state; the last argument is a fixed caller label.
            ThreeRoutesSwitchPresenter threeRoutesSwitchPresenter = new ThreeRoutesSwitchPresenter(mContext);
            threeRoutesSwitchPresenter.setThreeRoutesSwitch(device.getId(), device.getDeviceId(), device.getTypeId(), whichStatus, isChecked, "RoomDeviceListAdapter");
        }
    }


    /**
     * Starts one pool task per call. Since setNameIconUi calls this on each bind of a camera or
     * doorbell row, scrolling can start several queries for the same camera, and the tag check
     * drops answers for rows that have since been rebound.
     */
    private void checkHaiKangCameraStatus(final Device currentCamera, final CommonViewHolder viewHolder) {
        ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on a pool thread. A status of 1 hides the offline label, and any other
                    // value shows it. The view change is posted back through PlatformUtils onto
                    // the holder captured at bind time, if it still shows this camera. On
                    // BaseException the label is left as it was.
                    if (EZOpenSDK.getInstance().getDeviceInfo(currentCamera.getDeviceProperty()).getStatus() == 1) {
                        PlatformUtils.get().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (viewHolder.getView(R.id.tv_offline_only).getTag() == currentCamera) {
                                    viewHolder.setVisibility(R.id.tv_offline_only, View.GONE);
                                }
                            }
                        });

                    } else {
                        PlatformUtils.get().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (viewHolder.getView(R.id.tv_offline_only).getTag() == currentCamera) {
                                    viewHolder.setVisibility(R.id.tv_offline_only, View.VISIBLE);
                                }
                            }
                        });
                    }
                } catch (BaseException e) {
                    PlatformUtils.get().execute(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Returns the last background-music reply, or null if no reply has succeeded yet.
     */
    public ETDevice getBgmDevice() {
        return mEtDevice;
    }

    /**
     * Receives kit events for handles registered in onStart. Events 3, 313, 401 and 402 show
     * toasts, event 4 redraws the list, and the rest are logged or ignored.
     */
    @Override
    public void callback(int event, int handle, int errNo) {
        LogUtils.logD("control event " + event);
        switch (event) {
            case 0:
                LogUtils.logD("登录开始");
                break;
            case 2:
                LogUtils.logD("离线");
                break;
            // Case 3 has no break, so it logs and then falls into case 313 and shows the same
            // toast.
            case 3:
                LogUtils.logD("已上线");
                // 继续提示匹配编码
            case 313:
                ToastUtils.showShortToast(mContext, "请先进入详情匹配编码");
                break;
            case 4:
                LogUtils.logD("刷新数据");
                notifyDataSetChanged();
                break;
            case 9:
                LogUtils.logD("登录失败");
                break;
            case 10:
            case 11:
                break;
            case 401:
                LogUtils.logD("设置成功");
                ToastUtils.showShortToast(mContext, "设置成功");
                break;
            case 402:
                LogUtils.logD("设置失败");
                ToastUtils.showShortToast(mContext, "设置失败");
                break;
            default:
                break;

        }
    }

    /**
     * Registers this adapter for three event ranges on the handle: 0 to 99, 400 to 499 and 300 to
     * 399. setPairAcItemView calls it on every bind of a remoter row.
     */
    public void onStart(int handle) {
        ETApplication.getKit().registerEvent(0, 99, handle, this);
        ETApplication.getKit().registerEvent(400, 499, handle, this);
        ETApplication.getKit().registerEvent(300, 399, handle, this);
    }

    /**
     * Removes this adapter from every kit registration made through onStart.
     */
    public void onStop() {
        ETApplication.getKit().unRegisterEvent(this);
    }
}

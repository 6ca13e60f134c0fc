/*
 * Backs an expandable device list in which each group is a device-type container and each child
 * row is one device. `getItemViewType` picks one of eight row kinds, and `setNameUI` reveals the
 * matching section of a single shared row layout. Toggles, taps and long presses send requests by
 * one of two routes: a GET to the gateway when `ETUtils.requestByGW` is true, otherwise a POST to
 * the web API. These requests check the device, then switch it, move it or open its detail screen,
 * and on failure `notifyDataSetChanged` rebinds the rows so the controls match the stored state
 * again. Some fields hold state between a request and its callback: the last tapped type id, the
 * fan group id, and the remoter's relogin details. The constructor registers the adapter for kit
 * events, and `onStop` must later unregister it.
 */
package com.brivora.ethome.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbenor.bean.Device;
import com.calbenor.util.DeviceDaoHelper;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.galaxywind.wukit.clibinterface.ClibAirPlugInfo;
import com.galaxywind.wukit.kits.WukitEventHandler;
import com.galaxywind.wukit.support_devs.wukong.AirplugKit;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.brivora.ethome.R;
import com.brivora.ethome.app.ETApplication;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.diyview.ToggleButton;
import com.brivora.ethome.diyview.dialog.DialogLoad;
import com.brivora.ethome.domain.DeviceInformResultByGw;
import com.brivora.ethome.domain.DeviceInformResultByGwContainer;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.domain.ETDeviceContainer;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.utils.Base64Utils;
import com.brivora.ethome.utils.CommonViewHolder;
import com.brivora.ethome.utils.DeviceInformUtils;
import com.brivora.ethome.utils.DialogUtils;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ETStrUtils;
import com.brivora.ethome.utils.ETUtils;
import com.brivora.ethome.utils.EtJudgeTypeUtils;
import com.brivora.ethome.utils.PlatformUtils;
import com.brivora.ethome.utils.ProgressUtils;
import com.brivora.ethome.utils.RemoterUtils;
import com.brivora.ethome.utils.ThreadPoolManager;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.utils.request.GetRequest;
import com.brivora.ethome.utils.request.PostRequest;
import com.brivora.ethome.view.camera.HaiKangCameraControlActivity;
import com.brivora.ethome.view.control.BgMusicControlActivity;
import com.brivora.ethome.view.control.CentralAirConditionerActivity;
import com.brivora.ethome.view.pair.AddRemoterToGwActivity;
import com.brivora.ethome.viewinterface.callback.gwcallback.DeviceInformResultByGwContainerCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelBaseCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelDeviceInformResultByGwCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelETDeviceCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelListETDeviceCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelListETDeviceContainerCallBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Also a kit event handler, so `callback` receives the event codes in the ranges that `onStart`
 * registers, on top of its role as a list adapter.
 */
public class NewSCDeviceListAdapter extends BaseExpandableListAdapter implements WukitEventHandler {
    /**
     * The row-kind constants run densely from 0 to 7, so they fit the count of 8 returned by
     * `getChildTypeCount`, which the list uses to keep a separate recycled-view pool for each
     * kind.
     */
    private static final int OFFLINE_ITEM = 0;
    private static final int SOCKET_ITEM = 1;
    private static final int ONLY_NAME_ITEM = 2;
    private static final int ENVIRONMENTAL_ITEM = 3;
    private static final int PAIR_AC_ITEM = 4;
    private static final int GAS_ITEM = 5;
    private static final int THREE_SWITCH_ITEM = 6;
    private static final int RING_ITEM = 7;
    private Context context;
    private List<ETDeviceContainer> etDeviceContainers;
    private DialogLoad progressDialog;
    /**
     * Set by `checkDeviceByGw`: the device's sn for central air-conditioner children, null for
     * anything else. It is read later by `setSwitchByGw`, which runs from that check's success
     * callback.
     */
    String fanGroupId = null;
    /**
     * Written on every row tap and read later inside asynchronous callbacks by `ToDeviceDetail`
     * and `getFanGroupByWeb`. A second tap before the first response arrives therefore changes
     * which screen the first response opens.
     */
    private String trueTypeId;
    private NormalDialog dialog;
    /**
     * Dismisses the progress dialog 10 s after a remoter relogin starts. Only one is kept: a new
     * relogin cancels the old timer, and `showReLoginDialog` cancels it and clears it.
     */
    private Timer mTimer;
    /**
     * `did`, `sn` and `devicePassword` are copied from the last remoter that `toRemoterDetail`
     * handled. They are used later by `callback` to add the device back and by `gotoReLogin`.
     */
    private long did;
    private String sn;
    private String devicePassword;
    /**
     * Stays -1 until `toRemoterDetail` looks up a remoter handle. `getItemViewType`,
     * `setPairAcItemView` and `MyOnToggleChanged` use their own local handle variables instead.
     */
    private int handle = -1;
    /**
     * True from the moment `toRemoterDetail` removes a remoter from the kit until
     * `showReLoginDialog` clears it. While it is true, event 4 adds the device back instead of
     * refreshing the list.
     */
    private boolean reLogin;

    /**
     * The one `DialogLoad` made here is shared by every request that shows progress. Calling
     * `onStart` means event registration begins as soon as the adapter exists, so the owner must
     * pair this with `onStop`.
     */
    public NewSCDeviceListAdapter(Context context, List<ETDeviceContainer> etDeviceContainers) {
        this.context = context;
        this.etDeviceContainers = etDeviceContainers;
        progressDialog = new DialogLoad(context);
        onStart();
    }

    /**
     * Swaps in the caller's list reference and rebinds at once; later changes the caller makes to
     * that list show up on the next rebind.
     */
    public void setDatas(List<ETDeviceContainer> etDeviceContainers) {
        this.etDeviceContainers = etDeviceContainers;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // A null list counts as zero groups; `getChildrenCount` and the view methods expect the
        // list to be non-null whenever they are called.
        return etDeviceContainers == null ? 0 : etDeviceContainers.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A container whose device list is null reports zero children, so its group shows but
        // cannot expand into rows.
        ETDeviceContainer etDeviceContainer = etDeviceContainers.get(groupPosition);
        List<ETDevice> by_childDevices = etDeviceContainer.getDeviceList();
        return by_childDevices == null ? 0 : by_childDevices.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids are all 0. `hasStableIds` returns false, so the list never uses
        // these ids to match rows across data changes.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Each group header shows the container's type icon, an arrow that points down when
        // expanded and right when collapsed, a type name and a device count.
        ETDeviceContainer etDeviceContainer = etDeviceContainers.get(groupPosition);
        CommonViewHolder viewHolder = CommonViewHolder.getCommonViewHolder(convertView, context, R.layout.father_item_device, parent);

        viewHolder.setImageResource(R.id.device_icon, EtJudgeTypeUtils.getIconIdByTypeId(etDeviceContainer.getDefaultDeviceType()));
        viewHolder.setImageResource(R.id.indicator_icon, isExpanded ? R.mipmap.white_arrow_down : R.mipmap.white_arrow_right);

        setFatherNameUI(viewHolder, etDeviceContainer);
        setFatherNumUI(viewHolder, etDeviceContainer);

        return viewHolder.convertView;
    }

    /**
     * A count of 3 gives "目前有3台设备". A null or empty list gives a fixed "none added yet" text
     * instead of a zero count.
     */
    private void setFatherNumUI(CommonViewHolder viewHolder, ETDeviceContainer etDeviceContainer) {
        List<ETDevice> deviceList = etDeviceContainer.getDeviceList();
        String deviceInfo;
        if (deviceList == null || deviceList.size() == 0) {
            deviceInfo = "尚未添加此类型的设备";
        } else {
            deviceInfo = String.format(Locale.getDefault(), "目前有%d台设备", deviceList.size());
        }
        viewHolder.setText(R.id.device_info, deviceInfo);
    }

    /**
     * The host check runs before the fan check, so a type that satisfies both is labelled as a
     * host. Any other type uses the container's own type name.
     */
    private void setFatherNameUI(CommonViewHolder viewHolder, ETDeviceContainer etDeviceContainer) {
        String nameStr;
        if (ETUtils.isHostControl(etDeviceContainer.getDefaultDeviceType())) {
            nameStr = "空调主机";
        } else if (ETUtils.isACControl(etDeviceContainer.getDefaultDeviceType())) {
            nameStr = "空调风机";
        } else {
            nameStr = etDeviceContainer.getDefaultDeviceTypeName();
        }
        viewHolder.setText(R.id.device_name, nameStr);
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getChildTypeCount() {
        return 8;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Hands off to `getItemViewType`, which can give a different answer for the same device
        // between calls. This happens for remoters, because it reads the kit's live online state
        // each time.
        ETDeviceContainer etDeviceContainer = etDeviceContainers.get(groupPosition);
        List<ETDevice> by_childDevices = etDeviceContainer.getDeviceList();
        ETDevice etDevice = by_childDevices.get(childPosition);
        return getItemViewType(etDevice);
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Every child row inflates the same layout, and a view type only decides which section of
        // it is shown. Because the list recycles views only among rows of the same type, a reused
        // row already has the right section visible.
        ETDeviceContainer etDeviceContainer = etDeviceContainers.get(groupPosition);
        List<ETDevice> by_childDevices = etDeviceContainer.getDeviceList();
        final ETDevice etDevice = by_childDevices.get(childPosition);
        int viewType = getChildType(groupPosition, childPosition);

        CommonViewHolder viewHolder = CommonViewHolder.getCommonViewHolder(convertView, context, R.layout.new_devicelist_device_list_item, parent);

        // `setNameUI` runs first because it makes the section for this type visible and sets the
        // name and icon. The type-specific binders then fill fields inside that section.
        setNameUI(viewHolder, etDevice, viewType);
        if (viewType == SOCKET_ITEM) {
            setSocketItemView(viewHolder, etDevice);
        } else if (viewType == ENVIRONMENTAL_ITEM) {
            setEnvironmentalItemView(viewHolder, etDevice);
        } else if (viewType == RING_ITEM) {
            setRingItemView(viewHolder, etDevice);
        } else if (viewType == GAS_ITEM) {
            setGasItemView(viewHolder, etDevice);
        } else if (viewType == PAIR_AC_ITEM) {
            setPairAcItemView(viewHolder, etDevice);
        } else if (viewType == THREE_SWITCH_ITEM) {
            setThreeSwitchItem(viewHolder, etDevice);
        } else if (viewType == OFFLINE_ITEM) {
            TextView tvOffline = viewHolder.getView(R.id.tv_offline, TextView.class);

            // `getItemViewType` files background-music devices with status "on" under
            // `OFFLINE_ITEM`. This branch tells them apart so they read as still being queried
            // rather than as offline.
            if (ETUtils.isBgMusic(etDevice) && "on".equals(etDevice.getStatus())) {
                tvOffline.setText("设备查询中");
            } else {
                tvOffline.setText("设备离线");
            }

        }
        // Listeners are installed on every bind, so a recycled row stops sending commands for the
        // device it showed before.
        setSwitchButtonAndClickListener(viewHolder, etDevice, viewType);
        return viewHolder.convertView;
    }

    // 下面是 SOCKET_ITEM  ENVIRONMENTAL_ITEM 等子item相关方法

    private void setSocketItemView(CommonViewHolder viewHolder, ETDevice etDevice) {
        ToggleButton toggle = viewHolder.getView(R.id.device_switch_socket, ToggleButton.class);
        // The tag ties the toggle to this device. The background-music callback compares against
        // it, so it only changes the toggle if the row has not been reused for another device in
        // the meantime.
        toggle.setTag(etDevice);
        if (ETUtils.isCurtain(etDevice) ||
                ETUtils.isWiFiCurtTain(etDevice)) {//窗帘类型
            // For curtains the toggle comes from `setValue`, not status: "0" shows off, and any
            // other value, including null, shows on. For example, "5" shows on.
            setToggle(toggle, !"0".equals(etDevice.getSetValue()));
        } else if (ETUtils.isBgMusic(etDevice)) {
            getBgMusicDeviceInfoByWeb(etDevice, toggle);
        } else if (ETUtils.isRollUpCurtain_wifi(etDevice)) {
            //WiFi卷帘，setValue 为 10 时显示为关
            setToggle(toggle, !"10".equals(etDevice.getSetValue()));
        }

        // The second pass can override the first. An offline WiFi roll-up curtain is forced off.
        // Curtains keep the `setValue` result. Every other socket device, background music
        // included, is set from status "on" until an asynchronous query for background music sets
        // it again.
        if (ETUtils.isRollUpCurtain_wifi(etDevice)) {
            //WiFi卷帘离线
            if ("offline".equals(etDevice.getStatus())) {
                setToggle(toggle, false);
            }
        } else if (ETUtils.isCurtain(etDevice) ||
                ETUtils.isWiFiCurtTain(etDevice)) {
        } else {
            setToggle(toggle, "on".equals(etDevice.getStatus()));
        }
    }

    private void setEnvironmentalItemView(CommonViewHolder viewHolder, ETDevice etDevice) {
        TextView tvTemperature = viewHolder.getView(R.id.wendu, TextView.class);
        TextView tvHumidity = viewHolder.getView(R.id.shidu, TextView.class);
        TextView tvLight = viewHolder.getView(R.id.guangzhao, TextView.class);
        TextView tvElectricity = viewHolder.getView(R.id.dianliang, TextView.class);
        ImageView ivElectricityIcon = viewHolder.getView(R.id.iv_dianliang_icon, ImageView.class);

        // A null temperature or humidity shows "异常" rather than "null℃". For example, temperature
        // "25" shows "25℃" and humidity "60" shows "60%".
        tvLight.setText(ETStrUtils.convertIlluminationToStr(etDevice.getIllumination()));
        tvTemperature.setText(etDevice.getTemperature() == null ? "异常" : etDevice.getTemperature() + "℃");
        tvHumidity.setText(etDevice.getHumidity() == null ? "异常" : etDevice.getHumidity() + "%");
        tvElectricity.setText(ETStrUtils.convertElectToStr(etDevice.getElectricity()));
        ivElectricityIcon.setImageResource(ETStrUtils.convertElectToImgId(etDevice.getElectricity()));
    }

    // 设置门铃视图，只显示电量
    private void setRingItemView(CommonViewHolder viewHolder, ETDevice etDevice) {
        TextView tvElectricity = viewHolder.getView(R.id.dianliang_ring, TextView.class);
        ImageView ivElectricityIcon = viewHolder.getView(R.id.iv_dianliang_icon_ring, ImageView.class);

        tvElectricity.setText(ETStrUtils.convertElectToStr(etDevice.getElectricity()));
        ivElectricityIcon.setImageResource(ETStrUtils.convertElectToImgId(etDevice.getElectricity()));
    }

    // 设置燃气探测器视图
    private void setGasItemView(CommonViewHolder viewHolder, ETDevice etDevice) {
        TextView tvChStatus = viewHolder.getView(R.id.ch_status, TextView.class);
        TextView tvCoStatus = viewHolder.getView(R.id.co_status, TextView.class);

        String methane = etDevice.getMethane();
        String coDetectorStatus = etDevice.getCarbonMonoxide();

        // The gas readings are first turned into label text. That label then picks its own colour,
        // and the two are combined into a font tag that `Html.fromHtml` renders with the colour.
        String ch = ETStrUtils.getStrByMethane(methane);
        String co = ETStrUtils.getStrByCarbonMonoxide(coDetectorStatus);

        tvChStatus.setText(Html.fromHtml("<font color=" + ETStrUtils.getGasDetectorStrColor(ch) + ">" + ch + "</font>"));
        tvCoStatus.setText(Html.fromHtml("<font color=" + ETStrUtils.getGasDetectorStrColor(co) + ">" + co + "</font>"));
    }

    // 下面是 PAIR_AC_ITEM 子item相关方法

    private void setPairAcItemView(CommonViewHolder viewHolder, ETDevice etDevice) {
        TextView tvTargetTemp = viewHolder.getView(R.id.acc_temp, TextView.class);
        ImageView ivModelIcon = viewHolder.getView(R.id.airModel_icon, ImageView.class);
        TextView tvModel = viewHolder.getView(R.id.airModel, TextView.class);//模式
        ImageView ivWindIcon = viewHolder.getView(R.id.airWind_icon, ImageView.class);//风速
        TextView tvWind = viewHolder.getView(R.id.airWind, TextView.class);//风速
        ToggleButton toggleAc = viewHolder.getView(R.id.device_switch_ac, ToggleButton.class);
        LinearLayout layoutAc = viewHolder.getView(R.id.layout_ac, LinearLayout.class);

        // The four flags map in order to mode text, mode icon, wind text and wind icon. Hosts show
        // only the mode pair, floor heating shows none, and remoters and fan coils show all four.
        boolean[] visibles;
        // Visibility is reset on every bind because a recycled row may have come from a type
        // "0062" host that hid this layout.
        layoutAc.setVisibility(View.VISIBLE);
        if (ETUtils.isHostControl(etDevice)) { // 主机
            visibles = new boolean[]{true, true, false, false};

            if (etDevice.getActualDeviceTypeId().equals("0062")) {
                layoutAc.setVisibility(View.GONE); //类型 0062 隐藏底下区域
            }

            // A null target mode clears the text, icon and temperature, so values from a recycled
            // row are not left on screen. A mode other than "cool" or "heat" leaves the
            // temperature text as it was.
            if (etDevice.getTargetMode() != null) {
                tvModel.setText(ETStrUtils.convertACTargetModeToTextId(etDevice.getTargetMode()));
                ivModelIcon.setBackgroundResource(ETStrUtils.convertTargetModeToImgId(etDevice.getTargetMode()));
                if ("cool".equals(etDevice.getTargetMode())) {
                    // `airWaterTemp` is a string, so it is parsed to a float before the
                    // host-specific cool or heat formatter turns it back into display text.
                    tvTargetTemp.setText(ETStrUtils.convertHostTargetCoolTempToStr(Float.valueOf(etDevice.getAirWaterTemp())));
                } else if ("heat".equals(etDevice.getTargetMode())) {
                    tvTargetTemp.setText(ETStrUtils.convertHostTargetHeatTempToStr(Float.valueOf(etDevice.getAirWaterTemp())));
                }
            } else {
                tvModel.setText("");
                ivModelIcon.setBackgroundResource(0);
                tvTargetTemp.setText("");
            }
        } else if (ETUtils.isFloorHeat(etDevice) || ETUtils.isRoundFloorHeat(etDevice)) { // 地暖
            visibles = new boolean[]{false, false, false, false};
            tvTargetTemp.setText(ETStrUtils.convertFloorTargetTempToStr(Float.valueOf(etDevice.getCurrentTemp())));
        } else if (ETUtils.isRemoter(etDevice)) {// 遥控器
            // For remoters the row reflects live state from the kit, read by the handle mapped
            // from the device id, instead of fields on the `ETDevice`.
            int handle = RemoterUtils.getRemoterHandle(etDevice.getDeviceId());
            ClibAirPlugInfo clibAirPlugInfo = ((AirplugKit) ETApplication.getKit()).acGetInfo(handle);
            // 开关
            boolean onOff = clibAirPlugInfo.air_work_stat.onoff;
            // 目标模式
            String mode = ETStrUtils.modeDesc(clibAirPlugInfo.air_work_stat.mode);
            // 风速
            String wind = ETStrUtils.windPowerDesc(clibAirPlugInfo.air_work_stat.wind);
            // 温度
            String temp = String.format(Locale.getDefault(), "%d", clibAirPlugInfo.air_work_stat.temp);

            tvModel.setText(mode);
            ivModelIcon.setBackgroundResource(ETStrUtils.getTargetModeToImgId(mode));
            tvWind.setText(wind);
            ivWindIcon.setImageResource(ETStrUtils.getFanSpeedToImgId(wind));
            tvTargetTemp.setText(temp + "°");
            setToggle(toggleAc, onOff);

            visibles = new boolean[]{true, true, true, true};
        } else { // 风机盘管
            visibles = new boolean[]{true, true, true, true};
            tvWind.setText(ETStrUtils.convertFanSpeedToTextId(etDevice.getFanSpeed()));
            ivWindIcon.setImageResource(ETStrUtils.convertFanSpeedToImgId(etDevice.getFanSpeed()));
            tvModel.setText(ETStrUtils.convertACTargetModeToTextId(etDevice.getTargetMode()));
            ivModelIcon.setBackgroundResource(ETStrUtils.convertTargetModeToImgId(etDevice.getTargetMode()));
            tvTargetTemp.setText(ETStrUtils.convertFloorTargetTempToStr(Float.valueOf(etDevice.getCurrentTemp())));
        }
        tvModel.setVisibility(visibles[0] ? View.VISIBLE : View.GONE);
        ivModelIcon.setVisibility(visibles[1] ? View.VISIBLE : View.GONE);
        tvWind.setVisibility(visibles[2] ? View.VISIBLE : View.GONE);
        ivWindIcon.setVisibility(visibles[3] ? View.VISIBLE : View.GONE);

        // A remoter's toggle was already set from the kit's power state above. Every other AC-type
        // row takes its toggle from status "on".
        if (!ETUtils.isRemoter(etDevice)) {
            setToggle(toggleAc, "on".equals(etDevice.getStatus()));
        }
    }

    // 设置开关按钮状态
    private void setToggle(ToggleButton toggle, boolean isOn) {
        if (isOn) toggle.setToggleOn();
        else toggle.setToggleOff();
    }

    /**
     * Two-way switches use slots 2 and 3, three-way switches use all three slots, and one-way
     * switches use only slot 3. Each slot's listener carries the field name it controls, "status",
     * "switch2Status" or "switch3Status", and that name later becomes the request key.
     */
    private void setThreeSwitchItem(CommonViewHolder viewHolder, ETDevice etDevice) {
        if (ETUtils.isTwoSwitch(etDevice) || ETUtils.isTwoSwitchWifi(etDevice)) {    //判断是双路
            viewHolder.setVisibility(R.id.iv_item_three_switch_1, View.GONE);
            viewHolder.setVisibility(R.id.iv_item_three_switch_2, View.VISIBLE);
            viewHolder.setVisibility(R.id.iv_item_three_switch_3, View.VISIBLE);
            viewHolder.setItemCheck(R.id.iv_item_three_switch_2, "on".equals(etDevice.getStatus()));
            viewHolder.setItemCheck(R.id.iv_item_three_switch_3, "on".equals(etDevice.getSwitch2Status()));
            viewHolder.setOnItemCheckListener(R.id.iv_item_three_switch_2, new MyThreeSwitchCheckListener("status", etDevice));
            viewHolder.setOnItemCheckListener(R.id.iv_item_three_switch_3, new MyThreeSwitchCheckListener("switch2Status", etDevice));

        } else if (ETUtils.isThreeSwitch(etDevice) || ETUtils.isRoundSwitch(etDevice) || ETUtils.isThreeSwitchWifi(etDevice)) {
            viewHolder.setVisibility(R.id.iv_item_three_switch_1, View.VISIBLE);
            viewHolder.setVisibility(R.id.iv_item_three_switch_2, View.VISIBLE);
            viewHolder.setVisibility(R.id.iv_item_three_switch_3, View.VISIBLE);
            viewHolder.setItemCheck(R.id.iv_item_three_switch_1, "on".equals(etDevice.getStatus()));
            viewHolder.setItemCheck(R.id.iv_item_three_switch_2, "on".equals(etDevice.getSwitch2Status()));
            viewHolder.setItemCheck(R.id.iv_item_three_switch_3, "on".equals(etDevice.getSwitch3Status()));
            viewHolder.setOnItemCheckListener(R.id.iv_item_three_switch_1, new MyThreeSwitchCheckListener("status", etDevice));
            viewHolder.setOnItemCheckListener(R.id.iv_item_three_switch_2, new MyThreeSwitchCheckListener("switch2Status", etDevice));
            viewHolder.setOnItemCheckListener(R.id.iv_item_three_switch_3, new MyThreeSwitchCheckListener("switch3Status", etDevice));

        } else if (ETUtils.isOneSwitch(etDevice) || ETUtils.isOneSwitchWifi(etDevice)) {
            viewHolder.setVisibility(R.id.iv_item_three_switch_1, View.GONE);
            viewHolder.setVisibility(R.id.iv_item_three_switch_2, View.GONE);
            viewHolder.setVisibility(R.id.iv_item_three_switch_3, View.VISIBLE);
            viewHolder.setItemCheck(R.id.iv_item_three_switch_3, "on".equals(etDevice.getStatus()));
            viewHolder.setOnItemCheckListener(R.id.iv_item_three_switch_3, new MyThreeSwitchCheckListener("status", etDevice));
        }
    }

    /**
     * Binds one switch slot to a device and to the field name the slot changes. The name is sent
     * unchanged as a query key or JSON key.
     */
    public class MyThreeSwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
        private String whichStatus;
        private ETDevice device;

        public MyThreeSwitchCheckListener(String whichStatus, ETDevice device) {
            this.whichStatus = whichStatus;
            this.device = device;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Changing the checked state in code also fires this listener, as happens during row
            // binding and in the request callbacks that set the checked state to the result. Only
            // a change the user actually presses should send a command, so pressed state is
            // checked first.
            if (!buttonView.isPressed()) {
                return;
            }
            setThreeRoutesSwitch(buttonView, device, whichStatus, isChecked, "RoomDeviceListAdapter");
        }
    }

    /**
     * Only AC and socket rows have a toggle that gets a listener. Every row gets click and
     * long-click handlers on its whole view.
     */
    private void setSwitchButtonAndClickListener(CommonViewHolder viewHolder, ETDevice etDevice, int viewType) {
        if (viewType == PAIR_AC_ITEM) {
            viewHolder.setToggleChangeListener(R.id.device_switch_ac, new MyOnToggleChanged(etDevice));
        } else if (viewType == SOCKET_ITEM) {
            viewHolder.setToggleChangeListener(R.id.device_switch_socket, new MyOnToggleChanged(etDevice));
        }
        viewHolder.convertView.setOnClickListener(new MyOnClick(etDevice));
        viewHolder.convertView.setOnLongClickListener(new MyOnLongClick(etDevice));
    }

    /**
     * The row title joins room name and device name with a hyphen, so room "Kitchen" and device
     * "Lamp" show "Kitchen-Lamp". A type matching none of the eight constants returns before the
     * name and icon are set.
     */
    private void setNameUI(CommonViewHolder viewHolder, ETDevice etDevice, int itemType) {
        TextView tvName = null;
        if (itemType == PAIR_AC_ITEM) {
            tvName = viewHolder.getView(R.id.device_name_ac, TextView.class);
            viewHolder.setVisibility(R.id.ac_item, View.VISIBLE);
        } else if (itemType == OFFLINE_ITEM) {
            tvName = viewHolder.getView(R.id.device_name_ofline, TextView.class);
            viewHolder.setVisibility(R.id.offline_item, View.VISIBLE);
        } else if (itemType == SOCKET_ITEM) {
            tvName = viewHolder.getView(R.id.device_name_socket, TextView.class);
            viewHolder.setVisibility(R.id.socket_item, View.VISIBLE);
        } else if (itemType == ONLY_NAME_ITEM) {
            tvName = viewHolder.getView(R.id.device_name_only, TextView.class);
            viewHolder.setVisibility(R.id.only_show_name_item, View.VISIBLE);
        } else if (itemType == ENVIRONMENTAL_ITEM) {
            tvName = viewHolder.getView(R.id.device_name_environment, TextView.class);
            viewHolder.setVisibility(R.id.environment_item, View.VISIBLE);
        } else if (itemType == RING_ITEM) {
            tvName = viewHolder.getView(R.id.device_name_ring, TextView.class);
            viewHolder.setVisibility(R.id.ring_item, View.VISIBLE);
        } else if (itemType == GAS_ITEM) {
            tvName = viewHolder.getView(R.id.device_name_gas, TextView.class);
            viewHolder.setVisibility(R.id.gas_item, View.VISIBLE);
        } else if (itemType == THREE_SWITCH_ITEM) {
            tvName = viewHolder.getView(R.id.device_name_switch, TextView.class);
            viewHolder.setVisibility(R.id.switch_item, View.VISIBLE);
        }
        if (tvName == null) return;
        tvName.setText(etDevice.getActualRoomName() + "-" + etDevice.getDeviceName());
        viewHolder.setImageResource(R.id.device_icon, EtJudgeTypeUtils.getIconIdByTypeId(etDevice.getDefaultDeviceTypeId()));
    }

    /**
     * Sends "on"/"off" along one of several routes, in this order: remoters power on or off
     * through the kit, background music uses its own request, curtains use the curtain check, and
     * everything else is checked and then set. The check methods treat any action other than
     * "onClick" as the value to send.
     */
    class MyOnToggleChanged implements ToggleButton.OnToggleChanged {

        private ETDevice etDevice;

        public MyOnToggleChanged(ETDevice etDevice) {
            this.etDevice = etDevice;
        }

        @Override
        public void onToggle(boolean on) {
            String status = on ? "on" : "off";
            if (ETUtils.isRemoter(etDevice)) {
                int handle = RemoterUtils.getRemoterHandle(etDevice.getDeviceId());
                if (ETApplication.getKit().isOnline(handle)) {
                    ((AirplugKit) ETApplication.getKit()).acSetPower(handle, on);
                } else {
                    // An offline remoter gets no command. Rebinding sets the toggle back from the
                    // kit's state, so it does not keep showing the tap.
                    notifyDataSetChanged();
                    ToastUtils.showShort(context, R.string.device_offline);
                }
            } else if (ETUtils.isBgMusic(etDevice)) {
                toggleBgMusic(etDevice, on);
            } else if (ETUtils.isCurtain(etDevice) ||
                    ETUtils.isWiFiCurtTain(etDevice) ||
                    ETUtils.isRollUpCurtain_wifi(etDevice)) {  //窗帘类型
                // With `isSwitch` true, the curtain check goes on to set the position instead of
                // opening a detail screen; `on` picks which end it moves to.
                checkAndSwitchCurtainDouble(etDevice, on, true,
                        ETUtils.isCurtainDouble(etDevice) || ETUtils.isWiFiCurtTainDouble(etDevice));
            } else {
                if (ETUtils.requestByGW(etDevice)) {
                    checkDeviceByGw(etDevice, status);
                } else {
                    checkDeviceByWeb(etDevice, status);
                }
            }
        }
    }

    /**
     * Routes a row tap by device kind to a remoter screen, fan group, camera, read-only detail,
     * curtain check, music control, or a status check followed by the detail screen. The type id
     * is stored in `trueTypeId` first for the detail-screen code that runs later.
     */
    private class MyOnClick implements View.OnClickListener {

        private ETDevice etDevice;

        public MyOnClick(ETDevice etDevice) {
            this.etDevice = etDevice;
        }

        @Override
        public void onClick(View view) {
            trueTypeId = etDevice.getActualDeviceTypeId();
            // An empty actual type id makes the tap do nothing. A null id is not equal to "", so
            // it goes through the routing like any other value.
            if (!"".equals(trueTypeId)) {
                if (ETUtils.isRemoter(etDevice)) {
                    toRemoterDetail(etDevice);
                } else if (ETUtils.isCentralAirConditionerParent(etDevice) || ETUtils.isCentralAirConditionerWifiParent(etDevice)) {// 如果是风机盘管的父大类，则进行下面操作
                    getFanGroupByWeb(etDevice);
                } else if (ETUtils.isCamera(etDevice)) {
                    toCameraDetail(etDevice);
                } else if (ETUtils.isEnvironmentalSensor(etDevice) ||
                        ETUtils.isGasDetector(etDevice) ||
                        ETUtils.isGasDetectorWifi(etDevice)) {
                    toOnlyDetailDevice(etDevice);
                } else if (ETUtils.isCurtain(etDevice) ||
                        ETUtils.isWiFiCurtTain(etDevice)) {//窗帘类型
                    // A tap on a curtain checks that it is online, with `isSwitch` false, and then
                    // opens its detail screen; the `on` value is not used on that path.
                    checkAndSwitchCurtainDouble(etDevice, false, false,
                            ETUtils.isCurtainDouble(etDevice) || ETUtils.isWiFiCurtTainDouble(etDevice));
                } else if (ETUtils.isBgMusic(etDevice)) {
                    toBgMusicControl(etDevice);
                } else {
                    // "onClick" tells the check callbacks to open the detail screen instead of
                    // sending a switch value.
                    if (ETUtils.requestByGW(etDevice)) {
                        // 检测设备状态，然后进入控制界面
                        checkDeviceByGw(etDevice, "onClick");
                    } else if (ETUtils.isBgMusic(etDevice)) {
                        checkGbMusic(etDevice);
                    } else {
                        // 检测设备状态，然后进入控制界面
                        checkDeviceByWeb(etDevice, "onClick");
                    }
                }
            }
        }
    }

    /**
     * Offers to delete the device shown in this row.
     */
    class MyOnLongClick implements View.OnLongClickListener {
        private ETDevice etDevice;

        public MyOnLongClick(ETDevice etDevice) {
            this.etDevice = etDevice;
        }

        @Override
        public boolean onLongClick(View v) {
            showDeleteDialog(etDevice);
            // Returning true consumes the long press, so no click follows when the finger lifts.
            return true;
        }
    }

    /**
     * Queries one device by its database id without showing a failure toast. It writes the result
     * into the device's status, which becomes "offline" when the query fails. The toggle is
     * touched only if its tag is still this device, and it shows on only when status is "1".
     */
    public void getBgMusicDeviceInfoByWeb(ETDevice currentEtDevice, final ToggleButton toggleButton) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(currentEtDevice.getId()));

        PostRequest request = ETHttpUtils.commonPost(ETConstant.api_url_get_device_info)
                .setParams(map)
                .dimissFailToast();

        request.execute(new ModelETDeviceCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<ETDevice> baseModel) {
                if (baseModel.isProcessResult()) {
                    ETDevice etDevice = baseModel.getResultMap().getContent();
                    currentEtDevice.setStatus(etDevice.getStatus());
                } else {
                    currentEtDevice.setStatus("offline");
                }
                if (toggleButton.getTag() == currentEtDevice) {
                    setToggle(toggleButton, "1".equals(currentEtDevice.getStatus()));
                }
            }

            @Override
            public void sendFail() {
                currentEtDevice.setStatus("offline");
                if (toggleButton.getTag() == currentEtDevice) {
                    setToggle(toggleButton, "1".equals(currentEtDevice.getStatus()));
                }
            }
        });
    }

    //切换背景音乐开关
    private void toggleBgMusic(ETDevice etDevice, boolean on) {
        // Gateway route: a GET with status "1" for on or "2" for off, for example `&status=1`. Web
        // route: a POST whose `deviceDetails` is "{status:1}" or "{status:2}". A rejected or
        // failed request rebinds the rows so the toggle shows its last known state again.
        if (ETUtils.requestByGW(etDevice)) {
            String gwId = etDevice.getGwId();
            GetRequest request = ETHttpUtils.get(ETConstant.api_url_set_bg_music_infos
                    + "?deviceId=" + etDevice.getDeviceId()
                    + "&typeId=" + etDevice.getDefaultDeviceTypeId()
                    + "&gwId=" + gwId
                    + "&status=" + (on ? "1" : "2"))
                    .setProgressDialog(progressDialog);

            request.execute(new DeviceInformResultByGwContainerCallBack() {
                @Override
                public void sendSuccess(DeviceInformResultByGwContainer baseModel) {
                    if (baseModel.isResult()) {
                        ToastUtils.showShort(context, "设置成功");
                    } else {
                        ETHttpUtils.getInstance().handleErrorMessageByToast(context, baseModel.getErrorCode());
                        notifyDataSetChanged();
                    }

                }

                @Override
                public void sendFail() {
                    notifyDataSetChanged();
                }
            });
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("did", String.valueOf(etDevice.getId()));
            map.put("deviceDetails", "{status:" + (on ? "1" : "2") + "}");
            PostRequest requst = ETHttpUtils.commonPost(ETConstant.api_url_set_deviceInfor)
                    .setParams(map)
                    .setProgressDialog(progressDialog);

            requst.execute(new ModelDeviceInformResultByGwCallBack() {
                @Override
                public void sendSuccess(ETResultMapModel<DeviceInformResultByGw> baseModel) {
                    if (baseModel.isProcessResult()) {
                        ToastUtils.showShort(context, "设置成功");
                    } else {
                        ETHttpUtils.getInstance().handleErrorMessageByToast(context, baseModel.getErrorMsg());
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
     * The checks run in a fixed order, and the first match wins, so a status of "offline" beats
     * every kind check. A remoter counts as offline when the kit does not report its handle
     * online. A three-way switch whose `switch3Status` is "offline" is offline even if `status` is
     * "on". A device that matches no kind gets the name-only row.
     */
    public int getItemViewType(ETDevice etDevice) {
        if ("offline".equals(etDevice.getStatus())) {
            return OFFLINE_ITEM;
        } else if (ETUtils.isACDevice(etDevice)) {
            if (ETUtils.isRemoter(etDevice)) { // 如果是遥控器设备，查询clib是否在线
                int handle = RemoterUtils.getRemoterHandle(etDevice.getDeviceId());
                if (!ETApplication.getKit().isOnline(handle)) {
                    return OFFLINE_ITEM;
                }
            }
            return PAIR_AC_ITEM;
        } else if (ETUtils.isSocketDevice(etDevice)) {
            // Background music with status "on" is put under the offline kind on purpose.
            // `getChildView` then shows it as still being queried.
            if (ETUtils.isBgMusic(etDevice) && "on".equals(etDevice.getStatus())) {
                return OFFLINE_ITEM;
            }
            return SOCKET_ITEM;
        } else if (ETUtils.isOnlyShowNameDevice(etDevice)) {
            return ONLY_NAME_ITEM;
        } else if (ETUtils.isEnvironmentalDevice(etDevice)) {
            return ENVIRONMENTAL_ITEM;
        } else if (ETUtils.isRingDevice(etDevice)) { // 门铃
            return RING_ITEM;
        } else if (ETUtils.isGasDevice(etDevice)) { // 燃气探测器
            return GAS_ITEM;
        } else if (ETUtils.isSwitchDevice(etDevice)) {
            if (ETUtils.isTwoSwitch(etDevice) || ETUtils.isTwoSwitchWifi(etDevice)) {    //判断是双路
                if ("offline".equals(etDevice.getSwitch2Status())) {
                    return OFFLINE_ITEM;
                }
            } else if (ETUtils.isThreeSwitch(etDevice) || ETUtils.isRoundSwitch(etDevice) || ETUtils.isThreeSwitchWifi(etDevice)) { //判断是三路
                if ("offline".equals(etDevice.getSwitch2Status()) || "offline".equals(etDevice.getSwitch3Status())) {
                    return OFFLINE_ITEM;
                }
            }
            return THREE_SWITCH_ITEM;
        }
        return ONLY_NAME_ITEM;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable, so the list's own child-click handling is unused. Taps
        // reach the click listener set on each row view instead.
        return false;
    }

    /**
     * The dialog is shown before its buttons are wired. The first button only closes it; the
     * second sends the delete request and then closes it.
     */
    private void showDeleteDialog(final ETDevice etDevice) {
        final NormalDialog dialog = DialogUtils.createConfirmCancelDialog(context);
        dialog.content(context.getString(R.string.confirm_to_delete)).show();
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        deleteDeviceByDid("" + etDevice.getId());
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Downloads every container again, removes the excluded types and replaces the adapter's list.
     * A failed request leaves the current list unchanged without any message.
     */
    public void getAllDevicesAgain() {
        PostRequest requst = ETHttpUtils.commonPost(ETConstant.api_url_link_getAllDeviceInType);
        requst.execute(new ModelListETDeviceContainerCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<List<ETDeviceContainer>> baseModel) {
                if (baseModel.isProcessResult()) {
                    etDeviceContainers = baseModel.getResultMap().getContent();
                    etDeviceContainers = updateDeviceList(etDeviceContainers);
                    notifyDataSetChanged();
                } else {
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, baseModel.getErrorMsg());
                }
            }

            @Override
            public void sendFail() {

            }
        });
    }

    /**
     * Drops containers whose default type starts with "00c" or "00e". For example, a container
     * typed "00e5" is removed and one typed "0021" is kept. The given list is modified in place
     * and then returned, so caller and adapter end up with the same object.
     */
    private List<ETDeviceContainer> updateDeviceList(List<ETDeviceContainer> etDeviceContainers) {
        List<ETDeviceContainer> containerList = new ArrayList<>();
        for (ETDeviceContainer deviceContainer : etDeviceContainers) {
            if (deviceContainer.getDefaultDeviceType().substring(0, 3).equals("00c") || deviceContainer.getDefaultDeviceType().substring(0, 3).equals("00e")) {
                containerList.add(deviceContainer);
            }
        }
        etDeviceContainers.removeAll(containerList);
        return etDeviceContainers;
    }

    private void setSwitchByGw(Long did, String deviceId, final String typeId, final String status) {

        // For example, device "D1", type "T" and status "on" build
        // `?deviceId=D1&typeId=T&status=on`. When the preceding check stored a fan group,
        // `&fanGroupId=` is placed before status.
        String url = ETConstant.api_url_set + "?deviceId=" + deviceId +
                "&typeId=" + typeId + "&status=" + status;

        if (fanGroupId != null) {
            url = ETConstant.api_url_set + "?deviceId=" + deviceId +
                    "&typeId=" + typeId + "&fanGroupId=" + fanGroupId + "&status=" + status;
        } else {
            fanGroupId = null;
        }

        GetRequest request = ETHttpUtils.get(url)
                .setProgressDialog(progressDialog);

        // A rejected or failed switch rebinds the rows so the toggle returns to the device's
        // recorded status.
        request.execute(new DeviceInformResultByGwContainerCallBack() {
            @Override
            public void sendSuccess(DeviceInformResultByGwContainer result) {
                if (result.isResult()) {
                    ToastUtils.showShort(context, R.string.set_success);
                } else {
                    ToastUtils.showShort(context, R.string.set_fail);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void sendFail() {
                notifyDataSetChanged();
            }
        });
    }


    private void setSwitchByWeb(Long did, String status) {
        HashMap<String, String> map = new HashMap<>();
        map.put("did", String.valueOf(did));
        // The status goes into a JSON-like string, for example "{status:on}", keyed by the
        // database id under "did".
        map.put("deviceDetails", "{status:" + status + "}");

        PostRequest requst = ETHttpUtils.commonPost(ETConstant.api_url_set_deviceInfor)
                .setParams(map)
                .setProgressDialog(progressDialog);

        requst.execute(new ModelDeviceInformResultByGwCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<DeviceInformResultByGw> baseModel) {
                if (baseModel.isProcessResult()) {
                    ToastUtils.showShort(context, R.string.set_success);
                } else {
                    notifyDataSetChanged();
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, baseModel.getErrorMsg());
                }
            }

            @Override
            public void sendFail() {
                notifyDataSetChanged();

            }
        });
    }

    /**
     * `action` is either "onClick", meaning open the detail screen, or the "on"/"off" value to
     * send. Central air-conditioner children add their sn as the fan group, and `fanGroupId` is
     * stored for the follow-up switch request. Only the first returned entry is used.
     */
    private void checkDeviceByGw(final ETDevice etDevice, final String action) {
        String url = ETConstant.api_url_get_connectedDeviceId + "?deviceId=" + etDevice.getDeviceId()
                + "&typeId=" + etDevice.getActualDeviceTypeId();

        if (ETUtils.isCentralAirConditionerChild(etDevice) || ETUtils.isCentralAirConditionerWifiChild(etDevice)) {
            url += "&fanGroupId=" + etDevice.getSn();
            fanGroupId = etDevice.getSn();
        } else {
            fanGroupId = null;
        }

        GetRequest request = ETHttpUtils.get(url)
                .setProgressDialog(progressDialog);

        request.execute(new DeviceInformResultByGwContainerCallBack() {
            @Override
            public void sendSuccess(DeviceInformResultByGwContainer result) {
                if (result.isResult() && result.getData() != null) {
                    DeviceInformResultByGw returnValue = result.getData().get(0);
                    if ("offline".equals(returnValue.getStatus())) {
                        ToastUtils.showShort(context, R.string.device_offline);
                        notifyDataSetChanged();
                    } else {
                        if ("onClick".equals(action)) {
                            // Before the detail screen opens, the returned status is written to
                            // both the in-memory device and its local database row, so the screen
                            // starts from the fresh value.
                            etDevice.setStatus(result.getData().get(0).getStatus());
                            Device device = DeviceDaoHelper.getInstance(context).getDataById(etDevice.getId());
                            device.setDeviceStatus(result.getData().get(0).getStatus());
                            DeviceDaoHelper.getInstance(context).updateData(device);
                            ToDeviceDetail(etDevice);
                        } else {
                            setSwitchByGw(etDevice.getId(), etDevice.getDeviceId(), etDevice.getActualDeviceTypeId(), action);
                        }
                    }
                } else {
                    ToastUtils.showShort(context, R.string.network_not_work);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void sendFail() {
                // When the check fails, a tap still opens the detail screen using the cached data,
                // while a toggle is rebound to its previous state.
                if ("onClick".equals(action)) {
                    ToDeviceDetail(etDevice);
                } else {
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Checks through the web API by database id. When the device is online, the server's copy is
     * saved to the local database. A tap then opens the detail screen with that server copy rather
     * than the list's object, and a toggle sends its value through `setSwitchByWeb`.
     */
    private void checkDeviceByWeb(final ETDevice etDevice, final String action) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(etDevice.getId()));

        PostRequest requst = ETHttpUtils.commonPost(ETConstant.api_url_get_device_info)
                .setParams(map)
                .setProgressDialog(progressDialog);
        requst.execute(new ModelETDeviceCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<ETDevice> baseModel) {
                if (baseModel.isProcessResult()) {
                    if ("offline".equals(baseModel.getResultMap().getContent().getStatus())) {
                        ToastUtils.showShort(context, R.string.device_offline);
                        // Marking the list's device offline before rebinding makes
                        // `getItemViewType` show the offline row immediately.
                        etDevice.setStatus("offline");
                        notifyDataSetChanged();
                    } else {
                        DeviceDaoHelper.getInstance(context).updateData(DeviceInformUtils.ETDeviceToDevice(baseModel.getResultMap().getContent()));

                        if ("onClick".equals(action)) {
                            ToDeviceDetail(baseModel.getResultMap().getContent());
                        } else {
                            setSwitchByWeb(etDevice.getId(), action);
                        }
                    }
                } else {
                    notifyDataSetChanged();
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, baseModel.getErrorMsg());
                }
            }

            @Override
            public void sendFail() {
                if ("onClick".equals(action)) {
                    ToDeviceDetail(etDevice);
                } else {
                    notifyDataSetChanged();

                }
            }
        });
    }

    /**
     * Picks the target screen from `trueTypeId`, the type of the most recently tapped row, rather
     * than from the device passed in. The stored password is decoded only when one is present.
     */
    private void ToDeviceDetail(ETDevice baseModel) {
        DeviceInformResultByGw result = DeviceInformUtils.ToGwInform(baseModel);
        Intent intent = EtJudgeTypeUtils.getIntentByTypeId(context, baseModel.getDeviceId(), trueTypeId);
        intent.putExtra("dId", baseModel.getId());
        intent.putExtra("roomId", baseModel.getRoomId());
        intent.putExtra("deviceInformResultByGw", result);

        if (baseModel.getDevicePassword()!=null){
            String pass = baseModel.getDevicePassword();  //密码
            intent.putExtra("devicePassword",Base64Utils.deCodePassword(pass));
        }

        context.startActivity(intent);
    }

    /**
     * On success, deletes both the device's local row and any rows whose parent switch is this
     * device, such as the second-track record of a double curtain. It then reloads the whole list
     * from the server.
     */
    private void deleteDeviceByDid(final String did) {
        HashMap<String, String> map = new HashMap<>();
        map.put("did", did);
        PostRequest requst = ETHttpUtils.commonPost(ETConstant.api_url_delete_device)
                .setParams(map)
                .setProgressDialog(progressDialog);

        requst.execute(new ModelBaseCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel baseModel) {
                if (baseModel.isProcessResult()) {
                    // 从数据库中删除指定did的设备，以及以此设备为父开关的子设备
                    DeviceDaoHelper.getInstance(context).deleteData(Long.valueOf(did));
                    DeviceDaoHelper.getInstance(context).deleteDevicesByParentSwitchId(Long.parseLong(did));
                    getAllDevicesAgain();
                } else {
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, baseModel.getErrorMsg());
                }
            }

            @Override
            public void sendFail() {

            }
        });
    }

    /**
     * Fetches the tapped central air-conditioner parent with its child units and opens the control
     * screen with them as a serialized extra. The type id sent is the one stored by the tap. A
     * failed request does nothing.
     */
    public void getFanGroupByWeb(final ETDevice etDevice) {
        HashMap<String, String> map = new HashMap<>();
        map.put("parentId", "" + etDevice.getId());
        PostRequest requst = ETHttpUtils.commonPost(ETConstant.api_url_getFanGroup)
                .setParams(map)
                .setProgressDialog(progressDialog);

        requst.execute(new ModelETDeviceCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<ETDevice> result) {
                if (result.isProcessResult() && result.getResultMap().getContent() != null) {
                    ETDevice device = result.getResultMap().getContent();
                    List<ETDevice> childDevices = device.getChildDevices();
                    context.startActivity(new Intent(context, CentralAirConditionerActivity.class)
                            .putExtra("deviceId", etDevice.getDeviceId())
                            .putExtra("typeId", trueTypeId)
                            .putExtra("dId", etDevice.getId())
                            .putExtra("roomId", etDevice.getRoomId())
                            .putExtra("deviceInformResultByGw", DeviceInformUtils.ToGwInform(etDevice))
                            .putExtra("childs", (Serializable) childDevices));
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
     * Only two camera firm values are handled: one shows a "not supported" toast, the other checks
     * status online. Any other value makes the tap do nothing.
     */
    private void toCameraDetail(ETDevice etDevice) {
        if (etDevice.getCameraFirm().equals("Easycam")) {
            ToastUtils.showShortToast(context, context.getString(R.string.Easycam_not_support));
        } else if (etDevice.getCameraFirm().equals("HaiKang")) {
            checkHaiKangCameraStatus(etDevice);
        }
    }

    /**
     * The camera library call blocks on the network, so it runs on a pool thread. A status of 1
     * opens the control screen and any other status shows offline. Toasts from this thread are
     * handed to `PlatformUtils`' executor instead of being shown directly.
     */
    private void checkHaiKangCameraStatus(final ETDevice etDevice) {
        ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
            @Override
            public void run() {

                try {
                    if (EZOpenSDK.getInstance().getDeviceInfo(etDevice.getDeviceProperty()).getStatus() == 1) {
                        context.startActivity(new Intent(context, HaiKangCameraControlActivity.class)
                                .putExtra("devicePassword", Base64Utils.deCodePassword(etDevice.getDevicePassword()))
                                .putExtra("dId", etDevice.getId())
                                .putExtra("typeId", etDevice.getDefaultDeviceTypeId())
                                .putExtra("deviceId", etDevice.getDeviceId())
                                .putExtra("roomId", etDevice.getRoomId())
                                .putExtra("deviceProperty", etDevice.getDeviceProperty()));
                    } else {
                        PlatformUtils.get().execute(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShortToast(context, context.getString(R.string.device_offline));
                            }
                        });
                    }

                } catch (final BaseException e) {
                    PlatformUtils.get().execute(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShortToast(context, context.getString(R.string.network_not_work));
                        }
                    });
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Copies handle, database id, sn and decoded password into fields for later kit events. An
     * online remoter clears the password-error flag and opens its screen. An offline one either
     * shows the relogin dialog after an earlier password error, or removes itself from the kit, so
     * that event 4 can add it back, while a 10 s timer limits how long the progress dialog stays
     * up.
     */
    private void toRemoterDetail(ETDevice etDevice) {
        handle = RemoterUtils.getRemoterHandle(etDevice.getDeviceId());
        boolean online = ETApplication.getKit().isOnline(handle);
        did = etDevice.getId();
        sn = etDevice.getDeviceId();
        devicePassword = Base64Utils.deCodePassword(etDevice.getDevicePassword());
        if (online) {
            ETConstant.isPswErr = false;
            context.startActivity(EtJudgeTypeUtils.getIntentByTypeId(context, etDevice.getDeviceId(), etDevice.getDefaultDeviceTypeId())
                    .putExtra("devicePassword", Base64Utils.deCodePassword(etDevice.getDevicePassword()))
                    .putExtra("dId", etDevice.getId())
                    .putExtra("roomId", etDevice.getRoomId())
                    .putExtra("flagStr", "roomToDevice")
                    .putExtra("handle", handle));
        } else {
            // Without both sn and password there is nothing to log in again with, so only an
            // offline toast is shown.
            if (sn != null && devicePassword != null) {
                if (ETConstant.isPswErr) {
                    showReLoginDialog();
                } else {
                    ProgressUtils.showProgressDialog(progressDialog);
                    reLogin = true;
                    ETApplication.getKit().delDev(sn);
                    if (mTimer != null) {
                        mTimer.cancel();
                    }
                    mTimer = new Timer();
                    mTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            ProgressUtils.dismissProgressDialog(progressDialog);
                        }
                    }, 10000);
                }
            } else {
                ToastUtils.showShortToast(context, context.getString(R.string.device_offline));
            }
        }

    }

    private void toOnlyDetailDevice(ETDevice etDevice) {
        // The progress dialog is closed first, in case an earlier request left it open, because
        // this path opens a screen without any request.
        ProgressUtils.dismissProgressDialog(progressDialog);
        context.startActivity(EtJudgeTypeUtils.getIntentByTypeId(context, etDevice.getDeviceId(), etDevice.getActualDeviceTypeId())
                .putExtra("dId", etDevice.getId())
                .putExtra("roomId", etDevice.getRoomId())
                .putExtra("flagStr", "roomToDevice"));
    }

    /**
     * Checks a background-music device by the gateway or web route and opens its control screen
     * only when the reported status is not "offline". A missing result or empty content shows a
     * query-failed toast, and a network failure gives no message.
     */
    private void toBgMusicControl(ETDevice etDevice) {
        if (ETUtils.requestByGW(etDevice)) {
            String gwId = etDevice.getGwId();
            GetRequest request = ETHttpUtils.get(ETConstant.api_url_get_bg_music_infos
                    + "?deviceId=" + etDevice.getDeviceId()
                    + "&typeId=" + etDevice.getDefaultDeviceTypeId()
                    + "&gwId=" + gwId)
                    .setProgressDialog(progressDialog);

            request.execute(new DeviceInformResultByGwContainerCallBack() {
                @Override
                public void sendSuccess(DeviceInformResultByGwContainer baseModel) {
                    if (baseModel != null && baseModel.isResult() && baseModel.getData() != null) {
                        DeviceInformResultByGw deviceInfo = baseModel.getData().get(0);
                        if ("offline".equals(deviceInfo.getStatus())) {
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, "设备不在线");
                        } else {
                            Intent intent = new Intent(context, BgMusicControlActivity.class);
                            intent.putExtra("dId", etDevice.getId());
                            intent.putExtra("typeId", etDevice.getDefaultDeviceTypeId());
                            intent.putExtra("deviceId", etDevice.getDeviceId());
                            context.startActivity(intent);
                        }
                    } else {
                        ETHttpUtils.getInstance().handleErrorMessageByToast(context, "查询设备失败");
                    }
                }

                @Override
                public void sendFail() {

                }
            });

        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("id", String.valueOf(etDevice.getId()));

            PostRequest requst = ETHttpUtils.commonPost(ETConstant.api_url_get_device_info)
                    .setParams(map)
                    .setProgressDialog(progressDialog);

            requst.execute(new ModelETDeviceCallBack() {
                @Override
                public void sendSuccess(ETResultMapModel<ETDevice> baseModel) {
                    if (baseModel.isProcessResult()) {

                        ETDevice etDeviceUpdate = baseModel.getResultMap().getContent();
                        if (etDeviceUpdate != null) {
                            if ("offline".equals(etDeviceUpdate.getStatus())) {
                                ETHttpUtils.getInstance().handleErrorMessageByToast(context, "设备不在线");
                            } else {
                                Intent intent = new Intent(context, BgMusicControlActivity.class);
                                intent.putExtra("dId", etDevice.getId());
                                intent.putExtra("typeId", etDevice.getDefaultDeviceTypeId());
                                intent.putExtra("deviceId", etDevice.getDeviceId());
                                context.startActivity(intent);
                            }

                        } else {
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, "查询设备失败");
                        }
                    } else {
                        ETHttpUtils.getInstance().handleErrorMessageByToast(context, baseModel.getErrorMsg());
                    }
                }

                @Override
                public void sendFail() {

                }
            });
        }
    }

    /**
     * Uses the same requests and the same outcome handling as `toBgMusicControl`, so a change in
     * how music devices are checked or opened needs making in both places.
     */
    private void checkGbMusic(ETDevice etDevice) {
        if (ETUtils.requestByGW(etDevice)) {
            String gwId = etDevice.getGwId();
            GetRequest request = ETHttpUtils.get(ETConstant.api_url_get_bg_music_infos
                    + "?deviceId=" + etDevice.getDeviceId()
                    + "&typeId=" + etDevice.getDefaultDeviceTypeId()
                    + "&gwId=" + gwId)
                    .setProgressDialog(progressDialog);

            request.execute(new DeviceInformResultByGwContainerCallBack() {
                @Override
                public void sendSuccess(DeviceInformResultByGwContainer baseModel) {
                    if (baseModel != null && baseModel.isResult() && baseModel.getData() != null) {
                        DeviceInformResultByGw deviceInfo = baseModel.getData().get(0);
                        if ("offline".equals(deviceInfo.getStatus())) {
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, "设备不在线");
                        } else {
                            Intent intent = new Intent(context, BgMusicControlActivity.class);
                            intent.putExtra("dId", etDevice.getId());
                            intent.putExtra("typeId", etDevice.getDefaultDeviceTypeId());
                            intent.putExtra("deviceId", etDevice.getDeviceId());
                            context.startActivity(intent);
                        }
                    } else {
                        ETHttpUtils.getInstance().handleErrorMessageByToast(context, "查询设备失败");
                    }
                }

                @Override
                public void sendFail() {

                }
            });

        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("id", String.valueOf(etDevice.getId()));

            PostRequest requst = ETHttpUtils.commonPost(ETConstant.api_url_get_device_info)
                    .setParams(map)
                    .setProgressDialog(progressDialog);

            requst.execute(new ModelETDeviceCallBack() {
                @Override
                public void sendSuccess(ETResultMapModel<ETDevice> baseModel) {
                    if (baseModel.isProcessResult()) {

                        ETDevice etDeviceUpdate = baseModel.getResultMap().getContent();
                        if (etDeviceUpdate != null) {
                            if ("offline".equals(etDeviceUpdate.getStatus())) {
                                ETHttpUtils.getInstance().handleErrorMessageByToast(context, "设备不在线");
                            } else {
                                Intent intent = new Intent(context, BgMusicControlActivity.class);
                                intent.putExtra("dId", etDevice.getId());
                                intent.putExtra("typeId", etDevice.getDefaultDeviceTypeId());
                                intent.putExtra("deviceId", etDevice.getDeviceId());
                                context.startActivity(intent);
                            }

                        } else {
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, "查询设备失败");
                        }
                    } else {
                        ETHttpUtils.getInstance().handleErrorMessageByToast(context, baseModel.getErrorMsg());
                    }
                }

                @Override
                public void sendFail() {

                }
            });
        }
    }

    // isSwitch 代表是否是打开关闭， isDouble 代表是否为双轨
    private void checkAndSwitchCurtainDouble(final ETDevice etDevice, final boolean on, final boolean isSwitch, final boolean isDouble) {
        if (ETUtils.requestByGW(etDevice)) {
            // 检测设备状态，然后进入控制界面
            checkCurtainByGw(etDevice, etDevice.getId(), etDevice.getDeviceId(), etDevice.getDefaultDeviceTypeId(), true, on, isSwitch, isDouble);
        } else {
            checkCurtainByWeb(etDevice, etDevice.getId(), on, isSwitch, isDouble);
        }
    }

    /**
     * For a double curtain the device id holds ids joined by "&". Index 0 is the first track and
     * index 1 the second, and index 2 is used further down as the second track's numeric database
     * id; "A&B&42" is an example. Only the first-track query shows the progress dialog, so the
     * chained query does not open a second one.
     */
    public void checkCurtainByGw(final ETDevice etDevice, final Long id, String deviceId, final String typeId, final boolean isFirst, final boolean on, final boolean isSwitch, final boolean isDouble) {
        String url;
        if (isDouble) {
            String[] devIds = deviceId.split("&");
            url = ETConstant.api_url_get_connectedDeviceId + "?deviceId=" + (isFirst ? devIds[0] : devIds[1]) + "&typeId=" + typeId;
        } else {
            url = ETConstant.api_url_get_connectedDeviceId + "?deviceId=" + deviceId + "&typeId=" + typeId;
        }

        GetRequest request = ETHttpUtils.get(url)
                .setProgressDialog(isFirst ? progressDialog : null);

        request.execute(new DeviceInformResultByGwContainerCallBack() {
            @Override
            public void sendSuccess(final DeviceInformResultByGwContainer result) {
                if (result.isResult()) {
                    if (result.getData() != null) {
                        DeviceInformResultByGw returnValue = result.getData().get(0);
                        // If either track reports offline, the chain stops and the rows are
                        // rebound, so neither track is moved.
                        if ("offline".equals(returnValue.getStatus())) {
                            notifyDataSetChanged();
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, "设备不在线");
                        } else {
                            // After the first track checks out, its row is saved and the same
                            // method queries the second track. Only that second call goes on to
                            // switch the curtain or open its screen.
                            if (isFirst && isDouble) { //是双轨，更新保存第一轨的device，再查询第二轨
                                Device device = DeviceDaoHelper.getInstance(context).getDataById(id);
                                device.setDeviceStatus(returnValue.getStatus());
                                device.setSetValue(returnValue.getSetValue());
                                device.setDefaultDeviceTypeId(returnValue.getTypeId());
                                device.setTypeId(returnValue.getTypeId());
                                DeviceDaoHelper.getInstance(context).addData(device);
                                checkCurtainByGw(etDevice, id, deviceId, typeId, false, on, isSwitch, isDouble);
                            } else {
                                if (isDouble) {
                                    // The second track's local record is built from the parent. It
                                    // gets the database id from index 2, the device id from index
                                    // 1, and a parent link so deleting the parent also removes it.
                                    // Its name is the parent's name with "1" added, so "Curtain"
                                    // becomes "Curtain1".
                                    Device device = DeviceDaoHelper.getInstance(context).getDataById(id);
                                    Device device1 = new Device();
                                    String[] devIds = device.getDeviceId().split("&");
                                    device1.setId(Long.parseLong(devIds[2]));
                                    device1.setDeviceId(devIds[1]);
                                    device1.setParentSwitchId(id);    //子设备的父id
                                    device1.setVirtualDeviceTypeId(null);
                                    device1.setDefaultDeviceTypeId(returnValue.getTypeId());
                                    device1.setTypeId(returnValue.getTypeId());
                                    device1.setDeviceName(device.getDeviceName() + 1);
                                    device1.setDeviceStatus(returnValue.getStatus());
                                    device1.setSetValue(returnValue.getSetValue());
                                    DeviceDaoHelper.getInstance(context).addData(device1);
                                }
                                if (isSwitch) {  //开关
                                    // A switch command sends 10 for on and 0 for off, starting
                                    // again at the first track.
                                    setCurtainDoubleProgressByGw(id, deviceId, typeId, on ? 10 : 0, true, isDouble);
                                } else {
                                    ToDeviceDetail(etDevice);
                                }
                            }
                        }
                    } else {
                        notifyDataSetChanged();
                        ETHttpUtils.getInstance().handleErrorMessageByToast(context, result.getErrorCode());
                    }
                } else {
                    notifyDataSetChanged();
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, result.getErrorCode());
                }
            }

            @Override
            public void sendFail() {
                notifyDataSetChanged();
                ETHttpUtils.getInstance().handleErrorMessageByToast(context, "网络不给力");
            }
        });
    }

    // isSwitch 代表是否是 直接检测/控制 开关/控制页面
    public void checkCurtainByWeb(final ETDevice etDevice, final Long deviceDId, final boolean on, final boolean isSwitch, final boolean isDouble) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(deviceDId));
        if (isDouble) {
            PostRequest requst = ETHttpUtils.commonPost(ETConstant.api_url_get_device_info)
                    .setParams(map)
                    .setProgressDialog(progressDialog);

            requst.execute(new ModelListETDeviceCallBack() {
                @Override
                public void sendSuccess(ETResultMapModel<List<ETDevice>> baseModel) {

                    if (baseModel.isProcessResult()) {
                        for (ETDevice data : baseModel.getResultMap().getContent()) {
                            if ("offline".equals(data.getStatus())) {
                                notifyDataSetChanged();
                                ETHttpUtils.getInstance().handleErrorMessageByToast(context, "设备不在线");
                                return;
                            }
                        }

                        Device device = DeviceDaoHelper.getInstance(context).getDataById(deviceDId);
                        LogUtils.logD("双轨ids " + device.getDeviceId());
                        for (ETDevice data : baseModel.getResultMap().getContent()) {
                            if (data.getId().equals(device.getId())) {
                                //双轨设备为一个设备 每次取一个状态值出来
                                device.setDeviceStatus(data.getStatus());
                                device.setSetValue(data.getSetValue());
                                DeviceDaoHelper.getInstance(context).addData(device);
                            } else {
                                Device device1 = DeviceInformUtils.ETDeviceToDevice(data);
                                DeviceDaoHelper.getInstance(context).addData(device1);
                            }
                        }
                        if (isSwitch) {  //开关
                            setCurtainDoubleProgressByWeb(deviceDId, on ? 10 : 0, true, isDouble);
                        } else {
                            ToDeviceDetail(etDevice);
                        }
                    } else {
                        notifyDataSetChanged();
                        ETHttpUtils.getInstance().handleErrorMessageByToast(context, baseModel.getErrorMsg());
                    }
                }

                @Override
                public void sendFail() {
                    notifyDataSetChanged();
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, "网络不给力");
                }
            });
        } else {
            PostRequest requst = ETHttpUtils.commonPost(ETConstant.api_url_get_device_info)
                    .setParams(map)
                    .setProgressDialog(progressDialog);

            requst.execute(new ModelETDeviceCallBack() {
                @Override
                public void sendSuccess(ETResultMapModel<ETDevice> baseModel) {
                    if (baseModel.isProcessResult()) {
                        if ("offline".equals(baseModel.getResultMap().getContent().getStatus())) {
                            notifyDataSetChanged();
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, "设备不在线");
                        } else {
                            if (isSwitch) {
                                if (ETUtils.isRollUpCurtain_wifi(etDevice)) {
                                    // WiFi roll-up curtains take inverted values: on sends 0 and
                                    // off sends 10. This matches `setSocketItemView`, where a
                                    // `setValue` of "10" shows the toggle as off.
                                    setCurtainDoubleProgressByWeb(deviceDId, on ? 0 : 10, false, false);
                                } else {
                                    setCurtainDoubleProgressByWeb(deviceDId, on ? 10 : 0, false, false);
                                }
                            } else {
                                ToDeviceDetail(etDevice);
                            }
                        }
                    } else {
                        notifyDataSetChanged();
                        ETHttpUtils.getInstance().handleErrorMessageByToast(context, baseModel.getErrorMsg());
                    }
                }

                @Override
                public void sendFail() {
                    notifyDataSetChanged();
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, "网络不给力");
                }
            });
        }
    }

    /**
     * For a double curtain, sets the first track, saves its returned status and value, then calls
     * itself with `isFirst` false for the second track. The success toast appears only after the
     * last call. There is no progress dialog here.
     */
    public void setCurtainDoubleProgressByGw(final Long id, String deviceId, final String typeId, final int value, final boolean isFirst, final boolean isDouble) {
        String url;
        if (isDouble) {
            String[] devIds = deviceId.split("&");
            url = ETConstant.api_url_set + "?deviceId=" + (isFirst ? devIds[0] : devIds[1]) + "&typeId=" + typeId + "&setValue=" + value;
        } else {
            url = ETConstant.api_url_set + "?deviceId=" + deviceId + "&typeId=" + typeId + "&setValue=" + value;
        }
        GetRequest getRequest = ETHttpUtils.get(url);

        getRequest.execute(new DeviceInformResultByGwContainerCallBack() {
            @Override
            public void sendSuccess(DeviceInformResultByGwContainer result) {
                if (result.isResult()) {
                    DeviceInformResultByGw returnValue = result.getData().get(0);
                    if (isFirst && isDouble) {
                        Device device = DeviceDaoHelper.getInstance(context).getDataById(id);
                        device.setDeviceStatus(returnValue.getStatus());
                        device.setSetValue(returnValue.getSetValue());
                        DeviceDaoHelper.getInstance(context).addData(device);
                        setCurtainDoubleProgressByGw(id, deviceId, typeId, value, false, isDouble);
                    } else {
                        ToastUtils.showShort(context, "设置成功");
                    }
                } else {
                    notifyDataSetChanged();
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, result.getErrorCode());
                }
            }

            @Override
            public void sendFail() {
                notifyDataSetChanged();
                ETHttpUtils.getInstance().handleErrorMessageByToast(context, "网络不给力");
            }
        });
    }

    /**
     * Works out which database id to set. For a double curtain, the first call uses the parent's
     * id and the second uses index 2 of its stored device id; a single curtain uses the id it was
     * given. Each success writes the new value into that id's local row before moving to the next
     * track.
     */
    public void setCurtainDoubleProgressByWeb(final Long id, final int value, final boolean isFirst, final boolean isDouble) {
        String tempId;
        if (isDouble) {
            Device device = DeviceDaoHelper.getInstance(context).getDataById(id);
            String[] devIds = device.getDeviceId().split("&");
            tempId = isFirst ? device.getId() + "" : devIds[2];
        } else {
            tempId = id + "";
        }
        final String did = tempId;
        HashMap<String, String> map = new HashMap<>();
        map.put("did", did);
        map.put("deviceDetails", "{setValue:" + value + "}");

        PostRequest requst = ETHttpUtils.commonPost(ETConstant.api_url_set_deviceInfor)
                .setParams(map);

        requst.execute(new ModelDeviceInformResultByGwCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<DeviceInformResultByGw> baseModel) {
                if (baseModel.isProcessResult()) {
                    Device device = DeviceDaoHelper.getInstance(context).getDataById(Long.parseLong(did));
                    device.setSetValue(value + "");
                    DeviceDaoHelper.getInstance(context).updateData(device);
                    if (isFirst && isDouble) {
                        setCurtainDoubleProgressByWeb(id, value, false, isDouble);
                    } else {
                        ToastUtils.showShort(context, "设置成功");
                    }
                } else {
                    notifyDataSetChanged();
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, baseModel.getErrorMsg());
                }
            }

            @Override
            public void sendFail() {
                notifyDataSetChanged();
                ETHttpUtils.getInstance().handleErrorMessageByToast(context, "网络不给力");
            }
        });
    }

    /**
     * The gateway route is taken only when the old-gateway flag is set, the device's stored
     * gateway is the current one, and its type id does not start with "016". Every other case goes
     * through the web API.
     */
    public void setThreeRoutesSwitch(CompoundButton buttonView, ETDevice device, String whichStatus, Boolean isChecked, String source) {//内网开关三路
        Long did = device.getId();
        String deviceId = device.getDeviceId();
        String typeId = device.getDefaultDeviceTypeId();
        String status = isChecked ? "on" : "off";
        boolean isGreeNet = typeId.substring(0, 3).equals("016");
        if (ETConstant.isOldGw && ETConstant.currentGw.equals(DeviceDaoHelper.getInstance(context).getDataById(did).getGwId()) && !isGreeNet) {
            LogUtils.logD("内网控制三路：");
            setThreeRoutesSwitchByGw(buttonView, deviceId, typeId, whichStatus, status, source);
        } else {
            LogUtils.logD("外网网控制三路：");
            setThreeRoutesSwitchByWeb(buttonView, did, whichStatus, status, source);
        }
    }

    public void setThreeRoutesSwitchByGw(final CompoundButton buttonView, String deviceId, String typeId, final String whichStatus, final String status, String source) {//内网开关三路

        // The slot's field name becomes the query key, for example `&switch2Status=on`.
        GetRequest request = ETHttpUtils.get(ETConstant.api_url_set + "?deviceId=" + deviceId +
                "&typeId=" + typeId + "&" + whichStatus + "=" + status)
                .setProgressDialog(progressDialog);

        request.execute(new DeviceInformResultByGwContainerCallBack() {
            @Override
            public void sendSuccess(DeviceInformResultByGwContainer result) {
                // The switch is set to the requested state on success and to the opposite state on
                // rejection or failure. These calls run in code, so the pressed-state guard in
                // `MyThreeSwitchCheckListener` stops them from sending another command.
                if (result.isResult()) {
                    buttonView.setChecked("on".equals(status));
                } else {
                    buttonView.setChecked(!"on".equals(status));
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, result.getErrorMsg());
                }
            }

            @Override
            public void sendFail() {

                buttonView.setChecked(!"on".equals(status));
            }
        });
    }

    public void setThreeRoutesSwitchByWeb(final CompoundButton buttonView, Long did, String whichStatus, final String status, String source) {//外网开关三路
        HashMap<String, String> map = new HashMap<>();
        map.put("did", String.valueOf(did));
        // The slot's field name becomes the JSON key, for example "{switch3Status:off}".
        map.put("deviceDetails", "{" + whichStatus + ":" + status + "}");
        PostRequest requst = ETHttpUtils.commonPost(ETConstant.api_url_set_deviceInfor)
                .setParams(map)
                .setProgressDialog(progressDialog);

        requst.execute(new ModelDeviceInformResultByGwCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<DeviceInformResultByGw> baseModel) {
                if (baseModel.isProcessResult()) {
                    buttonView.setChecked("on".equals(status));
                } else {
                    buttonView.setChecked(!"on".equals(status));
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, baseModel.getErrorMsg());
                }
            }

            @Override
            public void sendFail() {

                buttonView.setChecked(!"on".equals(status));
            }
        });
    }

    /**
     * Receives kit events from the three ranges registered in `onStart`. Events 401 and 402 report
     * the result of a kit command such as remoter power.
     */
    @Override
    public void callback(int eventType, int param1, int param2) {
        LogUtils.logD("control event " + eventType);
        switch (eventType) {
            case 0:
                LogUtils.logD("登录开始");
                break;
            case 2:    // 有对应的设备离线
                LogUtils.logD("离线");
                break;
            case 3:    // 有对应的设备上线，之后同样给出匹配编码提示
                LogUtils.logD("已上线");
                notifyDataSetChanged();
            case 313://未注册，请先匹配编码
                ToastUtils.showShortToast(context, "请先进入详情匹配编码");
                break;
            // While a relogin is pending, a list update adds the removed remoter back with its
            // saved sn and password. `reLogin` stays true until `showReLoginDialog` clears it, so
            // every such event in that time calls `addDev` again.
            case 4:    // 接收到的保存的最新的值的列表有更新
                LogUtils.logD("刷新数据");
                if (reLogin) {
                    ETApplication.getKit().addDev(sn, devicePassword);
                } else {
                    notifyDataSetChanged();

                }
                break;
            // During a relogin, event 9 records a password error so later taps go straight to the
            // dialog. It shows the dialog and unregisters the adapter, and no further kit events
            // arrive until `onStart` runs again.
            case 9:
                if (sn != null && reLogin) {
                    ETConstant.isPswErr = true;
                    showReLoginDialog();
                    onStop();
                }
                break;
            case 401://设置成功
                LogUtils.logD("设置成功");
                ToastUtils.showShortToast(context, "设置成功");
                break;
            case 402://设置失败
                LogUtils.logD("设置失败");
                ToastUtils.showShortToast(context, "设置失败");
                break;
        }
    }

    /**
     * Removes the remoter from the kit and opens the pairing screen in relogin mode, passing the
     * saved sn and the database id as a string.
     */
    private void gotoReLogin() {
        ETApplication.getKit().delDev(sn);
        context.startActivity(new Intent(context, AddRemoterToGwActivity.class)
                .putExtra("sn", sn)
                .putExtra("isReLogin", true)
                .putExtra("did", String.valueOf(did))
        );
    }

    /**
     * Registers this adapter for three event-code ranges with the kit. The constructor calls it,
     * and each call should be balanced by `onStop`.
     */
    public void onStart() {
        ETApplication.getKit().registerEvent(100, 199, 0, this);
        ETApplication.getKit().registerEvent(0, 99, 0, this);
        ETApplication.getKit().registerEvent(1000000, 1000099, 0, this);
    }

    public void onStop() {
        ETApplication.getKit().unRegisterEvent(this);
    }

    /**
     * Stops the relogin first: it clears the flag so event 4 no longer adds the device back, and
     * cancels the pending timer. One dialog instance is reused, and a call while it is already
     * showing returns without doing anything, so repeated events do not stack dialogs.
     */
    public void showReLoginDialog() {
        reLogin = false;
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        ProgressUtils.dismissProgressDialog(progressDialog);
        if(dialog==null){
            dialog =DialogUtils.createConfirmCancelDialog(context);
        }else {
            if (dialog.isShowing()){
                return;
            }
        }
        dialog.content("设备密码错误").show();
        dialog.btnText("取消", "修改密码").setOnBtnClickL(new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        gotoReLogin();
                    }
                });

    }

}

/*
 * Binds scene devices to rows of a scene setup list and adds three fixed rows at the end: an
 * add-device row, a scene switch name row and a scene switch row. getItemViewType picks each row's
 * kind from its position and device type, and getLayoutResId maps that kind to a layout. setView
 * then passes the row to a per-kind binder, and every device binder ends in setCommonUI, which
 * sets the name, the icon and the toggle. Flipping a toggle builds a short brace-wrapped key:value
 * string. In change mode the string goes to the hosting BuildSceneInterface; otherwise updateScene
 * sends it to the server and posts the result on EventBus. The datas list, isChange and
 * sceneSwitchVO are shared by every binder and by the toggle listener.
 */
package com.brivora.ethome.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseListViewAdapter;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.diyview.ToggleButton;
import com.brivora.ethome.diyview.dialog.DialogLoad;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.EventBusSwitch;
import com.brivora.ethome.domain.SceneSwitchVO;
import com.brivora.ethome.utils.CommonViewHolder;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ETStrUtils;
import com.brivora.ethome.utils.ETUtils;
import com.brivora.ethome.utils.EtJudgeTypeUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.utils.request.PostRequest;
import com.brivora.ethome.viewinterface.BuildSceneInterface;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelBaseCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewSceneModelSetupAdapter extends BaseListViewAdapter<ETDevice> {

    /**
     * Chooses where toggle changes go: true hands them to buildSceneInterface, false sends them to
     * the server through updateScene; setDatas can reset it.
     */
    private boolean isChange;
    /**
     * Set only when the constructing context implements BuildSceneInterface; it receives toggle
     * changes in change mode.
     */
    private BuildSceneInterface buildSceneInterface;
    /**
     * One load dialog per adapter, created with the context and attached to every updateScene
     * request.
     */
    private final DialogLoad progressDialog;
    /**
     * Null means no scene switch is bound yet, and setSceneSwitchUI then shows the add prompt
     * instead of switch details.
     */
    private SceneSwitchVO sceneSwitchVO;

    public NewSceneModelSetupAdapter(Context context, boolean isChange) {
        super();
        this.mContext = context;
        this.isChange = isChange;
        if (context instanceof BuildSceneInterface) {
            this.buildSceneInterface = (BuildSceneInterface) context;
        }
        progressDialog = new DialogLoad(context);
    }

    /**
     * Stores the list reference it is given (the earlier allocation is replaced at once), records
     * the mode and scene switch, then asks the list to redraw.
     */
    public void setDatas(List<ETDevice> datas, boolean isChange, SceneSwitchVO sceneSwitchVO) {
        this.isChange = isChange;
        if (this.datas == null) {
            this.datas = new ArrayList<>();
        }
        this.datas = datas;
        this.sceneSwitchVO = sceneSwitchVO;
        notifyDataSetChanged();
    }

    /**
     * Row kinds returned by getItemViewType; ListView requires them to stay within 0 to
     * getViewTypeCount() - 1, and 0 to 5 fit.
     */
    private static final int ADD_SCENE_ITEM = 0;
    private static final int ACC_ITEM = 1;
    private static final int AIR_CLEANER_ITEM = 2;
    private static final int GENERAL_ITEM = 3;
    private static final int SCENE_SWITCH_ITEM = 4;
    private static final int SCENE_SWITCH_NAME_ITEM = 5;

    /**
     * ListView keeps one recycled-view pool per type, so this count must stay above the largest
     * row-kind constant.
     */
    @Override
    public int getViewTypeCount() {
        return 7;
    }

    @Override
    public int getItemViewType(int position) {
        // The last three positions are fixed rows, in the order add, switch name, switch. For
        // example, with getCount() of 8, positions 5, 6 and 7 are those rows and positions 0 to 4
        // index datas directly.
        if (position == getCount() - 3) {
            return ADD_SCENE_ITEM;
        }
        if (position == getCount() - 2) {
            return SCENE_SWITCH_NAME_ITEM;
        }
        if (position == getCount() - 1) {
            return SCENE_SWITCH_ITEM;
        }
        // The checks run in order, so a device that matches an AC-style test is given the AC
        // layout even if it would also pass the air cleaner test.
        if (ETUtils.isACControl(datas.get(position)) || ETUtils.isFloorHeat(datas.get(position)) || ETUtils.isRoundFloorHeat(datas.get(position)) || ETUtils.isHostControl(datas.get(position)) || ETUtils.isCentralAirConditionerChild(datas.get(position)) || ETUtils.isCentralAirConditionerWifiChild(datas.get(position)) || ETUtils.isRemoter(datas.get(position))) {
            return ACC_ITEM;
        }

        if (ETUtils.isAirCleaner(datas.get(position))) {
            return AIR_CLEANER_ITEM;
        }
        return GENERAL_ITEM;
    }

    /**
     * Returns 3, the same count as the fixed trailing rows that getItemViewType reserves.
     */
    @Override
    public int getSize() {
        return 3;
    }


    @Override
    public void setView(CommonViewHolder holder, int position) {
        // The row kind is worked out again from the position, so setView and the inflated layout
        // always agree on which binder fills the row.
        int itemViewType = getItemViewType(position);
        if (itemViewType == ADD_SCENE_ITEM) {
            holder.setText(R.id.device_name, "添加其他设备");
        } else if (itemViewType == ACC_ITEM) {
            setACUI(holder, position);
        } else if (itemViewType == AIR_CLEANER_ITEM) {
            setAirCleanerUI(holder, position);
        } else if (itemViewType == SCENE_SWITCH_ITEM) {
            setSceneSwitchUI(holder, position);
        } else if (itemViewType != SCENE_SWITCH_NAME_ITEM) {
            // the scene switch name item keeps its layout as inflated
            setGeneralUI(holder, position);
        }
    }

    /**
     * Shows either the add prompt or the bound switch as room-device(channel name) with its status
     * text; position is not read.
     */
    private void setSceneSwitchUI(final CommonViewHolder holder, final int position) {
        if (sceneSwitchVO == null) {
            holder.setImageResource(R.id.tv_scene_switch_icon, R.mipmap.add_device_icon);
            holder.setText(R.id.tv_scene_switch_name, "添加情景设备开关");
            holder.setText(R.id.tv_scene_switch_status, "");
        } else {
            ETDevice device = sceneSwitchVO.getDevice();
            holder.setImageResource(R.id.tv_scene_switch_icon, R.mipmap.icon_three_switch);
            String str = "";
            String switchorder = sceneSwitchVO.getSwitchorder();
            // A switch on a String needs switchorder to be non-null. Values other than "1" to "3"
            // leave str empty, giving a label such as "Room-Panel()".
            switch (switchorder) {
                case "1":
                    str = device.getDevice1Name();
                    break;
                case "2":
                    str = device.getDevice2Name();
                    break;
                case "3":
                    str = device.getDevice3Name();
                    break;
            }
            str = device.getActualRoomName() + "-" + device.getDeviceName() + "(" + str + ")";
            // Labels longer than 12 characters are split after the 12th; a 15-character label
            // becomes its first 12 characters, a line break, then the last 3.
            if (str.length() > 12) {
                String substring = str.substring(0, 12);
                String substring1 = str.substring(12, str.length());
                str = substring + "\n" + substring1;
            }
            holder.setText(R.id.tv_scene_switch_name, str);
            String status = ETStrUtils.getSceneSwitchTextBySwitchStatus(sceneSwitchVO.getSwitchStatus());
            holder.setText(R.id.tv_scene_switch_status, status);
        }
    }

    /**
     * 设置其他设备情景界面
     *
     * @param holder
     * @param position
     */
    private void setGeneralUI(CommonViewHolder holder, int position) {
        ETDevice device = datas.get(position);
        //对内容进行分类
        if (ETUtils.isInfrared(device)) {
            setGeneralVisible(holder, true, true, true);
            holder.setText(R.id.device_mode, "infrarAlarm".equals(device.getDeviceMode()) ? "报警模式" : "联动模式");
        } else if (ETUtils.isSmartDoor(device)) {
            setGeneralVisible(holder, true, true, true);
            holder.setText(R.id.device_mode, "infrarAlarm".equals(device.getMode()) ? "报警模式" : "联动模式");
        } else if (ETUtils.isSmartSocket(device)) {
            setGeneralVisible(holder, true, true, true);
            holder.setText(R.id.device_mode, "on".equals(device.getStatus()) ? "打开" : "关闭");
        } else if (ETUtils.isCurtain(device) || ETUtils.isWiFiCurtTain(device) || ETUtils.isRollUpCurtain_wifi(device)) {
            // Curtains hide the toggle and show their set value as text, using a separate
            // converter for the roll-up kind.
            setGeneralVisible(holder, true, true, false);
            if (ETUtils.isCurtain(device) || ETUtils.isWiFiCurtTain(device)) {
                holder.setText(R.id.device_mode, ETStrUtils.convertSetValueToStr(device.getSetValue()));
            } else {
                holder.setText(R.id.device_mode, ETStrUtils.convertRollUpCurtainSetValueToStr(device.getSetValue()));
            }
        } else if (ETUtils.isSwitchDevice(device)) {
            setGeneralVisible(holder, true, true, true);
            // The channel order is switch3Status, then switch2Status, then status. getSwitchName,
            // setCommonUI and onToggle use the same order, so the text, the name and the sent
            // command all point to the same channel.
            if (null != device.getSwitch3Status()) {
                holder.setText(R.id.device_mode, "on".equals(device.getSwitch3Status()) ? "打开" : "关闭");
            } else if (null != device.getSwitch2Status()) {
                holder.setText(R.id.device_mode, "on".equals(device.getSwitch2Status()) ? "打开" : "关闭");
            } else {
                holder.setText(R.id.device_mode, "on".equals(device.getStatus()) ? "打开" : "关闭");
            }

        } else if (ETUtils.isCurtainDouble(device) || ETUtils.isWiFiCurtTainDouble(device)) {
            setGeneralVisible(holder, true, true, false);
            holder.setText(R.id.device_mode, ETStrUtils.convertSetValueToStr(device.getSetValue()));
        } else if (ETUtils.isBgMusic(device)) {
            setGeneralVisible(holder, true, true, true);
            holder.setText(R.id.device_mode, "1".equals(device.getStatus()) ? "播放" : "暂停");
        } else if (ETUtils.isCamera(device)) {
            setGeneralVisible(holder, true, true, true);
            holder.setText(R.id.device_mode, "true".equals(device.getDeviceMode()) ? "布防" : "撤防");
        } else if (ETUtils.isRollUpCurtain_wifi(device)) {
            setGeneralVisible(holder, true, true, true);
            holder.setText(R.id.device_mode, "on".equals(device.getStatus()) ? "打开" : "关闭");
        } else if (ETUtils.isXinFeng(device)) {
            // Fresh-air units hide the toggle; their mode text comes from getXinfengSwitch.
            setGeneralVisible(holder, true, true, false);
            holder.setText(R.id.device_mode, getXinfengSwitch(device));

        } else {
            // Any other device shows all three views, and this method sets no mode text for it.
            setGeneralVisible(holder, true, true, true);
        }
        // Runs last for every branch so that the name, icon and toggle are bound no matter which
        // device branch ran.
        setCommonUI(holder, position);
    }

    /**
     * Mode "1" gives the ventilation label with the inflow speed, and "2" gives the exhaust label
     * with the outflow speed. Any other value, including null, gives the off label.
     */
    private String getXinfengSwitch(ETDevice device) {
        String retStr;
        if ("1".equals(device.getMode())) {
            retStr = "换气" + " : " + ETStrUtils.getXingFengInSpeed(device);
        } else if ("2".equals(device.getMode())) {
            retStr = "排风" + " : " + ETStrUtils.getXingFengOutSpeed(device);
        } else {
            retStr = "关机";
        }
        return retStr;
    }

    /**
     * Appends the name of the active channel. For example, a non-null switch3Status gives
     * "Room-Panel(ch3)", where ch3 is getDevice3Name(); with both extra statuses null it falls
     * back to device 1's name.
     */
    private String getSwitchName(ETDevice device) {
        String deviceName = device.getDeviceName() + "(" + device.getDevice1Name() + ")";
        if (null != device.getSwitch3Status()) {
            deviceName = device.getDeviceName() + "(" + device.getDevice3Name() + ")";
        } else if (null != device.getSwitch2Status()) {
            deviceName = device.getDeviceName() + "(" + device.getDevice2Name() + ")";
        }
        String name = device.getActualRoomName() + "-" + deviceName;
        return name;
    }

    /**
     * GONE also takes a view out of the layout, so hidden fields leave no blank space in the row.
     */
    private void setGeneralVisible(CommonViewHolder holder, boolean deviceNameVisible, boolean deviceModeVisible, boolean deviceSwitchVisible) {
        holder.setVisibility(R.id.device_name, deviceNameVisible ? View.VISIBLE : View.GONE);
        holder.setVisibility(R.id.device_mode, deviceModeVisible ? View.VISIBLE : View.GONE);
        holder.setVisibility(R.id.device_switch, deviceSwitchVisible ? View.VISIBLE : View.GONE);
    }

    private void setCommonUI(CommonViewHolder holder, final int position) {
        ETDevice device = datas.get(position);
        String name = device.getActualRoomName() + "-" + device.getDeviceName();
        if (ETUtils.isSwitchDevice(device)) {
            name = getSwitchName(device);
        }
        // Names longer than 16 characters are shown as room and device name on two lines, which
        // drops any channel suffix. For example, "Bedroom-Ceiling(Left)" becomes "Bedroom" and
        // "Ceiling" on separate lines.
        if (name.length() > 16) {
            holder.setText(R.id.device_name, device.getActualRoomName() + "\n" + device.getDeviceName());
        } else {
            holder.setText(R.id.device_name, name);
        }

        // The icon looked up by type id is replaced for central AC children and double-track
        // curtains.
        int icon = EtJudgeTypeUtils.getIconIdByTypeId(device.getDefaultDeviceTypeId());
        if (ETUtils.isCentralAirConditionerChild(device) || ETUtils.isCentralAirConditionerWifiChild(device)) {
            icon = R.mipmap.ac_icon;
        } else if (ETUtils.isCurtainDouble(device) || ETUtils.isWiFiCurtTainDouble(device)) {
            icon = R.mipmap.shuangguicurtain;
        }
        holder.setImageResource(R.id.device_icon, icon);

        // Holds the toggle's on state, not connectivity. For general devices each later channel
        // that is non-null and not "offline" overrides the one before, so switch3Status wins. For
        // example, status "on", switch2Status "off" and switch3Status null give false.
        boolean isOnline = "on".equals(device.getStatus());
        if (ETUtils.isBgMusic(device)) {
            isOnline = "1".equals(device.getStatus());
        } else if (ETUtils.isCamera(device)) {
            isOnline = "true".equals(device.getDeviceMode());
        } else {
            if (null != device.getStatus() && !"offline".equals(device.getStatus())) {
                isOnline = "on".equals(device.getStatus());
            }
            if (null != device.getSwitch2Status() && !"offline".equals(device.getSwitch2Status())) {
                isOnline = "on".equals(device.getSwitch2Status());
            }
            if (null != device.getSwitch3Status() && !"offline".equals(device.getSwitch3Status())) {
                isOnline = "on".equals(device.getSwitch3Status());
            }
        }
        // Fresh-air rows hide the toggle. Other rows get a new listener on each bind, carrying
        // this position, so a recycled view acts on the row it now shows.
        if (ETUtils.isXinFeng(datas.get(position))) {
            holder.setVisibility(R.id.device_switch, View.GONE);
        } else {
            holder.setToggleStatus(R.id.device_switch, isOnline);
            holder.setToggleChangeListener(R.id.device_switch, new MyOnToggleChanged(position, holder));
        }
    }

    /**
     * Handles one row's toggle: builds the command string, routes it by isChange, and updates the
     * row's mode text at once.
     */
    private class MyOnToggleChanged implements ToggleButton.OnToggleChanged {

        private int position;
        CommonViewHolder cvh;

        public MyOnToggleChanged(int position, CommonViewHolder cvh) {
            this.position = position;
            this.cvh = cvh;
        }

        @Override
        public void onToggle(boolean isOn) {
            // The device is read from datas when the toggle fires, using the position captured at
            // bind time.
            ETDevice device = datas.get(position);
            // Keys and values are written unquoted. Background music sends "{status:1}" for on and
            // "{status:2}" for off; a camera sends "{deviceMode:true}" or "{deviceMode:false}".
            String deviceMode = "{";
            if (ETUtils.isBgMusic(device)) {
                deviceMode += "status:" + (isOn ? "1" : "2") + "}";
            } else if (ETUtils.isCamera(device)) {
                deviceMode += "deviceMode:" + isOn + "}";
            } else {
                // The key is the channel the row shows: switch3Status, then switch2Status, falling
                // back to status.
                if (null != device.getSwitch3Status()) {
                    deviceMode += "switch3Status:" + (isOn ? "on" : "off") + "}";
                } else if (null != device.getSwitch2Status()) {
                    deviceMode += "switch2Status:" + (isOn ? "on" : "off") + "}";
                } else {
                    deviceMode += "status:" + (isOn ? "on" : "off") + "}";
                }
            }

            // Change mode passes the string to the host screen. Otherwise it is sent to the server
            // for this row's scene device.
            if (isChange) {
                buildSceneInterface.changeDeviceStatus(position, deviceMode);
            } else {
                LogUtils.logD("isChange值" + isChange);
                updateScene(deviceMode, position);
            }
            // The text changes right away, without waiting for the server reply, and uses the same
            // words setGeneralUI shows.
            if (ETUtils.isBgMusic(device)) {
                cvh.setText(R.id.device_mode, isOn ? "播放" : "暂停");
            } else if (ETUtils.isCamera(device)) {
                cvh.setText(R.id.device_mode, isOn ? "布防" : "撤防");
            } else if (ETUtils.isSwitchDevice(device) && !ETUtils.isInfrared(device) && !ETUtils.isAirCleaner(device) && !ETUtils.isSmartDoor(device) && cvh.getView(R.id.device_mode) != null) {
                cvh.setText(R.id.device_mode, isOn ? "打开" : "关闭");
            }
        }
    }

    /**
     * 设置空调界面
     *
     * @param holder
     * @param position
     */
    private void setACUI(CommonViewHolder holder, int position) {
        ETDevice d = datas.get(position);
        //对内容进行分类
        if (ETUtils.isACControl(d) || ETUtils.isCentralAirConditionerChild(d) || ETUtils.isCentralAirConditionerWifiChild(d) || ETUtils.isRemoter(d)) {
            setACVisible(holder, true, true, true, true);
            // A target temperature of 0 is shown as 16°, so an unset value still shows a usable
            // setting.
            holder.setText(R.id.acc_temp, (d.getTargetTemp() == 0 ? 16 : d.getTargetTemp()) + "°");
            holder.setTextById(R.id.airModel, ETStrUtils.convertACTargetModeToTextId(d.getTargetMode()));
            holder.setImageResource(R.id.airModel_icon, ETStrUtils.convertTargetModeToImgId(d.getTargetMode()));
            holder.setTextById(R.id.airWind, ETStrUtils.convertFanSpeedToTextId((d.getFanSpeed())));
            holder.setImageResource(R.id.airWind_icon, ETStrUtils.convertFanSpeedToImgId((d.getFanSpeed())));
        } else if (ETUtils.isFloorHeat(d) || ETUtils.isRoundFloorHeat(d)) {
            // Floor heating hides all four wind and mode fields and shows only the temperature.
            setACVisible(holder, false, false, false, false);
            holder.setText(R.id.acc_temp, (d.getTargetTemp() == 0 ? 16 : d.getTargetTemp()) + "°");
        } else if (ETUtils.isHostControl(d)) {
            setACVisible(holder, false, false, true, true);
            // Host control shows the raw target temperature, so 0 is shown as 0°, unlike the AC
            // branch.
            holder.setText(R.id.acc_temp, (d.getTargetTemp() + "°"));
            holder.setTextById(R.id.airModel, ETStrUtils.convertACTargetModeToTextId(d.getTargetMode()));
            holder.setImageResource(R.id.airModel_icon, ETStrUtils.convertTargetModeToImgId(d.getTargetMode()));
        } else if (ETUtils.isXinFeng(d)) {
            setACVisible(holder, true, true, false, false);
            holder.setText(R.id.acc_temp, ETStrUtils.convertXinfengTargetModeToText(d.getMode()));
            // Checking for null comes first because the equals calls below are made on the mode
            // value itself.
            if (d.getMode() == null) {
                holder.setVisibility(R.id.airWind, View.GONE);
                holder.setVisibility(R.id.airWind_icon, View.GONE);
            } else {
                // Mode "1" shows property1's speed and "2" shows property2's. "0" hides the wind
                // fields, and any other value falls back to property1.
                if (d.getMode().equals("1")) {
                    holder.setText(R.id.airWind, ETStrUtils.convertXinfengFanSpeedToTextId(d.getProperty1()));
                    holder.setImageResource(R.id.airWind_icon, ETStrUtils.convertXinfengFanSpeedToImgId(d.getProperty1()));
                } else if (d.getMode().equals("2")) {
                    holder.setText(R.id.airWind, ETStrUtils.convertXinfengFanSpeedToTextId(d.getProperty2()));
                    holder.setImageResource(R.id.airWind_icon, ETStrUtils.convertXinfengFanSpeedToImgId(d.getProperty2()));
                } else if (d.getMode().equals("0")) {
                    holder.setVisibility(R.id.airWind, View.GONE);
                    holder.setVisibility(R.id.airWind_icon, View.GONE);
                } else {
                    holder.setText(R.id.airWind, ETStrUtils.convertXinfengFanSpeedToTextId(d.getProperty1()));
                    holder.setImageResource(R.id.airWind_icon, ETStrUtils.convertXinfengFanSpeedToImgId(d.getProperty1()));
                }
            }
        }
        // The AC layout also gets its name, icon and toggle from the shared binder.
        setCommonUI(holder, position);
    }

    /**
     * Fills the fresh-air mode label. A known speed then replaces the mode word with a wind-level
     * word and background; for example, mode "1" with property1 "2" ends as the moderate label on
     * the moderate gray background.
     */
    private void setXinFengUI(CommonViewHolder holder, int position) {
        ETDevice device = datas.get(position);
        if (device.getMode() == null) {
            holder.setVisibility(R.id.tv_xinfeng_mode, View.GONE);
            holder.setVisibility(R.id.ll_xinfeng_danwei, View.GONE);
        } else {
            if (device.getMode().equals("0")) {
                holder.setText(R.id.tv_xinfeng_mode, "关机");
                holder.setVisibility(R.id.ll_xinfeng_danwei, View.GONE);
            } else if (device.getMode().equals("1")) {
                holder.setText(R.id.tv_xinfeng_mode, "换气");
                if (device.getProperty1() != null) {
                    if (device.getProperty1().equals("1")) {
                        holder.setText(R.id.tv_xinfeng_mode, "低风");
                        holder.setBackgroundRes(R.id.tv_xinfeng_mode, R.mipmap.wind_low_gray);
                    } else if (device.getProperty1().equals("2")) {
                        holder.setText(R.id.tv_xinfeng_mode, "中风");
                        holder.setBackgroundRes(R.id.tv_xinfeng_mode, R.mipmap.wind_moderate_gray);
                    } else if (device.getProperty1().equals("3")) {
                        holder.setText(R.id.tv_xinfeng_mode, "高风");
                        holder.setBackgroundRes(R.id.tv_xinfeng_mode, R.mipmap.wind_high_gray);
                    } else {
                        // Any speed value other than "1" to "3" is shown as low.
                        holder.setText(R.id.tv_xinfeng_mode, "低风");
                        holder.setBackgroundRes(R.id.tv_xinfeng_mode, R.mipmap.wind_low_gray);
                    }
                }

            } else if (device.getMode().equals("2")) {
                holder.setText(R.id.tv_xinfeng_mode, "排风");
                if (device.getProperty2() != null) {
                    if (device.getProperty2().equals("1")) {
                        holder.setText(R.id.tv_xinfeng_mode, "低风");
                        holder.setBackgroundRes(R.id.tv_xinfeng_mode, R.mipmap.wind_low_gray);
                    } else if (device.getProperty2().equals("2")) {
                        holder.setText(R.id.tv_xinfeng_mode, "中风");
                        holder.setBackgroundRes(R.id.tv_xinfeng_mode, R.mipmap.wind_moderate_gray);
                    } else if (device.getProperty2().equals("3")) {
                        holder.setText(R.id.tv_xinfeng_mode, "高风");
                        holder.setBackgroundRes(R.id.tv_xinfeng_mode, R.mipmap.wind_high_gray);
                    } else {
                        holder.setText(R.id.tv_xinfeng_mode, "低风");
                        holder.setBackgroundRes(R.id.tv_xinfeng_mode, R.mipmap.wind_low_gray);
                    }
                }
            } else {
                // Any mode other than "0", "1" or "2" is shown as off, with the units row hidden.
                holder.setText(R.id.tv_xinfeng_mode, "关机");
                holder.setVisibility(R.id.ll_xinfeng_danwei, View.GONE);
            }
        }

        setCommonUI(holder, position);
    }

    /**
     * The flags are, in order, wind text, wind icon, mode text and mode icon.
     */
    private void setACVisible(CommonViewHolder holder, boolean airWindVisible, boolean windImgVisible, boolean airModelVisible, boolean modelImgVisible) {
        holder.setVisibility(R.id.airWind, airWindVisible ? View.VISIBLE : View.GONE);
        holder.setVisibility(R.id.airWind_icon, windImgVisible ? View.VISIBLE : View.GONE);
        holder.setVisibility(R.id.airModel, airModelVisible ? View.VISIBLE : View.GONE);
        holder.setVisibility(R.id.airModel_icon, modelImgVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置空气净化器界面
     *
     * @param holder
     * @param position
     */
    private void setAirCleanerUI(CommonViewHolder holder, int position) {
        // Every field of an air cleaner row comes from the device; for example, a windSpeed of "3"
        // is shown as "风速:3档".
        ETDevice device = datas.get(position);
        TextView childLock = holder.getView(R.id.tv_item_aircaleaner_childlock, TextView.class);
        childLock.setText("on".equals(device.getChildLock()) ? "童锁:开" : "童锁:关");
        TextView windSpeed = holder.getView(R.id.tv_item_aircaleaner_windspeed, TextView.class);
        windSpeed.setText("风速:" + device.getWindSpeed() + "档");
        TextView tim = holder.getView(R.id.tv_item_aircaleaner_tim, TextView.class);
        tim.setText(ETStrUtils.getTimText2(device.getTiming()));
        TextView mode = holder.getView(R.id.tv_item_aircaleaner_mode, TextView.class);
        mode.setText(ETStrUtils.getModeText(device.getMode()));
        setCommonUI(holder, position);
    }

    @Override
    public int getLayoutResId(int viewType) {
        // Any kind not matched here, in practice GENERAL_ITEM, falls through to the general device
        // layout.
        if (viewType == ADD_SCENE_ITEM) {
            return R.layout.add_room_device_list_item;
        } else if (viewType == ACC_ITEM) {
            return R.layout.item_acc_device;
        } else if (viewType == AIR_CLEANER_ITEM) {
            return R.layout.item_aircleaner;
        } else if (viewType == SCENE_SWITCH_ITEM) {
            return R.layout.item_scene_switch;
        } else if (viewType == SCENE_SWITCH_NAME_ITEM) {
            return R.layout.item_scene_switch_name;
        }
        return R.layout.item_general_device;
    }

    /**
     * Posts the scene device id and the command string to the update-scene endpoint, with the
     * shared load dialog attached.
     */
    private void updateScene(final String deviceDetails, final int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sceneDeviceId", String.valueOf(datas.get(position).getId()));
        map.put("deviceDetails", deviceDetails);
        PostRequest pr = (PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_updateSceneDevice)
                .setParams(map)
                .setProgressDialog(progressDialog);
        pr.execute(new ModelBaseCallBack() {

            @Override
            public void sendSuccess(ETResultMapModel rm) {
                // A processed reply with a false result shows the server's error message as a
                // toast.
                if (!rm.isProcessResult()) {
                    ETHttpUtils.getInstance().handleErrorMessageByToast(mContext, rm.getErrorMsg());
                }
                // Success or failure, the outcome is broadcast with the command, the "sceneSwitch"
                // tag and the row position, so subscribers can match it to the toggled row.
                EventBus.getDefault().post(new EventBusSwitch(rm.isProcessResult(), deviceDetails, "sceneSwitch", position));
            }

            @Override
            public void sendFail() {
                // A failed request is reported with a false flag, in the same form as a rejected
                // one.
                EventBus.getDefault().post(new EventBusSwitch(false, deviceDetails, "sceneSwitch", position));
            }
        });
    }
}

/*
 * Builds the rows of a ListView that shows either the conditions or the follow-up tasks of a
 * linkage, chosen by the flag string: "1" is the condition list and "2" the task list. getCount
 * and getItemViewType work out how many rows there are and which of four row kinds each one is: an
 * add row, an air-conditioner style row, an air-cleaner row or a general device row.
 * getLayoutResId picks the layout for that kind, and setView sends the row to the matching fill
 * method. Those methods share the datas, flag and isChange fields, which setDatas replaces
 * together. A toggle switched on any device row is reported to the host Context, which must
 * implement LinkageSettingInterface, along with the row position and flag.
 */
package com.brivora.ethome.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbenor.util.RoomDaoHelper;
import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseListViewAdapter;
import com.brivora.ethome.diyview.ToggleButton;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.utils.CommonViewHolder;
import com.brivora.ethome.utils.ETStrUtils;
import com.brivora.ethome.utils.ETUtils;
import com.brivora.ethome.utils.EtJudgeTypeUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.viewinterface.LinkageSettingInterface;

import java.util.List;
import java.util.Locale;

/**
 *  联动设置界面列表适配器
 */


public class LinkageConditionOrActionAdapter extends BaseListViewAdapter<ETDevice> {

    /**
     * Row type ids. They are returned by getItemViewType and must stay in the range 0 to
     * getViewTypeCount()-1, which ListView requires for view recycling.
     */
    private static final int ADD_DEVICE_ITEM = 0;
    private static final int AC_ITEM = 1;
    private static final int GENERAL_ITEM = 2;//前两个都有特殊的UI  GENERAL_ITEM是普通UI
    private static final int AIR_CLEANER_ITEM = 3;//空气清新仪UI


    /**
     * Read by getCount with flag to decide whether an add row follows the data rows. It is unboxed
     * there, so it is expected to be set by the constructor or setDatas.
     */
    private Boolean isChange;

    /**
     * 1---条件
     * 2---任务
     */
    private String flag;
    /**
     * The host Context, cast once in the constructor. TogggleButtonListener calls its
     * setSwitchSuccess with each toggle result.
     */
    private LinkageSettingInterface linkageSettingInterface;
    /**
     * Gives setNameUi the room record that matches a device's room id, so the row can show the
     * room name.
     */
    private RoomDaoHelper roomDaoHelper;

    /**
     * The Context must implement LinkageSettingInterface, or the cast below throws
     * ClassCastException when the adapter is built. Device data is supplied later through
     * setDatas.
     */
    public LinkageConditionOrActionAdapter(Context mContext, String flag, Boolean isChange) {
        this.mContext = mContext;
        this.flag = flag;
        this.isChange = isChange;
        linkageSettingInterface = (LinkageSettingInterface) mContext;
        roomDaoHelper = RoomDaoHelper.getInstance(mContext);
    }

    /**
     * 更新数据并刷新列表
     * @param flag
     * @param datas
     * @param isChange
     */
    public void setDatas(String flag, List<ETDevice> datas, Boolean isChange) {
        // All three fields are set before notifyDataSetChanged because getCount and
        // getItemViewType read flag, datas and isChange together. The ListView then asks for the
        // count and row types again.
        this.flag = flag;
        this.datas = datas;
        this.isChange = isChange;
        notifyDataSetChanged();
    }

    /**
     * 按item类型设置UI
     *
     * @param holder
     * @param position
     */
    @Override
    public void setView(CommonViewHolder holder, int position) {
        // With null or empty data getItemViewType returns ADD_DEVICE_ITEM, so none of the fill
        // methods that call datas.get run on an empty list.
        int itemViewType = getItemViewType(position);
        if (itemViewType == ADD_DEVICE_ITEM) {
            setAddItemView(holder);
        } else if (itemViewType == AC_ITEM) {
            setACItemView(holder, position);
        } else if (itemViewType == AIR_CLEANER_ITEM) {
            setAirCleanerItem(holder, position);
        } else {
            setGeneralItem(holder, position);
        }
    }


    /**
     * 空气清新仪UI
     *
     * @param holder
     * @param position
     */
    private void setAirCleanerItem(CommonViewHolder holder, int position) {
        // Child lock is "on" only for the exact string "on". Any other value, null included, shows
        // it as off. Name, icon and switch come from setCommonUI.
        ETDevice device = datas.get(position);

        holder.getView(R.id.tv_item_aircaleaner_childlock, TextView.class).setText("on".equals(device.getChildLock()) ? "童锁:开" : "童锁:关");
        holder.getView(R.id.tv_item_aircaleaner_windspeed, TextView.class).setText("风速:" + device.getWindSpeed() + "档");
        holder.getView(R.id.tv_item_aircaleaner_tim, TextView.class).setText(ETStrUtils.getTimText2(device.getTiming()));
        holder.getView(R.id.tv_item_aircaleaner_mode, TextView.class).setText(ETStrUtils.getModeText(device.getMode()));//自动 手动
        setCommonUI(holder, position);
    }


    /**
     * 信风UI
     *
     * @param holder
     * @param position
     */
    private void setXinFengUI(CommonViewHolder holder, int position) {
        ETDevice device = datas.get(position);

        if (device.getMode() != null) {
            if (device.getMode().equals("0")) {//关机
                holder.setText(R.id.tv_xinfeng_mode, "关机");
                holder.setVisibility(R.id.ll_xinfeng_danwei, View.GONE);
            } else if (device.getMode().equals("1")) {//换气
                holder.setText(R.id.tv_xinfeng_mode, "换气");
                if (device.getProperty1() != null) {
                    if (device.getProperty1().equals("1"))  {
                        holder.setText(R.id.tv_xinfeng_mode, "低风");
                        holder.setBackgroundRes(R.id.tv_xinfeng_mode, R.mipmap.wind_low_gray);
                    }
                    else if (device.getProperty1().equals("2"))  {
                        holder.setText(R.id.tv_xinfeng_mode, "中风");
                        holder.setBackgroundRes(R.id.tv_xinfeng_mode, R.mipmap.wind_moderate_gray);
                    }
                    else if (device.getProperty1().equals("3"))  {
                        holder.setText(R.id.tv_xinfeng_mode, "高风");
                        holder.setBackgroundRes(R.id.tv_xinfeng_mode, R.mipmap.wind_high_gray);
                    }
                    else {
                        holder.setText(R.id.tv_xinfeng_mode, "低风");
                        holder.setBackgroundRes(R.id.tv_xinfeng_mode, R.mipmap.wind_low_gray);
                    }
                }
            } else if (device.getMode().equals("2")) {//排风
                holder.setText(R.id.tv_xinfeng_mode, "排风");
                if (device.getProperty2() != null) {
                    if (device.getProperty2().equals("1"))  {
                        holder.setText(R.id.tv_xinfeng_mode, "低风");
                        holder.setBackgroundRes(R.id.tv_xinfeng_mode, R.mipmap.wind_low_gray);
                    }
                    else if (device.getProperty2().equals("2"))  {
                        holder.setText(R.id.tv_xinfeng_mode, "中风");
                        holder.setBackgroundRes(R.id.tv_xinfeng_mode, R.mipmap.wind_moderate_gray);
                    }
                    else if (device.getProperty2().equals("3"))  {
                        holder.setText(R.id.tv_xinfeng_mode, "高风");
                        holder.setBackgroundRes(R.id.tv_xinfeng_mode, R.mipmap.wind_high_gray);
                    }
                    else {
                        holder.setText(R.id.tv_xinfeng_mode, "低风");
                        holder.setBackgroundRes(R.id.tv_xinfeng_mode, R.mipmap.wind_low_gray);
                    }
                }
            } else {//出错时也是关机
                holder.setText(R.id.tv_xinfeng_mode, "关机");
                holder.setVisibility(R.id.ll_xinfeng_danwei, View.GONE);
            }
        } else {
            holder.setVisibility(R.id.tv_xinfeng_mode, View.GONE);
            holder.setVisibility(R.id.ll_xinfeng_danwei, View.GONE);
        }
        setCommonUI(holder, position);
    }


    /**
     * 设备UI--名称图标开关
     *
     * @param holder
     * @param position
     */
    private void setCommonUI(CommonViewHolder holder, int position) {
        // Joins room and device name with a dash and moves to two lines once the result is longer
        // than 8 chars. For example, room "客厅" plus device "空气清新仪" gives 2+1+5 = 8 chars and stays
        // on one line. One more char puts the room on the first line and the device on the second.
        ETDevice device = datas.get(position);


        String deviceName = device.getActualRoomName() + "-" + device.getDeviceName();
        if (deviceName.length() > 8) {
            deviceName = device.getActualRoomName() + "\n" + device.getDeviceName();
        }
        holder.setText(R.id.device_name, deviceName);

        String defaultDeviceTypeId = device.getDefaultDeviceTypeId();
        int icon = EtJudgeTypeUtils.getIconIdByTypeId(defaultDeviceTypeId);

        // Child units of a central air conditioner use the shared AC icon instead of the one
        // looked up by type id.
        if (ETUtils.isCentralAirConditionerChild(device) || ETUtils.isCentralAirConditionerWifiChild(device)) {
            icon = R.mipmap.ac_icon;
        }

        holder.setImageResource(R.id.device_icon, icon);
        // XinFeng devices get no switch state or listener here. Every other device shows "on" as
        // switched on, and its listener updates the device_mode text.
        if (!ETUtils.isXinFeng(datas.get(position))) {
            holder.setToggleStatus(R.id.device_switch, "on".equals(device.getStatus()));
            holder.setToggleChangeListener(R.id.device_switch, new TogggleButtonListener(position, holder.getView(R.id.device_mode, TextView.class)));
        }
    }


    /**
     * 添加item
     *
     * @param holder
     */
    private void setAddItemView(CommonViewHolder holder) {

        // The condition prompt appears only for flag "1" with no data. Every other add row,
        // including the trailing one in the task list, is labelled as adding a follow-up task.
        boolean isAddCondition = "1".equals(flag) && (datas == null || datas.size() == 0);

        holder.getView(R.id.device_name, TextView.class).setText(isAddCondition ? "添加联动条件" : "添加后续任务");
    }


    //viewType 2
    private void setGeneralItem(CommonViewHolder holder, int position) {

        // Each branch below picks a visibility for the name, mode, single-line name and switch,
        // and sets the mode text. setToggleUI runs afterwards and acts only on a switch left
        // visible.
        TextView nameTV = holder.getView(R.id.device_name, TextView.class);
        ImageView iconIV = holder.getView(R.id.device_icon, ImageView.class);

        TextView modeTV = holder.getView(R.id.device_mode, TextView.class);
        TextView name2TV = holder.getView(R.id.device_name_single, TextView.class);

        ToggleButton switchToggle = holder.getView(R.id.device_switch, ToggleButton.class);

        ETDevice device = datas.get(position);

        setNameUi(nameTV, device);
        setDeviceIcon(device, iconIV);

        // 依次为: 名称、模式、单行名称、开关 是否显示
        boolean[] visibles;

        // Branches are tested top to bottom and the first match decides. Rows whose fourth flag is
        // false hide the switch, so setToggleUI leaves them untouched.
        if (ETUtils.isInfrared(device)) {
            visibles = new boolean[]{true, true, false, false};
            // A deviceMode of "infrarAlarm" shows the alarm mode string. Any other value, null
            // included, shows the link mode string.
            int modeRes = "infrarAlarm".equals(device.getDeviceMode()) ? R.string.text_mode_alarm : R.string.text_mode_link;
            modeTV.setText(mContext.getString(modeRes));
        } else if (ETUtils.isSmartLock(device)) {
            visibles = new boolean[]{true, true, false, false};
            modeTV.setText("门开");
        } else if (ETUtils.isGasDetector(device) || ETUtils.isGasDetectorWifi(device)) {
            visibles = new boolean[]{true, true, false, false};
            // "ch4Alarm" shows the methane alarm text. Any other deviceMode shows the carbon
            // monoxide alarm text.
            String modeResult = "ch4Alarm".equals(device.getDeviceMode()) ? "甲烷报警" : "一氧化碳报警";
            modeTV.setText(modeResult);
        } else if (ETUtils.isCurtain(device) || ETUtils.isWiFiCurtTain(device)) {  //设备是窗帘时， 执行这个判断逻辑
            visibles = new boolean[]{true, true, false, false};
            String setValue = ETStrUtils.convertSetValueToStr(device.getSetValue());
            modeTV.setText(setValue);
        } else if (ETUtils.isRollUpCurtain_wifi(device)) {//迈腾卷帘窗处理
            visibles = new boolean[]{true, true, false, false};
            String setValue = ETStrUtils.convertRollUpCurtainSetValueToStr(device.getSetValue());
            modeTV.setText(setValue);
        } else if (ETUtils.isRing(device) || ETUtils.isCamera(device)) {
            // Ring and camera rows show only the single-line name view. The two-line name, the
            // mode and the switch are hidden.
            visibles = new boolean[]{false, false, true, false};
            setNameUi(name2TV, device);
        } else if (ETUtils.isEnvironmentalSensor(device)) {
            visibles = new boolean[]{true, true, false, false};
            // Shows one sensor reading as the mode text. See setEnvironmentalSensorMode for which
            // reading wins.
            setEnvironmentalSensorMode(device, modeTV);
        } else if (ETUtils.isSmartDoor(device)) {
            visibles = new boolean[]{true, true, false, false};
            // In "infrarSense" mode the text follows deviceMode: "open" shows the door as open and
            // anything else as closed. Every other mode shows the alarm mode label.
            if ("infrarSense".equals(device.getMode())) {
                String text = "open".equals(device.getDeviceMode()) ? "门开" : "门关";
                modeTV.setText(text);
            } else {
                String text = "报警模式";
                modeTV.setText(text);
            }
        } else if (ETUtils.isXinFeng(device)) {
            visibles = new boolean[]{true, true, false, false};
            String switchStatus = getXinfengSwitch(device);
            modeTV.setText(switchStatus);
        } else if (ETUtils.isRollUpCurtain_wifi(device)) {//迈腾卷帘
            visibles = new boolean[]{true, true, false, true};
            modeTV.setText("on".equals(device.getStatus()) ? R.string.open : R.string.close);
        } else if (ETUtils.isSwitchDevice(device)) {
            visibles = new boolean[]{true, true, false, true};
            // The gang of a multi-way switch decides which status field drives the text. If none
            // of the three checks match, the mode text is not set here.
            if (ETUtils.isSwitchOrder1ByStatus(device)) {
                modeTV.setText("on".equals(device.getStatus()) ? R.string.open : R.string.close);
            } else if (ETUtils.isSwitchOrder2ByStatus(device)) {
                modeTV.setText("on".equals(device.getSwitch2Status()) ? R.string.open : R.string.close);
            } else if (ETUtils.isSwitchOrder3ByStatus(device)) {
                modeTV.setText("on".equals(device.getSwitch3Status()) ? R.string.open : R.string.close);
            }
        } else if (ETUtils.isBgMusic(device)) {
            visibles = new boolean[]{true, true, false, true};
            // Background music uses "1" for playing and any other status for paused, which is the
            // same mapping onToggle reports back.
            modeTV.setText("1".equals(device.getStatus()) ? "播放" : "暂停");
        } else {
            visibles = new boolean[]{true, true, false, true};
            modeTV.setText("on".equals(device.getStatus()) ? R.string.open : R.string.close);
        }

        // Visibility is applied before setToggleUI because that method checks whether the switch
        // is visible before it sets its state or listener.
        nameTV.setVisibility(visibles[0] ? View.VISIBLE : View.GONE);
        modeTV.setVisibility(visibles[1] ? View.VISIBLE : View.GONE);
        name2TV.setVisibility(visibles[2] ? View.VISIBLE : View.GONE);
        switchToggle.setVisibility(visibles[3] ? View.VISIBLE : View.GONE);


        // modeTV is passed on so the toggle listener can rewrite the mode text as soon as the user
        // flips the switch.
        setToggleUI(switchToggle, device, position, modeTV);

    }


    /**
     * 空调设置相关
     *
     * @param holder
     * @param position
     */
    private void setACItemView(CommonViewHolder holder, int position) {

        // Fills the AC-style layout, used for type ids that EtJudgeTypeUtils.isTrueDevice accepts.
        // The flags below decide which mode and wind views show.
        TextView nameTV = holder.getView(R.id.device_name, TextView.class);
        ImageView deviceIcon = holder.getView(R.id.device_icon, ImageView.class);

        TextView tempTV = holder.getView(R.id.acc_temp, TextView.class);
        TextView modelTV = holder.getView(R.id.airModel, TextView.class);
        TextView windTV = holder.getView(R.id.airWind, TextView.class);

        ImageView modelIc = holder.getView(R.id.airModel_icon, ImageView.class);
        ImageView windIc = holder.getView(R.id.airWind_icon, ImageView.class);

        ToggleButton switchToggle = holder.getView(R.id.device_switch, ToggleButton.class);


        ETDevice device = datas.get(position);

        setNameUi(nameTV, device);
        setDeviceIcon(device, deviceIcon);

        // A target temperature of 0 is shown as this default. With %s a float prints one decimal,
        // so 0 appears as "16.0°" and 26 as "26.0°".
        float defaultTemp = 16;


        // 依次为: 模式文字、模式图标、风速文字、风速图标 是否显示
        boolean[] gones;

        if (ETUtils.isACControl(device) || ETUtils.isCentralAirConditionerChild(device) || ETUtils.isCentralAirConditionerWifiChild(device) || ETUtils.isRemoter(device)) {
            gones = new boolean[]{true, true, true, true};
            // When the error status is "空", the temperature, mode and wind texts are not filled
            // for this row.
            if (!"空".equals(device.getErrorStatus())) {
                float targetTemp = device.getTargetTemp() == 0 ? defaultTemp : device.getTargetTemp();

                tempTV.setText(String.format(Locale.getDefault(), "%s°", targetTemp));
                modelTV.setText(ETStrUtils.convertACTargetModeToTextId(device.getTargetMode()));
                modelIc.setBackgroundResource(ETStrUtils.convertTargetModeToImgId(device.getTargetMode()));

                windTV.setText(ETStrUtils.convertFanSpeedToTextId(device.getFanSpeed()));
                windIc.setImageResource(ETStrUtils.convertFanSpeedToImgId(device.getFanSpeed()));
            }
        } else if (ETUtils.isHostControl(device)) {

            // Host-control devices show temperature and mode but hide the wind speed text and
            // icon.
            gones = new boolean[]{true, true, false, false};
            if (!"空".equals(device.getErrorStatus())) {
                float targetTemp = device.getTargetTemp() == 0 ? defaultTemp : device.getTargetTemp();

                tempTV.setText(String.format(Locale.getDefault(), "%s°", targetTemp));
                modelTV.setText(ETStrUtils.convertACTargetModeToTextId(device.getTargetMode()));
                modelIc.setBackgroundResource(ETStrUtils.convertTargetModeToImgId(device.getTargetMode()));


            }
        } else if (ETUtils.isXinFeng(device)) {//信风
            // XinFeng sets its own view visibility in setXinFengItem, so the flags here are not
            // applied for it; the check below skips them.
            gones = new boolean[]{false, false, true, true};
            LogUtils.logD("-------------setXinfeng");
            setXinFengItem(tempTV, modelTV, windTV, modelIc, windIc, device);
        } else {
            // Other devices show only the temperature, formatted from getTargetTemp with no
            // substitute for 0.
            gones = new boolean[]{false, false, false, false};
            tempTV.setText(String.format(Locale.getDefault(), "%s°", device.getTargetTemp()));
        }

        //新风设备的显示已在setXinFengItem中处理
        if (!ETUtils.isXinFeng(device)) {
            modelTV.setVisibility(gones[0] ? View.VISIBLE : View.GONE);
            modelIc.setVisibility(gones[1] ? View.VISIBLE : View.GONE);
            windTV.setVisibility(gones[2] ? View.VISIBLE : View.GONE);
            windIc.setVisibility(gones[3] ? View.VISIBLE : View.GONE);
        }

        // A null modeTV makes the listener skip its text update and only report the toggle to the
        // host.
        setToggleUI(switchToggle, device, position, null);
    }


    /**
     * Uses the temperature view to show the XinFeng mode text. Mode "1" takes its wind speed from
     * property1 and mode "2" from property2. Any other mode, or a null mode, shows "关机" with every
     * extra view hidden. If the matching property is null, the wind views keep whatever visibility
     * they already had.
     */
    private void setXinFengItem(TextView tempTV, TextView modelTV, TextView windTV, ImageView modelIc, ImageView windIc, ETDevice device) {
        modelTV.setVisibility(View.GONE);
        modelIc.setVisibility(View.GONE);
        if (device.getMode() != null) {
            tempTV.setText(ETStrUtils.convertXinfengTargetModeToText(device.getMode()));
            if (device.getMode().equals("0")) {
                windTV.setVisibility(View.GONE);
                windIc.setVisibility(View.GONE);

            } else if (device.getMode().equals("1")) {//换气模式
                LogUtils.logD("--------------" + device.getMode() + "---" + device.getProperty1() + "----" + device.getProperty2());
                if (device.getProperty1() != null) {
                    windTV.setVisibility(View.VISIBLE);
                    windIc.setVisibility(View.VISIBLE);
                    windTV.setText(ETStrUtils.convertXinfengFanSpeedToTextId(device.getProperty1()));
                    windIc.setBackgroundResource(ETStrUtils.convertXinfengFanSpeedToImgId(device.getProperty1()));
                }
            } else if (device.getMode().equals("2")) {//排风模式
                if (device.getProperty2() != null) {
                    windTV.setVisibility(View.VISIBLE);
                    windIc.setVisibility(View.VISIBLE);
                    windTV.setText(ETStrUtils.convertXinfengFanSpeedToTextId(device.getProperty2()));
                    windIc.setBackgroundResource(ETStrUtils.convertXinfengFanSpeedToImgId(device.getProperty2()));
                }
            } else {//异常状态 算关机
                tempTV.setText("关机");
                windTV.setVisibility(View.GONE);
                windIc.setVisibility(View.GONE);
                modelTV.setVisibility(View.GONE);
                modelIc.setVisibility(View.GONE);
            }
        } else {//异常情况
            tempTV.setText("关机");
            windTV.setVisibility(View.GONE);
            windIc.setVisibility(View.GONE);
            modelTV.setVisibility(View.GONE);
            modelIc.setVisibility(View.GONE);
        }

    }


    /**
     * Each later non-null reading overwrites the text. Temperature is shown when present,
     * otherwise illumination, otherwise humidity; if all three are null the text is not changed.
     */
    private void setEnvironmentalSensorMode(ETDevice device, TextView modeTV) {
        if (device.getHumidity() != null) {
            modeTV.setText(String.format("湿度:%s", device.getHumidity()));
        }
        if (device.getIllumination() != null) {
            modeTV.setText(String.format("光度:%s", ETStrUtils.convertIlluminationToStr(device.getIllumination())));
        }
        if (device.getTemperature() != null) {
            modeTV.setText(String.format("温度:%s°", device.getTemperature()));
        }
    }


    /**
     * Central-AC children get the AC icon and double-track curtains their own icon. Every other
     * device uses the icon mapped from its default type id.
     */
    private void setDeviceIcon(ETDevice device, ImageView deviceIcon) {
        int icon;

        if (ETUtils.isCentralAirConditionerChild(device) || ETUtils.isCentralAirConditionerWifiChild(device)) {
            icon = R.mipmap.ac_icon;
        } else if (ETUtils.isCurtainDouble(device) || ETUtils.isWiFiCurtTainDouble(device)) {
            icon = R.mipmap.shuangguicurtain;
        } else {
            icon = EtJudgeTypeUtils.getIconIdByTypeId(device.getDefaultDeviceTypeId());
        }
        deviceIcon.setImageResource(icon);
    }


    /**
     * 按钮的判断
     *
     * @param switchToggle
     * @param device
     * @param position
     */
    public void setToggleUI(ToggleButton switchToggle, ETDevice device, int position, TextView modeTV) {

        // A hidden switch gets neither state nor listener. For a visible one the state is set
        // first and the listener attached afterwards. This also happens in the XinFeng branch,
        // which hides the switch but still falls through to the listener lines.
        if (switchToggle.getVisibility() == View.VISIBLE) {
            if (ETUtils.isSwitchDevice(device)) {
                // For a multi-way switch the gang found by isSwitchOrderNByStatus decides which
                // status field sets the switch. If no gang matches, the switch state is left as it
                // was.
                if (ETUtils.isSwitchOrder1ByStatus(device)) {
                    if ("on".equals(device.getStatus())) {
                        switchToggle.setToggleOn();
                    } else {
                        switchToggle.setToggleOff();
                    }
                } else if (ETUtils.isSwitchOrder2ByStatus(device)) {
                    if ("on".equals(device.getSwitch2Status())) {
                        switchToggle.setToggleOn();
                    } else {
                        switchToggle.setToggleOff();
                    }
                } else if (ETUtils.isSwitchOrder3ByStatus(device)) {
                    if ("on".equals(device.getSwitch3Status())) {
                        switchToggle.setToggleOn();
                    } else {
                        switchToggle.setToggleOff();
                    }
                }
            } else if (ETUtils.isSmartDoor(device)) {
                // Smart doors are switched on when deviceMode is "open", not by their status
                // field.
                if ("open".equals(device.getDeviceMode())) {
                    switchToggle.setToggleOn();
                } else {
                    switchToggle.setToggleOff();
                }
            } else if (ETUtils.isBgMusic(device)) {
                if ("1".equals(device.getStatus())) {
                    switchToggle.setToggleOn();
                } else {
                    switchToggle.setToggleOff();
                }
            } else if (ETUtils.isXinFeng(device)) {
                switchToggle.setVisibility(View.GONE);
            } else {
                if ("on".equals(device.getStatus())) {
                    switchToggle.setToggleOn();
                } else {
                    switchToggle.setToggleOff();
                }
            }

            TogggleButtonListener togggleButtonListener = new TogggleButtonListener(position, modeTV);
            switchToggle.setOnToggleChanged(togggleButtonListener);
        }
    }

    /**
     * Holds the row position and mode view captured when the row was bound. It sends the new
     * switch state to the host, with a value format that depends on the device type: door text for
     * smart doors, "1"/"2" for background music and "on"/"off" for everything else.
     */
    class TogggleButtonListener implements ToggleButton.OnToggleChanged {

        private int position;
        private TextView device_mode;

        public TogggleButtonListener(int position, TextView device_mode) {
            this.position = position;
            this.device_mode = device_mode;
        }

        @Override
        public void onToggle(boolean b) {
            // The device is read from datas at the moment the switch is flipped, using the
            // position captured at bind time.
            if (ETUtils.isSmartDoor(datas.get(position))) {
                // flag is passed so the host can tell whether the change belongs to a condition or
                // to a task.
                linkageSettingInterface.setSwitchSuccess(b ? "门开" : "门关", position, flag);
            } else if (ETUtils.isBgMusic(datas.get(position))) {
                linkageSettingInterface.setSwitchSuccess(b ? "1" : "2", position, flag);
            } else {
                linkageSettingInterface.setSwitchSuccess(b ? "on" : "off", position, flag);
            }
            // Only rows bound with a mode view get the live text update; AC rows pass null and
            // skip it.
            if (device_mode != null) {
                if (ETUtils.isSmartDoor(datas.get(position))) {
                    device_mode.setText(b ? "门开" : "门关");
                } else if (ETUtils.isBgMusic(datas.get(position))) {
                    device_mode.setText(b ? "播放" : "暂停");
                } else {
                    device_mode.setText(b ? R.string.open : R.string.close);
                }
            }
        }
    }

    /**
     * Builds "room-device". Multi-way switches add the matching gang name in brackets. Text longer
     * than 12 chars is broken after the 12th char. For example, "Living-Switch(Left)" is 19 chars
     * and becomes "Living-Switc" over "h(Left)".
     */
    private void setNameUi(TextView tv, ETDevice device) {

        // The room name comes from the room record looked up by id, not from the device's own room
        // name field that setCommonUI uses.
        String roomName = roomDaoHelper.getDataById(device.getRoomId()).getRoomName();

        String deviceName = device.getDeviceName();

        if (ETUtils.isSwitchDevice(device)) {
            if (ETUtils.isSwitchOrder1ByStatus(device)) {
                deviceName = deviceName + "(" + device.getDevice1Name() + ")";
            } else if (ETUtils.isSwitchOrder2ByStatus(device)) {
                deviceName = deviceName + "(" + device.getDevice2Name() + ")";
            } else if (ETUtils.isSwitchOrder3ByStatus(device)) {
                deviceName = deviceName + "(" + device.getDevice3Name() + ")";
            }
        }

        String text = roomName + "-" + deviceName + "";

        int limit = 12;

        if (text.length() > limit) {
            String topStr = text.substring(0, limit);
            String botStr = text.substring(limit, text.length());

            text = topStr + "\n" + botStr;
        }

        tv.setText(text);
    }

    @Override
    public int getViewTypeCount() {
        return 4;//空气清新仪使用了单独的类型
    }

    @Override
    public int getItemViewType(int position) {
        // With no data every position is an add row. getCount returns 1 in that case for flags "1"
        // and "2", so a single add row is shown.
        if (datas == null || datas.size() == 0) {
            return ADD_DEVICE_ITEM;
        }

        // In the task list the last position is always the add row that getCount appended after
        // the devices.
        if ("2".equals(flag) && position == getCount() - 1) {
            return ADD_DEVICE_ITEM;
        }


        // The AC check runs before the air-cleaner check, so a type id accepted by isTrueDevice
        // always gets the AC layout.
        if (EtJudgeTypeUtils.isTrueDevice(datas.get(position).getDefaultDeviceTypeId())) {
            return AC_ITEM;
        } else if (ETUtils.isAirCleaner(datas.get(position))) {//判断是否是空气清洗仪
            return AIR_CLEANER_ITEM;
        }

        return GENERAL_ITEM;
    }

    @Override
    public int getCount() {
        //数据可修改时只给任务列表加一个添加item，否则条件和任务列表都加
        if (isChange || "1".equals(flag)) {
            // A condition list, new or edited, shows one row: its single condition, or the add
            // row while it has none. With isChange set, other lists get their data rows plus a
            // trailing add row; otherwise "2" does and any other flag shows the data rows alone.
            // For example, flag "2" with 3 devices gives a count of 4, and row 3 is the add row.
            return (!"1".equals(flag) && datas != null) ? datas.size() + 1 : 1;
        } else {
            // Reached only when isChange is false and flag is not "1". For example, flag "2" with
            // null data gives 1, the lone add row, while any other flag with null data gives 0
            // rows.
            return ("2".equals(flag) || "1".equals(flag)) ? (datas != null ? datas.size() + 1 : 1) : (datas == null ? 0 : datas.size());
        }
    }


    /**
     * Builds the mode text for a XinFeng row. Mode "1" shows the inflow speed, "2" the exhaust
     * speed and any other value "关机". getMode is called without a null check here.
     */
    private String getXinfengSwitch(ETDevice device) {
        if (device.getMode().equals("1")) {//换气
            return "换气 : " + ETStrUtils.getXingFengInSpeed(device);
        } else if (device.getMode().equals("2")) { //排风
            return "排风 : " + ETStrUtils.getXingFengOutSpeed(device);
        } else {
            return "关机";
        }
    }

    @Override
    public int getLayoutResId(int viewType) {
        // Each fill method looks up view ids from the layout chosen here, so a row type and its
        // layout must stay paired with the same branch in setView.
        int resId;
        if (viewType == ADD_DEVICE_ITEM) {
            resId = R.layout.add_room_device_list_item;
        } else if (viewType == AC_ITEM) {
            resId = R.layout.item_acc_device;
        } else if (viewType == AIR_CLEANER_ITEM) {
            resId = R.layout.item_aircleaner;
        } else {
            resId = R.layout.item_general_device;
        }
        return resId;
    }
}

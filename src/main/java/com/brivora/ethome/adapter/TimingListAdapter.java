/*
 * Backs a list of scheduled timers with one row per TimingDevice plus a trailing add-row. getCount
 * stores the row total in count, and isLastPosition reads it, so getView and getItemViewType rely
 * on getCount having run first, as a ListView does. getView picks a layout by row kind and fills
 * in the device's name, temperature, fan and mode for two device-type prefixes, and only a name
 * for other types, then the on/off times and a weekday summary. Toggling a row owned by the
 * current user goes through MyOnToggleChanged to setStatus, which posts the timer id and, on
 * success, stores the new status in the shared list.
 */
package com.brivora.ethome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivora.ethome.R;
import com.brivora.ethome.app.ETApplication;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.diyview.ToggleButton;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.TimingDevice;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ETUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelBaseCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class TimingListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Row total cached by getCount: list size plus one for the add-row. isLastPosition compares
     * against it, so it is stale after a data change until getCount runs again.
     */
    private int count;
    private List<TimingDevice> datas;
    /**
     * View-type ids returned by getItemViewType; they must stay within 0 to getViewTypeCount()-1.
     */
    private final int addItemView = 0;
    private final int normalItemView = 1;
    /**
     * Gate for the next owner toggle: when false, onToggle skips the request once and then sets it
     * back to true.
     */
    private boolean isSucces = true;

    public TimingListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list by reference; the previously held list is cleared first, unless the
     * caller passes that same list back, which empties it for any other holder too.
     */
    public void setDatas(List<TimingDevice> datas) {
        if (this.datas != null && this.datas != datas) {
            this.datas.clear();
        } else {
            this.datas = new ArrayList<>();
        }
        this.datas = datas;

        notifyDataSetChanged();
    }

    /**
     * Setting false lets the next owner toggle event pass without a server call; onToggle re-arms
     * the flag afterwards.
     */
    public void setIsSuccess(boolean isSuccess) {
        this.isSucces = isSuccess;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (datas != null) {
            // Example: three timers give count 4, rows 0–2 are timers and row 3 is the add-row; a
            // null list gives only the add-row.
            count = datas.size() + 1;
        } else {
            count = 1;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // The add-row has no model, so a placeholder string is returned instead of a TimingDevice;
        // callers must not cast it.
        if (isLastPosition(position))
            return "最后一条";
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (isLastPosition(position)) {
            return addItemView;
        }
        return normalItemView;
    }

    /**
     * Cached child views for a timer row; for the add-row every field stays null and only the
     * holder object itself is tagged.
     */
    class ViewHolder {
        ImageView device_icon, accModel_icon, accWind_icon;
        TextView device_name, accTemp, tvTimeHour, device_name_other, accWind_name, accModel_name, tvTimeDay;
        ToggleButton toggleButton, device_switch2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only timer rows get a toggle listener; it is created once per inflated view and stored
        // as a keyed tag so recycled views reuse it.
        MyOnToggleChanged myOnToggleChanged = null;
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            myOnToggleChanged = new MyOnToggleChanged();
            // The layout follows the position this view is first inflated for; getItemViewType
            // keeps the ListView from recycling it into the other kind.
            if (isLastPosition(position)) {
                convertView = LayoutInflater.from(context).inflate(R.layout.add_timing_list_item, parent, false);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_acc_timing, parent, false);

                viewHolder.device_icon = convertView.findViewById(R.id.device_icon);
                viewHolder.accTemp = convertView.findViewById(R.id.acc_temp);
                viewHolder.device_name = convertView.findViewById(R.id.device_name);
                viewHolder.device_name_other = convertView.findViewById(R.id.device_name_other);
                viewHolder.accModel_name = convertView.findViewById(R.id.airModel);
                viewHolder.accModel_icon = convertView.findViewById(R.id.airModel_icon);
                viewHolder.accWind_icon = convertView.findViewById(R.id.airWind_icon);
                viewHolder.accWind_name = convertView.findViewById(R.id.airWind);

                viewHolder.tvTimeHour = convertView.findViewById(R.id.tv_time_hour);
                viewHolder.tvTimeDay = convertView.findViewById(R.id.tv_time_day);
                viewHolder.toggleButton = convertView.findViewById(R.id.device_switch);
                viewHolder.device_switch2 = convertView.findViewById(R.id.device_switch2);
                viewHolder.toggleButton.setOnToggleChanged(myOnToggleChanged);
                myOnToggleChanged.setPosition(position);
                // Stored under the toggle's view id as tag key, so the listener can be recovered
                // next to the holder tag when the view is reused.
                convertView.setTag(viewHolder.toggleButton.getId(), myOnToggleChanged);
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            // An add-row holder has a null toggleButton, so the lookup is skipped and
            // myOnToggleChanged stays null, which later skips the listener rebinding.
            if (viewHolder.toggleButton != null)
                myOnToggleChanged = (MyOnToggleChanged) convertView.getTag(viewHolder.toggleButton.getId());
        }

        if (!isLastPosition(position)) {

            // Timers from another user show the second switch, which only reports that it cannot
            // be changed; the owner's switch is the one wired to setStatus.
            if (!(datas.get(position).getUserId() == ETApplication.getInstance().getUser_2().getId())) {
                viewHolder.device_icon.setImageResource(R.mipmap.icon_other_person_time);
                viewHolder.device_switch2.setVisibility(View.VISIBLE);
                viewHolder.toggleButton.setVisibility(View.GONE);
                if ("on".equals(datas.get(position).getTimingStatus())) {
                    viewHolder.device_switch2.setToggleOn();
                } else {
                    viewHolder.device_switch2.setToggleOff();
                }
            } else {
                viewHolder.device_icon.setImageResource(R.mipmap.timing_icon);
                viewHolder.device_switch2.setVisibility(View.GONE);
                viewHolder.toggleButton.setVisibility(View.VISIBLE);
                if ("on".equals(datas.get(position).getTimingStatus())) {
                    viewHolder.toggleButton.setToggleOn();
                } else {
                    viewHolder.toggleButton.setToggleOff();
                }
            }

            //判断是否是风机空调
            if ("003".equals(datas.get(position).getDefaultDeviceTypeId().substring(0, 3))) {
                //设备名称
                viewHolder.device_name.setText(datas.get(position).getDeviceName());
                //空调温度设置
                viewHolder.accTemp.setText(datas.get(position).getTargetTemp() + "°");
                viewHolder.device_name.setVisibility(View.VISIBLE);
                viewHolder.accTemp.setVisibility(View.VISIBLE);
                // Texts and visibilities are reset on each bind because a recycled view may still
                // hold another device type's values.
                viewHolder.device_name_other.setText("");
                viewHolder.accWind_name.setText("");
                viewHolder.accModel_name.setText("");
                //空调设定图片显示
                viewHolder.accModel_name.setVisibility(View.VISIBLE);
                viewHolder.accWind_name.setVisibility(View.VISIBLE);
                viewHolder.accWind_icon.setVisibility(View.VISIBLE);
                viewHolder.accModel_icon.setVisibility(View.VISIBLE);

                //设置空调风速
                if (!TextUtils.isEmpty(datas.get(position).getFanSpeed())) {
                    // An empty value or one other than low, mid or high leaves the fan label empty
                    // from the reset above and the icon unchanged.
                    String fanSpeed = datas.get(position).getFanSpeed();
                    switch (fanSpeed) {
                        case "low":
                            viewHolder.accWind_icon.setImageResource(R.mipmap.wind_low_gray);
                            viewHolder.accWind_name.setText("低风");
                            break;
                        case "mid":
                            viewHolder.accWind_icon.setImageResource(R.mipmap.wind_moderate_gray);
                            viewHolder.accWind_name.setText("中风");
                            break;
                        case "high":
                            viewHolder.accWind_icon.setImageResource(R.mipmap.wind_high_gray);
                            viewHolder.accWind_name.setText("高风");
                            break;
                    }
                }

                //设置空调模式
                if (!TextUtils.isEmpty(datas.get(position).getTargetMode())) {
                    // Only cool and heat set a mode; any other value leaves the label empty and
                    // the icon unchanged.
                    String targetMode = datas.get(position).getTargetMode();
                    switch (targetMode) {
                        case "cool":
                            viewHolder.accModel_icon.setImageResource(R.mipmap.cold_icon_gray);
                            viewHolder.accModel_name.setText("制冷");
                            break;
                        case "heat":
                            viewHolder.accModel_icon.setImageResource(R.mipmap.warm_icon_gray);
                            viewHolder.accModel_name.setText("制热");
                            break;
                    }
                }
            } else if ("005".equals(datas.get(position).getDefaultDeviceTypeId().substring(0, 3))) {
                //设备名称
                viewHolder.device_name.setText(datas.get(position).getDeviceName());
                //暖气温度设置
                viewHolder.accTemp.setText(datas.get(position).getTargetTemp() + "°");
                viewHolder.device_name.setVisibility(View.VISIBLE);
                viewHolder.accTemp.setVisibility(View.VISIBLE);
                viewHolder.device_name_other.setText("");
                //设定图片隐藏
                viewHolder.accModel_name.setVisibility(View.INVISIBLE);
                viewHolder.accWind_name.setVisibility(View.INVISIBLE);
                viewHolder.accWind_icon.setVisibility(View.INVISIBLE);
                viewHolder.accModel_icon.setVisibility(View.INVISIBLE);
            } else {
                // Switch devices pick the channel name by switchOrder; an order outside 1–3 leaves
                // the name empty.
                String name = "";
                // 如果是单火，双火，三火
                if (ETUtils.isSwitchDevice(datas.get(position).getDefaultDeviceTypeId())) {
                    switch (datas.get(position).getSwitchOrder()) {
                        case 1:
                            name = datas.get(position).getDevice1Name();
                            break;
                        case 2:
                            name = datas.get(position).getDevice2Name();
                            break;
                        case 3:
                            name = datas.get(position).getDevice3Name();
                            break;
                    }
                } else {
                    //别的设备
                    name = datas.get(position).getDeviceName();
                }

                //别的设备名称设置
                if (name.length() > 4) {
                    // Names longer than four characters wrap after the fourth, e.g. "ABCDEF" shows
                    // as "ABCD" over "EF".
                    String s1 = name.substring(0, 4);
                    String s2 = name.substring(4, name.length());
                    viewHolder.device_name_other.setText(s1 + "\n" + s2);
                } else {
                    viewHolder.device_name_other.setText(name);
                }
                viewHolder.accWind_icon.setVisibility(View.INVISIBLE);
                viewHolder.accModel_icon.setVisibility(View.INVISIBLE);
                viewHolder.device_name.setVisibility(View.INVISIBLE);
                viewHolder.accTemp.setVisibility(View.INVISIBLE);
                viewHolder.accModel_name.setVisibility(View.INVISIBLE);
                viewHolder.accWind_name.setVisibility(View.INVISIBLE);
            }
            //显示开启和关闭时间
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            // Start and end are millisecond timestamps formatted as HH:mm in the device's default
            // time zone; a null value stays an empty string.
            String time1 = "", time2 = "";
            if (null != datas.get(position).getStartTime())
                time1 = simpleDateFormat.format(new Date(datas.get(position).getStartTime()));
            if (null != datas.get(position).getEndTime())
                time2 = simpleDateFormat.format(new Date(datas.get(position).getEndTime()));
            // Only end gives "22:00关闭", only start "08:00开启", both "08:00-22:00"; with neither the
            // text is cleared.
            if ("".equals(time1) && !"".equals(time2)) {
                viewHolder.tvTimeHour.setText(time2 + "关闭");
            } else if (!"".equals(time1) && "".equals(time2)) {
                viewHolder.tvTimeHour.setText(time1 + "开启");
            } else if (!"".equals(time1) && !"".equals(time2)) {
                viewHolder.tvTimeHour.setText(time1 + "-" + time2);
            } else {
                viewHolder.tvTimeHour.setText("");
            }


            String time = "";
            // Each weekday getter is treated as a 0/1 flag, so a sum of 7 means every day and 0
            // means a one-off run.
            if (7 == (datas.get(position).getSun() + datas.get(position).getMon() + datas.get(position).getTue() + datas.get(position).getWed() + datas.get(position).getThu()
                    + datas.get(position).getFri() + datas.get(position).getSat())) {
                time = "每天";
            } else if (0 == (datas.get(position).getSun() + datas.get(position).getMon() + datas.get(position).getTue() + datas.get(position).getWed() + datas.get(position).getThu()
                    + datas.get(position).getFri() + datas.get(position).getSat())) {
                time = "单次";
            } else {
                // The weekend text comes first and the weekday part is appended to it; only one of
                // the two single-day labels can apply here.
                if (1 == datas.get(position).getSun() && 1 == datas.get(position).getSat()) {
                    time = "周末 ";
                } else {
                    if (1 == datas.get(position).getSun()) {
                        time = "周日 ";
                    }
                    if (1 == datas.get(position).getSat()) {
                        time = "六 ";
                    }
                }
                // All five weekdays collapse to the workday label, e.g. Sunday plus Monday–Friday
                // yields the Sunday label followed by the workday label.
                if (5 == (datas.get(position).getMon() + datas.get(position).getTue() + datas.get(position).getWed() + datas.get(position).getThu() + datas.get(position).getFri())) {
                    time += "工作日 ";
                } else {
                    if (1 == datas.get(position).getMon()) {
                        time += ",一";
                    }
                    if (1 == datas.get(position).getTue()) {
                        time += ",二";
                    }
                    if (1 == datas.get(position).getWed()) {
                        time += ",三";
                    }
                    if (1 == datas.get(position).getThu()) {
                        time += ",四";
                    }
                    if (1 == datas.get(position).getFri()) {
                        time += ",五";
                    }


                    // The comma is leading only when no weekend day was set, e.g. Mon, Wed, Fri
                    // builds ",一,三,五" and becomes "一,三,五".
                    if (time.startsWith(",")) {
                        time = time.replaceFirst(",", "");
                    }

                    // Longer summaries wrap after eight characters, e.g. Saturday plus
                    // Monday–Thursday gives "六 ,一,二,三" then ",四" on the next line.
                    if (time.length() > 8) {
                        String s1 = time.substring(0, 8);
                        String s2 = time.substring(8, time.length());
                        time = s1 + "\n" + s2;
                    }
                }
            }

            viewHolder.tvTimeDay.setText(time);

            // Set on every bind, since any recycled row may now show another user's timer.
            viewHolder.device_switch2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.showShort(context, "无法操作该定时");
                }
            });

            //Toggle事件
            if (null != myOnToggleChanged) {
                // Position is rebound each time because a recycled view's listener would otherwise
                // still point at the row it was created for.
                myOnToggleChanged.setPosition(position);
                viewHolder.toggleButton.setOnToggleChanged(myOnToggleChanged);
            }
        }


        return convertView;
    }

    /**
     * Depends on count from the most recent getCount call, not on datas directly.
     */
    public Boolean isLastPosition(int position) {
        if (position == count - 1) {
            return true;
        }
        return false;
    }

    /**
     * One instance per inflated timer view; position is the index into datas of whatever row that
     * view currently shows.
     */
    class MyOnToggleChanged implements ToggleButton.OnToggleChanged {
        private int position;

        public void setPosition(int p) {
            this.position = p;
        }

        @Override
        public void onToggle(boolean on) {
            String status = on ? "on" : "off";

            // Only the owner's timers send a request, and isSucces is re-armed after every owner
            // toggle whether or not a request went out.
            if (datas.get(position).getUserId() == (ETApplication.getInstance().getUser_2().getId())) {
                if (isSucces) {
                    setStatus(datas.get(position).getId(), position, status);
                }
                isSucces = true;
            } else {
                ToastUtils.showShort(context, "无法操作该定时");
            }
        }
    }

    /**
     * 修改定时设备状态
     */
    public void setStatus(Long id, final int pos, final String on) {
        // Only the timer id is sent; the chosen status is used locally to pick the message and
        // update the model.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(id));

        ETHttpUtils.commonPost(ETConstant.api_url_update_timing_status)
                .setParams(map)
                .execute(new ModelBaseCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel etResultMapModel) {
                        if (etResultMapModel.isProcessResult()) {
                            if ("on".equals(on)) {
                                ToastUtils.showShort(context, "启用此定时");
                            } else
                                ToastUtils.showShort(context, "停用此定时");
                            // The switch is not rebound here; only the model at pos takes the new
                            // status, which later binds read.
                            datas.get(pos).setTimingStatus(on);

                        } else {
                            // Rebinding from the unchanged model returns the switch to the stored
                            // status before the error is shown.
                            notifyDataSetChanged();
                            ETHttpUtils.getInstance().handleErrorMessageByToast(context, etResultMapModel.getErrorMsg());
                        }
                    }

                    @Override
                    public void sendFail() {
                        // A network failure also rebinds, so the switches show the stored statuses
                        // again.
                        notifyDataSetChanged();
                    }
                });
    }
}

/*
 * Shows four locally built demo devices in a two-column grid, where each can be switched on or off
 * or opened on a control screen. getExperienceData must fill deviceList before setRecycleView
 * builds the adapter, because the adapter and its convert callback both read that field. convert
 * picks the card layout from the device's type id, and the toggle flips the device's status in
 * deviceList and then redraws the grid. A tap sends the position and the whole list to
 * ExperienceControlActivity with request code 101. A RESULT_OK reply replaces deviceList with the
 * returned list and refreshes the grid.
 */
package com.brivora.ethome.view.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.calbenor.bean.Device;
import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.base.BaseRecyclerViewAdapter;
import com.brivora.ethome.diyview.recyclerview.MultiItemTypeAdapter;
import com.brivora.ethome.diyview.recyclerview.RecyclerViewViewHolder;
import com.brivora.ethome.utils.ETStrUtils;
import com.brivora.ethome.utils.EtJudgeTypeUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.view.control.ExperienceControlActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExperienceActivity extends BaseActivity implements MultiItemTypeAdapter.OnItemClickListener {

    private BaseRecyclerViewAdapter<Device> baseRecyclerViewAdapter;
    List<Device> deviceList;

    private RecyclerView my_recycler_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experience);
        // Runs before setRecycleView so that deviceList is not null when the adapter is created.
        getExperienceData();
        setRecycleView();
    }

    private void setRecycleView() {
        my_recycler_view = (RecyclerView) findViewById(R.id.my_recycler_view);
        my_recycler_view.setLayoutManager(new GridLayoutManager(this, 2));

        // convert reads the deviceList field rather than the list given to the constructor, so it
        // sees the new list once onActivityResult reassigns the field.
        baseRecyclerViewAdapter = new BaseRecyclerViewAdapter<Device>(this, R.layout.experience_device, deviceList) {

            @Override
            protected void convert(RecyclerViewViewHolder holder, final int position) {
                final Device devicemodel = deviceList.get(position);
                holder.setText(R.id.room_name, devicemodel.getDeviceName());
                holder.setImageResource(R.id.room_icon, EtJudgeTypeUtils.getIconIdByTypeId(devicemodel.getTypeId()));
                // "aaaa" and "0020" get the light/plug layout. Every other id is classified by its
                // first three characters: "0030" gives "003" (air conditioner) and "0050" gives
                // "005" (floor heating). Any other prefix gets only the name, the icon and the
                // toggle.
                if ("aaaa".equals(devicemodel.getTypeId()) || "0020".equals(devicemodel.getTypeId())) {
                    //灯和插座
                    setLightUi(holder, devicemodel);
                } else {
                    // substring(0, 3) throws for ids shorter than three characters; every demo id
                    // has four.
                    String strtypeIdWith3 = devicemodel.getTypeId().substring(0, 3);
                    if ("003".equals(strtypeIdWith3)) {
                        //普通空调
                        setACUi(holder, devicemodel);
                    } else if ("005".equals(strtypeIdWith3)) {
                        //地暖
                        setFloorHeatUi(holder, devicemodel);
                    }
                }
                //其中开关元素
                setToggleUi(holder, position);
            }
        };
        baseRecyclerViewAdapter.setOnItemClickListener(this);
        my_recycler_view.setAdapter(baseRecyclerViewAdapter);
    }

    private void setToggleUi(RecyclerViewViewHolder holder, final int position) {
        // The toggle image is drawn selected exactly when the status string is "on".
        holder.setSelected(R.id.cb, "on".equals(deviceList.get(position).getDeviceStatus()));
        ((ImageView) holder.getView(R.id.cb)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "on" becomes "off", and any other value, including null, becomes "on".
                deviceList.get(position).setDeviceStatus("on".equals(deviceList.get(position).getDeviceStatus()) ? "off" : "on");
                // Redrawing makes convert run again, so the status-dependent text and rows change
                // along with the toggle.
                baseRecyclerViewAdapter.updateUi(deviceList);
            }
        });
    }

    /**
     * 地暖界面设置
     */
    private void setFloorHeatUi(RecyclerViewViewHolder holder, final Device devicemodel) {
        // The warm icon is the default; when the device is on, it is replaced below with the icon
        // for the current target mode.
        holder.setImageResource(R.id.airModel_icon, R.mipmap.warm_icon_white);
        if ("on".equals(devicemodel.getDeviceStatus())) {
            holder.setText(R.id.airModel, "制热");
            // The target temperature is followed by a degree sign, e.g. 18 is shown as "18°".
            holder.setText(R.id.device_text, devicemodel.getTargetTemp() + "\u00B0");
            // Floor heating has no fan speed, so the wind row is hidden while the text row is
            // shown.
            holder.getView(R.id.ll_wind).setVisibility(View.GONE);
            holder.getView(R.id.ll_text).setVisibility(View.VISIBLE);
            holder.setImageResource(R.id.airModel_icon, ETStrUtils.convertTargetModeToImgIdD(devicemodel.getTargetMode()));
        } else {
            holder.getView(R.id.ll_text).setVisibility(View.GONE);
            holder.setText(R.id.device_text, "未使用");
        }
    }

    /**
     * 空调界面设置
     */
    private void setACUi(RecyclerViewViewHolder holder, final Device devicemodel) {
        // When on, the AC shows both the mode/temperature row and the fan-speed row. Mode and
        // speed strings such as "cold" and "low" are turned into text and icons by ETStrUtils.
        if ("on".equals(devicemodel.getDeviceStatus())) {
            holder.getView(R.id.ll_wind).setVisibility(View.VISIBLE);
            holder.getView(R.id.ll_text).setVisibility(View.VISIBLE);
            holder.setText(R.id.airModel, ETStrUtils.convertACTargetModeToTextId(devicemodel.getTargetMode()));
            holder.setText(R.id.device_text, devicemodel.getTargetTemp() + "\u00B0");
            holder.setImageResource(R.id.airModel_icon, ETStrUtils.convertTargetModeToImgIdD(devicemodel.getTargetMode()));
            holder.setText(R.id.airWind, ETStrUtils.convertFanSpeedToTextId(devicemodel.getFanSpeed()));
            holder.setImageResource(R.id.airWind_icon, ETStrUtils.convertFanSpeedToImgIdD(devicemodel.getFanSpeed()));
        } else {
            holder.getView(R.id.ll_text).setVisibility(View.GONE);
            holder.setText(R.id.device_text, "未使用");
        }
    }

    /**
     * 灯界面设置
     */
    private void setLightUi(RecyclerViewViewHolder holder, final Device devicemodel) {
        // Lights and plugs show only a status line: "使用中" when on and "未使用" otherwise.
        holder.getView(R.id.ll_text).setVisibility(View.GONE);
        LogUtils.logD("getview时" + ("on".equals(devicemodel.getDeviceStatus()) ? "使用中" : "未使用"));
        holder.setText(R.id.device_text, "on".equals(devicemodel.getDeviceStatus()) ? "使用中" : "未使用");
    }

    /**
     * 获取模拟数据
     */
    private void getExperienceData() {
        // Every demo device starts with status "on". Only the AC and floor-heating entries carry a
        // mode, temperatures and a fan speed.
        deviceList = new ArrayList<>();
        Device deviceModel = new Device();
        deviceModel.setDeviceName("智能灯");
        deviceModel.setTypeId("aaaa");
        deviceModel.setDeviceStatus("on");
        deviceList.add(deviceModel);

        Device deviceModel2 = new Device();
        deviceModel2.setDeviceName("智能插座");
        deviceModel2.setTypeId("0020");
        deviceModel2.setDeviceStatus("on");
        deviceList.add(deviceModel2);

        Device deviceModel3 = new Device();
        deviceModel3.setDeviceName("智能空调");
        deviceModel3.setTypeId("0030");
        deviceModel3.setDeviceStatus("on");
        deviceModel3.setTargetMode("cold");
        deviceModel3.setTargetTemp(23);
        deviceModel3.setCurrentTemp(19);
        deviceModel3.setFanSpeed("low");
        deviceList.add(deviceModel3);

        Device deviceModel4 = new Device();
        deviceModel4.setDeviceName("地暖");
        deviceModel4.setTypeId("0050");
        deviceModel4.setDeviceStatus("on");
        deviceModel4.setTargetMode("heat");
        deviceModel4.setTargetTemp(18);
        deviceModel4.setCurrentTemp(21);
        deviceModel4.setFanSpeed("low");
        deviceList.add(deviceModel4);

    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The list is sent as Serializable (ArrayList implements it), and the position tells the
        // control screen which device was tapped.
        startActivityForResultWithAnim(new Intent(ExperienceActivity.this, ExperienceControlActivity.class)
                .putExtra("position",position)
                .putExtra("devices", (Serializable) deviceList),101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode is checked, so any RESULT_OK reply that carries a "devices" extra
        // replaces the list.
        if (resultCode == RESULT_OK) {
            // Reassigning the field matters because both convert and the toggle listeners read
            // deviceList when they run.
            deviceList=(List<Device>) data.getSerializableExtra("devices");
            baseRecyclerViewAdapter.updateUi(deviceList);
        }
    }
}

/*
 * Shows the smart-center devices as expandable groups, one per device category, each with a count
 * of devices that are on. A load runs only when the fragment is both visible and has its view. It
 * first builds groups from the local device database and shows them at once. It then asks
 * DeviceControlNewPresenter, which was given this fragment as its GetDeviceInTypeInterface, for
 * the server list; getDeviceInTypeSuccess replaces the local groups with that list and fetches
 * background-music status separately. Sticky PushDevice events patch single devices in the current
 * groups, so localEtDeviceContainers and scDeviceListAdapter are state shared by all three paths.
 */
package com.brivora.ethome.fragment.smartcenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.calbenor.bean.Device;
import com.calbenor.util.DeviceDaoHelper;
import com.galaxywind.wukit.support_devs.wukong.AirplugKit;
import com.brivora.ethome.R;
import com.brivora.ethome.adapter.NewSCDeviceListAdapter;
import com.brivora.ethome.app.ETApplication;
import com.brivora.ethome.base.BaseFragment;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.domain.ETDeviceContainer;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.PushDevice;
import com.brivora.ethome.presenter.DeviceControlNewPresenter;
import com.brivora.ethome.utils.DeviceInformUtils;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ETUtils;
import com.brivora.ethome.utils.ListUtils;
import com.brivora.ethome.utils.PushDevice2ETDeviceUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.viewinterface.GetDeviceInTypeInterface;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelETDeviceCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SmartCenterDeviceFragment extends BaseFragment implements GetDeviceInTypeInterface {

    private ExpandableListView expandableListView; //可下拉列表
    private NewSCDeviceListAdapter scDeviceListAdapter;
    /**
     * Groups currently shown. getLocalData rebuilds them from the database, getDeviceInTypeSuccess
     * replaces them with the filtered server list, and the push handler patches them. Null until
     * the first load.
     */
    private List<ETDeviceContainer> localEtDeviceContainers;
    private DeviceControlNewPresenter deviceControlNewPresenter;
    /**
     * Works with isPrepared to gate loadDatas. It is set true whenever the fragment is reported
     * visible; nothing in this class sets it back to false.
     */
    private Boolean isVisible = false;
    /**
     * Set once the view exists, so a visibility hint that arrives before onCreateView cannot reach
     * the still-null list view.
     */
    private Boolean isPrepared = false;
    private Drawable childDivider;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_blank, container, false);
        expandableListView = (ExpandableListView) view.findViewById(R.id.expand_list_View);
        // Null removes the default group arrow. Group dividers are turned off, and a transparent
        // drawable is set between children.
        expandableListView.setGroupIndicator(null);
        expandableListView.setDivider(null); //设置分割线
        expandableListView.setDividerHeight(0);
        childDivider = drawableChildDivider();
        expandableListView.setChildDivider(childDivider);

        // Marks the view as ready. A load that setUserVisibleHint requested earlier was skipped by
        // loadDatas and is picked up by onResume.
        isPrepared = true;
        return view;
    }

    @Override
    public void onAttach(Context mcontext) {
        super.onAttach(mcontext);
        // Created here so it exists before any load can run. The fragment passes itself as the
        // interface the presenter reports device lists to.
        deviceControlNewPresenter = new DeviceControlNewPresenter(mcontext, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume while this page is the visible one.
        if (getUserVisibleHint()) {
            isVisible = true;
            loadDatas();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the visible case triggers a load. Before onCreateView this does nothing, because
        // isPrepared is still false.
        if (getUserVisibleHint()) {
            isVisible = true;
            loadDatas();
        }
    }

    /**
     * 获取所有的设备
     */
    private void getAllDevices() {
        // Local groups are shown first so the list fills at once; the presenter's result later
        // replaces them.
        getLocalData();
        deviceControlNewPresenter.getAllDeviceInType();
    }

    /**
     * 根据设备type在列表中判断并过滤掉筛选的设备
     *
     * @param deviceTypes
     * @return
     */
    private List<ETDeviceContainer> updateDeviceList(List<ETDeviceContainer> deviceTypes) {
        //筛选需要过滤的设备
        List<ETDeviceContainer> removeDeviceContainer = new ArrayList<>();
        // Removals are collected first and applied after the loop, because removing during the
        // for-each would throw ConcurrentModificationException. Each default type must have at
        // least three characters, or substring throws. For example, "00c0" and "0430" are dropped
        // and "0010" stays.
        for (ETDeviceContainer item : deviceTypes) {
            //过滤 类型以 00c 或 043 开头的设备
            if (item.getDefaultDeviceType().substring(0, 3).equals("00c")) {
                removeDeviceContainer.add(item);
                continue;
            }

            if (item.getDefaultDeviceType().substring(0, 3).equals("043")) {
                removeDeviceContainer.add(item);
                continue;
            }
        }
        //删除需要过滤的设备
        deviceTypes.removeAll(removeDeviceContainer);
        // The caller's list is modified and returned, so the result is the same object as the
        // argument.
        return deviceTypes;
    }

    /**
     * Builds a 20 by 100 fully transparent bitmap drawable for use as the child divider, so child
     * rows show no visible line between them.
     */
    private Drawable drawableChildDivider() {
        // 先创建一个透明的位图
        Bitmap bitmap = Bitmap.createBitmap(20, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT);
        // 由位图创建一个Drawable
        Drawable drawable = new BitmapDrawable(getResources(), bitmap);
        return drawable;
    }


    /**
     * 加载本地数据
     */
    private void getLocalData() {
        LogUtils.logD("加载本地数据");
        // The list is reused and cleared rather than replaced. The getLocal helpers below all
        // append to this field, so it must be non-null and empty before they run.
        if (localEtDeviceContainers == null) {
            localEtDeviceContainers = new ArrayList<>();
        } else {
            localEtDeviceContainers.clear();
        }
        // Call order fixes the group order on screen. Each helper adds its group only when it
        // found devices, so missing categories leave no empty group.
        getLocalSwitch(); //0010
        getLocalSocket(); //0019
        getLocalDeviceContainer("0070", "移动感应器");
        getLocalDeviceContainer("00a0", "环境感应器");
        getLocalAirConditionerUnit(); //0060
        getLocalAirConditionerFan(); //0030
        getLocalDeviceContainer("0050", "地暖");
        getLocalDeviceContainer("01b0", "圆型地暖");
        getLocalRemoter(); //00d0
        getLocalDeviceContainer("00b0", "模拟设备");
        getLocalDeviceContainer("0080", "智能门铃");
        getLocalDeviceContainer("0081", "呼叫铃");
        getLocalDeviceContainer("0090", "智能门磁");
        getLocalDeviceContainer("00f0", "告警单元");
        getLocalCentralAir(); //0110
        getlocalCurtain(); //0120
        getlocalGas();//0150       0270
        getLocalDeviceContainer("01e0", "百朗新风");
        getLocalDeviceContainer("00e0", "智能门锁");
        getLocalDeviceContainer("0280", "硬盘录像机");


        // A new adapter is created on each local load instead of refreshing the previous one.
        scDeviceListAdapter = new NewSCDeviceListAdapter(context, localEtDeviceContainers);
        expandableListView.setAdapter(scDeviceListAdapter);
        scDeviceListAdapter.notifyDataSetChanged();

    }

    private void getlocalGas() {
        // Devices of type 0150 and 0270 are merged into one group keyed 0150.
        List<ETDevice> etDevices = deviceListToETDeviceList(DeviceDaoHelper.getInstance(context).getSwitchDeviceByTypeId("0150"));
        List<ETDevice> etDevices1 = deviceListToETDeviceList(DeviceDaoHelper.getInstance(context).getSwitchDeviceByTypeId("0270"));

        ETDeviceContainer etDeviceContainer = new ETDeviceContainer("0150", "气体检测器");
        List<ETDevice> etDeviceList = new ArrayList<>();
        etDeviceList.addAll(etDevices);
        etDeviceList.addAll(etDevices1);
        etDeviceContainer.setDeviceList(etDeviceList);

        // Empty groups are not added. The on-count counts devices whose status is exactly "on":
        // statuses on, off, on give 2, and "offline" or null count as off.
        if (etDeviceList.size() > 0) {
            int onCount = 0;
            for (int i = 0; i < etDeviceList.size(); i++) {
                if ("on".equals(etDeviceList.get(i).getStatus())) {
                    onCount++;
                }
            }

            etDeviceContainer.setStatusOnDeviceNum(onCount);
            localEtDeviceContainers.add(etDeviceContainer);
        }
    }

    private void getLocalSocket() {
        // Three type ids, 0020, 0021 and 0019, are merged in that order into one group under 0019.
        // The on-count follows the same rule as for gas detectors.
        List<ETDevice> socketDevices = deviceListToETDeviceList(DeviceDaoHelper.getInstance(context).getSwitchDeviceByTypeId("0020"));
        List<ETDevice> boiWpSocketDevices = deviceListToETDeviceList(DeviceDaoHelper.getInstance(context).getSwitchDeviceByTypeId("0021"));
        List<ETDevice> pb = deviceListToETDeviceList(DeviceDaoHelper.getInstance(context).getSwitchDeviceByTypeId("0019"));

        ETDeviceContainer etDeviceContainer = new ETDeviceContainer("0019", "插座");
        List<ETDevice> etDeviceList = new ArrayList<>();
        etDeviceList.addAll(socketDevices);
        etDeviceList.addAll(boiWpSocketDevices);
        etDeviceList.addAll(pb);
        etDeviceContainer.setDeviceList(etDeviceList);

        if (etDeviceList.size() > 0) {
            int onCount = 0;
            for (int i = 0; i < etDeviceList.size(); i++) {
                if ("on".equals(etDeviceList.get(i).getStatus())) {
                    onCount++;
                }
            }

            etDeviceContainer.setStatusOnDeviceNum(onCount);
            localEtDeviceContainers.add(etDeviceContainer);
        }
    }

    private void getLocalAirConditionerUnit() {

        // Types 0060 and 0061 share the group 0060, which is added only when it is non-empty.
        List<ETDevice> airConUnitDevices = deviceListToETDeviceList(DeviceDaoHelper.getInstance(context).getSwitchDeviceByTypeId("0060"));
        List<ETDevice> boiWpAirConUnitDevices = deviceListToETDeviceList(DeviceDaoHelper.getInstance(context).getSwitchDeviceByTypeId("0061"));

        ETDeviceContainer etDeviceContainer = new ETDeviceContainer("0060", "空调主机");
        List<ETDevice> etDeviceList = new ArrayList<>();
        etDeviceList.addAll(airConUnitDevices);
        etDeviceList.addAll(boiWpAirConUnitDevices);
        etDeviceContainer.setDeviceList(etDeviceList);

        if (etDeviceList.size() > 0) {
            int onCount = 0;
            for (int i = 0; i < etDeviceList.size(); i++) {
                if ("on".equals(etDeviceList.get(i).getStatus())) {
                    onCount++;
                }
            }
            etDeviceContainer.setStatusOnDeviceNum(onCount);
            localEtDeviceContainers.add(etDeviceContainer);
        }
    }

    private void getLocalAirConditionerFan() {

        // Types 0030 and 0031 share the group 0030, using the same status-based on-count.
        List<ETDevice> airConFanDevices = deviceListToETDeviceList(DeviceDaoHelper.getInstance(context).getSwitchDeviceByTypeId("0030"));
        List<ETDevice> boiWpAirConUnitDevices = deviceListToETDeviceList(DeviceDaoHelper.getInstance(context).getSwitchDeviceByTypeId("0031"));

        ETDeviceContainer etDeviceContainer = new ETDeviceContainer("0030", "空调风机");
        List<ETDevice> etDeviceList = new ArrayList<>();
        etDeviceList.addAll(airConFanDevices);
        etDeviceList.addAll(boiWpAirConUnitDevices);
        etDeviceContainer.setDeviceList(etDeviceList);

        if (etDeviceList.size() > 0) {
            int onCount = 0;
            for (int i = 0; i < etDeviceList.size(); i++) {
                if ("on".equals(etDeviceList.get(i).getStatus())) {
                    onCount++;
                }
            }
            etDeviceContainer.setStatusOnDeviceNum(onCount);
            localEtDeviceContainers.add(etDeviceContainer);
        }
    }

    private void getLocalCentralAir() {

        // Three ids, 0110, 01f0 and 01f1, are merged under 0110. The push handler tells these
        // devices apart by serial number as well as by device id.
        List<ETDevice> centralAirConDevices = deviceListToETDeviceList(DeviceDaoHelper.getInstance(context).getSwitchDeviceByTypeId("0110"));
        List<ETDevice> wifiCentralAirConDevices1 = deviceListToETDeviceList(DeviceDaoHelper.getInstance(context).getSwitchDeviceByTypeId("01f0"));
        List<ETDevice> wifiCentralAirConDevices2 = deviceListToETDeviceList(DeviceDaoHelper.getInstance(context).getSwitchDeviceByTypeId("01f1"));

        ETDeviceContainer etDeviceContainer = new ETDeviceContainer("0110", "中央空调智能单元");
        List<ETDevice> etDeviceList = new ArrayList<>();
        etDeviceList.addAll(centralAirConDevices);
        etDeviceList.addAll(wifiCentralAirConDevices1);
        etDeviceList.addAll(wifiCentralAirConDevices2);
        etDeviceContainer.setDeviceList(etDeviceList);

        if (etDeviceList.size() > 0) {
            int onCount = 0;
            for (int i = 0; i < etDeviceList.size(); i++) {
                if ("on".equals(etDeviceList.get(i).getStatus())) {
                    onCount++;
                }
            }
            etDeviceContainer.setStatusOnDeviceNum(onCount);
            localEtDeviceContainers.add(etDeviceContainer);
        }
    }

    private void getlocalCurtain() {

        // Types 0120 and 01a0 merge under 0120. The push handler also matches these devices by the
        // part of the device id before the first '&'.
        List<ETDevice> curtainDevices = deviceListToETDeviceList(DeviceDaoHelper.getInstance(context).getSwitchDeviceByTypeId("0120"));
        List<ETDevice> wifiCurtainDevices = deviceListToETDeviceList(DeviceDaoHelper.getInstance(context).getSwitchDeviceByTypeId("01a0"));

        ETDeviceContainer etDeviceContainer = new ETDeviceContainer("0120", "电动窗帘");
        List<ETDevice> etDeviceList = new ArrayList<>();
        etDeviceList.addAll(curtainDevices);
        etDeviceList.addAll(wifiCurtainDevices);
        etDeviceContainer.setDeviceList(etDeviceList);

        if (etDeviceList.size() > 0) {
            int onCount = 0;
            for (int i = 0; i < etDeviceList.size(); i++) {
                if ("on".equals(etDeviceList.get(i).getStatus())) {
                    onCount++;
                }
            }
            etDeviceContainer.setStatusOnDeviceNum(onCount);
            localEtDeviceContainers.add(etDeviceContainer);
        }
    }


    private void getLocalRemoter() {

        // Unlike the other helpers, this one reads through getDeviceByTypeId. Its on-count comes
        // from live SDK state rather than the stored status.
        List<ETDevice> etDevices = deviceListToETDeviceList(DeviceDaoHelper.getInstance(context).getDeviceByTypeId("00d0"));

        ETDeviceContainer etDeviceContainer = new ETDeviceContainer("00d0", "空调伴侣");

        // The group is added before its count is set, which still works because the count is set
        // afterwards on the same container object.
        if (etDevices != null && etDevices.size() > 0) {
            etDeviceContainer.setDeviceList(etDevices);
            localEtDeviceContainers.add(etDeviceContainer);

            // Every handle the kit knows is scanned for each stored device. A device counts when
            // the kit's serial number for a handle, as a string, equals its device id, that handle
            // is online, and the air-conditioner work state reports on. The work grows with
            // devices times handles.
            int onCount = 0;
            for (ETDevice etDevice : etDevices) {
                for (Integer dh : ETApplication.getKit().getAllDevHandles()) {
                    if (etDevice.getDeviceId().equals(ETApplication.getKit().getSn(dh) + "")) {
                        if (ETApplication.getKit().isOnline(dh)) {
                            if (((AirplugKit) ETApplication.getKit()).acGetInfo(dh).air_work_stat.onoff) {
                                onCount++;
                            }
                        }
                    }
                }
            }

            etDeviceContainer.setStatusOnDeviceNum(onCount);
        }
    }


    /**
     * 开关从本地中获取
     */
    private void getLocalSwitch() {
        // Four switch type ids are merged into the 0010 group, in this order: 0010, 0140, 0130 and
        // 0160.
        List<ETDevice> switchDevices = deviceListToETDeviceList(DeviceDaoHelper.getInstance(context).getSwitchDeviceByTypeId("0010"));
        List<ETDevice> wifiSwitchDevices = deviceListToETDeviceList(DeviceDaoHelper.getInstance(context).getSwitchDeviceByTypeId("0140"));
        List<ETDevice> wukongDevices = deviceListToETDeviceList(DeviceDaoHelper.getInstance(context).getSwitchDeviceByTypeId("0130"));
        List<ETDevice> soundDevices = deviceListToETDeviceList(DeviceDaoHelper.getInstance(context).getSwitchDeviceByTypeId("0160"));

        int onCount = 0;
        List<ETDevice> switchDeviceList = new ArrayList<>();
        List<ETDevice> etDevicesList = new ArrayList<>();
        switchDeviceList.addAll(switchDevices);
        switchDeviceList.addAll(wifiSwitchDevices);
        switchDeviceList.addAll(wukongDevices);
        switchDeviceList.addAll(soundDevices);
        ETDeviceContainer etDeviceContainer = new ETDeviceContainer("0010", "开关");
        // The ETUtils checks are tried in order, and the first match decides how many channels are
        // read: one for single switches, two for two-way, three for three-way and round ones. A
        // device counts once if any channel is "on"; a two-way switch that is off with switch 2 on
        // adds 1.
        if (switchDeviceList.size() > 0) {
            // j always equals the size of etDevicesList, so add(j, ...) appends and keeps the
            // input order.
            int j = 0;
            for (int i = 0; i < switchDeviceList.size(); i++) {
                ETDevice etDevice = switchDeviceList.get(i);
                if (ETUtils.isOneSwitch(etDevice)) {
                    if ("on".equals(etDevice.getStatus())) {
                        onCount++;
                    }
                    etDevicesList.add(j, switchDeviceList.get(i));
                    j++;
                    continue;
                }

                if (ETUtils.isOneSwitchWifi(etDevice)) { //wifi单路
                    if ("on".equals(etDevice.getStatus())) {
                        onCount++;
                    }
                    etDevicesList.add(j, switchDeviceList.get(i));
                    j++;
                    continue;
                }

                if (ETUtils.isTwoSwitch(etDevice)) {
                    if ("on".equals(etDevice.getStatus()) || "on".equals(etDevice.getSwitch2Status())) {
                        onCount++;
                    }
                    etDevicesList.add(j, switchDeviceList.get(i));
                    j++;
                    continue;
                }

                if (ETUtils.isTwoSwitchWifi(etDevice)) { //wifi双路
                    if ("on".equals(etDevice.getStatus()) || "on".equals(etDevice.getSwitch2Status())) {
                        onCount++;
                    }
                    etDevicesList.add(j, switchDeviceList.get(i));
                    j++;
                    continue;
                }

                if (ETUtils.isThreeSwitch(etDevice)) {
                    if ("on".equals(etDevice.getStatus()) || "on".equals(etDevice.getSwitch2Status()) || "on".equals(etDevice.getSwitch3Status())) {
                        onCount++;
                    }
                    etDevicesList.add(j, switchDeviceList.get(i));
                    j++;
                    continue;
                }
                if (ETUtils.isRoundSwitch(etDevice)) {
                    if ("on".equals(etDevice.getStatus()) || "on".equals(etDevice.getSwitch2Status()) || "on".equals(etDevice.getSwitch3Status())) {
                        onCount++;
                    }
                    etDevicesList.add(j, switchDeviceList.get(i));
                    j++;
                    continue;
                }

                //三路 wifi
                if (ETUtils.isThreeSwitchWifi(etDevice)) {
                    if ("on".equals(etDevice.getStatus()) || "on".equals(etDevice.getSwitch2Status()) || "on".equals(etDevice.getSwitch3Status())) {
                        onCount++;
                    }
                    etDevicesList.add(j, switchDeviceList.get(i));
                    j++;
                    continue;
                }

                // Fallback for switches that none of the checks above recognised: only the first
                // status is read.
                if ("on".equals(switchDeviceList.get(i).getStatus())) {
                    onCount++;
                }
                etDevicesList.add(j, switchDeviceList.get(i));
                j++;
            }

            // The group is built and added only when at least one switch exists.
            etDeviceContainer.setStatusOnDeviceNum(onCount);
            etDeviceContainer.setDeviceList(etDevicesList);

            localEtDeviceContainers.add(etDeviceContainer);
        }
    }


    /**
     * Maps stored Device rows to ETDevice one by one, keeping their order. The result is a new
     * list, empty for an empty input, and a null input throws NullPointerException in the loop.
     */
    public List<ETDevice> deviceListToETDeviceList(List<Device> deviceList) {
        List<ETDevice> etDevices = new ArrayList<>();
        for (Device device : deviceList) {
            etDevices.add(DeviceInformUtils.deviceToETDevice(device));
        }
        return etDevices;
    }

    /**
     * Shared loader for categories that need no merging: one type id gives one group. The group is
     * added only when non-empty, and its on-count is the number of devices whose status equals
     * "on".
     */
    public void getLocalDeviceContainer(String deviceType, String deviceTypeName) {
        List<ETDevice> etDevices = deviceListToETDeviceList(DeviceDaoHelper.getInstance(context).getDeviceByTypeId(deviceType));
        if (etDevices != null && etDevices.size() > 0) {
            ETDeviceContainer etDeviceContainer = new ETDeviceContainer(deviceType, deviceTypeName);
            etDeviceContainer.setDeviceList(etDevices);
            localEtDeviceContainers.add(etDeviceContainer);

            int onCount = 0;
            for (int i = 0; i < etDevices.size(); i++) {
                if ("on".equals(etDevices.get(i).getStatus())) {
                    onCount++;
                }
            }

            etDeviceContainer.setStatusOnDeviceNum(onCount);
        }
    }

    //刷新设备列表
    public void rebuild() {
        // Unlike loadDatas, this checks neither visibility nor isPrepared, so the view and the
        // presenter must already exist.
        getAllDevices();
    }

    private void loadDatas() {
        // Both flags are needed: visibility alone can arrive before the list view exists, and a
        // created view alone would load a page that is not shown.
        if (isVisible && isPrepared) {
            getAllDevices();
        }
    }


    @Override
    public void getDeviceInTypeSuccess(List<ETDeviceContainer> etDeviceContainers) {
        // The server result replaces the local groups after types starting with 00c or 043 are
        // dropped. Because the filter works in place, localEtDeviceContainers and the argument are
        // now the same list.
        localEtDeviceContainers = updateDeviceList(etDeviceContainers); //本地更新并刷新

        scDeviceListAdapter = new NewSCDeviceListAdapter(context, localEtDeviceContainers);
        expandableListView.setAdapter(scDeviceListAdapter);

        //背景音乐需要请求后台获取状态
        for (int i = 0; i < etDeviceContainers.size(); i++) {
            if (ListUtils.isEmpty(etDeviceContainers.get(i).getDeviceList()))
                continue;
            List<ETDevice> eTDevices = etDeviceContainers.get(i).getDeviceList();

            for (int j = 0; j < eTDevices.size(); j++) {
                if (ETUtils.isBgMusic(eTDevices.get(j))) {
                    getBgMusicDeviceState(eTDevices.get(j));
                }
            }

        }


    }

    /**
     * 获取智控设备的状态信息 专一给背景音乐用
     */
    public void getBgMusicDeviceState(final ETDevice currentEtDevice) {
        // Posts the device's id to the device-info API. On a processed result only the status is
        // copied onto the existing object, while a rejected result or a failed request marks it
        // "offline". Either way, the refresh goes to whatever adapter the field holds at that
        // moment, which may be a newer one if the list was reloaded meanwhile.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id", String.valueOf(currentEtDevice.getId()));
        ETHttpUtils.commonPost(ETConstant.api_url_get_device_info)
                .setParams(paramsMap)
                .dimissFailToast()
                .execute(new ModelETDeviceCallBack() {
                    @Override
                    public void sendSuccess(ETResultMapModel<ETDevice> response) {
                        if (response.isProcessResult()) {
                            ETDevice etDevice = response.getResultMap().getContent();
                            currentEtDevice.setStatus(etDevice.getStatus());
                        } else {
                            currentEtDevice.setStatus("offline");
                        }
                        scDeviceListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void sendFail() {
                        currentEtDevice.setStatus("offline");
                        scDeviceListAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Sticky and delivered on the main thread, so the last posted PushDevice reaches this fragment
     * as soon as onCreate registers it. At that point localEtDeviceContainers is still null, and
     * the resulting exception is swallowed by the catch below, like any other failure.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final PushDevice pushDevice) {
        try {
            List<ETDeviceContainer> mEtDeviceContainers = new ArrayList<>();
            if (pushDevice != null) {
                if (pushDevice.getDeviceId() != null) {
                    // Every group is copied into mEtDeviceContainers whether or not it changed,
                    // and the adapter then gets that new list. The groups themselves are the same
                    // objects, patched in place.
                    for (ETDeviceContainer etDeviceContainer : localEtDeviceContainers) {
                        List<ETDevice> etDevices = etDeviceContainer.getDeviceList();
                        ETDevice tempDevice = null;
                        int k = 0;

                        // Equal device ids match, except for central air units, which also need
                        // equal serial numbers. A curtain whose id differs matches on the part
                        // before the first '&', so id "A&2" matches a push for "A". The break
                        // comes before k++, so on a match k is the found index.
                        for (ETDevice device : etDevices) {
                            if (pushDevice.getDeviceId() != null) {
                                if (device.getDeviceId().equals(pushDevice.getDeviceId())) {
                                    if (ETUtils.isCentralAirConditionerWifi(device) || ETUtils.isCentralAirConditioner(device)) {
                                        if (pushDevice.getSn() != null && pushDevice.getSn().equals(device.getSn())) {
                                            tempDevice = device;
                                            break;
                                        }
                                    } else {
                                        tempDevice = device;
                                        break;
                                    }
                                } else {
                                    if (ETUtils.isCurtain(device) || ETUtils.isWiFiCurtTain(device)) {
                                        String combs[] = device.getDeviceId().split("&");
                                        if (combs.length > 0) {
                                            if (combs[0].equals(pushDevice.getDeviceId())) {
                                                tempDevice = device;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            k++;
                        }

                        // The matched device is replaced at the same position by a new object
                        // built from it and the push data, so row order stays the same.
                        if (tempDevice != null) {
                            ETDevice newTempDevice = PushDevice2ETDeviceUtils.PushDevice2ET(tempDevice, pushDevice);
                            etDevices.remove(k);
                            etDevices.add(k, newTempDevice);
                            etDeviceContainer.setDeviceList(etDevices);
                        }

                        mEtDeviceContainers.add(etDeviceContainer);
                    }
                    scDeviceListAdapter.setDatas(mEtDeviceContainers);
                }
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here, before any view exists, lets a sticky event arrive before the first
        // load. It is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering ends push updates for this instance, so EventBus keeps no reference to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

}

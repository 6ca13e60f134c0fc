/*
 * Turns the multi-key smart switches in a list of selected devices into per-key choices and sends
 * the final selection either back to the caller or to the server. initData moves every one-, two-
 * and three-key switch out of the incoming list into groups whose children are single keys.
 * onClick strips each picked child down to its own key's status and appends the children to the
 * devices that remain. Depending on isBuild, it then returns the list or posts it as JSON through
 * SceneControlNewPresenter. The server's answer comes back as an EventBus event that either closes
 * the screen or undoes the append.
 */
package com.brivora.ethome.view.scene;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.brivora.ethome.R;
import com.brivora.ethome.adapter.SelectSmartSwitchChildAdapter;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.domain.AddSceneInfo;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.domain.EventBusControlStringModel;
import com.brivora.ethome.presenter.SceneControlNewPresenter;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ETUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectSwitchChildForSceneActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by ButterKnife.bind in onCreate, so it is null until that call returns.
     */
    @BindView(R.id.elv_child_switchs)
    ExpandableListView elvChildSwitchs;
    private List<ETDevice> smartSwitchs;
    private SelectSmartSwitchChildAdapter selectSmartSwitchChildAdapter;
    private SceneControlNewPresenter sceneControlNewPresenter;
    private String sceneId;
    private String fromLinkage;
    /**
     * True returns the selection to the caller instead of sending it to the server.
     */
    private boolean isBuild;
    /**
     * List passed in under "ETDevice"; after initData it holds only the devices that are not smart
     * switches, and onClick appends the picked children to it.
     */
    private List<ETDevice> selectETDevices;
    /**
     * Kept as a field so the failure branch of the event handler can remove exactly these children
     * again.
     */
    private List<ETDevice> selectedChildDeviceList;
    private ETDevice etDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_switch_child_for_action);
        // Binding has to happen before initView, which uses elvChildSwitchs.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initView() {
        sceneControlNewPresenter = new SceneControlNewPresenter(this);
        setTitleName("选择多路开关子开关");
        setRightButtonText("确定");
        setRightButtonClickListener(this);
        selectSmartSwitchChildAdapter = new SelectSmartSwitchChildAdapter(this, smartSwitchs);
        elvChildSwitchs.setAdapter(selectSmartSwitchChildAdapter);
        // A null indicator hides the expand arrows; groups are expanded below anyway.
        elvChildSwitchs.setGroupIndicator(null);
        for (int i = 0; i < selectSmartSwitchChildAdapter.getGroupCount(); i++) {
            elvChildSwitchs.expandGroup(i);
        }
    }

    private void initData() {
        sceneId = getIntent().getStringExtra("sceneId");
        isBuild = getIntent().getBooleanExtra("isBuild", false);
        selectETDevices = (List<ETDevice>) getIntent().getSerializableExtra("ETDevice");
        smartSwitchs = new ArrayList<>();
        // Iterate backwards so switches can be moved out of the selection while looping
        for (int i = selectETDevices.size() - 1; i >= 0; i--) {
            ETDevice eTDevice = selectETDevices.get(i);
            // Three-key, round and three-key Wi-Fi devices get three children, two-key types get
            // two and one-key types get one; any other device stays in selectETDevices untouched.
            if (ETUtils.isThreeSwitch(eTDevice) || ETUtils.isRoundSwitch(eTDevice) || ETUtils.isThreeSwitchWifi(eTDevice)) {
                selectETDevices.remove(i);
                eTDevice.setChildSwitchs(getThreeSwitchChild(eTDevice));
                // Because the loop runs backwards, the groups appear in reverse of the incoming
                // order.
                smartSwitchs.add(eTDevice);
            } else if (ETUtils.isTwoSwitch(eTDevice) || ETUtils.isTwoSwitchWifi(eTDevice)) {
                selectETDevices.remove(i);
                eTDevice.setChildSwitchs(getTwoSwitchChild(eTDevice));
                smartSwitchs.add(eTDevice);
            } else if (ETUtils.isOneSwitch(eTDevice) || ETUtils.isOneSwitchWifi(eTDevice)) {
                selectETDevices.remove(i);
                eTDevice.setChildSwitchs(getOneSwitchChild(eTDevice));
                smartSwitchs.add(eTDevice);
            }
        }
    }

    public List<ETDevice> getOneSwitchChild(ETDevice eTDevice) {
        List<ETDevice> childSwitchs = new ArrayList<>();
        childSwitchs.add(getEtDevice(1, eTDevice));
        return childSwitchs;
    }

    public List<ETDevice> getTwoSwitchChild(ETDevice eTDevice) {
        List<ETDevice> childSwitchs = new ArrayList<>();
        childSwitchs.add(getEtDevice(1, eTDevice));
        childSwitchs.add(getEtDevice(2, eTDevice));
        return childSwitchs;
    }

    public List<ETDevice> getThreeSwitchChild(ETDevice eTDevice) {
        List<ETDevice> childSwitchs = new ArrayList<>();
        childSwitchs.add(getEtDevice(1, eTDevice));
        childSwitchs.add(getEtDevice(2, eTDevice));
        childSwitchs.add(getEtDevice(3, eTDevice));
        return childSwitchs;
    }

    /**
     * Names and statuses are copied cumulatively, so a key-3 child gets all three names and all
     * three statuses while a key-1 child gets only device1Name and status; onClick later clears
     * the statuses that do not belong to the key.
     */
    public ETDevice getEtDevice(int switchOrder, ETDevice eTDevice) {
        ETDevice eTDevice2 = new ETDevice();
        eTDevice2.setId(eTDevice.getId());
        eTDevice2.setSelected(false);
        switch (switchOrder) {
            case 1:
                eTDevice2.setDevice1Name(eTDevice.getDevice1Name());
                eTDevice2.setStatus(eTDevice.getStatus());
                break;
            case 2:
                eTDevice2.setDevice1Name(eTDevice.getDevice1Name());
                eTDevice2.setDevice2Name(eTDevice.getDevice2Name());
                eTDevice2.setSwitch2Status(eTDevice.getSwitch2Status());
                eTDevice2.setStatus(eTDevice.getStatus());
                break;
            case 3:
                eTDevice2.setDevice1Name(eTDevice.getDevice1Name());
                eTDevice2.setDevice2Name(eTDevice.getDevice2Name());
                eTDevice2.setDevice3Name(eTDevice.getDevice3Name());
                eTDevice2.setSwitch2Status(eTDevice.getSwitch2Status());
                eTDevice2.setSwitch3Status(eTDevice.getSwitch3Status());
                eTDevice2.setStatus(eTDevice.getStatus());
                break;

        }
        eTDevice2.setDeviceName(eTDevice.getDeviceName());
        eTDevice2.setActualRoomName(eTDevice.getActualRoomName());
        eTDevice2.setRoomId(eTDevice.getRoomId());
        eTDevice2.setDefaultDeviceTypeId(eTDevice.getDefaultDeviceTypeId());
        // switchOrder is what onClick's switch uses to decide which status to keep.
        eTDevice2.setSwitchOrder(switchOrder);
        return eTDevice2;
    }

    @Override
    public void onClick(View v) {
        selectedChildDeviceList = selectSmartSwitchChildAdapter.getSelectedChildDeviceList();
        if (selectedChildDeviceList != null && selectedChildDeviceList.size() != 0) {
            // Keep only the status belonging to the selected key
            for (ETDevice device : selectedChildDeviceList) {
                // For example, a key-2 child keeps only switch2Status, and status and
                // switch3Status become null.
                switch (device.getSwitchOrder()) {
                    case 1:
                        device.setSwitch2Status(null);
                        device.setSwitch3Status(null);
                        break;
                    case 2:
                        device.setStatus(null);
                        device.setSwitch3Status(null);
                        break;
                    case 3:
                        device.setStatus(null);
                        device.setSwitch2Status(null);
                        break;
                }
            }
            // Picked children are appended after the remaining non-switch devices, so the list
            // mixes both kinds.
            selectETDevices.addAll(selectedChildDeviceList);
        }
        // Even with no child picked, the remaining devices are still returned or sent.
        if (isBuild) {
            Intent intent = new Intent();
            // The list is cast to Serializable to fit the Intent extra, and it is returned with
            // result code 10077.
            intent.putExtra("ETDevice", (Serializable) selectETDevices);
            setResult(10077, intent);
            finishWithAnimation();
        } else {
            List<AddSceneInfo> addSceneInfos = new ArrayList<>();
            for (ETDevice eTDevice : selectETDevices) {
                AddSceneInfo addSceneInfo = new AddSceneInfo();
                // The device id is sent as a string in did.
                addSceneInfo.setDid(eTDevice.getId() + "");
                // Only the first non-null status is sent, checked in the order status,
                // switch2Status, switch3Status; a key-2 child has a null status, so its
                // switch2Status is used.
                if (eTDevice.getStatus() != null) {
                    addSceneInfo.setStatus(eTDevice.getStatus());
                } else if (eTDevice.getSwitch2Status() != null) {
                    addSceneInfo.setSwitch2Status(eTDevice.getSwitch2Status());
                } else if (eTDevice.getSwitch3Status() != null) {
                    addSceneInfo.setSwitch3Status(eTDevice.getSwitch3Status());
                }
                addSceneInfos.add(addSceneInfo);
            }
            Gson gson = new Gson();
            String ss = gson.toJson(addSceneInfos);
            // Posts the JSON array of AddSceneInfo for this scene; the answer arrives in
            // onEventMainThread.
            sceneControlNewPresenter.addSceneDeviceNew(sceneId, ss);
        }
    }

    /**
     * The handler runs on the main thread, so it can finish the activity or show a toast directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusControlStringModel model) {
        int controlType = model.getControlType();
        // Events with any other control type are ignored.
        if (controlType == 20) {
            if (model.getSuccess()) {
                finishWithAnimation();
            } else {
                // Removes the appended children so that a retry through onClick does not add them
                // twice.
                selectETDevices.removeAll(selectedChildDeviceList);
                ETHttpUtils.getInstance().handleErrorMessageByToast(this, model.getResultMsg());
            }
        }
    }
}

/*
 * Lets the user pick one key of a single smart switch, together with an on, off or INVERSION
 * action, as the switch a scene is bound to. initData reads the device and optional scene id from
 * the launching Intent and builds one expandable group per key, each with three action children.
 * initView hands that list to the adapter and expands every group. When the right title button is
 * pressed, onClick either asks SceneModelPresenter to bind the choice to the existing scene, or
 * returns the choice to the caller when no scene id was passed.
 */
package com.brivora.ethome.view.scene;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.brivora.ethome.R;
import com.brivora.ethome.adapter.SelectOneSwitchToSceneSwitchAdapter;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.presenter.SceneModelPresenter;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ETUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.viewinterface.SceneSwitchControlInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择一个开关用以被情景绑定
 */

public class SelectOneSwitchToSceneSwitchActivity extends BaseActivity implements View.OnClickListener, SceneSwitchControlInterface {

    /**
     * Device passed in under the "switchDevice" extra; every group and child copies its id, names
     * and room from here.
     */
    private ETDevice switchDevice;
    /**
     * Null when no scene exists yet, which makes onClick return the choice instead of calling the
     * presenter.
     */
    private String sceneId;
    /**
     * Group list for the adapter, holding one to three entries, one per physical key.
     */
    private List<ETDevice> switchs;
    private SelectOneSwitchToSceneSwitchAdapter selectOneSwitchToSceneSwitchAdapter;
    private SceneModelPresenter sceneModelPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_one_switch_to_scene_switch);

        // initData must run first because initView builds the adapter from switchs, which is still
        // null before initData fills it.
        initData();
        initView();
    }

    private void initView() {
        ExpandableListView elv_scene_switch_childs = (ExpandableListView) findViewById(R.id.elv_scene_switch_childs);
        selectOneSwitchToSceneSwitchAdapter = new SelectOneSwitchToSceneSwitchAdapter(this, switchs);
        elv_scene_switch_childs.setAdapter(selectOneSwitchToSceneSwitchAdapter);
        selectOneSwitchToSceneSwitchAdapter.setDatas(switchs);
        // Groups are expanded up front so the action rows are visible without tapping each header.
        for (int i = 0; i < selectOneSwitchToSceneSwitchAdapter.getGroupCount(); i++) {
            elv_scene_switch_childs.expandGroup(i);
        }
    }

    private void initData() {
        switchDevice = (ETDevice) getIntent().getSerializableExtra("switchDevice");
        sceneId = getIntent().getStringExtra("sceneId");
        setRightButtonText("确定");
        setTitleName("选择情景开关");
        // The right button acts as the confirm action and is handled by onClick.
        setRightButtonClickListener(this);

        // One group per physical switch key, depending on how many keys the device has
        switchs = new ArrayList<>();
        // Three-key, round and three-key Wi-Fi switches get three groups and two-key types get
        // two; any device matching none of these checks gets a single key-1 group.
        if (ETUtils.isThreeSwitch(switchDevice) || ETUtils.isRoundSwitch(switchDevice) || ETUtils.isThreeSwitchWifi(switchDevice)) {
            switchs.add(getETDevice(1));
            switchs.add(getETDevice(2));
            switchs.add(getETDevice(3));
        } else if (ETUtils.isTwoSwitch(switchDevice) || ETUtils.isTwoSwitchWifi(switchDevice)) {
            switchs.add(getETDevice(1));
            switchs.add(getETDevice(2));
        } else {
            switchs.add(getETDevice(1));
        }
        // The presenter reports back through SceneSwitchControlSuccess and SceneSwitchControlFail
        // on this activity.
        sceneModelPresenter = new SceneModelPresenter(this);
    }

    /**
     * Builds a group header that sets only the name field for its own key, so order 2 fills
     * device2Name and leaves the other two name fields unset; no device id is set here, because
     * onClick reads the id from the children.
     */
    private ETDevice getETDevice(int switchOrder) {
        ETDevice eTDevice = new ETDevice();
        eTDevice.setSwitchOrder(switchOrder);
        switch (switchOrder) {
            case 1:
                eTDevice.setDevice1Name(switchDevice.getDevice1Name());
                break;
            case 2:
                eTDevice.setDevice2Name(switchDevice.getDevice2Name());
                break;
            case 3:
                eTDevice.setDevice3Name(switchDevice.getDevice3Name());
                break;
        }
        eTDevice.setActualRoomName(switchDevice.getActualRoomName());
        eTDevice.setDeviceName(switchDevice.getDeviceName());
        // The children always come in the order on, off, INVERSION, and they share the group's
        // switchOrder.
        List<ETDevice> childSwitchs = new ArrayList<>();
        childSwitchs.add(getChildSwitch("on", switchOrder));
        childSwitchs.add(getChildSwitch("off", switchOrder));
        childSwitchs.add(getChildSwitch("INVERSION", switchOrder));
        eTDevice.setChildSwitchs(childSwitchs);
        return eTDevice;
    }

    /**
     * The child carries exactly what onClick sends: device id, status string and key order.
     */
    private ETDevice getChildSwitch(String switchStatus, int switchOrder) {
        ETDevice eTDevice = new ETDevice();
        eTDevice.setDeviceId(switchDevice.getDeviceId());
        eTDevice.setSwitchStatus(switchStatus);
        eTDevice.setSwitchOrder(switchOrder);
        eTDevice.setDeviceName(switchDevice.getDeviceName());
        eTDevice.setActualRoomName(switchDevice.getActualRoomName());
        switch (switchOrder) {
            case 1:
                eTDevice.setDevice1Name(switchDevice.getDevice1Name());
                break;
            case 2:
                eTDevice.setDevice2Name(switchDevice.getDevice2Name());
                break;
            case 3:
                eTDevice.setDevice3Name(switchDevice.getDevice3Name());
                break;
        }
        // Every child starts unselected; which child counts as chosen is decided by the adapter's
        // getSelectSwitch.
        eTDevice.setSelected(false);
        return eTDevice;
    }

    @Override
    public void onClick(View v) {
        ETDevice selectSwitch = selectOneSwitchToSceneSwitchAdapter.getSelectSwitch();
        // Nothing was picked, so the activity stays open after the toast.
        if (selectSwitch == null) {
            ToastUtils.showShort(this, "请选择情景开关");
            return;
        }
        if (sceneId != null) {
            // The order is sent as a string, so key 2 with "off" sends "2" and "off"; the outcome
            // arrives later through the interface callbacks.
            sceneModelPresenter.addSceneSwitch(sceneId, selectSwitch.getDeviceId(), selectSwitch.getSwitchOrder() + "", selectSwitch.getSwitchStatus());
        } else {
            // Without a scene, the chosen child is returned under "ETDevice" with result code
            // 10071, and the caller decides what to do with it.
            setResult(10071, new Intent().putExtra("ETDevice", selectSwitch));
            finishWithAnimation();
        }
    }

    @Override
    public void SceneSwitchControlSuccess() {
        // Result code 101 carries no data; the caller only learns that the binding succeeded.
        setResult(101);
        finishWithAnimation();
    }

    @Override
    public void SceneSwitchControlFail(String errorMessage) {
        // On failure the activity stays open, so the user can pick again and retry.
        ETHttpUtils.getInstance().handleErrorMessageByToast(this, errorMessage);
    }
}

/*
 * Lets the user pick single channels of one-, two- and three-channel smart switches as linkage
 * actions. initData must run before initView. It takes the selected devices from the intent, moves
 * every switch out of that list into smartSwitchs, and gives each switch one synthesized child
 * device per channel. initView then shows those switches as fully expanded groups. The right
 * toolbar button clears the unused channel fields on the chosen children and appends them to the
 * devices that remain. It returns that list with result code 10068.
 */
package com.brivora.ethome.view.link;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivora.ethome.R;
import com.brivora.ethome.adapter.SelectSmartSwitchChildAdapter;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.utils.ETUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择多路开关的子开关作为联动动作
 */
public class SelectSwitchChildForActionActivity extends BaseActivity implements
    View.OnClickListener {

  //选中的多路开关设备中的子开关
  private SelectSmartSwitchChildAdapter selectSmartSwitchChildAdapter;
  @BindView(R.id.elv_child_switchs)
  ExpandableListView elvChildSwitchs;

  /**
   * Changed in place: initData removes the switches from it, and onClick appends the chosen
   * children.
   */
  private List<ETDevice> selectETDevices;//所有选择的设备
  private List<ETDevice> smartSwitchs;   //全部智能开关(一路开关、双路开关、三路开关)


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_select_switch_child_for_action);
    // Binding must come before initView, which uses elvChildSwitchs; initData must also come first
    // because the adapter is built from smartSwitchs.
    ButterKnife.bind(this);
    initData();
    initView();
  }

  private void initView() {
    setTitleName("选择多路开关子开关");
    setRightButtonText("确定");
    setRightButtonClickListener(this);

    selectSmartSwitchChildAdapter = new SelectSmartSwitchChildAdapter(this, smartSwitchs);
    elvChildSwitchs.setAdapter(selectSmartSwitchChildAdapter);
    // A null indicator removes the default expand arrow, since every group is expanded below
    // anyway.
    elvChildSwitchs.setGroupIndicator(null);
    //展开所有组
    for (int i = 0; i < selectSmartSwitchChildAdapter.getGroupCount(); i++) {
      elvChildSwitchs.expandGroup(i);
    }

  }

  private void initData() {
    selectETDevices = (List<ETDevice>) getIntent().getSerializableExtra("ETDevice");
    smartSwitchs = new ArrayList<>();

    // Walks backwards so that remove(i) shifts only entries already visited; e.g. with three
    // devices, removing index 1 leaves index 0 in place. smartSwitchs therefore ends up in reverse
    // order. A missing extra leaves selectETDevices null, and size() then throws.
    for (int i = selectETDevices.size() - 1; i >= 0; i--) {
      ETDevice etDevice = selectETDevices.get(i);
      // The three-channel checks are tested first, so a device matching several checks is treated
      // as three-channel.
      if (ETUtils.isThreeSwitch(etDevice)
          || ETUtils.isRoundSwitch(etDevice)
          || ETUtils.isThreeSwitchWifi(etDevice)) {
        selectETDevices.remove(i);
        //将三路开关赋值给子设备列表
        etDevice.setChildSwitchs(getThreeSwitchChild(etDevice));
        smartSwitchs.add(etDevice);
      } else if (ETUtils.isTwoSwitch(etDevice)
          || ETUtils.isTwoSwitchWifi(etDevice)) {
        selectETDevices.remove(i);
        //将双路开关赋值给子设备列表
        etDevice.setChildSwitchs(getTwoSwitchChild(etDevice));
        smartSwitchs.add(etDevice);
      } else if (ETUtils.isOneSwitch(etDevice)
          || ETUtils.isOneSwitchWifi(etDevice)) {
        selectETDevices.remove(i);
        //将一路开关赋值给子设备列表
        etDevice.setChildSwitchs(getOneSwitchChild(etDevice));
        smartSwitchs.add(etDevice);
      }

    }

  }

  /**
   * 一路开关赋值作为子设备列表
   */
  public List<ETDevice> getOneSwitchChild(ETDevice device) {
    List<ETDevice> childs = new ArrayList<>();
    ETDevice child1 = getEtDevice(1, device);
    childs.add(child1);
    return childs;
  }

  /**
   * 双路开关赋值作为子设备列表
   */
  public List<ETDevice> getTwoSwitchChild(ETDevice device) {
    List<ETDevice> childs = new ArrayList<>();
    ETDevice child1 = getEtDevice(1, device);
    ETDevice child2 = getEtDevice(2, device);
    childs.add(child1);
    childs.add(child2);
    return childs;
  }

  /**
   * 三路开关赋值作为子设备列表
   */
  public List<ETDevice> getThreeSwitchChild(ETDevice device) {
    List<ETDevice> childs = new ArrayList<>();
    ETDevice child1 = getEtDevice(1, device);
    ETDevice child2 = getEtDevice(2, device);
    ETDevice child3 = getEtDevice(3, device);
    childs.add(child1);
    childs.add(child2);
    childs.add(child3);
    return childs;
  }

  /**
   * 将多路开关赋值给子开关设备
   *
   * @param i 子开关i
   */
  public ETDevice getEtDevice(int i, ETDevice dev) {
    ETDevice device = new ETDevice();
    device.setId(dev.getId());
    device.setSelected(false);
    switch (i) {
      case 1:
        device.setDevice1Name(dev.getDevice1Name());
        device.setStatus(dev.getStatus());
        break;
      case 2:
        device.setDevice1Name(dev.getDevice1Name());
        device.setDevice2Name(dev.getDevice2Name());
        device.setSwitch2Status(dev.getSwitch2Status());
        device.setStatus(dev.getStatus());
        break;
      case 3:
        device.setDevice1Name(dev.getDevice1Name());
        device.setDevice2Name(dev.getDevice2Name());
        device.setDevice3Name(dev.getDevice3Name());
        device.setSwitch2Status(dev.getSwitch2Status());
        device.setSwitch3Status(dev.getSwitch3Status());
        device.setStatus(dev.getStatus());
        break;
    }
    device.setDeviceName(dev.getDeviceName());
    device.setActualRoomName(dev.getActualRoomName());
    device.setRoomId(dev.getRoomId());
    device.setDefaultDeviceTypeId(dev.getDefaultDeviceTypeId());
    //非默认值，用以标记该子开关属于哪一路
    device.setSwitchOrder(i);
    return device;
  }

  /**
   * 将智能开关中选择的子开关加入到selectETDevices中
   */
  @Override
  public void onClick(View v) {
    List<ETDevice> selectedChildDeviceList = selectSmartSwitchChildAdapter
        .getSelectedChildDeviceList();
    //选择了子开关
    if (selectedChildDeviceList != null && selectedChildDeviceList.size() != 0) {
      //将未用子开关的状态值取消
      for (ETDevice device : selectedChildDeviceList) {
        // Keeps only the status of the child's own channel: order 1 keeps status, 2 keeps
        // switch2Status, 3 keeps switch3Status. Any other order is left untouched.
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
      selectETDevices.addAll(selectedChildDeviceList);
    }
    // The result is sent even when nothing was chosen; it then holds only the non-switch devices,
    // because initData already removed the switches.
    Intent intent = new Intent();
    intent.putExtra("ETDevice", (Serializable) selectETDevices);
    // Uses the same "ETDevice" key the list was read from, with result code 10068.
    setResult(10068, intent);
    finishWithAnimation();
  }

}

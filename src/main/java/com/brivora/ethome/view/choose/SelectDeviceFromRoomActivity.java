/*
 * Lets the user pick devices, grouped by room, for one of several flows chosen by the "type"
 * extra: timing, linkage action, linkage condition, scene, or scene switch. onCreate reads the
 * extras, builds the presenters and adapter, then asks RoomDetailPresenter for all rooms;
 * getAllRoomSuccess stores them, and updateDatasAndShow prunes devices for the current flow, drops
 * empty rooms and binds the list. The toolbar's right button copies the adapter's selection into
 * selectETDevices and dispatches to a per-type handler. Each handler rejects the selection if any
 * device is "offline", then returns a result, starts a follow-up screen or calls a presenter.
 * Results from follow-up screens and EventBus control events are mapped to this activity's own
 * result codes before it finishes.
 */
package com.brivora.ethome.view.choose;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galaxywind.wukit.clibinterface.ClibAirPlugInfo;
import com.galaxywind.wukit.support_devs.wukong.AirplugKit;
import com.google.gson.Gson;
import com.brivora.ethome.R;
import com.brivora.ethome.adapter.SelectDeviceFromRoomAdapter;
import com.brivora.ethome.app.ETApplication;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.domain.AddSceneInfo;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.domain.ETRoom;
import com.brivora.ethome.domain.EventBusControlStringModel;
import com.brivora.ethome.domain.TimingDevice;
import com.brivora.ethome.presenter.RoomDetailPresenter;
import com.brivora.ethome.presenter.SceneControlNewPresenter;
import com.brivora.ethome.presenter.TimingPresenter;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ETStrUtils;
import com.brivora.ethome.utils.ETUtils;
import com.brivora.ethome.utils.ListUtils;
import com.brivora.ethome.utils.RemoterUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.view.link.SelectSwitchChildForActionActivity;
import com.brivora.ethome.view.personalcenter.TimingListActivity;
import com.brivora.ethome.view.scene.SelectOneSwitchToSceneSwitchActivity;
import com.brivora.ethome.view.scene.SelectSwitchChildForSceneActivity;
import com.brivora.ethome.viewinterface.GetAllRoomDetailInterface;
import com.brivora.ethome.viewinterface.TimeInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for the room and timing presenters; their callbacks getAllRoomSuccess and
 * getTimListSuccess continue the flows started in setDatas and toTiming.
 */
public class SelectDeviceFromRoomActivity extends BaseActivity implements GetAllRoomDetailInterface, TimeInterface {

  private RoomDetailPresenter roomDetailPresenter;
  @BindView(R.id.expand_list_View)
  ExpandableListView expandableListView;
  private SelectDeviceFromRoomAdapter selectDeviceFromRoomAdapter;
  private List<ETRoom> etRooms;
  /**
   * Drives both the device filter in updateDatasAndShow and the dispatch in onClick; the values
   * compared are "TimingList", "action", "codition", "scene" and "sceneSwitch".
   */
  private String type;
  /**
   * In toScene, a non-null value means devices are added to an existing scene through the
   * presenter; null means a new scene is being built and the devices are returned to the caller.
   */
  private String sceneId;
  private SceneControlNewPresenter sceneControlNewPresenter;
  /**
   * Read only by the last branch of removeUnShowedActionDevice, which then limits action devices
   * to controllable types.
   */
  private boolean isSmartLock;
  private TimingPresenter timingPresenter;
  /**
   * Set in onClick from the adapter; handlers run only after the empty check there, so their
   * get(0) calls always find a device.
   */
  private List<ETDevice> selectETDevices;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_select_device_from_room);

    // getDatas must run first because initExpandableListView reads type; setDatas runs last
    // because its room callback uses the adapter built in initView.
    getDatas();
    initView();
    setDatas();
  }

  private void getDatas() {
    isSmartLock = getIntent().getBooleanExtra("isSmartLock", false);
    sceneId = getIntent().getStringExtra("sceneId");
    type = getIntent().getStringExtra("type");
    roomDetailPresenter = new RoomDetailPresenter(this);
    sceneControlNewPresenter = new SceneControlNewPresenter(this);
    timingPresenter = new TimingPresenter(this);
  }

  private void setDatas() {
    roomDetailPresenter.getAllRoom();
  }

  private void initExpandableListView() {
    // etRooms is still null here because rooms are requested only in setDatas; the real list
    // reaches the adapter, and the adapter reaches the list view, in updateDatasAndShow.
    selectDeviceFromRoomAdapter = new SelectDeviceFromRoomAdapter(SelectDeviceFromRoomActivity.this, etRooms);
    expandableListView.setDivider(ContextCompat.getDrawable(this, R.color.white));
    expandableListView.setChildDivider(ContextCompat.getDrawable(this, R.color.white));
    expandableListView.setDividerHeight((int) getResources().getDimension(R.dimen.dimen_10));
    // Only scene and action allow several devices; the other flows keep the adapter's default
    // mode, and their handlers read only the first selected device.
    if ("scene".equals(type) || "action".equals(type)) {
      selectDeviceFromRoomAdapter.setMultiChooseMode(true);
    }
  }

  private void initView() {
    setRightButtonText("确定");
    setTitleName("选择房间设备");
    initExpandableListView();
  }

  /**
   * 情景中需要一次性添加一个场景或开关的情景
   */
  private void toSceneSwitchChildSelected() {
    // Offline devices are joined as "room-device" with commas; for example, offline lamp A in
    // Kitchen and fan B in Hall give "Kitchen-A,Hall-B", and the toast blocks the whole selection.
    StringBuilder builder = new StringBuilder();
    int offlineNum = 0;
    for (ETDevice device : selectETDevices) {
      if ("offline".equals(device.getStatus())) {
        if (offlineNum == 0) {
          builder.append(device.getActualRoomName() + "-" + device.getDeviceName());
        } else {
          builder.append(",");
          builder.append(device.getActualRoomName() + "-" + device.getDeviceName());
        }
        offlineNum++;
      }
    }
    if (offlineNum != 0) {
      ToastUtils.showLong(SelectDeviceFromRoomActivity.this, "设备:\n " + builder.toString() + "\n不在线");
      return;
    }

    // Only the first selected device is forwarded with the scene id; the request code is not
    // checked later, since onActivityResult acts only on the result code.
    ETDevice etDevice = selectETDevices.get(0);
    startActivityForResultWithAnim(new Intent(mContext, SelectOneSwitchToSceneSwitchActivity.class)
        .putExtra("switchDevice", etDevice)
        .putExtra("sceneId", sceneId), 10070);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(EventBusControlStringModel eventBusControlModel) {
    // Only control type 20 is handled; on success the caller receives 100 and this screen closes,
    // while on failure the message is shown and the screen stays open.
    if (eventBusControlModel.getControlType() == 20) {
      if (eventBusControlModel.getSuccess()) {
        setResult(100);
        finishWithAnimation();
      } else {
        ETHttpUtils.getInstance().handleErrorMessageByToast(SelectDeviceFromRoomActivity.this, eventBusControlModel.getResultMsg());
      }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    LogUtils.logD("resultCode:" + resultCode);
    // Dispatch is on the result code alone; 101 becomes 100 for this activity's caller, and 102 is
    // consumed without any action.
    if (resultCode == 101) {//情景返回
      setResult(100);
      finishWithAnimation();
    } else if (resultCode == 102) {

    } else if (resultCode == 10063) {//情景添加成功
      setResult(10063, data);
      finishWithAnimation();
    } else if (resultCode == 10071) {
      //选择联动返回
      setResult(10071, data);
      finishWithAnimation();
    } else if (resultCode == 10068) {
      //选择开关子设备返回
      if (data == null) {
        return;
      }
      if (data.getSerializableExtra("ETDevice") != null) {
        List<ETDevice> devices = (List<ETDevice>) data.getSerializableExtra("ETDevice");
        // Action returns the whole list under "action_device", while condition returns only its
        // first device under "codition_device"; any other type receives nothing and stays open.
        if ("action".equals(type)) {
          setResult(RESULT_OK, new Intent().putExtra("action_device", (Serializable) devices));
          finishWithAnimation();
        } else if ("codition".equals(type)) {//条件只需要返回一台设备
          setResult(RESULT_OK, new Intent().putExtra("codition_device", (Serializable) devices.get(0)));
          finishWithAnimation();
        }
      }
    } else if (resultCode == 10076) {
      //选择开关子设备返回：情景
      setResult(100);
      finishWithAnimation();
    } else if (resultCode == 10077) {
      //选择开关子设备返回：情景首页添加设备
      setResult(10063, data);
      finishWithAnimation();
    }

  }

  private void toScene() {
    StringBuilder builder = new StringBuilder();
    int offlineNum = 0;
    for (ETDevice device : selectETDevices) {
      if ("offline".equals(device.getStatus())) {
        if (offlineNum == 0) {
          builder.append(device.getActualRoomName() + "-" + device.getDeviceName());
        } else {
          builder.append(",");
          builder.append(device.getActualRoomName() + "-" + device.getDeviceName());
        }
        offlineNum++;
      }
    }
    if (offlineNum != 0) {
      ToastUtils.showLong(SelectDeviceFromRoomActivity.this, "设备:\n " + builder.toString() + "\n不在线");
      return;
    }
    // Any switch in the selection sends the whole list to a child-selection screen, so individual
    // switch channels can be chosen before anything is saved.
    boolean isHavaSwitch = false;
    for (ETDevice device : selectETDevices) {
      if (ETUtils.isSwitchDevice(device)) {
        isHavaSwitch = true;
        break;
      }
    }
    // Remoters get their live air-conditioner state written in by setRemoterArg; that call changes
    // the same objects held in selectETDevices, so both lists see the new state.
    List<ETDevice> devices = new ArrayList<>();
    for (ETDevice device : selectETDevices) {
      //摇控器得到设备模式，空调设定温度，开关状态等
      if (ETUtils.isRemoter(device)) {
        ETDevice etDevice = setRemoterArg(device);
        devices.add(etDevice);
      } else {
        devices.add(device);
      }
    }
    if (sceneId != null) {
      if (isHavaSwitch) {
        startActivityForResultWithAnim(new Intent(SelectDeviceFromRoomActivity.this, SelectSwitchChildForSceneActivity.class)
            .putExtra("ETDevice", (Serializable) devices)
            .putExtra("sceneId", sceneId), 10078);
      } else {
        // Each device becomes an AddSceneInfo carrying its id and only the states that are set;
        // the list is sent to the presenter as a single JSON string.
        List<AddSceneInfo> addSceneInfoList = new ArrayList<>();
        for (ETDevice device : devices) {
          AddSceneInfo info = new AddSceneInfo();
          info.setDid(device.getId() + "");
          if (device.getStatus() != null) {
            info.setStatus(device.getStatus());
          }
          if (device.getSwitch2Status() != null) {
            info.setSwitch2Status(device.getSwitch2Status());
          }
          if (device.getSwitch3Status() != null) {
            info.setSwitch3Status(device.getSwitch3Status());
          }
          // A target temperature of 0 counts as unset and is skipped; any lower value is raised to
          // 16, so 12 is sent as "16" and 24 as "24".
          if (device.getTargetTemp() != 0) {
            if (device.getTargetTemp() < 16) {
              info.setTargetTemp(String.valueOf(16));
            } else {
              info.setTargetTemp(String.valueOf(device.getTargetTemp()));
            }
          }
          if (device.getFanSpeed() != null) {
            info.setFanSpeed(device.getFanSpeed());
          }
          if (device.getTargetMode() != null) {
            info.setTargetMode(device.getTargetMode());
          }
          // Cameras and curtains carry their mode and position, as when a new scene is created.
          if (ETUtils.isCamera(device) && device.getDeviceMode() != null) {
            info.setDeviceMode(device.getDeviceMode());
          }
          if ((ETUtils.isRollUpCurtain_wifi(device) || ETUtils.isCurtain(device) || ETUtils.isWiFiCurtTain(device)) && device.getSetValue() != null) {
            info.setSetValue(device.getSetValue());
          }
          // Remoters always get a target temperature, even an unset one: a reading of 0 is sent as
          // "16".
          if (ETUtils.isRemoter(device)) {
            if (device.getTargetTemp() < 16) {
              info.setTargetTemp(String.valueOf(16));
            } else {
              info.setTargetTemp(String.valueOf(device.getTargetTemp()));
            }
          }
          if (ETUtils.isXinFeng(device)) {
            info.setMode(device.getMode());
            info.setProperty1(device.getProperty1());
            info.setProperty2(device.getProperty2());
          }
          addSceneInfoList.add(info);
        }
        String send = new Gson().toJson(addSceneInfoList);
        sceneControlNewPresenter.addSceneDeviceNew(sceneId, send);
      }
    } else {
      // While building a new scene, isBuild is set and the null sceneId travels along; without
      // switches the devices are returned directly with code 10063.
      if (isHavaSwitch) {
        startActivityForResultWithAnim(new Intent(SelectDeviceFromRoomActivity.this, SelectSwitchChildForSceneActivity.class)
            .putExtra("ETDevice", (Serializable) devices)
            .putExtra("sceneId", sceneId)
            .putExtra("isBuild", true), 10078);
      } else {
        Intent intent = new Intent();
        intent.putExtra("ETDevice", (Serializable) devices);
        setResult(10063, intent);
        finishWithAnimation();
      }
    }
  }

  private ETDevice setRemoterArg(ETDevice device) {
    // The device id is mapped to a kit handle, the current state is read through the AirplugKit,
    // mode and wind are converted to strings by ETStrUtils, and the on/off flag becomes "on" or
    // "off".
    int kitHandle = RemoterUtils.getRemoterHandle(device.getDeviceId());
    ClibAirPlugInfo airPlugInfo = ((AirplugKit) ETApplication.getKit()).acGetInfo(kitHandle);
    String targetMode = ETStrUtils.modeDesc2(airPlugInfo.air_work_stat.mode);
    String fanSpeed = ETStrUtils.windPowerDesc2(airPlugInfo.air_work_stat.wind);
    String status = airPlugInfo.air_work_stat.onoff ? "on" : "off";
    device.setTargetMode(targetMode);
    device.setFanSpeed(fanSpeed);
    device.setStatus(status);
    device.setTargetTemp(airPlugInfo.air_work_stat.temp);
    return device;
  }

  private void toCondition() {
    //设备只能选择一个
    StringBuilder builder = new StringBuilder();
    int offlineNum = 0;
    for (ETDevice device : selectETDevices) {
      if ("offline".equals(device.getStatus())) {
        if (offlineNum == 0) {
          builder.append(device.getActualRoomName() + "-" + device.getDeviceName());
        } else {
          builder.append(",");
          builder.append(device.getActualRoomName() + "-" + device.getDeviceName());
        }
        offlineNum++;
      }
    }
    if (offlineNum != 0) {
      ToastUtils.showLong(SelectDeviceFromRoomActivity.this, "设备:\n " + builder.toString() + "\n不在线");
      return;
    }
    // A condition uses one device only; a switch first opens child selection tagged "codition",
    // and any other device is returned directly as "codition_device".
    ETDevice etDevice = selectETDevices.get(0);
    if (ETUtils.isSwitchDevice(etDevice)) {
      startActivityForResultWithAnim(new Intent(SelectDeviceFromRoomActivity.this, SelectSmartSwitchChildActivity.class)
          .putExtra("ETDevice", etDevice)
          .putExtra("fromLinkage", "codition"), 10069);
    } else {
      setResult(RESULT_OK, new Intent().putExtra("codition_device", etDevice));
      finishWithAnimation();
    }
  }

  private void toAction() {
    StringBuilder builder = new StringBuilder();
    int offlineNum = 0;
    for (ETDevice device : selectETDevices) {
      if ("offline".equals(device.getStatus())) {
        if (offlineNum == 0) {
          builder.append(device.getActualRoomName() + "-" + device.getDeviceName());
        } else {
          builder.append(",");
          builder.append(device.getActualRoomName() + "-" + device.getDeviceName());
        }
        offlineNum++;
      }
    }
    if (offlineNum != 0) {
      ToastUtils.showLong(SelectDeviceFromRoomActivity.this, "设备:\n " + builder.toString() + "\n不在线");
      return;
    }
    //如果有摄像机那么只能选择一个
    if (getIntent().getStringExtra("canShowCamera") != null) {
      int size = 0;
      if (selectETDevices != null && selectETDevices.size() > 0) {
        for (ETDevice etDevice : selectETDevices) {
          if (ETUtils.isCamera(etDevice)) {
            size++;
          }
        }
      }
      if (size >= 2) {
        ToastUtils.showShort(this, "摄像机最多只能选择一个作为行为");
        return;
      }
    }
    boolean isHavaSwitch = false;
    for (ETDevice device : selectETDevices) {
      if (ETUtils.isSwitchDevice(device)) {
        isHavaSwitch = true;
        break;
      }
    }
    // If any selected device is a switch, the full list goes to switch-child selection; otherwise
    // the unchanged list is returned as "action_device".
    if (isHavaSwitch) {
      startActivityForResultWithAnim(new Intent(SelectDeviceFromRoomActivity.this, SelectSwitchChildForActionActivity.class)
          .putExtra("ETDevice", (Serializable) selectETDevices)
          .putExtra("fromLinkage", "action"), 10069);
    } else {
      setResult(RESULT_OK, new Intent().putExtra("action_device", (Serializable) selectETDevices));
      finishWithAnimation();
    }
  }

  private void toTiming() {
    StringBuilder builder = new StringBuilder();
    int offlineNum = 0;
    for (ETDevice device : selectETDevices) {
      if ("offline".equals(device.getStatus())) {
        if (offlineNum == 0) {
          builder.append(device.getActualRoomName() + "-" + device.getDeviceName());
        } else {
          builder.append(",");
          builder.append(device.getActualRoomName() + "-" + device.getDeviceName());
        }
        offlineNum++;
      }
    }
    if (offlineNum != 0) {
      ToastUtils.showLong(SelectDeviceFromRoomActivity.this, "设备:\n " + builder.toString() + "\n不在线");
      return;
    }
    // A switch opens child selection without waiting for a result and this screen finishes; other
    // devices ask for their timing list, which arrives in getTimListSuccess.
    ETDevice etDevice = selectETDevices.get(0);
    if (ETUtils.isSwitchDevice(etDevice)) {
      startActivityWithAnim(new Intent(SelectDeviceFromRoomActivity.this, SelectSmartSwitchChildActivity.class)
          .putExtra("ETDevice", etDevice));
      finish();
    } else {
      timingPresenter.getTimList(String.valueOf(etDevice.getId()), null);
    }
  }

  /**
   * 移除不显示的设备
   */
  private void updateDatasAndShow() {
    // Rooms without a device list are skipped here and then removed by removeNoDevicesRoom.
    for (ETRoom etRoom : etRooms) {
      if (etRoom.getDeviceList() == null) {
        continue;
      }
      // Walking backwards means removing index i never shifts a device that is still to be
      // visited; each helper removes at most the device at i, which is still in place when it is
      // called.
      for (int i = etRoom.getDeviceList().size() - 1; i >= 0; i--) {
        ETDevice device = etRoom.getDeviceList().get(i);
        // Selection flags are cleared so that stale choices from an earlier screen do not reach
        // the adapter.
        device.setSelected(false);
        //判断是否为背景音乐
        if (ETUtils.isBgMusic(device)) {
          // Background music is forced to status "1" and property5 "1" before filtering, so the
          // offline check never sees it as offline.
          device.setStatus("1");
          device.setProperty5("1");
        }
        // Unmatched devices, visual doorbells, double-curtain children and host controls are
        // dropped for every flow before the type-specific filters run.
        boolean isRemoveDevice = !"ok".equals(device.getMatchStatus());
        if (isRemoveDevice || ETUtils.isVisualDoorbell(device)) {//未匹配或可视门铃
          etRoom.getDeviceList().remove(i);
        } else if (ETUtils.isDoubleCurtainChild(device)) {//双窗帘的子设备
          etRoom.getDeviceList().remove(i);
        } else if (ETUtils.isHostControl(device)) {//主机控制去除
          etRoom.getDeviceList().remove(i);
        } else {
          if ("TimingList".equals(type)) {
            removeUnShowedTimDevice(device, etRoom, i);
          } else if ("action".equals(type)) {
            removeUnShowedActionDevice(device, etRoom, i);
          } else if ("scene".equals(type)) {
            //处理摄像机判断是C6还是ip
            if (ETUtils.isCamera(device)) {
              // In scenes every camera starts with device mode "false", and C6 cameras are marked
              // in property1 so the two kinds can be told apart later.
              device.setDeviceMode("false");
              if ("C6".equals(device.getCameraType())) {
                device.setProperty1("C6");
              }
            }
            removeUnShowedSceneDevice(device, etRoom, i);
          } else if ("sceneSwitch".equals(type)) {

            removeNoSwitchDevices(device, etRoom, i);

          } else {//条件
            // The condition filter is the fallback for any type not matched above, including
            // "codition" and a null type.
            removeUnShowedConditionDevice(device, etRoom, i);
          }
        }
      }
    }
    //处理没有设备的房间
    removeNoDevicesRoom();
    // The adapter is attached only after filtering, so the list view shows nothing until rooms
    // have arrived.
    selectDeviceFromRoomAdapter.setDatas(etRooms);
    expandableListView.setAdapter(selectDeviceFromRoomAdapter);
  }

  //移除非开关设备
  private void removeNoSwitchDevices(ETDevice device, ETRoom etRoom, int i) {
    // Keeps only switches; everything else is removed for the scene-switch flow.
    if (!ETUtils.isSwitchDevice(device)) {
      LogUtils.logD("移除联动开关要求的非开关设备：" + etRoom.getDeviceList().get(i).getDeviceName());
      etRoom.getDeviceList().remove(i);
    }
  }

  private void removeUnShowedConditionDevice(ETDevice device, ETRoom etRoom, int i) {
    // Devices whose deviceId is null are always kept; otherwise sensors and other devices
    // unsuitable as triggers, such as remoters, cameras and curtains, are removed.
    boolean isDeleteCondition = device.getDeviceId() != null && (ETUtils.isRemoter(device) || ETUtils.isCamera(device) || ETUtils.isSimulationDevice(device) || ETUtils.isGaoJingDanYuan(device) || ETUtils.isCentralAirConditioner(device.getDefaultDeviceTypeId()) || ETUtils.isCentralAirConditionerWifi(device.getDefaultDeviceTypeId()) || ETUtils.isCurtain(device) || ETUtils.isWiFiCurtTain(device) || ETUtils.isAirCleaner(device)
        || ETUtils.isBgMusic(device)
        || ETUtils.isACControl(device)
        || ETUtils.isFloorHeat(device)
        || ETUtils.isRoundFloorHeat(device)
        || ETUtils.isHostControl(device)
        || ETUtils.isXinFeng(device) || ETUtils.isHD_VCR(device) || ETUtils.isRollUpCurtain_wifi(device) || ETUtils.isShuaiFengZhengXiang(device));
    if (isDeleteCondition) {
      LogUtils.logD("移除联动条件设备：" + etRoom.getDeviceList().get(i).getDeviceName());
      etRoom.getDeviceList().remove(i);
    }
  }

  /**
   * 移除情景中不需要显示的设备
   */
  private void removeUnShowedSceneDevice(ETDevice device, ETRoom etRoom, int i) {
    // Devices with a null deviceId are kept; sensors, detectors, locks, central AC parents and
    // similar devices that cannot be set by a scene are removed.
    boolean isDeleteScene = device.getDeviceId() != null && (ETUtils.isEnvironmentalSensor(device) || ETUtils.isGasDetector(device) || ETUtils.isGasDetectorWifi(device) || ETUtils.isSimulationDevice(device) || ETUtils.isRing(device) || ETUtils.isGaoJingDanYuan(device) || ETUtils.isCentralAirConditionerParent(device) || ETUtils.isCentralAirConditionerWifiParent(device) || ETUtils.isSmartLock(device) || ETUtils.isHD_VCR(device));
    if (isDeleteScene) {
      LogUtils.logD("移除情景设备：" + etRoom.getDeviceList().get(i).getDeviceName());
      etRoom.getDeviceList().remove(i);
    }
  }

  /**
   * 移除行为中不被显示的设备
   */
  private void removeUnShowedActionDevice(ETDevice device, ETRoom etRoom, int i) {
    // The branches are checked in order, so the infrared extra wins over the switch-child extra,
    // which in turn keeps the smart-lock branch from ever running.
    boolean isHaveSensor = getIntent().getStringExtra("infrarSense") != null;//是否有红外感应
    boolean isHaveSwitchChild = getIntent().getStringExtra("havaSwitchChild") != null;//是否有开关子设备
    boolean isDeleteAction = device.getDeviceId() != null && (ETUtils.isInfrared(device)
        || ETUtils.isEnvironmentalSensor(device)
        || ETUtils.isSimulationDevice(device)
        || ETUtils.isSmartDoor(device)
        || ETUtils.isRing(device)
        || ETUtils.isGaoJingDanYuan(device)
        || ETUtils.isCamera(device) || ETUtils.isGasDetector(device)
        || ETUtils.isGasDetectorWifi(device)
        || ETUtils.isCentralAirConditionerParent(device)
        || ETUtils.isCentralAirConditionerWifiParent(device) || ETUtils.isSmartLock(device) || ETUtils.isHD_VCR(device));
    boolean isDeleteControl = device.getDeviceId() != null && (ETUtils.isSmartSocket(device)
        || ETUtils.isFloorHeat(device)
        || ETUtils.isACControl(device) || ETUtils.isSwitchDevice(device));
    //如果有红外感应，要求是控制设备
    if (isHaveSensor && !isDeleteControl) {
      LogUtils.logD("移除联动行为设备：" + etRoom.getDeviceList().get(i).getDeviceName());
      etRoom.getDeviceList().remove(i);
    } else if (isHaveSwitchChild) {//如果有开关，则去除输入设备，或者摄像机作为一种触发条件
      // Input-type devices are removed, except that cameras survive when "canShowCamera" is
      // present.
      if (isDeleteAction) {
        if (getIntent().getStringExtra("canShowCamera") == null) {
          LogUtils.logD("移除联动行为设备：" + etRoom.getDeviceList().get(i).getDeviceName());
          etRoom.getDeviceList().remove(i);
        } else {//需要显示摄像机
          if (!ETUtils.isCamera(device)) {
            LogUtils.logD("移除联动行为设备：" + etRoom.getDeviceList().get(i).getDeviceName());
            etRoom.getDeviceList().remove(i);
          }
        }
      }
    } else if (isDeleteAction) {
      if (getIntent().getStringExtra("canShowCamera") == null) {
        LogUtils.logD("移除联动行为设备：" + etRoom.getDeviceList().get(i).getDeviceName());
        etRoom.getDeviceList().remove(i);
      } else {//需要显示摄像机
        if (!ETUtils.isCamera(device)) {
          LogUtils.logD("移除联动行为设备：" + etRoom.getDeviceList().get(i).getDeviceName());
          etRoom.getDeviceList().remove(i);
        }
      }
    } else if (isSmartLock) {
      // For a smart lock, only the listed controllable types survive; any other device is removed.
      if (!ETUtils.isSwitchDevice(device)
          && !ETUtils.isBgMusic(device)
          && !ETUtils.isACControl(device)
          && !ETUtils.isFloorHeat(device)
          && !ETUtils.isHostControl(device)
          && !ETUtils.isRemoter(device)
          && !ETUtils.isCurtain(device)
          && !ETUtils.isWiFiCurtTain(device)
          && !ETUtils.isCentralAirConditioner(device)
          && !ETUtils.isCentralAirConditionerWifi(device)
          && !ETUtils.isRollUpCurtain_wifi(device)
          ) {
        LogUtils.logD("移除联动行为设备：" + etRoom.getDeviceList().get(i).getDeviceName());
        etRoom.getDeviceList().remove(i);
      }
    }
  }

  /**
   * 移除定时不需要显示的设备
   */
  private void removeUnShowedTimDevice(ETDevice device, ETRoom etRoom, int i) {
    // Devices with a null deviceId are kept; gas detectors, host controls, sensors, locks and
    // similar devices are removed from the timing list.
    if (device.getDeviceId() != null && (ETUtils.isGasDetector(device) || ETUtils.isGasDetectorWifi(device) || ETUtils.isHostControl(device) || ETUtils.isEnvironmentalSensor(device) || ETUtils.isSimulationDevice(device) || ETUtils.isRing(device) || ETUtils.isGaoJingDanYuan(device) || ETUtils.isCentralAirConditionerParent(device) || ETUtils.isCentralAirConditionerWifiParent(device) || ETUtils.isSmartLock(device) || ETUtils.isHD_VCR(device))) {
      LogUtils.logD("移除定时设备：" + etRoom.getDeviceList().get(i).getDeviceName());
      etRoom.getDeviceList().remove(i);
    }
  }

  private void removeNoDevicesRoom() {
    // The iterator's remove avoids a ConcurrentModificationException; rooms whose list is null or
    // empty are dropped.
    Iterator<ETRoom> iterator = etRooms.iterator();
    while (iterator.hasNext()) {
      ETRoom etRoom = iterator.next();
      List<ETDevice> deviceList = etRoom.getDeviceList();
      if (deviceList == null || deviceList.size() == 0) {
        iterator.remove();
      }
    }
  }

  @Override
  public void getAllRoomSuccess(List<ETRoom> etRooms) {
    // The presenter's lists are filtered in place, so the rooms and device lists it returned are
    // changed by updateDatasAndShow.
    SelectDeviceFromRoomActivity.this.etRooms = etRooms;
    updateDatasAndShow();

  }

  @Override
  public void getTimListSuccess(List<TimingDevice> timingDevices) {
    ETDevice device = selectETDevices.get(0);
    // Existing timings are passed to the list screen; with none, the device's deviceId is sent
    // instead, and this screen finishes in both cases.
    if (timingDevices != null && timingDevices.size() > 0) {
      startActivityWithAnim(new Intent(SelectDeviceFromRoomActivity.this, TimingListActivity.class)
          .putExtra("typeId", device.getDefaultDeviceTypeId())
          .putExtra("dId", device.getId())
          .putExtra("timingDevices", (Serializable) timingDevices));
    } else {
      startActivityWithAnim(new Intent(SelectDeviceFromRoomActivity.this, TimingListActivity.class)
          .putExtra("deviceId", device.getDeviceId())
          .putExtra("typeId", device.getDefaultDeviceTypeId())
          .putExtra("dId", device.getId()));
    }
    finish();
  }

  @Override
  public void getTimInformationFail(String msg) {

  }

  @Override
  public void deleteTimSuccess(int id) {

  }

  @OnClick(R.id.bt_toolbar_right)
  public void onClick(View view) {
    // The selection is read only when the button is pressed; a type that matches none of the
    // branches does nothing.
    if (view.getId() == R.id.bt_toolbar_right) {
      //得到选择后设备
      selectETDevices = selectDeviceFromRoomAdapter.getSelectedDeviceList();
      if (ListUtils.isEmpty(selectETDevices)) {
        ToastUtils.showShort(SelectDeviceFromRoomActivity.this, "请选择设备");
      } else if ("TimingList".equals(type)) {
        toTiming();
      } else if ("action".equals(type)) {
        toAction();
      } else if ("codition".equals(type)) {
        toCondition();
      } else if ("scene".equals(type)) {
        toScene();
      } else if ("sceneSwitch".equals(type)) {
        toSceneSwitchChildSelected();
      }
    }
  }


}

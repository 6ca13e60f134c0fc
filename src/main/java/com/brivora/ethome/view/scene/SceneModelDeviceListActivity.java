/*
 * Edits one scene: its icon type, its name, the devices it contains and at most one scene switch,
 * then creates or updates it through SceneModelPresenter. Intent extras (flag, sceneId,
 * SceneModelResult) seed the screen, and a non-null sceneId also triggers a server load that
 * refills the list through sceneGetByIdSuccess. Child screens report back through onActivityResult
 * result codes that add, replace or reorder entries in the shared devices list and sceneSwitchVO.
 * The confirm button runs saveDevice, and completion comes back through presenter callbacks or
 * EventBus events that set a result code and close the screen. The adapter shows the device rows
 * first, followed by three fixed rows at getCount()-3, -2 and -1.
 */
package com.brivora.ethome.view.scene;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.Gson;
import com.brivora.ethome.R;
import com.brivora.ethome.adapter.NewSceneModelSetupAdapter;
import com.brivora.ethome.app.ETApplication;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.domain.AddSceneInfo;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.domain.EventBusSwitch;
import com.brivora.ethome.domain.PersonalCentreEvent;
import com.brivora.ethome.domain.SceneModelResult;
import com.brivora.ethome.domain.SceneSwitchVO;
import com.brivora.ethome.domain.TypeModel;
import com.brivora.ethome.presenter.SceneModelPresenter;
import com.brivora.ethome.utils.DialogUtils;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.DeviceInformUtils;
import com.brivora.ethome.utils.ETUtils;
import com.brivora.ethome.utils.EtJudgeTypeUtils;
import com.brivora.ethome.utils.ListUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.view.choose.SelectDeviceFromRoomActivity;
import com.brivora.ethome.view.pair.ChooseWiFiCurtainTypeActivity;
import com.brivora.ethome.viewinterface.BuildSceneInterface;
import com.brivora.ethome.viewinterface.SceneModelSetUpInterface;
import com.brivora.ethome.viewinterface.SceneSwitchControlInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 模式设置界面
 */
public class SceneModelDeviceListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        SceneModelSetUpInterface, AdapterView.OnItemLongClickListener, BuildSceneInterface, SceneSwitchControlInterface {

    @BindView(R.id.sceneModel_icon)
    ImageView sceneModel_icon;
    @BindView(R.id.sceneModel_name)
    EditText sceneModel_name;
    @BindView(R.id.sceneModel_lv)
    ListView sceneModel_lv;
    private NewSceneModelSetupAdapter sceneModelSetupAdapter;
    /**
     * Device rows of the scene, in the same order as the adapter rows, so a row position is used
     * directly as an index here; it is replaced wholesale on server reloads and on a reorder
     * result.
     */
    private List<ETDevice> devices;
    //点击同时进行编辑
    private boolean isChange = false;
    /**
     * True only when the screen opened without a sceneId but with a SceneModelResult whose id is
     * non-zero; it changes how device ids are chosen in getSceneDeviceNews and is passed to the
     * adapter.
     */
    private boolean isEdit = false;
    /**
     * Non-null means an existing scene is being edited; null means a new scene is being created,
     * which switches saveDevice, long-press delete and switch removal between server calls and
     * local list edits.
     */
    private String sceneId;
    /**
     * Gateway handle passed to device setup screens; reset to -1 for each gateway device opened in
     * onItemClick and set only when that device is matched online.
     */
    private int handle = -1;
    /**
     * Two-digit icon code: "01" to "06" from a known scene, "00" when nothing is chosen yet
     * (saveDevice rejects it), or the type id returned by the icon picker.
     */
    private String scenePicType;
    private SceneModelResult sceneModelResult;

    private SceneModelPresenter sceneModelPresenter;
    /**
     * "1" opens an existing scene with its device list, "0" opens a new empty one; the back button
     * and the add-row requests also branch on it.
     */
    private String flag;
    /**
     * Index of the device row last opened for setup, used when a 10063 result replaces that entry
     * instead of appending.
     */
    private int position;
    /**
     * The single scene switch attached to the scene; while it is non-null the add-switch row
     * ignores taps.
     */
    private SceneSwitchVO sceneSwitchVO;
    /**
     * Set by the confirm button and cleared by the rank button, so only an update started by
     * confirm lets the EventBusString handler close the screen.
     */
    private boolean isFinish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_model_setup);
        // flag and sceneId must be read before initView, which branches on both.
        if (getIntent().getStringExtra("flag") != null) {
            this.flag = getIntent().getStringExtra("flag");
        }
        if (getIntent().getStringExtra("sceneId") != null) {
            this.sceneId = getIntent().getStringExtra("sceneId");
        }
        // Created before initView because initView already pushes data into the adapter.
        sceneModelSetupAdapter = new NewSceneModelSetupAdapter(this, false);
        initView();
        sceneModelPresenter = new SceneModelPresenter(this);
        // For a new scene, initView must have run before this check, since it is what reads
        // sceneModelResult from the intent.
        if (sceneId != null) {
            sceneModelPresenter.sceneGetById(sceneId);
        } else {
            setTitleName("创建情景模式");
            // The name stays locked until the icon picker returns a type and re-enables it.
            sceneModel_name.setEnabled(false);
            if (sceneModelResult != null && sceneModelResult.getId() != 0) {
                sceneModelPresenter.sceneGetById(String.valueOf(sceneModelResult.getId()));
                isEdit = true;
            }
        }
        sceneModel_lv.setAdapter(sceneModelSetupAdapter);
        sceneModel_lv.setOnItemClickListener(this);
        sceneModel_lv.setOnItemLongClickListener(this);
    }

    private void initView() {

        setRightButtonText("确定");
        // Read on every start; the icon and name below are taken from it only when a sceneId is
        // also present.
        sceneModelResult = (SceneModelResult) getIntent().getSerializableExtra("SceneModelResult");
        if (sceneModelResult != null && sceneId != null) {

            //获取图片类型
            if (1 == sceneModelResult.getScenePicType()) {
                sceneModel_icon.setImageResource(R.mipmap.ac_scenemodel_icon01);
                scenePicType = "01";
            } else if (2 == sceneModelResult.getScenePicType()) {
                sceneModel_icon.setImageResource(R.mipmap.ac_scenemodel_icon02);
                scenePicType = "02";
            } else if (3 == sceneModelResult.getScenePicType()) {
                sceneModel_icon.setImageResource(R.mipmap.ac_scenemodel_icon03);
                scenePicType = "03";
            } else if (4 == sceneModelResult.getScenePicType()) {
                sceneModel_icon.setImageResource(R.mipmap.ac_scenemodel_icon04);
                scenePicType = "04";
            } else if (5 == sceneModelResult.getScenePicType()) {
                sceneModel_icon.setImageResource(R.mipmap.ac_scenemodel_icon05);
                scenePicType = "05";
            } else if (6 == sceneModelResult.getScenePicType()) {
                sceneModel_icon.setImageResource(R.mipmap.ac_scenemodel_icon06);
                scenePicType = "06";
            } else {
                sceneModel_icon.setImageResource(R.mipmap.ac_scenemodel_icon01);
                scenePicType = "01";
            }

            sceneModel_name.setText(sceneModelResult.getSceneName());

            //判断是不是默认情景模式  不能修改名称
            if (sceneModelResult != null && "Y".equals(sceneModelResult.getIsDefault())) {
                sceneModel_name.setEnabled(false);
            }
        } else {
            // "00" marks that no icon has been picked, which makes saveDevice show a prompt
            // instead of saving.
            scenePicType = "00";
        }
        // With flag "1" the list comes straight from the passed result and is filtered before
        // display; with flag "0" the adapter starts empty.
        if ("1".equals(flag) && sceneModelResult != null) {
            devices = sceneModelResult.getSceneDeviceList();

            //去除万能遥控
            screenDevice();
            sceneModelSetupAdapter.setDatas(devices, false, sceneSwitchVO);
            setTitleName(sceneModelResult.getSceneName());
        } else if ("0".equals(flag)) {
            setTitleName("创建情景模式");
            sceneModelSetupAdapter.setDatas(null, false, sceneSwitchVO);
        }

    }

    @OnClick({R.id.bt_toolbar_left, R.id.bt_toolbar_right, R.id.sceneModel_icon, R.id.tv_rank})
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.bt_toolbar_left:
                // Backing out of a new scene deletes it through the presenter, and
                // sceneDeleteSuccess then closes the screen with result 0.
                if ("0".equals(flag)) {
                    sceneModelPresenter.deleteScene(sceneId);
                } else if ("1".equals(flag)) {
                    setResult(1);
                    finishWithAnimation();
                } else {
                    finishWithAnimation();
                }

                break;
            case R.id.bt_toolbar_right:
                // Lets the createOrUpdateScene EventBusString event close the screen once the
                // update finishes.
                isFinish = true;
                saveDevice();
                break;
            case R.id.sceneModel_icon:
                //默认模式 ， 不能编辑
                if (sceneId != null && sceneModelResult != null && "Y".equals(sceneModelResult.getIsDefault())) {
                    return;
                }
                Intent intent3 = new Intent(SceneModelDeviceListActivity.this, SceneModelTypeActivity.class);
                // Request 101; the picked TypeModel comes back with RESULT_OK and is applied in
                // onActivityResult.
                intent3.putExtra("flag", "11");
                startActivityForResultWithAnim(intent3, 101);
                break;
            case R.id.tv_rank:
                if (ListUtils.isEmpty(devices)) {
                    ToastUtils.showShort(mContext, "请添加设备");
                } else {
                    // Reordering must not let an update event close this screen, so the finish
                    // flag is cleared first.
                    isFinish = false;
                    Intent intent2 = new Intent(mContext, SceneDeviceRankActivity.class);
                    // The sorted list returns with result code 102, which replaces devices and
                    // reloads the scene when a sceneId exists.
                    intent2.putExtra("list", (Serializable) devices);
                    intent2.putExtra("string", sceneId);
                    intent2.putExtra("sceneName", sceneModel_name.getText().toString());
                    intent2.putExtra("scenePicType", scenePicType);
                    startActivityForResult(intent2, 102);
                }
                break;
            default:
                break;
        }
    }

    //保存或者修改设备
    private void saveDevice() {
        //判断是否选择了图标
        if ("00".equals(scenePicType) || scenePicType == null) {
            // Checks run in order: icon chosen, name not blank after trimming, then name length,
            // and only then the create-or-update branch.
            ToastUtils.showShort(this, "点击+号，新建情景模式");
        } else {
            //判断名字是否为空
            if (TextUtils.isEmpty(sceneModel_name.getText().toString().trim())) {
                ToastUtils.showShort(this, "请输入情景的名字");
            } else {
                //判断名字的长度是否大于标准
                if (sceneModel_name.getText().length() > 8) {
                    ToastUtils.showShort(this, "情景的名字最长不能超过8个字");
                } else {
                    //判断创建还是修改
                    //修改
                    if (sceneId != null) {
                        upDateScene();
                    } else {
                        //创建  判断是否有设备
                        if (devices == null) {
                            //没有设备
                            creatScene(null);
                        } else {
                            // Duplicate ids block creation; a list with zero or one device always
                            // passes.
                            if (checkDeviceSameName()) {
                                ToastUtils.showShort(this, "有重复的设备，请删除");
                            } else {
                                creatScene(getSceneDeviceNews());
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * 当编辑模式进去(有sceneid时) 都用自己的deviceid  故，设备列表必须使用sceneDeviceId
     */
    //获取情景模式设备的信息
    private String getSceneDeviceNews() {

        // Builds one AddSceneInfo per device and serialises the list with Gson, so an empty device
        // list yields "[]", which creatScene leaves out of the request.
        List<AddSceneInfo> apasses = new ArrayList<>();
        for (ETDevice device : devices) {
            AddSceneInfo apass = new AddSceneInfo();
            // In the isEdit case a device's own did is used when present, falling back to its id;
            // otherwise the id is always used.
            if (isEdit) {
                if (TextUtils.isEmpty(device.getDid())) {
                    apass.setDid(device.getId() + "");
                } else {
                    apass.setDid(device.getDid());
                }
            } else {
                apass.setDid(device.getId() + "");
            }
            if (device.getStatus() != null) {
                apass.setStatus(device.getStatus());
            }
            if (ETUtils.isCamera(device)) {
                if (!TextUtils.isEmpty(device.getDeviceMode())) {
                    apass.setDeviceMode(device.getDeviceMode());
                }
            } else if (ETUtils.isRemoter(device)) {

                //万能遥控器 没有携带参数
            }

            if (device.getSwitch2Status() != null) {
                apass.setSwitch2Status(device.getSwitch2Status());
            }
            if (device.getSwitch3Status() != null) {
                apass.setSwitch3Status(device.getSwitch3Status());
            }
            // A target temperature of 0 counts as unset. For example 10 is raised to "16", 25
            // stays "25", and 0 becomes "16" only for devices that take a target temperature.
            if (device.getTargetTemp() != 0) {
                if (device.getTargetTemp() < 16) {
                    //空调的温度 至少为16度
                    apass.setTargetTemp(String.valueOf(16));
                } else {
                    apass.setTargetTemp(String.valueOf(device.getTargetTemp()));
                }
            } else if (ETUtils.isHaveTargetTemDevice(device)) {
                //用户设置空调和地暖为打开状态 并没有设置温度的时候  给定一个默认的最低温度16
                apass.setTargetTemp(String.valueOf(16));//目标温度
            }
            if (device.getFanSpeed() != null) {
                apass.setFanSpeed(device.getFanSpeed());  //风速
            }
            if (device.getTargetMode() != null) {
                apass.setTargetMode(device.getTargetMode());  //模式
            }

            /**
             * 窗帘
             */
            if (ETUtils.isRollUpCurtain_wifi(device) || ETUtils.isCurtain(device) || ETUtils.isWiFiCurtTain(device)) {
                if (device.getSetValue() != null) {
                    apass.setSetValue(device.getSetValue());
                }
            }
            // Mode and both properties are copied even when they are null.
            if (ETUtils.isXinFeng(device)) {
                apass.setMode(device.getMode());
                apass.setProperty1(device.getProperty1());
                apass.setProperty2(device.getProperty2());
            }
            apasses.add(apass);

        }
        return new Gson().toJson(apasses);
    }

    //添加设备
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //判断是否是添加情景开关按钮
        if (position == sceneModelSetupAdapter.getCount() - 2) {

        } else {
            if (position == sceneModelSetupAdapter.getCount() - 3) {
                //添加设备
                if (flag != null) {
                    Intent intent = new Intent(this, SelectDeviceFromRoomActivity.class);
                    intent.putExtra("sceneId", sceneId);
                    intent.putExtra("type", "scene");
                    startActivityForResultWithAnim(intent, 123);
                } else {
                    // Cleared so the 10063 result appends the picked devices instead of replacing
                    // the entry at position.
                    isChange = false;
                    Intent intent1 = new Intent(this, SelectDeviceFromRoomActivity.class);
                    intent1.putExtra("type", "scene");
                    startActivityForResultWithAnim(intent1, 10061);
                }
            } else if (position == sceneModelSetupAdapter.getCount() - 1) {
                // Only one scene switch is allowed; a second tap on this row is ignored while one
                // is set.
                if (sceneSwitchVO != null) {
                    return;
                }
                //添加情景开关
                if (flag != null) {
                    Intent intent2 = new Intent(this, SelectDeviceFromRoomActivity.class);
                    intent2.putExtra("sceneId", sceneId);
                    intent2.putExtra("type", "sceneSwitch");
                    startActivityForResultWithAnim(intent2, 123);
                } else {
                    isChange = false;
                    Intent intent1 = new Intent(this, SelectDeviceFromRoomActivity.class);
                    intent1.putExtra("type", "sceneSwitch");
                    startActivityForResultWithAnim(intent1, 10061);
                }
            } else {

                // Any other row is a device row, so its position indexes devices directly.
                ETDevice device = devices.get(position);
                this.position = position;
                // Switch, camera and background-music rows return here and never open a setup
                // screen.
                if (ETUtils.isSwitchDevice(device)) {
                    //开关单品 点击事件 屏蔽
                    return;
                }
                if (ETUtils.isCamera(device)) {
                    //摄像头  点击无事件
                    return;
                }

                if (ETUtils.isBgMusic(device)) {
                    //背景音乐  点击无事件
                    return;
                }


                //设备设置
                Intent intent = null;
                if (ETUtils.isCurtainDouble(device) || ETUtils.isWiFiCurtTainDouble(device)) {
                    //双窗帘  两个方向分别控制
                    intent = new Intent(this, ChooseWiFiCurtainTypeActivity.class);
                } else if (ETUtils.isCamera(device)) {
                    intent = new Intent(this, ChooseCameraModeActivity.class);
                } else {
                    intent = EtJudgeTypeUtils.getIntentByTypeId(this, String.valueOf(device.getId()), String.valueOf(device.getDefaultDeviceTypeId()));
                }

                // Existing scenes send flag "1"; new scenes send "2" and set isChange so the
                // returned device replaces this row.
                if (sceneId != null) {
                    intent.putExtra("flag", "1");
                } else {
                    isChange = true;
                    intent.putExtra("flag", "2");
                }
                // Assumes the default type id has at least three characters. For ids starting with
                // "00d", the device id is compared with each connected handle's serial; the loop
                // stops at the first match, and handle stays -1 if none matches or that handle is
                // offline.
                if ("00d".equals(device.getDefaultDeviceTypeId().substring(0, 3))) {
                    this.handle = -1;
                    for (Integer devHandle : ETApplication.getKit().getAllDevHandles()) {
                        if (device.getDeviceId().equals(ETApplication.getKit().getSn(devHandle) + "")) {
                            boolean isOnline = ETApplication.getKit().isOnline(devHandle);
                            LogUtils.logD("isOnline" + device);
                            if (isOnline) {
                                this.handle = devHandle;
                            }
                            break;
                        }
                    }
                    intent.putExtra("devicePassword", device.getDevicePassword());
                    intent.putExtra("handle", handle);
                }
                intent.putExtra("ETDevice", device);
                // The host screen reads the device's state from this extra in scene mode too.
                if (ETUtils.isHostControl(device)) {
                    intent.putExtra("deviceInformResultByGw", DeviceInformUtils.ToGwInform(device));
                }
                // Request 121; the outcome arrives as result code 100 (reload) or 10063 (replace
                // this entry).
                startActivityForResultWithAnim(intent, 121);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A request code of 2 is taken by this branch, so such results never reach the result-code
        // checks below.
        if (requestCode == 2) {
            if (data.getSerializableExtra("ETDevice") != null) {
                //修改设备返回
                ETDevice device = (ETDevice) data.getSerializableExtra("ETDevice");
            }
        } else if (resultCode == RESULT_OK) {
            //名字图标返回
            TypeModel packBean = (TypeModel) data.getSerializableExtra("sceneModelType");
            // Applies the picked icon type, image and name, and re-enables the name field that
            // onCreate disabled for new scenes.
            if (packBean != null) {
                scenePicType = packBean.getTypeId();
                sceneModel_icon.setImageResource(packBean.getImageResId());
                sceneModel_name.setText(packBean.getName());
                sceneModel_name.setEnabled(true);
            }
        } else if (resultCode == 100) {
            //修改设备返回
            sceneModelPresenter.sceneGetById(String.valueOf(sceneId));
        } else if (resultCode == 10063) {
            //添加设备返回
            if (devices == null) {
                // The list may still be null for a new scene whose first devices are arriving.
                devices = new ArrayList<>();
            }
            if (isChange) {
                //修改
                devices.set(position, (ETDevice) data.getSerializableExtra("ETDevice"));
            } else {
                // When appending, the extra holds a whole list of devices, not a single ETDevice.
                List<ETDevice> dev = (List<ETDevice>) data.getSerializableExtra("ETDevice");
                devices.addAll(dev);
            }

            //去除万能遥控
            screenDevice();
            //添加完设备  此时需要创建 或者修改
            sceneModelSetupAdapter.setDatas(devices, true, sceneSwitchVO);
        } else if (resultCode == 10071) {
            //情景开关
            if (data == null) {
                return;
            }
            ETDevice devName = (ETDevice) data.getSerializableExtra("ETDevice");
            // Builds the local scene switch from the returned device; for a new scene it is sent
            // only when creatScene runs.
            sceneSwitchVO = new SceneSwitchVO();
            sceneSwitchVO.setDevice(devName);
            sceneSwitchVO.setSwitchStatus(devName.getSwitchStatus());
            sceneSwitchVO.setSwitchorder(String.valueOf(devName.getSwitchOrder()));
            sceneModelSetupAdapter.setDatas(devices, true, sceneSwitchVO);
        } else if (resultCode == 102) {
            //已排序好的设备
            if (data != null) {
                // The sorted list from the rank screen replaces the old one, and an existing scene
                // is then reloaded from the server.
                devices.clear();
                devices = (List<ETDevice>) data.getSerializableExtra("list");
                sceneModelSetupAdapter.setDatas(devices, isEdit, sceneSwitchVO);
                if (sceneId != null) {
                    sceneModelPresenter.sceneGetById(sceneId);
                }
            }
        }
    }

    //获取到当前情景下设备列表
    @Override
    public void sceneGetByIdSuccess(SceneModelResult scene) {
        // The server's device list then replaces devices entirely and is filtered by screenDevice
        // before display.
        if (devices != null) {
            devices.clear();
        } else {
            devices = new ArrayList<>();
        }
        devices = scene.getSceneDeviceList();
        screenDevice();
        this.sceneModelResult = scene;
        // The switch is taken from the server only for an existing scene, so a switch picked
        // locally while creating is kept.
        if (sceneId != null) {
            sceneSwitchVO = scene.getSceneSwitchVO();
        }
        sceneModelSetupAdapter.setDatas(devices, isEdit, sceneSwitchVO);
    }

    @Override
    public void sceneGetByIdFail(String msg) {
        ETHttpUtils.getInstance().handleErrorMessageByToast(this, msg);
    }

    //去除万能遥控
    private void screenDevice() {
        // Removes, in place, devices whose actual type id starts with "006". i is stepped back
        // after each removal so the element that shifts into slot i is checked too. For example,
        // with [A, B, C] where A and B match, A is removed, then B moves to index 0 and is
        // removed, and C is kept.
        if (!ListUtils.isEmpty(devices)) {
            for (int i = 0; i < devices.size(); i++) {
                if (!TextUtils.isEmpty(devices.get(i).getActualDeviceTypeId())) {
                    if ("006".equals(devices.get(i).getActualDeviceTypeId().substring(0, 3))) {
                        devices.remove(i);
                        i--;
                    }
                }
            }
        }
    }

    @Override
    public void sceneDeleteSuccess() {
        setResult(0);
        finishWithAnimation();
    }

    @Override
    public void sceneDeleteFail(String msg) {
        ETHttpUtils.getInstance().handleErrorMessageByToast(this, msg);
    }

    //修改情景
    private void upDateScene() {
        // Name, icon type and scene id are always sent; device details are added only when there
        // are devices, and then the other presenter method is called.
        HashMap<String, String> map = new HashMap<>();
        map.put("sceneName", sceneModel_name.getText().toString());
        map.put("scenePicType", scenePicType);
        map.put("sceneId", sceneId);
        if (ListUtils.isEmpty(devices)) {
            sceneModelPresenter.createOrUpdateScene(map);
        } else {
            //部分设备不上传 targetWaterTemp / targetTemp 字段
            JSONArray array = new JSONArray();
            for (int i = 0; i < devices.size(); i++) {
                // Each device in these four kinds is round-tripped through fastjson so fields can
                // be dropped: air-conditioning and floor-heating entries lose targetWaterTemp,
                // while infrared and door-lock entries lose both targetWaterTemp and targetTemp.
                // Other devices are added as beans unchanged.
                if (ETUtils.isACControl(devices.get(i))) {
                    JSONObject json = JSON.parseObject(JSON.toJSONString(devices.get(i)));
                    json.remove("targetWaterTemp");
                    array.add(json);
                } else if (ETUtils.isFloorHeat(devices.get(i))) {
                    JSONObject json = JSON.parseObject(JSON.toJSONString(devices.get(i)));
                    json.remove("targetWaterTemp");
                    array.add(json);
                } else if (ETUtils.isInfrared(devices.get(i))) {
                    JSONObject json = JSON.parseObject(JSON.toJSONString(devices.get(i)));
                    json.remove("targetWaterTemp");
                    json.remove("targetTemp");
                    array.add(json);
                } else if (ETUtils.isSmartDoor(devices.get(i))) {//门锁
                    JSONObject json = JSON.parseObject(JSON.toJSONString(devices.get(i)));
                    json.remove("targetWaterTemp");
                    json.remove("targetTemp");
                    array.add(json);
                } else {
                    array.add(devices.get(i));
                }
            }

            map.put("sceneDeviceDetails", JSON.toJSONString(array));
            // Completion comes back as an EventBusString of type createOrUpdateScene, which closes
            // the screen only if isFinish is set.
            sceneModelPresenter.createOrUpdateScene1(map);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        final int count = sceneModelSetupAdapter.getCount();
        // The three trailing rows cannot be deleted; only the last one, once a switch exists,
        // offers to remove it. Returning true consumes the long press so no click follows.
        if (position == count - 3 || position == count - 2 || position == (count - 1)) {
            if (position == count - 1 && sceneSwitchVO != null) {
                showDelSceneSwitchDialog();
            }
            return true;
        }

        final NormalDialog dialog = DialogUtils.createConfirmCancelDialog(SceneModelDeviceListActivity.this);
        dialog.content("是否删除该情景设备").show();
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
                        // For an existing scene the device is deleted on the server by its id, and
                        // the delete_scene_device event then reloads the list; for a new scene the
                        // row is removed locally and the adapter refreshed.
                        if (sceneId != null) {
                            //同时要是sceneid存在才可以
                            HashMap<String, String> map = new HashMap<>();
                            map.put("sceneDeviceId", devices.get(position).getId() + "");
                            map.put("sceneId", sceneId);
                            //删除网络情景设备
                            sceneModelPresenter.deleteSceneDevice(map);
                        } else {
                            devices.remove(position);
                            sceneModelSetupAdapter.setDatas(devices, true, sceneSwitchVO);
                        }
                        dialog.dismiss();
                    }
                }
        );
        return true;
    }

    //删除情景开关的对话框
    private void showDelSceneSwitchDialog() {
        final NormalDialog dialog = DialogUtils.createConfirmCancelDialog(SceneModelDeviceListActivity.this);
        dialog.content("是否移除该情景开关").show();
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
                        dialog.dismiss();
                        // For a new scene the switch is only dropped locally. For an existing
                        // scene the server removes it using the scene result's id, which must be
                        // loaded by then, and SceneSwitchControlSuccess reloads the scene.
                        if (sceneId == null) {
                            sceneSwitchVO = null;
                            //没有情景id的时候 判断为创建情景
                            sceneModelSetupAdapter.setDatas(devices, true, sceneSwitchVO);
                        } else {
                            sceneModelPresenter.delSceneSwitch(sceneModelResult.getId() + "");
                        }
                    }
                }
        );


    }

    @Override
    public void changeDeviceStatus(int position, String jsonString) {
        // Parses a one-field payload such as "{status:on}": the prefix is stripped and every "}"
        // removed, leaving "on", which is stored on the device at that row. Only the first
        // matching prefix is applied, unknown prefixes are ignored, and the adapter is not
        // refreshed here.
        ETDevice device = devices.get(position);
        if (jsonString.startsWith("{status:")) {
            String replace1 = jsonString.replace("{status:", "");
            String replace2 = replace1.replace("}", "");
            device.setStatus(replace2);
        } else if (jsonString.startsWith("{switch2Status:")) {
            String replace1 = jsonString.replace("{switch2Status:", "");
            String replace2 = replace1.replace("}", "");
            device.setSwitch2Status(replace2);
        } else if (jsonString.startsWith("{switch3Status:")) {
            String replace1 = jsonString.replace("{switch3Status:", "");
            String replace2 = replace1.replace("}", "");
            device.setSwitch3Status(replace2);
        } else if (jsonString.startsWith("{deviceMode:")) {
            String replace1 = jsonString.replace("{deviceMode:", "");
            String replace2 = replace1.replace("}", "");
            device.setDeviceMode(replace2);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusSwitch ebs) {

        // The error-message field carries the same one-field payload format as changeDeviceStatus,
        // and the position indexes devices.
        if ("sceneSwitch".equals(ebs.getType())) {
            int position2 = ebs.getPosition();
            ETDevice device = devices.get(position2);
            //操作的设备
            String errorMsg = ebs.getErrorMsg();
            // On success the reported value is stored as is; on failure the value is flipped
            // instead, for example a failed "{status:on}" leaves the device "off". Any value other
            // than "on" (or "true" for deviceMode) becomes "on" (or "true").
            if (ebs.isSuccess()) {
                //成功
                if (errorMsg.startsWith("{status:")) {
                    String replaceStatus = errorMsg.replace("{status:", "").replace("}", "");
                    device.setStatus(replaceStatus);
                } else if (errorMsg.startsWith("{switch2Status:")) {
                    String replaceStatus = errorMsg.replace("{switch2Status:", "").replace("}", "");
                    device.setSwitch2Status(replaceStatus);
                } else if (errorMsg.startsWith("{switch3Status:")) {
                    String replaceStatus = errorMsg.replace("{switch3Status:", "").replace("}", "");
                    device.setSwitch3Status(replaceStatus);
                } else if (errorMsg.startsWith("{deviceMode:")) {
                    String replaceStatus = errorMsg.replace("{deviceMode:", "").replace("}", "");
                    device.setDeviceMode(replaceStatus);
                }
                sceneModelSetupAdapter.setDatas(devices, isChange, sceneSwitchVO);
                //失败
            } else {
                if (errorMsg.startsWith("{status:")) {
                    String replaceStatus = errorMsg.replace("{status:", "").replace("}", "");
                    if ("on".equals(replaceStatus)) {
                        device.setStatus("off");
                    } else {
                        device.setStatus("on");
                    }
                } else if (errorMsg.startsWith("{switch2Status:")) {
                    String replaceStatus = errorMsg.replace("{switch2Status:", "").replace("}", "");
                    if ("on".equals(replaceStatus)) {
                        device.setSwitch2Status("off");
                    } else {
                        device.setSwitch2Status("on");
                    }
                } else if (errorMsg.startsWith("{switch3Status:")) {
                    String replaceStatus = errorMsg.replace("{switch3Status:", "").replace("}", "");
                    if ("on".equals(replaceStatus)) {
                        device.setSwitch3Status("off");
                    } else {
                        device.setSwitch3Status("on");
                    }
                } else if (errorMsg.startsWith("{deviceMode:")) {
                    String replaceStatus = errorMsg.replace("{deviceMode:", "").replace("}", "");
                    if ("true".equals(replaceStatus)) {
                        device.setDeviceMode("false");
                    } else {
                        device.setDeviceMode("true");
                    }
                }
                sceneModelSetupAdapter.setDatas(devices, isChange, sceneSwitchVO);
            }
        }
    }

    //保存之前检查设备列表不能重复
    private boolean checkDeviceSameName() {
        boolean isSame = false;
        // Compares every pair of device ids with equals and keeps scanning after a match, so n
        // devices cost about n²/2 comparisons; an empty or single-entry list returns false.
        for (int i = 0; i < devices.size() - 1; i++) {
            for (int j = i + 1; j < devices.size(); j++) {
                if (devices.get(i).getId().equals(devices.get(j).getId())) {
                    isSame = true;
                }
            }
        }
        return isSame;
    }

    /**
     * 没有sceneId的情景（创建情景时）  添加完设备  和情景开关  同时保存下来调用此法
     *
     * @param deviceDetails 情景下的设备  为空的话  为null  即JSONString
     */
    private void creatScene(String deviceDetails) {
        // The map is sent only on the createScene path below; the scene-switch path passes the
        // fields one by one.
        final HashMap<String, String> map = new HashMap<>();
        map.put("sceneName", sceneModel_name.getText().toString());
        map.put("scenePicType", scenePicType);
        // Device details are left out when they are null or the empty JSON array "[]".
        if (deviceDetails != null && !"[]".equals(deviceDetails)) {
            map.put("sceneDeviceDetails", deviceDetails);
        }
        // With a switch device set, scene and switch are created in one call, and deviceDetails is
        // passed unfiltered, so it may be null or "[]".
        if (sceneSwitchVO != null && sceneSwitchVO.getDevice() != null) {
            //当情景开关是有的时候  调另一个接口
            ETDevice ETDevice = sceneSwitchVO.getDevice();
            LogUtils.logD("新建情景时的deviceId是：" + ETDevice.getDeviceId());
            String deviceId = ETDevice.getDeviceId();
            int switchorder = ETDevice.getSwitchOrder();
            String switchStatus = ETDevice.getSwitchStatus();
            sceneModelPresenter.addSceneAndSceneSwitch(sceneModel_name.getText().toString(),
                    scenePicType, deviceDetails, deviceId, switchorder + "", switchStatus);
        } else {
            sceneModelPresenter.createScene(map);
        }

    }

    @Override
    public void SceneSwitchControlSuccess() {
        // For a new scene this reports success and closes with result 101; for an existing scene
        // it only reloads the scene, so the switch change shows in the list.
        if (sceneId == null) {
            ToastUtils.showShort(this, "创建成功");
            setResult(101);
            finishWithAnimation();
        } else {
            sceneModelPresenter.sceneGetById(sceneId);
        }
    }

    @Override
    public void SceneSwitchControlFail(String msg) {
        ETHttpUtils.getInstance().handleErrorMessageByToast(this, msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PersonalCentreEvent event) {
        // Three event types are handled: scene_create and createOrUpdateScene close with result
        // 101, while delete_scene_device reloads the current scene after a server-side device
        // delete.
        if ("scene_create".equals(event.getType())) {
            //创建情景时调用
            ToastUtils.showShort(this, "创建成功");
            setResult(101);
            finishWithAnimation();
        } else if ("delete_scene_device".equals(event.getType())) {
            //删除情景设备
            ToastUtils.showShort(this, "删除设备成功");
            sceneModelPresenter.sceneGetById(String.valueOf(sceneId));
        } else if ("createOrUpdateScene".equals(event.getType())) {
            setResult(101);
            finishWithAnimation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusString eventBusString) {
        // Ignored unless the confirm button started the update. On failure, a message containing
        // "-" is shown with an offline notice, and any other message goes to the shared
        // error-toast handler.
        if (isFinish && "createOrUpdateScene".equals(eventBusString.getType())) {
            //修改情景时调用
            if (eventBusString.getIsTrue()) {
                setResult(101);
                finishWithAnimation();
            } else {
                String mmMsg = eventBusString.getmMsg();
                if (mmMsg.contains("-")) {
                    ToastUtils.showShort(mContext, mmMsg + "设备离线");
                } else {
                    ETHttpUtils.getInstance().handleErrorMessageByToast(this, eventBusString.getmMsg());
                }
            }
        }
    }


}

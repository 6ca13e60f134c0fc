/*
 * Edits one linkage: a single condition device, a list of action devices, a name, an icon type and
 * an optional custom push message. onCreate runs initData (intent extras, presenter, two adapters)
 * and then initView. If a SceneModelResult was passed, initView asks the presenter for that
 * linkage, and getLinkDetailsSuccess later fills the lists and switches isChange to false. Devices
 * come back from SelectDeviceFromRoomActivity through onActivityResult, and tapping a row builds a
 * picker popup whose callback writes the chosen values onto the same ETDevice objects held in
 * device_Condition or device_action. The save button validates everything, converts both lists
 * with setLinkageDeviceList and calls linkEdit or linkCreateOrUpdate.
 */
package com.brivora.ethome.view.link;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.galaxywind.wukit.clibinterface.ClibAirPlugInfo;
import com.galaxywind.wukit.support_devs.wukong.AirplugKit;
import com.brivora.ethome.R;
import com.brivora.ethome.adapter.LinkageConditionOrActionAdapter;
import com.brivora.ethome.app.ETApplication;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.diyview.OptionsPopupWindowNew;
import com.brivora.ethome.diyview.ToggleButton;
import com.brivora.ethome.diyview.pickerview.OptionsPopupWindow;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.domain.LinkageDevice;
import com.brivora.ethome.domain.SceneModelResult;
import com.brivora.ethome.domain.TypeModel;
import com.brivora.ethome.presenter.LinkageModelPresenter;
import com.brivora.ethome.utils.DialogUtils;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ETStrUtils;
import com.brivora.ethome.utils.ETUtils;
import com.brivora.ethome.utils.OptionsItems;
import com.brivora.ethome.utils.RemoterUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.view.choose.SelectDeviceFromRoomActivity;
import com.brivora.ethome.view.scene.SceneModelTypeActivity;
import com.brivora.ethome.viewinterface.LinkageSettingInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements LinkageSettingInterface so the presenter can report back through
 * getLinkDetailsSuccess, getLinkDetailsFail and setSwitchSuccess; the click listener covers the
 * toolbar save button and linkage_icon.
 */
public class LinkageModelDeviceListActivity extends BaseActivity implements View.OnClickListener, LinkageSettingInterface {

    /**
     * Tapping it opens SceneModelTypeActivity, and the returned TypeModel changes both this image
     * and scenePicType.
     */
    @BindView(R.id.linkage_icon)
    ImageView linkage_icon;
    /**
     * Its last row is the "add" entry, so row positions below getCount() - 1 line up with
     * device_action indexes.
     */
    @BindView(R.id.linkage_action)
    ListView linkage_action;
    @BindView(R.id.linkage_condition)
    ListView linkage_condition;
    /**
     * Its state is never read at save time; what counts is whether rl_diy_message is VISIBLE,
     * which the toggle controls.
     */
    @BindView(R.id.diy_switch)
    ToggleButton diy_switch;
    @BindView(R.id.diy_message)
    EditText diy_message;
    @BindView(R.id.rl_diy_message)
    RelativeLayout rl_diy_message;
    @BindView(R.id.rl_diy_message_title)
    RelativeLayout rl_diy_message_title;
    /**
     * Limited to 8 characters and must not be empty; both are checked in onClick before anything
     * else.
     */
    @BindView(R.id.linkage_name)
    EditText linkageName;


    /**
     * Shared popup rebuilt from scratch by initPwOptions, initWarmPwOptions, initEnvirPwOptions,
     * initGasPwOptions, initMenCiPwOptions and initXinFengPwOptions just before each show. Their
     * listeners read the option-list fields below when a choice is confirmed, so those lists must
     * still be the ones the last builder set.
     */
    private OptionsPopupWindow pw;
    /**
     * Built by initRollUpCurtainPw for the device that was tapped.
     */
    private OptionsPopupWindow rollUpCurtainOptionPw;
    /**
     * Built by initCurtainPw; it is kept separate from pw because its callback writes a setValue
     * instead of mode and temperature.
     */
    private OptionsPopupWindow curtainOptionPw;
    /**
     * Four-column popup used only by initAirCleanerPwOptions.
     */
    OptionsPopupWindowNew pwNew;
    /**
     * Adapter created with type "1"; it is refreshed with device_Condition after every change to a
     * condition device.
     */
    private LinkageConditionOrActionAdapter linkageConditionAdapter;
    /**
     * Adapter created with type "2"; it is refreshed with device_action after every change to an
     * action device.
     */
    private LinkageConditionOrActionAdapter linkageActionAdapter;

    // 选项1
    private ArrayList<String> optionItem1 = new ArrayList<>();
    // 选项2
    private ArrayList<String> optionItem2 = new ArrayList<>();
    // 选项3
    private ArrayList<String> optionItem3 = new ArrayList<>();
    // 选项4
    private ArrayList<String> optionItem4 = new ArrayList<>();
    // 选项2
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    // 选项3
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    // 选项4
    private ArrayList<ArrayList<ArrayList<ArrayList<String>>>> options4Items = new ArrayList<>();

    /**
     * Non-null only when an existing linkage was passed in; initView then loads its details by id
     * and fills the name and message.
     */
    private SceneModelResult sceneModelResult;
    private LinkageModelPresenter linkageModelPresenter;
    private String flags;
    /**
     * Scratch object that setLinkageDeviceList replaces on each device it converts.
     */
    private LinkageDevice linkageDevice;
    /**
     * Rebuilt as a new list on every setLinkageDeviceList call.
     */
    private List<LinkageDevice> linkageDevices;
    /**
     * Stays null until the first action devices are returned or details are loaded; onClick treats
     * null as "no action chosen".
     */
    private List<ETDevice> device_action;//联动行为设备列表
    /**
     * Stays null until a condition device is returned or details are loaded. The screen keeps it
     * at a single entry: add is allowed only while isFrist is true, and deleting clears it.
     */
    private List<ETDevice> device_Condition;//联动条件设备列表
    private String linkageName_str; //联动名称
    private String scenePicType;//联动场景图标
    /**
     * Holds the last condition device returned by the selector.
     */
    private ETDevice device;
    /**
     * True while no condition exists. The add row opens the selector only when it is true, and
     * long-press delete works only when it is false. onActivityResult and getLinkDetailsSuccess
     * set it to false, and deleting the condition sets it back to true.
     */
    private boolean isFrist = true;//是否可以添加联动条件

    //新建联动时为true，编辑已有联动时为false
    private boolean isChange = true;
    //联动场景id
    private String linkSceneId;

    /**
     * Cleared during save when the condition device matches an action device with the same id and
     * switch order; onClick resets it to true at the end of every save tap.
     */
    private boolean isOk = true;
    //是否设置了所有设备属性 0表示都已设置
    private int isNotNull = 0;

    /**
     * Request code for picking the condition device; the selector is started with type "codition".
     */
    private static final int SELECT_DEVICE_CODITION = 120;
    /**
     * Request code for picking action devices; the selector is started with type "action".
     */
    private static final int SELECT_DEVICE_ACTION = 121;
    /**
     * Request code for picking the linkage icon type.
     */
    private static final int SELECT_LINKAGE_TYPE = 122;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run before initView because initView uses the presenter and both adapters
        // that initData creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linkage_setting);
        initData();
        initView();
    }

    /**
     * Reads intent extras and creates collaborators; the adapters receive isChange while it still
     * holds its initial true.
     */
    private void initData() {

        flags = getIntent().getStringExtra("flag");
        sceneModelResult = (SceneModelResult) getIntent().getSerializableExtra("sceneModelResult");
        linkageModelPresenter = new LinkageModelPresenter(this);
        // Type "1" marks condition entries and "2" marks action entries, the same codes used by
        // getLinkDetailsSuccess and the setSwitchSuccess flag.
        linkageConditionAdapter = new LinkageConditionOrActionAdapter(this, "1", isChange);
        linkageActionAdapter = new LinkageConditionOrActionAdapter(this, "2", isChange);
        // Default icon type sent on save unless the user picks another one through linkage_icon.
        scenePicType = "01";
    }

    /**
     * Hides both custom-message rows first; the edit path below may show them again.
     */
    private void initView() {
        rl_diy_message_title.setVisibility(View.GONE);
        rl_diy_message.setVisibility(View.GONE);
        diy_switch.setToggleOff();
        diy_message.setHint("请输入自定义推送消息");
        // The toggle only shows or hides the input row, not its title row, and that visibility
        // decides at save time whether a message is sent.
        diy_switch.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                rl_diy_message.setVisibility(on ? View.VISIBLE : View.GONE);
            }
        });
        // Edit path: the request by id fills the device lists through getLinkDetailsSuccess, while
        // name and message are taken from the passed object here.
        if (sceneModelResult != null) {
            linkageModelPresenter.linkGetById(String.valueOf(sceneModelResult.getId()));
            if (sceneModelResult.getSceneName() != null) {
                setTitleName(sceneModelResult.getSceneName());
                linkageName.setText(sceneModelResult.getSceneName());
                rl_diy_message_title.setVisibility(View.GONE);
                rl_diy_message.setVisibility(View.GONE);
                // A stored push message shows both rows and turns the switch on, so an unchanged
                // save sends the same message again.
                if (sceneModelResult.getScenePushMsg() != null) {
                    rl_diy_message_title.setVisibility(View.VISIBLE);
                    rl_diy_message.setVisibility(View.VISIBLE);
                    diy_switch.setToggleOn();
                    diy_message.setText(sceneModelResult.getScenePushMsg());
                }
            }
        } else {
            setTitleName("创建联动模式");
        }

        setRightButtonText("确定");

        linkage_action.setAdapter(linkageActionAdapter);
        linkage_condition.setAdapter(linkageConditionAdapter);

        // The action list gets a fixed height equal to its content; this is measured again
        // whenever the action list grows (onActivityResult, getLinkDetailsSuccess).
        setListViewHeightBasedOnChildren(linkage_action);
        setOnClickListener();
    }

    /**
     * Wires row clicks and long-clicks for both lists; the icon click goes through onClick.
     */
    private void setOnClickListener() {
        linkage_icon.setOnClickListener(this);
        //action
        linkage_action.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //最后一项添加+
                if (position == linkageActionAdapter.getCount() - 1) {

                    // Actions can be added only after a condition exists, because
                    // toChooseActionActivity reads device_Condition.get(0) to configure the
                    // selector.
                    if (device_Condition != null && device_Condition.size() >= 1) {
                        //condition设备加了联动
                        toChooseActionActivity();
                    } else {
                        //没有选择联动条件
                        ToastUtils.showShortToast(LinkageModelDeviceListActivity.this,"请先添加联动条件");
                    }
                } else {
                    //点击编辑设备属性
                    updateActionDeviceInfo(device_action.get(position));
                }
            }
        });

        linkage_condition.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Swallowing ACTION_MOVE stops the condition list from scrolling; every other
                // event returns false so taps still reach the item click listener.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                }
                return false;
            }
        });
        linkage_condition.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 只能添加一个联动条件
                if (position == (linkage_condition.getCount() - 1) && R.id.linkage_condition == parent.getId() && isFrist) {
                    startActivityForResultWithAnim(new Intent(LinkageModelDeviceListActivity.this, SelectDeviceFromRoomActivity.class).putExtra("type","codition"), SELECT_DEVICE_CODITION);
                } else if (position < device_Condition.size()) {
                    ETDevice etDevice = device_Condition.get(position);
                    // The first three characters of the default type id pick the popup, so ids
                    // shorter than three characters would throw StringIndexOutOfBoundsException.
                    // Prefixes that match no branch open nothing.
                    String scene_type = etDevice.getDefaultDeviceTypeId().substring(0, 3);
                    //点击编辑设备属性
                    if ("003".equals(scene_type) || ("011".equals(scene_type) || "01f".equals(scene_type)) && etDevice.getParentSwitchId() > 0) {
                        //风机
                        initPwOptions("风机", etDevice);
                        // Each branch shows pw right after its builder replaced it, so the popup
                        // always belongs to the tapped device.
                        pw.showAtLocation(linkage_condition, Gravity.CENTER, 0, 0);
                    } else if ("006".equals(scene_type)) {
                        //主机
                        initPwOptions("主机", etDevice);
                        pw.showAtLocation(linkage_condition, Gravity.CENTER, 0, 0);
                    } else if ("005".equals(scene_type) || "01b".equals(scene_type)) {
                        //地暖
                        initWarmPwOptions("地暖", etDevice);
                        pw.showAtLocation(linkage_condition, Gravity.CENTER, 0, 0);
                    } else if("00a".equals(scene_type)){
                        //环境感应器
                        initEnvirPwOptions("环境感应模式", position);
                        pw.showAtLocation(linkage_condition, Gravity.CENTER, 0, 0);
                    } else if ("015".equals(scene_type) || "027".equals(scene_type)) {
                        //告警
                        initGasPwOptions("告警模式", etDevice);
                        pw.showAtLocation(linkage_condition, Gravity.CENTER, 0, 0);
                    } else if ("009".equals(scene_type) && "infrarSense".equals(etDevice.getMode())) {
                        //门磁
                        initMenCiPwOptions("联动模式", etDevice);
                        pw.showAtLocation(linkage_condition, Gravity.CENTER, 0, 0);
                    }
                }
            }

        });
        // 长按删除联动行为 设备
        linkage_action.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                //最后一项添加+，+项不能删除
                if (position != (linkageActionAdapter.getCount() - 1)) {

                    //是否删除设备
                    NormalDialog dialog = DialogUtils.createConfirmCancelDialog(LinkageModelDeviceListActivity.this);
                    dialog.content("是否删除该联动行为设备")
                            .show();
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
                                    // Removes by row position, which equals the list index because
                                    // the add row sits after every device.
                                    device_action.remove(position);
                                    // Passes the shortened list back so the adapter shows the
                                    // removal.
                                    linkageActionAdapter.setDatas("2", device_action, isChange);
                                    dialog.dismiss();
                                }
                            });
                }
                return true;
            }
        });
        // 长按删除联动条件 设备
        linkage_condition.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // 联动条件--如果条件中存在设备
                if (device_Condition != null && 1 == device_Condition.size() && position < device_Condition.size() && R.id.linkage_condition == parent.getId() && !isFrist) {
                    //是否删除设备
                    NormalDialog dialog = DialogUtils.createConfirmCancelDialog(LinkageModelDeviceListActivity.this);
                    dialog.content("是否删除联动条件设备")
                            .show();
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
                                    //门磁消息
                                    if ("007".equals(device_Condition.get(position).getDefaultDeviceTypeId().substring(0, 3))
                                            || "008".equals(device_Condition.get(position).getDefaultDeviceTypeId().substring(0, 3))
                                            || "009".equals(device_Condition.get(position).getDefaultDeviceTypeId().substring(0, 3))) {
                                        rl_diy_message_title.setVisibility(View.GONE);
                                        rl_diy_message.setVisibility(View.GONE);
                                        diy_switch.setToggleOff();
                                        diy_message.setHint("请输入自定义推送消息");
                                    }
                                    // Clearing the condition also clears every action, since
                                    // actions can only be added after a condition exists.
                                    device_Condition.clear();
                                    linkageConditionAdapter.setDatas("1", device_Condition, isChange);
                                    if (device_action != null) {
                                        device_action.clear();
                                        linkageActionAdapter.setDatas("2", device_action, isChange);
                                    }
                                    dialog.dismiss();
                                    // Re-enables the add row on the condition list.
                                    isFrist = true;
                                }
                            });
                }
                return true;
            }
        });
    }

    @Override
    @OnClick({R.id.bt_toolbar_right})
    public void onClick(View v) {
        // Save validates in a fixed order: name length, empty name, empty message while the
        // message row is visible, missing lists, then device rules; only the first failing check
        // shows a toast.
        switch (v.getId()) {
            case R.id.bt_toolbar_right://保存
                linkageName_str = linkageName.getText().toString();
                // Length counts Java chars, so a 9-character name is rejected while 8 characters
                // pass.
                if (linkageName_str.length() > 8) {
                    ToastUtils.showShort(LinkageModelDeviceListActivity.this, "联动名称最长不能超过8个字");
                } else if (linkageName_str == null || linkageName_str.length() == 0) {
                    ToastUtils.showShort(LinkageModelDeviceListActivity.this, "请输入联动名称");
                } else if (rl_diy_message.getVisibility() == View.VISIBLE &&
                        TextUtils.isEmpty(diy_message.getText().toString())) {
                    ToastUtils.showShort(LinkageModelDeviceListActivity.this, "请输入自定义消息或关闭自定义消息开关");
                } else if ((device_action == null || device_Condition == null) || "".equals(linkageName.getText().toString())) {
                    if (device_Condition == null) {
                        ToastUtils.showShort(LinkageModelDeviceListActivity.this, "请选择联动条件");
                    } else if (device_action == null) {
                        ToastUtils.showShort(LinkageModelDeviceListActivity.this, "请选择联动行为");
                    } else if ("".equals(linkageName.getText().toString())) {
                        ToastUtils.showShort(LinkageModelDeviceListActivity.this, "请输入联动名称");
                    } else {
                        ToastUtils.showShort(LinkageModelDeviceListActivity.this, "内容不能为空");
                    }
                } else if (device_action.size() > 0 && 1 == device_Condition.size()) {
                    //设备id相同，但是开关的路数不一样，也可以设置
                    for (int j = 0; j < device_action.size(); j++) {
                        // Same id with the same switch order blocks saving; for example, condition
                        // id 5 with order 1 and action id 5 with order 2 passes, but action id 5
                        // with order 1 sets isOk false.
                        if (device_Condition.get(0).getId().equals(device_action.get(j).getId())) {
                            if (device_Condition.get(0).getSwitchOrder() == device_action.get(j).getSwitchOrder()) {
                                isOk = false;
                            }
                        }
                    }

                    // Counts devices whose errorStatus is "空"; each action device adds one, while
                    // the condition loop stops at its first hit. Any count above zero blocks
                    // saving, and initPwOptions and initXinFengPwOptions set errorStatus to ""
                    // after a choice.
                    isNotNull = 0;
                    for (int i = 0; i < device_action.size(); i++) {
                        if ("空".equals(device_action.get(i).getErrorStatus())) {
                            isNotNull++;
                        }
                    }
                    for (int i = 0; i < device_Condition.size(); i++) {
                        if ("空".equals(device_Condition.get(i).getErrorStatus())) {
                            isNotNull++;
                            break;
                        }
                    }
                    // Name and message go through linkageName.getText() again, not
                    // linkageName_str, although both were read on the same tap.
                    if (isNotNull == 0) {
                        if (isOk) {
                            if (rl_diy_message.getVisibility() == View.VISIBLE) {
                                String message = diy_message.getText().toString();
                                //修改联动的情况
                                if (!isChange) {
                                    linkageModelPresenter.linkEdit(linkSceneId, setLinkageDeviceList(), linkageName.getText().toString(), scenePicType, message);
                                } else {
                                    linkageModelPresenter.linkCreateOrUpdate(setLinkageDeviceList(), linkageName.getText().toString(), scenePicType, message);
                                }
                            } else {
                                if (!isChange) {
                                    // Editing without a visible message row passes null as the
                                    // message, while the create path below uses the overload that
                                    // takes no message.
                                    linkageModelPresenter.linkEdit(linkSceneId, setLinkageDeviceList(), linkageName.getText().toString(), scenePicType, null);
                                } else {
                                    linkageModelPresenter.linkCreateOrUpdate(setLinkageDeviceList(), linkageName.getText().toString(), scenePicType);
                                }
                            }

                        } else {
                            ToastUtils.showShort(LinkageModelDeviceListActivity.this, "行为不能和条件相同");
                        }
                    } else {
                        ToastUtils.showShort(LinkageModelDeviceListActivity.this, "请设置设备属性！");
                    }
                } else if (device_action.size() > 0 && 1 != device_Condition.size()) { //如果行为设备不为空，条件设备为空
                    ToastUtils.showShort(LinkageModelDeviceListActivity.this, "请选择联动条件");
                } else if (!(device_action.size() > 0) && 1 == device_Condition.size()) { //如果行为设备为空，条件设备不为空
                    ToastUtils.showShort(LinkageModelDeviceListActivity.this, "请选择联动行为");
                } else {
                    ToastUtils.showShort(LinkageModelDeviceListActivity.this, "内容不能为空");
                }
                // Reset on every tap so the next save checks the devices again.
                isOk = true;
                break;
            case R.id.linkage_icon://联动图标
                // The chosen TypeModel returns in onActivityResult under SELECT_LINKAGE_TYPE.
                startActivityForResultWithAnim(new Intent(this, SceneModelTypeActivity.class).putExtra("flag", "联动").putExtra("type", "联动"), SELECT_LINKAGE_TYPE);
                break;
        }
    }

    /**
     * 跳转到控制联动设备列表
     */
    private void toChooseActionActivity() {
        Intent intent = new Intent(mContext, SelectDeviceFromRoomActivity.class).putExtra("type","action");
        ETDevice device = device_Condition.get(0);

        //联动条件为红外感应模式时告知选择界面
        if (device.getDeviceMode() != null && device.getDeviceMode().equals("infrarSense")) {
            intent.putExtra("infrarSense", "infrarSense");
        }

        //如果选择的联动条件有子开关，联动行为里面需要有加1，2，3路子开关。
        if (ETUtils.isSwitchDevice(device)) {
            intent.putExtra("havaSwitchChild", "havaSwitchChild");
        }

        //智能门锁不需要状态，让它一直为开
        if (ETUtils.isSmartLock(device)) {
            intent.putExtra("isSmartLock", true);
        }

        //联动行为中已有camera时，不再允许选择camera
        boolean action_have_camera = false;
        if (device_action != null && device_action.size() >= 1) {
            for (ETDevice action_device : device_action) {
                if ("00c".equals(action_device.getDefaultDeviceTypeId().substring(0, 3))) {
                    action_have_camera = true;
                }
            }
        }
        // canShowCamera is sent only when the condition is a ring device and no action already has
        // that prefix.
        if (ETUtils.isRing(device) && !action_have_camera) {
            intent.putExtra("canShowCamera", "canShowCamera");
        }
        // Selected devices come back as "action_device" under SELECT_DEVICE_ACTION.
        startActivityForResultWithAnim(intent, SELECT_DEVICE_ACTION);
    }


    /**
     * 修改行为设备属性
     */
    private void updateActionDeviceInfo(ETDevice device) {

        if (ETUtils.isACControl(device) ||
                ETUtils.isCentralAirConditionerChild(device) ||
                ETUtils.isRemoter(device) ||
                ETUtils.isCentralAirConditionerWifi(device)) {
            //风机
            initPwOptions("风机", device);
            pw.showAtLocation(linkage_action, Gravity.CENTER, 0, 0);
        } else if (ETUtils.isHostControl(device)) {
            //主机
            initPwOptions("主机", device);
            pw.showAtLocation(linkage_action, Gravity.CENTER, 0, 0);
        } else if (ETUtils.isFloorHeat(device) || ETUtils.isRoundFloorHeat(device)) {
            //地暖
            initWarmPwOptions("地暖", device);
            pw.showAtLocation(linkage_action, Gravity.CENTER, 0, 0);
        } else if (ETUtils.isCurtain(device) || ETUtils.isWiFiCurtTain(device)) {
            // Curtains use their own popup field, since the curtain builders fill curtainOptionPw
            // and rollUpCurtainOptionPw instead of pw.
            initCurtainPw("电动窗帘", device);
            curtainOptionPw.showAtLocation(linkage_action, Gravity.CENTER, 0, 0);
        } else if (ETUtils.isRollUpCurtain_wifi(device)) {
            initRollUpCurtainPw("卷帘电机", device);
            rollUpCurtainOptionPw.showAtLocation(linkage_action, Gravity.CENTER, 0, 0);
        } else if (ETUtils.isAirCleaner(device)) {
            //空气净化器
            initAirCleanerPwOptions("空气净化器", device);
            // The air cleaner picker is the only four-column popup and lives in pwNew.
            pwNew.showAtLocation(linkage_action, Gravity.CENTER, 0, 0);
        } else if (ETUtils.isXinFeng(device)) {
            //新风
            initXinFengPwOptions("百朗新风", device);
            pw.showAtLocation(linkage_action, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 初始化电动窗帘PopupWindow
     */
    private void initCurtainPw(String title, final ETDevice etDevice) {
        // Built new on each tap; the title parameter is not used, and the popup header is "模式".
        curtainOptionPw = new OptionsPopupWindow(this, "模式");
        ArrayList<String> curtainOptions ;
        // Double curtains get their own option list; every other curtain uses the standard one.
        if(ETUtils.isCurtainDouble(etDevice) ||  ETUtils.isWiFiCurtTainDouble(etDevice) ){
            curtainOptions = OptionsItems.getCurtainDoubleOptions();
        }else {
            curtainOptions = OptionsItems.getCurtainOptions();
        }
        curtainOptionPw.setPicker(curtainOptions, "打开比例");
        // Preselects the middle entry; for example, a list of 11 entries starts on index 5.
        curtainOptionPw.setSelectOptions(curtainOptions.size() / 2);
        curtainOptionPw.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                LogUtils.logD(curtainOptions.get(options1));
                String value;
                // Turns the chosen label into a value on a 0–10 scale: "全开" gives "10", "全关" gives
                // "0", and other labels lose "0%" and "打开", so "60%打开" becomes "6". Unlike the
                // roll-up motor, the value is stored without inverting it.
                switch (curtainOptions.get(options1)) {
                    case "全开":
                        value = "10";
                        break;
                    case "全关":
                        value = "0";
                        break;
                    default:
                        value = curtainOptions.get(options1).replace("0%", "").replace("打开", "");
                        break;

                }
                // etDevice is the same object held in device_action, so setting it and refreshing
                // the adapter is enough for save to pick it up.
                etDevice.setSetValue(value);
                linkageActionAdapter.setDatas("2", device_action, isChange);
            }
        });
    }


    /**
     * 初始化电卷帘电机PopupWindow
     */
    private void initRollUpCurtainPw(String title, final ETDevice etDevice) {
        // Roll-up motors always use the standard curtain list, with no double variant.
        rollUpCurtainOptionPw = new OptionsPopupWindow(this, "模式");
        final ArrayList<String> curtainOptions = OptionsItems.getCurtainOptions();
        rollUpCurtainOptionPw.setPicker(curtainOptions, "打开比例");
        rollUpCurtainOptionPw.setSelectOptions(curtainOptions.size() / 2);
        rollUpCurtainOptionPw.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                LogUtils.logD(curtainOptions.get(options1));
                String value;
                switch (curtainOptions.get(options1)) {
                    case "全开":
                        value = "10";
                        break;
                    case "全关":
                        value = "0";
                        break;
                    default:
                        // Integer.parseInt below requires this stripped label to be a plain
                        // number; any other leftover text would throw NumberFormatException.
                        value = curtainOptions.get(options1).replace("0%", "").replace("打开", "");
                        break;

                }
                // The roll-up motor stores the inverse of the chosen share on the 0–10 scale: "全开"
                // gives 10 - 10 = 0 and "全关" gives 10 - 0 = 10. An entry shaped like "30%打开"
                // reduces to "3" and is stored as 7.
                etDevice.setSetValue(String.valueOf(10 - Integer.parseInt(value)));
                linkageActionAdapter.setDatas("2", device_action, isChange);
            }
        });
    }

    /**
     * 重新计算ListView的高度，使其完整显示所有子项。
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        // Each row is inflated through the adapter and measured with measure(0, 0), which is an
        // UNSPECIFIED spec in both directions, so every row reports its natural height.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * 初始化环境感应器pw参数
     */
    private void initEnvirPwOptions(String title, final int position) {
        // Replaces the shared lists so nothing left over from the previous popup leaks into this
        // one.
        optionItem1 = new ArrayList<>();
        optionItem2 = new ArrayList<>();
        optionItem3 = new ArrayList<>();

        options2Items = new ArrayList<>();
        options3Items = new ArrayList<>();

        pw = new OptionsPopupWindow(this, title);
        optionItem1 = OptionsItems.getEnvirTargetModeOptions();

        if("环境感应模式".equals(title)){
            optionItem2 = OptionsItems.getEnvirTargetTempOptions();
            // These locals hide the fields of the same name; only options2Items keeps a reference
            // to them.
            final ArrayList<String> optionItem3 = OptionsItems.getEnvirTargetShidOptions();
            final ArrayList<String> optionItem4 = OptionsItems.getEnvirTargetGuangzOptions();
            //温度
            options2Items.add(optionItem2);
            //湿度
            options2Items.add(optionItem3);
            //光照
            options2Items.add(optionItem4);

            pw.setPicker(optionItem1, "模式", options2Items, "范围", true);
            //[-10,50]
            int tempIndex_initSelect = 30;//init
            if(device_Condition.get(position).getTemperature() != null){
                for(int j = -10; j<=50; j++){
                    String temp = device_Condition.get(position).getTemperature();
                    // The stored temperature must contain "."; the text before its last dot is
                    // compared with each j. For example, "25.0" gives "25", so the index becomes
                    // 35. Without a dot, lastIndexOf returns -1 and substring throws.
                    if (("" + j).equals(temp.substring(0, temp.lastIndexOf(".")))) {
                        tempIndex_initSelect = j + 10;
                    }
                }
            }
            // The first column always starts on its first entry, whatever reading was saved
            // before.
            pw.setSelectOptions(0, tempIndex_initSelect);

            pw.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // Each case sets one reading and nulls the other two, so setLinkageDeviceList,
                    // which copies only non-null values, sends just the chosen kind.
                    switch (optionItem1.get(options1)) {
                        case "湿度":
                            device_Condition.get(position).setTemperature(null);
                            device_Condition.get(position).setIllumination(null);
                            device_Condition.get(position).setHumidity(options2Items.get(options1).get(option2));
                            LogUtils.logD("湿度" + options2Items.get(options1).get(option2));
                            break;
                        case "温度":
                            device_Condition.get(position).setIllumination(null);
                            device_Condition.get(position).setHumidity(null);
                            device_Condition.get(position).setTemperature(options2Items.get(options1).get(option2));
                            LogUtils.logD("温度" + options2Items.get(options1).get(option2));
                            break;
                        case "光度":
                            String illuminationV = "";
                            // Brightness labels become codes: "黑暗" gives "1", "昏暗" gives "2", "明亮"
                            // gives "3". A label outside these leaves an empty string.
                            switch (options2Items.get(options1).get(option2)) {
                                case "黑暗":
                                    illuminationV = "1";
                                    break;
                                case "明亮":
                                    illuminationV = "3";
                                    break;
                                case "昏暗":
                                    illuminationV = "2";
                                    break;
                            }
                            device_Condition.get(position).setTemperature(null);
                            device_Condition.get(position).setHumidity(null);
                            device_Condition.get(position).setIllumination(illuminationV);
                            LogUtils.logD("光照" + options2Items.get(options1).get(option2));
                            break;
                    }
                    // Only the condition adapter is refreshed, because this popup is opened only
                    // from the condition list.
                    linkageConditionAdapter.setDatas("1", device_Condition, isChange);
                }
            });
        }
    }

    /**
     * 组装联动条件，设备集合
     */
    private List<LinkageDevice> setLinkageDeviceList() {

        linkageDevices = new ArrayList<>();
        //条件设备转化为联动设备对象
        for (int i = 0; i < device_Condition.size(); i++) {
            ETDevice etDevice = device_Condition.get(i);
            linkageDevice = new LinkageDevice();
            // Devices without a did fall back to their id, turned into a string.
            if (etDevice.getDid() == null) {
                linkageDevice.setDid("" + etDevice.getId());
            } else {
                linkageDevice.setDid("" + etDevice.getDid());
            }

            //风量
            if (etDevice.getFanSpeed() != null) {
                linkageDevice.setFanSpeed(etDevice.getFanSpeed());
            }
            //目标模式
            if (etDevice.getTargetMode() != null) {
                linkageDevice.setTargetMode(etDevice.getTargetMode());
            }
            //目标温度
            if (0.0F != etDevice.getTargetTemp()) {
                linkageDevice.setTargetTemp(String.valueOf(etDevice.getTargetTemp()));
            } else {
                if (ETUtils.isHaveTargetTemDevice(etDevice)) {
                    linkageDevice.setTargetTemp(String.valueOf(16));
                }
            }

            //目标温度B
            if (0.0F != etDevice.getTargetWaterTemp()) {
                linkageDevice.setTargetWaterTemp(String.valueOf(etDevice.getTargetWaterTemp()));
            }

            //开关量
            if (etDevice.getDeviceMode() != null) {
                linkageDevice.setDeviceMode(etDevice.getDeviceMode());
            }
            //门锁
            if (ETUtils.isSmartDoor(etDevice)) {
                if (etDevice.getMode() != null) {
                    linkageDevice.setMode(etDevice.getMode());
                }
            }

            //新风
            if (ETUtils.isXinFeng(etDevice)) {
                if (etDevice.getMode() != null) {
                    linkageDevice.setMode(etDevice.getMode());
                }
                if (etDevice.getProperty1() != null) {
                    linkageDevice.setProperty1(etDevice.getProperty1());
                }
                if (etDevice.getProperty2() != null) {
                    linkageDevice.setProperty2(etDevice.getProperty2());
                }
            }

            //温度
            if (etDevice.getTemperature() != null) {
                linkageDevice.setTemperature(etDevice.getTemperature());
            }
            //湿度
            if (etDevice.getHumidity() != null) {
                linkageDevice.setHumidity(etDevice.getHumidity());
            }
            //光照
            if (etDevice.getIllumination() != null) {
                linkageDevice.setIllumination(etDevice.getIllumination());
            }
            if (etDevice.getSetValue() != null) {
                linkageDevice.setSetValue(etDevice.getSetValue());
            }

            // For a switch device only the status of its own channel is copied; for example,
            // switch order 2 copies switch2Status alone, and the order is sent as text.
            if (ETUtils.isSwitchDevice(etDevice)) {
                switch (etDevice.getSwitchOrder()) {
                    case 1:
                        linkageDevice.setStatus(etDevice.getStatus());
                        break;
                    case 2:
                        linkageDevice.setSwitch2Status(etDevice.getSwitch2Status());
                        break;
                    case 3:
                        linkageDevice.setSwitch3Status(etDevice.getSwitch3Status());
                        break;
                }
                linkageDevice.setSwitchOrder(etDevice.getSwitchOrder() + "");
            } else if (ETUtils.isBgMusic(etDevice)) {
                linkageDevice.setStatus(etDevice.getStatus());
            } else {
                if (etDevice.getStatus() != null) {
                    linkageDevice.setStatus(etDevice.getStatus());
                } else {
                    linkageDevice.setStatus("off");
                }
            }

            // Smart-lock conditions always send property3 "open" with a null status, which
            // overrides the status set just above.
            if (ETUtils.isSmartLock(etDevice)) {
                linkageDevice.setProperty3("open");
                linkageDevice.setStatus(null);
            }
            linkageDevice.setDefaultDeviceTypeId(etDevice.getDefaultDeviceTypeId());
            linkageDevice.setType(1);
            linkageDevices.add(linkageDevice);
        }

        //联动行为设备转化为联动设备对象
        for (int j = 0; j < device_action.size(); j++) {
            linkageDevice = new LinkageDevice();
            ETDevice etDevice = device_action.get(j);
            if (etDevice.getDid() == null) {
                linkageDevice.setDid("" + etDevice.getId());
            } else {
                linkageDevice.setDid("" + etDevice.getDid());
            }
            //风量
            if (etDevice.getFanSpeed() != null) {
                linkageDevice.setFanSpeed(etDevice.getFanSpeed());
            }
            //目标模式
            if (etDevice.getTargetMode() != null) {
                linkageDevice.setTargetMode(etDevice.getTargetMode());
            }
            //目标温度
            if (0.0F != etDevice.getTargetTemp()) {
                linkageDevice.setTargetTemp(String.valueOf(etDevice.getTargetTemp()));
            }
            //目标温度B
            if (0.0F != etDevice.getTargetWaterTemp()) {
                linkageDevice.setTargetWaterTemp(String.valueOf(etDevice.getTargetWaterTemp()));
            }
            //开关量
            if (etDevice.getDeviceMode() != null) {
                linkageDevice.setDeviceMode(etDevice.getDeviceMode());
            }
            //窗帘
            if (etDevice.getSetValue() != null) {
                linkageDevice.setSetValue(etDevice.getSetValue());
            }
            //空气净化器
            if (ETUtils.isAirCleaner(etDevice)) {
                linkageDevice.setMode(etDevice.getMode());
                linkageDevice.setChildLock(etDevice.getChildLock());
                linkageDevice.setWindSpeed(etDevice.getWindSpeed());
                linkageDevice.setTiming(etDevice.getTiming());
            }

            //新风
            if (ETUtils.isXinFeng(etDevice)) {
                if (etDevice.getMode() != null) {
                    linkageDevice.setMode(etDevice.getMode());
                }
                if (etDevice.getProperty1() != null) {
                    linkageDevice.setProperty1(etDevice.getProperty1());
                }
                if (etDevice.getProperty2() != null) {
                    linkageDevice.setProperty2(etDevice.getProperty2());
                }
            }

            if (ETUtils.isSwitchDevice(etDevice)) {
                switch (etDevice.getSwitchOrder()) {
                    case 1:
                        linkageDevice.setStatus(etDevice.getStatus());
                        break;
                    case 2:
                        linkageDevice.setSwitch2Status(etDevice.getSwitch2Status());
                        break;
                    case 3:
                        linkageDevice.setSwitch3Status(etDevice.getSwitch3Status());
                        break;
                }
                linkageDevice.setSwitchOrder(etDevice.getSwitchOrder() + "");
            } else if (ETUtils.isBgMusic(etDevice)) {
                linkageDevice.setStatus(etDevice.getStatus());
            } else {
                if (etDevice.getStatus() != null) {
                    linkageDevice.setStatus(etDevice.getStatus());
                } else {
                    linkageDevice.setStatus("off");
                }
            }

            linkageDevice.setDefaultDeviceTypeId(etDevice.getDefaultDeviceTypeId());
            // Every action entry is tagged type 2, matching the split in getLinkDetailsSuccess.
            linkageDevice.setType(2);
            linkageDevices.add(linkageDevice);
        }
        return linkageDevices;
    }



    /**
     * 初始化空气净化器pw参数
     */
    private void initAirCleanerPwOptions(String title, final ETDevice etDevice) {
        // A new four-column popup each time: wind speed, timing, child lock and mode. Each
        // dependent column has one group, so the widget always reads group 0.
        pwNew = new OptionsPopupWindowNew(this, title);

        optionItem1 = OptionsItems.getAirCleanerWindSpeedOptions();
        optionItem2 = OptionsItems.getAirCleanerTimOptions();
        optionItem3 = OptionsItems.getAirCleanerChildLockModeOptions();
        optionItem4 = OptionsItems.getAirCleanerModeOptions();

        // Clears the shared nested lists in place before filling them again, so only this device's
        // options are present.
        options2Items.clear();
        options3Items.clear();
        options4Items.clear();

        options2Items.add(optionItem2);

        ArrayList<ArrayList<String>> threeOptions = new ArrayList<>();
        threeOptions.add(optionItem3);
        options3Items.add(threeOptions);

        ArrayList<ArrayList<ArrayList<String>>> fourOptions = new ArrayList<>();
        ArrayList<ArrayList<String>> fourOptions1 = new ArrayList<>();
        fourOptions1.add(optionItem4);
        fourOptions.add(fourOptions1);
        options4Items.add(fourOptions);

        // Each dependent column is wrapped once per nesting level, matching the shape the
        // four-column picker expects.
        pwNew.setPicker(optionItem1, "风速", options2Items, "定时", options3Items, "童锁", options4Items, "模式");
        pwNew.setOnoptionsSelectListener(new OptionsPopupWindowNew.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, int options4) {
                LogUtils.logD("选择的是：" + options1 + "-" + options2 + "-" + options3 + "-" + options4);
                // Wind speed is stored as the raw label, and timing is the index plus one, so the
                // first timing entry gives "1".
                etDevice.setWindSpeed(optionItem1.get(options1));
                etDevice.setTiming((options2 + 1) + "");
                // Child lock "开" gives "on" and any other label gives "off". Mode "睡眠" gives
                // "sleep", "自动" gives "auto", and anything else gives "normal".
                etDevice.setChildLock("开".equals(optionItem3.get(options3)) ? "on" : "off");
                String mode = "睡眠".equals(optionItem4.get(options4)) ? "sleep" : "自动".equals(optionItem4.get(options4)) ? "auto" : "normal";
                etDevice.setMode(mode);
                linkageConditionAdapter.setDatas("1", device_Condition, isChange);
                linkageActionAdapter.setDatas("2", device_action, isChange);
            }
        });

        // Every column starts on its middle entry; this runs after the listener is attached.
        pwNew.setSelectOptions(optionItem1.size() / 2, optionItem2.size() / 2, optionItem3.size() / 2, optionItem4.size() / 2);

    }
    /**
     * 初始化新风pw参数
     */
    private void initXinFengPwOptions(String title, final ETDevice etDevice) {


        optionItem1 = new ArrayList<>();
        optionItem2 = new ArrayList<>();

        options2Items = new ArrayList<>();

        pw = new OptionsPopupWindow(this, title);
        optionItem1 = OptionsItems.getXinFengTargetModeOptions();
        optionItem2 = OptionsItems.getXinFengFanSpeedOptions();

        options2Items.add(optionItem2);

        pw.setPicker(optionItem1, "模式", options2Items, "档位", false);
        pw.setSelectOptions(optionItem1.size() / 2, optionItem2.size() / 2);

        pw.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Defaults to "1" for both, so a label that matches no case still yields mode "1"
                // and level "1".
                String mode = "1"; //1换气 2排风
                String property1 = "1";
                switch (optionItem1.get(options1)) {
                    case "换气":
                        mode = "1";
                        break;
                    case "排风":
                        mode = "2";
                        break;
                    default:
                        break;
                }
                // There is only one second-column group, so group 0 is always read.
                String fanSpeed = options2Items.get(0).get(option2);
                switch (fanSpeed) {
                    case "低档":
                        property1 = "1";
                        break;
                    case "中档":
                        property1 = "2";
                        break;
                    case "高档":
                        property1 = "3";
                        break;
                    default:
                        break;
                }


                // Clearing errorStatus removes the "空" marker that makes save refuse. The level
                // goes to property1 for mode "1" and to property2 for mode "2"; for example, "排风"
                // with "高档" gives mode "2" and property2 "3".
                etDevice.setMode(mode);
                etDevice.setErrorStatus("");
                if (mode.equals("1")) {
                    etDevice.setProperty1(property1);
                } else if (mode.equals("2")) {
                    etDevice.setProperty2(property1);
                }


                linkageConditionAdapter.setDatas("1", device_Condition, isChange);
                linkageActionAdapter.setDatas("2", device_action, isChange);
            }
        });
    }

    /**
     * 初始化风机或主机pw参数
     */
    private void initPwOptions(String title, final ETDevice etDevice) {

        optionItem1 = new ArrayList<String>();
        optionItem2 = new ArrayList<String>();
        optionItem3 = new ArrayList<String>();


        options2Items = new ArrayList<ArrayList<String>>();
        options3Items = new ArrayList<ArrayList<ArrayList<String>>>();


        pw = new OptionsPopupWindow(this, title);

        optionItem1 = OptionsItems.getTargetModeOptions();

        ArrayList<ArrayList<String>> options3 = new ArrayList<>();

        // For "主机" the second column has two groups, heat first and cool second, and the callback
        // picks the group by the first-column index, so getTargetModeOptions must list heating
        // before cooling.
        if ("主机".equals(title)) {

            ArrayList<String> heatOptions;
            // Actual type id "0060" selects the B temperature lists; every other id uses the
            // standard lists.
            if ("0060".equals(etDevice.getActualDeviceTypeId())) {
                heatOptions = OptionsItems.getNewHeatHostTargetBTempOptions();// B制热
                optionItem2 = OptionsItems.getNewCoolHostTargetBTempOptions();//B制冷
            } else {
                heatOptions = OptionsItems.getNewHeatHostTargetTempOptions();// 制热
                optionItem2 = OptionsItems.getNewCoolHostTargetTempOptions();//制冷
            }

            options2Items.add(heatOptions);
            options2Items.add(optionItem2);

            optionItem3 = OptionsItems.getargetWaterTemp();
            options3.add(optionItem3);
            options3Items.add(options3);
            pw.setPicker(optionItem1, "模式", options2Items, "温度", true);
        } else if ("风机".equals(title)) {
            optionItem2 = OptionsItems.getAcTargetTempOptions();
            options2Items.add(optionItem2);
            optionItem3 = OptionsItems.getFanSpeedOptions();
            options3.add(optionItem3);
            options3Items.add(options3);
            pw.setPicker(optionItem1, "模式", options2Items, "温度", options3Items, "风量", false);
        }
        if ("主机".equals(title)) {
            pw.setSelectOptions(optionItem1.size() / 2, optionItem2.size() / 2);
        } else {
            pw.setSelectOptions(optionItem1.size() / 2, optionItem2.size() / 2, options3.size() / 2);
        }


        pw.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String targetModeReal = "";
                String rightSpeed = "";    //风速
                if ("主机".equals(title)) {
                    // Mode labels "制热" and "制冷" become "heat" and "cool"; any other label leaves
                    // an empty string.
                    switch (optionItem1.get(options1)) {
                        case "制热":
                            targetModeReal = "heat";
                            break;
                        case "制冷":
                            targetModeReal = "cool";
                            break;
                        default:
                            break;
                    }
                } else {
                    switch (optionItem1.get(options1)) {
                        case "制热":
                            targetModeReal = "heat";
                            break;
                        case "制冷":
                            targetModeReal = "cool";
                            break;
                        default:
                            break;
                    }
                    // Fan labels "低风", "中风" and "高风" become "low", "mid" and "high", with an empty
                    // string otherwise.
                    switch (options3Items.get(0).get(0).get(options3)) {
                        case "低风":
                            rightSpeed = "low";
                            break;
                        case "中风":
                            rightSpeed = "mid";
                            break;
                        case "高风":
                            rightSpeed = "high";
                            break;
                        default:
                            break;
                    }
                }
                if ("主机".equals(title)) {
                    etDevice.setTargetMode(targetModeReal);
                    // The temperature label is parsed as a float, so "26" becomes 26.0;
                    // setLinkageDeviceList later sends it as "26.0".
                    etDevice.setTargetTemp(Float.parseFloat(options2Items.get(options1).get(option2)));
                    // Clearing errorStatus lets save pass its "空" check for this device.
                    etDevice.setErrorStatus("");
                } else {
                    etDevice.setTargetMode(targetModeReal);
                    etDevice.setTargetTemp(Float.parseFloat(options2Items.get(0).get(option2)));
                    etDevice.setFanSpeed(rightSpeed);
                    etDevice.setErrorStatus("");
                }
                // Both adapters are refreshed because this popup serves conditions and actions
                // alike.
                linkageConditionAdapter.setDatas("1", device_Condition, isChange);
                linkageActionAdapter.setDatas("2", device_action, isChange);
            }
        });
    }

    /**
     * 初始化地暖pw参数
     */
    private void initWarmPwOptions(String title, final ETDevice etDevice) {

        // Single-column temperature picker; only the first index of the callback is used.
        pw = new OptionsPopupWindow(this, title);
        optionItem2 = new ArrayList<>();
        optionItem2 = OptionsItems.getAcTargetTempOptions();

        pw.setPicker(optionItem2, "温度");
        pw.setSelectOptions(optionItem2.size() / 2);

        pw.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {

                // The chosen label is parsed into the target temperature; mode and fan are left as
                // they were.
                etDevice.setTargetTemp(Float.parseFloat(optionItem2.get(options1)));
                linkageConditionAdapter.setDatas("1", device_Condition, isChange);
                linkageActionAdapter.setDatas("2", device_action, isChange);
            }
        });
    }

    /**
     * 初始化告警模式 pw参数
     */
    private void initGasPwOptions(String title, final ETDevice etDevice) {

        // Single-column alarm picker for condition devices.
        pw = new OptionsPopupWindow(this, title);
        optionItem2 = new ArrayList<>();
        optionItem2 = OptionsItems.getGasModeOptions();

        pw.setPicker(optionItem2, "告警");
        pw.setSelectOptions(optionItem2.size() / 2);

        pw.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // "甲烷报警" gives "ch4Alarm", and any other choice gives "coAlarm".
                String deviceMode = "甲烷报警".equals(optionItem2.get(options1)) ? "ch4Alarm" : "coAlarm";
                etDevice.setDeviceMode(deviceMode);
                linkageConditionAdapter.setDatas("1", device_Condition, isChange);
            }
        });
    }

    /**
     * 初始化门磁pw参数
     */
    private void initMenCiPwOptions(String title, final ETDevice etDevice) {

        // Single-column picker that sets the door-sensor mode on a condition device.
        pw = new OptionsPopupWindow(this, title);
        optionItem2 = new ArrayList<>();
        optionItem2 = OptionsItems.getMenCiModeOptions();

        pw.setPicker(optionItem2, "模式");
        pw.setSelectOptions(optionItem2.size() / 2);

        pw.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // "门开" gives "open", and any other choice gives "close".
                String deviceMode = "门开".equals(optionItem2.get(options1)) ? "open" : "close";
                etDevice.setDeviceMode(deviceMode);
                linkageConditionAdapter.setDatas("1", device_Condition, isChange);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //联动行为
        if (-1 == resultCode && SELECT_DEVICE_ACTION == requestCode) {
            if (data.getSerializableExtra("action_device") != null) {
                List<ETDevice> action_devices = (List<ETDevice>) data.getSerializableExtra("action_device");
                //装填联动行为设备列表
                if (device_action == null) {
                    device_action = new ArrayList<>();
                }
                // Every returned device is appended, with no check against devices already in the
                // list. Remoters are first filled with their live state by setRemoterArg.
                for (ETDevice device : action_devices) {
                    if (ETUtils.isRemoter(device)) {
                        device_action.add(setRemoterArg(device));
                    } else {
                        device_action.add(device);
                    }
                }
                linkageActionAdapter.setDatas("2", device_action, isChange);
                // The action list grew, so its fixed height is measured again.
                setListViewHeightBasedOnChildren(linkage_action); // 重新计算ListView的高度
            }

        } else if (-1 == resultCode && SELECT_DEVICE_CODITION == requestCode) {
            if (data.getSerializableExtra("codition_device") != null) {
                device = new ETDevice();
                device = (ETDevice) data.getSerializableExtra("codition_device");

                //门磁消息接收
                if ("007".equals(device.getDefaultDeviceTypeId().substring(0, 3))
                        || "008".equals(device.getDefaultDeviceTypeId().substring(0, 3))
                        || "009".equals(device.getDefaultDeviceTypeId().substring(0, 3))) {
                    rl_diy_message_title.setVisibility(View.VISIBLE);
                    rl_diy_message.setVisibility(View.INVISIBLE);
                    diy_switch.setToggleOff();
                    diy_message.setHint("请输入自定义推送消息");
                }

                //装填联动条件设备列表
                if (device_Condition == null) {
                    device_Condition = new ArrayList<>();
                }
                // Appends the single condition and sets isFrist false, which locks the add row
                // until this condition is deleted.
                device_Condition.add(device);
                linkageConditionAdapter.setDatas("1", device_Condition, isChange);
                isFrist = false;
            }
        } else if (-1 == resultCode && SELECT_LINKAGE_TYPE == requestCode) {
            TypeModel typeModel = (TypeModel) data.getSerializableExtra("sceneModelType");
            // The chosen type id is what save sends as the icon type.
            scenePicType = typeModel.getTypeId();
            linkage_icon.setImageResource(typeModel.getImageResId());
        }
    }


    /**
     * 配置远程控制器参数
     */
    private ETDevice setRemoterArg(ETDevice etDevice) {

        // The handle comes from the device id, and acGetInfo reads the state through it.
        int handle = RemoterUtils.getRemoterHandle(etDevice.getDeviceId());
        ClibAirPlugInfo info = ((AirplugKit) ETApplication.getKit()).acGetInfo(handle);
        // ETStrUtils turns the mode and wind codes into the strings that setLinkageDeviceList
        // sends.
        String mode = ETStrUtils.modeDesc2(info.air_work_stat.mode);
        //获取风速
        String speed = ETStrUtils.windPowerDesc2(info.air_work_stat.wind);

        // The on/off flag becomes "on" or "off", and the temperature is copied as it is.
        etDevice.setStatus(info.air_work_stat.onoff ? "on" : "off");
        etDevice.setTargetMode(mode);
        etDevice.setFanSpeed(speed);
        //空调的温度是和远程控制器一样的
        etDevice.setTargetTemp(info.air_work_stat.temp);

        return etDevice;
    }


    @Override
    public void getLinkDetailsSuccess(SceneModelResult model) {
        // Switches to edit mode, so later saves call linkEdit with linkSceneId and later setDatas
        // calls receive false.
        isChange = false;
        linkSceneId = model.getId() + "";
        // Existing lists are cleared in place instead of replaced, so anything already holding
        // them keeps the same list objects.
        if (device_Condition != null) {
            device_Condition.clear();
        } else {
            device_Condition = new ArrayList<>();
        }
        if (device_action != null) {
            device_action.clear();
        } else {
            device_action = new ArrayList<>();
        }
        if (model.getSceneDeviceList() != null) {
            List<ETDevice> devices = model.getSceneDeviceList();
            for (ETDevice device : devices) {
                // Entries of type "1" become conditions and "2" become actions; any other type is
                // dropped.
                if ("1".equals(device.getType())) {
                    device_Condition.add(device);
                } else if ("2".equals(device.getType())) {
                    device_action.add(device);
                }
            }
        }
        LogUtils.logD("device_condition:" + device_Condition);
        LogUtils.logD("device_action:" + device_action);
        linkageConditionAdapter.setDatas("1", device_Condition, isChange);
        linkageActionAdapter.setDatas("2", device_action, isChange);
        setListViewHeightBasedOnChildren(linkage_action); // 重新计算ListView的高度
        // Locks the condition add row, the same as after picking a condition by hand.
        isFrist = false;
    }

    @Override
    public void getLinkDetailsFail(String msg) {

        // The presenter reports a successful save through this method with the text "成功". That
        // shows a toast and closes the screen, and any other text goes to the shared HTTP error
        // toast.
        if ("成功".equals(msg)) {
            ToastUtils.showShort(LinkageModelDeviceListActivity.this, "设置成功");
            finishWithAnimation();
        } else {
            ETHttpUtils.getInstance().handleErrorMessageByToast(this, msg);
        }
    }

    @Override
    public void setSwitchSuccess(String des, int position, String flag) {
        // Flag "1" targets device_Condition and "2" targets device_action, and position indexes
        // that list. The first matching device check decides which field receives des.
        if ("1".equals(flag)) {
            if (ETUtils.isSmartDoor(device_Condition.get(position))) {
                // Smart doors turn "门开" into "open" and anything else into "close"; the other
                // branches store des unchanged.
                device_Condition.get(position).setDeviceMode("门开".equals(des) ? "open" : "close");
            } else if (ETUtils.isBgMusic(device_Condition.get(position))) {
                device_Condition.get(position).setStatus(des);
            } else if (ETUtils.isSwitchOrder1ByStatus(device_Condition.get(position))) {
                device_Condition.get(position).setStatus(des);
            } else if (ETUtils.isSwitchOrder2ByStatus(device_Condition.get(position))) {
                // Switch channels 2 and 3 keep their state in switch2Status and switch3Status, the
                // same fields setLinkageDeviceList copies for those orders.
                device_Condition.get(position).setSwitch2Status(des);
            } else if (ETUtils.isSwitchOrder3ByStatus(device_Condition.get(position))) {
                device_Condition.get(position).setSwitch3Status(des);
            }
        } else if ("2".equals(flag)) {
            if (ETUtils.isSmartDoor(device_action.get(position))) {
                device_action.get(position).setDeviceMode("门开".equals(des) ? "open" : "close");
            } else if (ETUtils.isBgMusic(device_action.get(position))) {
                device_action.get(position).setStatus(des);
            } else if (ETUtils.isSwitchOrder1ByStatus(device_action.get(position))) {
                device_action.get(position).setStatus(des);
            } else if (ETUtils.isSwitchOrder2ByStatus(device_action.get(position))) {
                device_action.get(position).setSwitch2Status(des);
            } else if (ETUtils.isSwitchOrder3ByStatus(device_action.get(position))) {
                device_action.get(position).setSwitch3Status(des);
            }
        }
    }
}

/*
 * Runs the Android screen that pairs a WiFi device: it either sends the phone's WiFi name and
 * password to the device through WiFiDeviceUtil, or checks or sets the device's own password, then
 * lets the user name the device and add it to a room. onCreate reads the intent in initData, then
 * either shows the WiFi form at once or asks CheckDeviceStatusPresenter whether the device is
 * online. Answers arrive as EventBusString events in onEventMainThread, which route to the
 * have-password, set-password, WiFi-form or finish branches. Each branch rebuilds the shared
 * layout and replaces the right toolbar button's click listener, so the button runs the step shown
 * last. For a double curtain, the first device is posted back as an EventWiFiCurtainPair, and the
 * second joins both ids and passwords with '&' before AddDeviceToRoomPresenter.matchDeviceInfo2.
 */
package com.brivora.ethome.view.pair;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.calbenor.bean.Room;
import com.calbenor.util.DeviceDaoHelper;
import com.calbenor.util.RoomDaoHelper;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.diyview.dialog.WiFiAnimationDialog;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.domain.EventWiFiCurtainPair;
import com.brivora.ethome.presenter.AddDeviceToRoomPresenter;
import com.brivora.ethome.presenter.CheckDeviceStatusPresenter;
import com.brivora.ethome.utils.Base64Utils;
import com.brivora.ethome.utils.CheckWifiPasswordUtils;
import com.brivora.ethome.utils.DialogUtils;
import com.brivora.ethome.utils.ETStrUtils;
import com.brivora.ethome.utils.ETUtils;
import com.brivora.ethome.utils.EtJudgeTypeUtils;
import com.brivora.ethome.utils.OSUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.wifi.OnWiFiLinkListener;
import com.brivora.ethome.wifi.WiFiDeviceUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CheckETWiFiDeviceActivity extends BaseActivity {
    @BindView(R.id.bt_toolbar_left)
    Button btToolbarLeft;
    @BindView(R.id.tv_toolbar_name)
    TextView tvToolbarName;
    @BindView(R.id.bt_toolbar_right)
    Button btToolbarRight;
    @BindView(R.id.tv_id_left)
    TextView tvIdLeft;
    @BindView(R.id.tv_id_right)
    TextView tvIdRight;
    @BindView(R.id.ll_id)
    LinearLayout llId;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_pwd_again)
    EditText etPwdAgain;
    @BindView(R.id.ll_input_pwd)
    LinearLayout llInputPwd;
    @BindView(R.id.ll_input_pwd_again)
    LinearLayout llInputPwdAgain;
    @BindView(R.id.ll_input_check_device)
    LinearLayout llInputCheckDevice;
    @BindView(R.id.device_name)
    EditText deviceName;
    @BindView(R.id.choose_room)
    LinearLayout chooseRoom;
    @BindView(R.id.device_icon)
    ImageView deviceIcon;
    @BindView(R.id.device_type)
    TextView deviceType;
    @BindView(R.id.device_type_name)
    TextView deviceTypeName;
    @BindView(R.id.room_icon)
    ImageView roomIcon;
    @BindView(R.id.room_name)
    TextView roomName;
    @BindView(R.id.ll_add_device)
    LinearLayout llAddDevice;
    /**
     * Device serial from the intent. For new device codes it is replaced after WiFi set-up by the
     * serial the device reports, and it is used as-is in every request and in the double-curtain
     * joins.
     */
    private String deviceId;
    private Long roomId;
    /**
     * Type id used for the title, icons and the animation dialog text; for a repeater, initData
     * fills it from the incoming deviceId extra.
     */
    private String requestedTypeId;
    private CheckDeviceStatusPresenter checkDeviceStatusPresenter;
    private AddDeviceToRoomPresenter addDeviceToRoomPresenter;
    private Long iD;
    /**
     * Password as typed by the user; getDetailHashMap and the curtain event pass it through
     * Base64Utils.enCodePassword before it leaves this screen.
     */
    private String currentPwd;
    private WiFiAnimationDialog wiFiAnimationDialog;
    /**
     * Set only for new device codes in onCreate; when empty, getDetailHashMap takes the type from
     * characters 2 to 5 of the device id.
     */
    private String deviceTypeId;
    private boolean isHavePwd;
    private Room room;
    /**
     * Non-null only when this screen pairs one half of a double curtain; the value "sha" puts the
     * paired device first in joined ids and passwords.
     */
    private String isFromDoubleCurtain;
    /**
     * Null when this is the first curtain of the pair; the device is then posted back and the
     * screen finishes instead of adding it to a room.
     */
    private String pairedCurtain;
    /**
     * Set when the second curtain passes its password step; toAddDeviceToRoom and getDetailHashMap
     * read it to build joined values.
     */
    private boolean isDoubleCurtainPairComplete;
    private ETDevice pairedETDevice;
    /**
     * True from startConfig until onFail, so onDestroy stops a running WiFi set-up when the screen
     * closes.
     */
    private boolean isConfigStarted;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while the screen is open, since WiFi set-up and the online checks
        // run while the user waits.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.acitvity_check_et_wifi_device);
        initData();
        initView();
        // Repeaters skip the presenters: they go straight to the WiFi form and finish when set-up
        // completes.
        if (ETUtils.isRepeater(deviceId)) {
            handleWiFiConfig();
        } else {
            checkDeviceStatusPresenter = new CheckDeviceStatusPresenter(this);
            addDeviceToRoomPresenter = new AddDeviceToRoomPresenter(this);
            // New device codes are configured first and looked up afterwards by the serial the
            // device reports; older codes are first asked whether they are online, and the answer
            // arrives as a checkWifiDeviceIsOnline event.
            if (ETUtils.isNewDeviceCode(deviceId)) {
                handleWiFiConfig();
                // Kept for checkWifiNewDeviceIsOnline and for actualDeviceTypeId in the request.
                deviceTypeId = ETUtils.isNewDeviceType(deviceId);
            } else {
                checkDeviceStatusPresenter.checkWifiDeviceIsOnline(deviceId);
            }
        }

        // Built here so it exists before any set-up can report a link, since onLinked shows it;
        // the title names the device type.
        wiFiAnimationDialog = WiFiAnimationDialog.newInstance(60, "连接" + ETUtils.getDeviceNameByType(requestedTypeId) + "到WiFi", "取消", true);

        wiFiAnimationDialog.setTipClickListener(new WiFiAnimationDialog.TipOnlickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling the animation also stops the running set-up in WiFiDeviceUtil.
                WiFiDeviceUtil.getInstance().stopWiFiConfig();
                wiFiAnimationDialog.dismiss();
            }
        });
    }

    private void initData() {
        deviceId = getIntent().getStringExtra("deviceId");
        // A repeater arrives by its type in the deviceId extra; the type moves to requestedTypeId,
        // deviceId becomes the fixed id "000000", and no room or curtain data is read.
        if (ETUtils.isRepeater(deviceId)) {
            requestedTypeId = deviceId;
            deviceId = "000000";
        } else {
            requestedTypeId = getIntent().getStringExtra("requestedTypeId");
            // Missing ids default to -1; roomId is sent as a string, so a missing extra reaches
            // the request as "-1".
            iD = getIntent().getLongExtra("iD", -1L);
            roomId = getIntent().getLongExtra("roomId", -1L);

            // room supplies the name and icon shown in toAddDeviceToRoom.
            room = RoomDaoHelper.getInstance(this).getDataById(roomId);
            isFromDoubleCurtain = getIntent().getStringExtra("isFromDoubleCurtain");
            pairedCurtain = getIntent().getStringExtra("pairedCurtain");
            pairedETDevice = (ETDevice) getIntent().getSerializableExtra("pairedETDevice");
        }

    }

    private void initView() {
        llInputCheckDevice.setVisibility(View.GONE);
        setTitleName(ETUtils.getDeviceNameByType(requestedTypeId) + "配对");
    }

    /**
     * Final step: shows the device and room summary and points the toolbar button at addDevice.
     */
    private void toAddDeviceToRoom() {
        llInputCheckDevice.setVisibility(View.GONE);
        llAddDevice.setVisibility(View.VISIBLE);
        deviceTypeName.setText(ETUtils.getDeviceNameByType(requestedTypeId));
        roomName.setText(room.getRoomName());
        roomIcon.setImageResource(ETUtils.getRoomIconIdByType(room.getRoomType()));
        deviceIcon.setImageResource(EtJudgeTypeUtils.getIconIdByTypeId(requestedTypeId));
        String 双连string = "";
        // Example: paired device "A1", this device "B2"; with "sha" the label is "A1&B2",
        // otherwise "B2&A1". If the pair is complete but pairedETDevice is null, the label stays
        // empty.
        if (isDoubleCurtainPairComplete) {
            if (pairedETDevice != null) {
                if ("sha".equals(isFromDoubleCurtain)) {
                    双连string = pairedETDevice.getDeviceId() + "&" + deviceId;
                } else {
                    双连string = deviceId + "&" + pairedETDevice.getDeviceId();
                }
            }
        } else {
            双连string = deviceId;
        }
        deviceType.setText(双连string);

        btToolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDevice();
            }
        });
    }

    // 匹配设备
    private void addDevice() {
        // The emptiness and emoji checks use the trimmed name, while the 8-character limit counts
        // the untrimmed text, so spaces around the name count toward it; "Lamp" passes, "Living
        // room" (11 characters) shows the too-long message.
        String deviceNameString = deviceName.getText().toString().trim();
        if (!TextUtils.isEmpty(deviceName.getText().toString().trim()) && deviceName.getText().toString().length() <= 8
                && !ETStrUtils.isEmojiCharacter(deviceName.getText().toString().trim())) {
            // onEventMainThread closes the screen with RESULT_OK when a "match_device" event
            // arrives.
            addDeviceToRoomPresenter.matchDeviceInfo2(getDetailHashMap(deviceNameString));
        } else if (deviceName.getText().toString().length() > 8) {
            ToastUtils.showShort(this, "设备名称不能超过8位");
        } else {
            ToastUtils.showShort(this, "请输入正确的设备名称");
        }
    }

    @NonNull
    private HashMap<String, String> getDetailHashMap(String deviceNameString) {
        HashMap<String, String> map = new HashMap<>();
        map.put("deviceName", deviceNameString);
        String passwd = Base64Utils.enCodePassword(currentPwd);
        String finalDeviceId = deviceId;
        String deviceProper = deviceId;
        if (isDoubleCurtainPairComplete) {
            if (pairedETDevice != null) {
                if ("sha".equals(isFromDoubleCurtain)) {
                    deviceProper = pairedETDevice.getDeviceId() + "&" + deviceId;
                    passwd = pairedETDevice.getDevicePassword() + "&" + Base64Utils.enCodePassword(currentPwd);
                } else {
                    deviceProper = deviceId + "&" + pairedETDevice.getDeviceId();
                    passwd = Base64Utils.enCodePassword(currentPwd) + "&" + pairedETDevice.getDevicePassword();
                }
                // Only a complete pair with a known paired device changes the sent id; otherwise
                // deviceId and deviceProperty both hold this device's id.
                finalDeviceId = deviceProper;
            }
        }
        map.put("devicePassword", passwd);
        map.put("deviceProperty", deviceProper);
        map.put("roomId", String.valueOf(roomId));
        map.put("deviceId", finalDeviceId);
        // finalDeviceId must be at least six characters long for substring(2, 6); "AB1234..."
        // gives "1234". For a joined id the type comes from the first id, which is the paired
        // device's under "sha".
        if (TextUtils.isEmpty(deviceTypeId)) {
            map.put("actualDeviceTypeId", finalDeviceId.substring(2, 6));
        } else {
            map.put("actualDeviceTypeId", deviceTypeId);
        }
        return map;
    }

    @Override
    public void back(View v) {
        // Returns RESULT_OK even when the user leaves without adding a device.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Shows the form for the phone's current SSID and the WiFi password, reusing the device id row
     * to show the SSID.
     */
    private void handleWiFiConfig() {
        llInputCheckDevice.setVisibility(View.VISIBLE);
        llId.setVisibility(View.VISIBLE);
        llInputPwd.setVisibility(View.VISIBLE);
        llInputPwdAgain.setVisibility(View.GONE);
        llAddDevice.setVisibility(View.GONE);
        tvIdLeft.setText(" ssid ");
        tvIdRight.setText(getConnectWifiSsid());
        etPwd.setText("");
        etPwd.setHint("请输入WiFi密码");
        btToolbarRight.setText("确定");
        btToolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final String ssid = getConnectWifiSsid();
                // Rejects values Android reports when no network is known, such as "<unknown
                // ssid>" returned without location access, before any set-up starts.
                if (ssid == null || "00:00:00:00:00:00".equals(ssid) || "<unknown ssid>".equals(ssid)) {
                    ToastUtils.showShort(CheckETWiFiDeviceActivity.this, "网络不给力");
                    return;
                }
                final String psw = etPwd.getText().toString().trim();
                int haspassword = CheckWifiPasswordUtils.checkWifiPassword(CheckETWiFiDeviceActivity.this);
                LogUtils.logD("配置wifi密码");
                // An empty password is refused when the check returns 0; for any other result the
                // user must confirm sending an empty password.
                if (psw.equals("")) {
                    if (haspassword == 0) {
                        ToastUtils.showShort(CheckETWiFiDeviceActivity.this, "请输入wifi密码");
                    } else {
                        // The first button only closes the dialog; the second starts set-up with
                        // the empty password.
                        final NormalDialog confirmCancelDialog = DialogUtils.createConfirmCancelDialog(CheckETWiFiDeviceActivity.this);
                        confirmCancelDialog.content("密码为空，确定进行WiFi配置？");
                        confirmCancelDialog.setOnBtnClickL(
                                new OnBtnClickL() {
                                    @Override
                                    public void onBtnClick() {
                                        confirmCancelDialog.dismiss();

                                    }
                                },
                                new OnBtnClickL() {
                                    @Override
                                    public void onBtnClick() {
                                        confirmCancelDialog.dismiss();
                                        startConfig(ssid, psw);
                                    }
                                });
                        confirmCancelDialog.show();

                    }
                } else {
                    startConfig(ssid, psw);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the connected network on resume whenever the id row is visible, so the shown
        // SSID follows the phone's current network.
        if (llId.getVisibility() == View.VISIBLE)
            tvIdRight.setText(getConnectWifiSsid());
    }

    @Override
    protected void onDestroy() {
        // stopWiFiConfig is called only for a set-up that was started and has not reported
        // failure.
        if (isConfigStarted) {
            WiFiDeviceUtil.getInstance().stopWiFiConfig();
        }
        super.onDestroy();
    }

    private void startConfig(String ssid, String psw) {
        // Nothing is sent without a device id, and isConfigStarted stays false.
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        isConfigStarted = true;
        WiFiDeviceUtil.getInstance().startWiFiConfig(mContext, deviceId, ssid, psw, new OnWiFiLinkListener() {
            @Override
            public void onCompleted(String sn) {
                // The dialog is not showing if onLinked never fired, hence the visibility check.
                if (wiFiAnimationDialog != null && wiFiAnimationDialog.isVisible()) {
                    wiFiAnimationDialog.dismiss();
                }
                ToastUtils.showShort(CheckETWiFiDeviceActivity.this, "WiFi配置成功");
                if (ETUtils.isRepeater(deviceId)) {
                    LogUtils.logD("中继器配网成功");
                    finish();
                } else if (ETUtils.isNewDeviceCode(deviceId)) {
                    deviceId = sn;
                    if (DeviceDaoHelper.getInstance(mContext).getDeviceByDeviceId(sn) == null) {
                        checkDeviceStatusPresenter.checkWifiNewDeviceIsOnline(sn, deviceTypeId);

                    } else {
                        ToastUtils.showShort(mContext, "设备已被添加");
                        finish();
                    }

                } else {
                    // Older devices repeat the online check; its event decides the next step.
                    checkDeviceStatusPresenter.checkWifiDeviceIsOnline(deviceId);
                }
            }

            @Override
            public void onFail(String msg) {
                // Every failure has stopped the set-up already, or (WiFi off) never started it.
                isConfigStarted = false;
                if (wiFiAnimationDialog != null && wiFiAnimationDialog.isVisible()) {
                    wiFiAnimationDialog.dismiss();
                }
                ToastUtils.showShort(CheckETWiFiDeviceActivity.this, "WiFi配置失败");
            }

            @Override
            public void onLinked() {
                // Shows the countdown animation once the device has linked; onCompleted or onFail
                // dismiss it.
                wiFiAnimationDialog.show(getSupportFragmentManager(), "CountDownDialog");
            }
        });
    }

    /**
     * For a device without a password: the user sets one by typing it twice, and it becomes
     * currentPwd without a server check.
     */
    private void handleNoPwd() {
        llInputCheckDevice.setVisibility(View.VISIBLE);
        llId.setVisibility(View.VISIBLE);
        llInputPwd.setVisibility(View.VISIBLE);
        llInputPwdAgain.setVisibility(View.VISIBLE);
        llAddDevice.setVisibility(View.GONE);
        tvIdLeft.setText("设备SN");
        tvIdRight.setText(deviceId);

        etPwd.getText().clear();
        etPwdAgain.getText().clear();
        etPwd.setHint("请输入8到12位密码，必须包括字母和数字");
        etPwdAgain.setHint("请再次输入密码");
        btToolbarRight.setText("确定");
        btToolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = etPwd.getText().toString().trim();
                String pwdAgain = etPwdAgain.getText().toString().trim();
                // Both fields must match exactly after trimming and then pass
                // ETStrUtils.panduanPW; a mismatch is reported before the format.
                if (pwd.equals(pwdAgain)) {
                    if (ETStrUtils.panduanPW(pwdAgain)) {
                        currentPwd = pwdAgain;
                        if (isFromDoubleCurtain != null) {
                            if (pairedCurtain == null) {
                                // First curtain of a pair: its id, property and encoded password
                                // are posted to subscribers of EventWiFiCurtainPair, and this
                                // screen closes without adding anything to a room.
                                ETDevice ETDevice = new ETDevice();
                                ETDevice.setDeviceId(deviceId);
                                ETDevice.setDeviceProperty(deviceId);
                                ETDevice.setDevicePassword(Base64Utils.enCodePassword(currentPwd));
                                EventBus.getDefault().post(new EventWiFiCurtainPair(true, isFromDoubleCurtain, ETDevice));
                                finish();
                            } else {
                                isDoubleCurtainPairComplete = true;
                                toAddDeviceToRoom();
                            }
                        } else {
                            toAddDeviceToRoom();
                        }
                    } else {
                        ToastUtils.showShort(CheckETWiFiDeviceActivity.this, "请输入8到12位密码，必须包括字母和数字");
                    }
                } else {
                    ToastUtils.showShort(CheckETWiFiDeviceActivity.this, "两次密码不一致");
                }
            }
        });
    }

    /**
     * For a device that already has a password: the presenter checks the typed password and the
     * answer arrives as a checkWifiDevicePwd event.
     */
    private void handleHavePwd() {
        LogUtils.logD("");
        llInputCheckDevice.setVisibility(View.VISIBLE);
        llId.setVisibility(View.VISIBLE);
        llInputPwd.setVisibility(View.VISIBLE);
        llInputPwdAgain.setVisibility(View.GONE);
        llAddDevice.setVisibility(View.GONE);
        etPwd.getText().clear();
        tvIdLeft.setText("设备SN");
        etPwd.setHint("请输入设备密码");
        tvIdRight.setText(deviceId);
        btToolbarRight.setText("确定");
        btToolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = etPwd.getText().toString().trim();
                if (ETStrUtils.panduanPW(pwd)) {
                    // Saved before the check so checkWifiDevicePwd and getDetailHashMap can use it
                    // once the device accepts it.
                    currentPwd = pwd;
                    LogUtils.logD("输入的密码是");
                    checkDeviceStatusPresenter.checkWifiDevicePwd(deviceId, pwd);
                } else {
                    ToastUtils.showShort(CheckETWiFiDeviceActivity.this, "请输入8到12位密码，必须包括字母和数字");
                }
            }
        });
    }

    // 获取已连接wifi的ssid
    private String getConnectWifiSsid() {
        // Only warns when location is off; the SSID is still read, and Android may then report it
        // as "<unknown ssid>".
        if (!OSUtils.isGpsOpen(mContext)) {
            ToastUtils.showShort(mContext, "请打开定位功能");

        }

        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String ssid = wifiInfo.getSSID();
        LogUtils.logD("配对时wifiInfo" + wifiInfo.toString() + "SSID" + wifiInfo.getSSID());

        // getSSID wraps UTF-8 names in quotes, so "\"Home\"" becomes "Home"; unquoted values such
        // as "<unknown ssid>" pass unchanged.
        if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Message "true" means the device has a password. On failure, "4109" means the device is
     * already paired and closes the screen, "网络不给力" hides the form, and any other message leads to
     * the WiFi set-up form.
     */
    protected void checkWifiDeviceIsOnline(EventBusString event) {
        isHavePwd = "true".equals(event.getmMsg());
        if (event.getIsTrue()) {
            if (isHavePwd) {
                LogUtils.logD("handleHavePwd");
                handleHavePwd();
            } else {
                LogUtils.logD("handleNoPwd");
                handleNoPwd();
            }
        } else {
            if (("4109").equals(event.getmMsg())) {
                llInputCheckDevice.setVisibility(View.GONE);
                ToastUtils.showShort(this, "设备已匹配");
                back(null);
            } else if ("网络不给力".equals(event.getmMsg())) {
                llInputCheckDevice.setVisibility(View.GONE);
            } else {
                LogUtils.logD("handleWiFiConfig");
                handleWiFiConfig();
            }
        }
    }

    /**
     * Same double-curtain split as in handleNoPwd, but reached only after the device accepted
     * currentPwd.
     */
    protected void checkWifiDevicePwd(EventBusString event) {
        if (event.getIsTrue()) {
            LogUtils.logD("toAddDeviceToRoom");
            if (isFromDoubleCurtain != null) {
                LogUtils.logD("isFromDoubleCurtain!=null");
                if (pairedCurtain == null) {
                    ETDevice ETDevice = new ETDevice();
                    ETDevice.setDeviceId(deviceId);
                    ETDevice.setDeviceProperty(deviceId);
                    ETDevice.setDevicePassword(Base64Utils.enCodePassword(currentPwd));
                    EventBus.getDefault().post(new EventWiFiCurtainPair(true, isFromDoubleCurtain, ETDevice));
                    finish();
                } else {
                    LogUtils.logD(" isDoubleCurtainPairComplete =true;");
                    isDoubleCurtainPairComplete = true;
                    toAddDeviceToRoom();
                }
            } else {
                LogUtils.logD("isFromDoubleCurtain==null");
                toAddDeviceToRoom();
            }
        } else {
            ToastUtils.showShort(CheckETWiFiDeviceActivity.this, "设备密码错误");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusString event) {
        if ("checkWifiDeviceIsOnline".equals(event.getType())) {
            checkWifiDeviceIsOnline(event);
        } else if ("checkWifiDevicePwd".equals(event.getType())) {
            checkWifiDevicePwd(event);
        } else if ("match_device".equals(event.getType())) {
            setResult(RESULT_OK);
            finishWithAnimation();
        }
    }

}

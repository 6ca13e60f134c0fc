/*
 * Screen for creating a lock password: the user enters a numeric password and, for a temporary
 * key, picks start and end times and may toggle one-key mode, while the long-term variant hides
 * those controls. Pressing create validates that input, then opens a dialog asking for the
 * administrator password. A valid numeric entry there sends the request through
 * SmartLockInfoPresenter, as setPwd for a long-term key or as setPwdTemp with a parameter map.
 * Intent extras choose the variant, the password slot and the device id. When a setPwd or
 * setPwdTemp event arrives on the main thread, the screen reports success, returns RESULT_OK and
 * closes.
 */
package com.brivora.ethome.view.lock;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.presenter.SmartLockInfoPresenter;
import com.brivora.ethome.utils.ETStrUtils;
import com.brivora.ethome.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LockPwdSetActivity extends BaseActivity{
    @BindView(R.id.tv_toolbar_name)
    TextView mTvToolbarName;
    @BindView(R.id.bt_toolbar_right)
    Button mBtToolbarRight;
    @BindView(R.id.bt_toolbar_left)
    Button mBtToolbarLeft;
    @BindView(R.id.set_pwd)
    EditText mSetPwd;
    @BindView(R.id.set_start_time)
    TextView mSetStartTime;
    @BindView(R.id.ll_set_start_time)
    LinearLayout mLlSetStartTime;
    @BindView(R.id.set_end_time)
    TextView mSetEndTime;
    @BindView(R.id.ll_set_end_time)
    LinearLayout mLlSetEndTime;
    @BindView(R.id.rl_is_one_yaoshi)
    RelativeLayout mRlIsOneYaoshi;
    @BindView(R.id.check_image)
    ImageView mCheckImage;

    private SmartLockInfoPresenter smartLockInfoPresenter;
    /**
     * isLongTimeKey is read from the intent and not changed afterwards; isOneKey starts false and
     * flips on each tap of the one-key row.
     */
    private boolean isLongTimeKey,isOneKey;
    /**
     * Slot sent with setPwd for long-term keys; defaults to 1.
     */
    private int pwdIndex;
    /**
     * Slot sent as pwdIndex in the temporary-key map; defaults to 1.
     */
    private int pwdTempIndex;
    /**
     * startTime and endTime stay null until the picker sets them, which getInputPsw checks; pwd
     * and managerpwd are filled only after their input passes validation.
     */
    private String dId,startTime,endTime,pwd,managerpwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_psw);
        smartLockInfoPresenter = new SmartLockInfoPresenter(this);
        // Must run before the visibility check below, since isLongTimeKey is only set here.
        initData();
        // Long-term keys use no validity window or one-key flag, so those rows are hidden.
        if (isLongTimeKey){
            mLlSetEndTime.setVisibility(View.GONE);
            mLlSetStartTime.setVisibility(View.GONE);
            mRlIsOneYaoshi.setVisibility(View.GONE);
        }
    }

    /**
     * Missing extras fall back to false for LongTimeKey and 1 for both indexes; a missing did
     * leaves dId null.
     */
    private void initData() {
        Intent intent = getIntent();
        isLongTimeKey = intent.getBooleanExtra("LongTimeKey",false);
        pwdIndex = intent.getIntExtra("pwdIndex",1);
        pwdTempIndex = intent.getIntExtra("pwdTempIndex",1);
        dId = intent.getStringExtra("did");
    }

    @OnClick({R.id.ll_set_start_time,R.id.ll_set_end_time,R.id.rl_is_one_yaoshi,R.id.tv_create})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_set_start_time:
                // The label "开始" makes the picker callback fill the start field; any other label,
                // here "结束", fills the end field.
                showTimePickDialog("开始");
                break;
            case R.id.ll_set_end_time:
                showTimePickDialog("结束");
                break;
            case R.id.rl_is_one_yaoshi:
                isOneKey = !isOneKey;
                // The icon tracks the flag: checked_icon when one-key mode is on, check_icon when
                // off.
                mCheckImage.setImageResource(isOneKey?R.mipmap.checked_icon:R.mipmap.check_icon);
                break;
            case R.id.tv_create:
                // The admin dialog opens only after local input passes, and its confirm handler
                // acts only on the "管理员" label passed here.
                if (getInputPsw()){
                    showEditMoneyDialog("管理员");
                }
                break;
        }
    }
    /**
     * Checks stop at the first failure with a toast: for temporary keys start time, then end time;
     * then the trimmed password must be non-empty and numeric. Example: " 1234 " stores "1234" in
     * pwd and returns true, while "12a4" returns false and leaves pwd as it was.
     */
    private boolean getInputPsw() {
        if (!isLongTimeKey){
            if (startTime==null){
                ToastUtils.showShort(this,"生效时间不能为空");
                return false;
            }
            if (endTime==null){
                ToastUtils.showShort(this,"失效时间不能为空");
                return false;
            }
        }
        String input = mSetPwd.getText().toString().trim();
        if (!TextUtils.isEmpty(input)) {
            if (ETStrUtils.isOnlyNum(input)) {
                pwd = input;
                return true;
            } else {
                ToastUtils.showShort(this, "密码只能是纯数字");
                return false;
            }
        } else {
            ToastUtils.showShort(this, "输入内容不能为空");
            return false;
        }
    }
    private void showEditMoneyDialog(final String value){
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        // Clearing FLAG_ALT_FOCUSABLE_IM and giving the dialog an EditText let the soft keyboard
        // appear for the text field in the custom layout.
        dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        final EditText mEdittext = new EditText(this);
        dlg.setView(mEdittext);

        dlg.show();
        final Window window = dlg.getWindow();
        // The custom layout is set after show() because the dialog installs its own content while
        // being shown, which would replace a layout set earlier.
        window.setContentView(R.layout.jph_order_edit_money_dialog);
        window.setGravity(Gravity.CENTER);

        TextView title = (TextView) window.findViewById(R.id.title);
        final EditText edittext = (EditText) window.findViewById(R.id.edittext);
        TextView confirm = (TextView) window.findViewById(R.id.confirm);

        TextView cancel = (TextView) window.findViewById(R.id.cancel);

        title.setText("请输入"+value+"密码:");
        // Focus and a cursor at the end of the text let the user type at once.
        edittext.requestFocus();
        edittext.setSingleLine();
        edittext.setSelection(edittext.getText().length());

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input = edittext.getText().toString().trim();
                if (!TextUtils.isEmpty(input)) {
                    if (ETStrUtils.isOnlyNum(input)) {
                        // Only the "管理员" label sends a request; the administrator password goes
                        // out together with the pwd validated earlier.
                        if ("管理员".equals(value)){
                            managerpwd = input;
                            if (isLongTimeKey){
                                smartLockInfoPresenter.setPwd(dId,pwdIndex,managerpwd,pwd);
                            }else {
                                // Temporary keys send the full parameter map, including the times
                                // chosen in the picker and the one-key mode.
                                smartLockInfoPresenter.setPwdTemp(getTempPwdHashMap());
                            }
                            // The dialog closes only after a request is sent; invalid entries
                            // leave it open and show a toast.
                            dlg.cancel();
                        }
                    } else {
                        ToastUtils.showShort(LockPwdSetActivity.this, "密码只能是纯数字");
                    }
                } else {
                    ToastUtils.showShort(LockPwdSetActivity.this, "输入内容不能为空");
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
    }
    /**
     * 设置时间
     */
    public void showTimePickDialog(final String timePicker) {
        // The earliest selectable time is one hour before now: 1000*60*60 is 3,600,000 ms taken
        // off the current time.
        new TimePickerDialog.Builder()
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {

                        // The chosen instant is formatted in the device's default time zone; this
                        // same text is shown in the row and later sent as pwdStartTime or
                        // pwdEndTime.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                        String text = sdf.format(millseconds);
                        if ("开始".equals(timePicker)){
                            mSetStartTime.setText(text);
                            startTime = text;
                        }else {
                            mSetEndTime.setText(text);
                            endTime = text;
                        }

                    }
                })
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId(timePicker+"时间")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis()- 1000*60*60)
                .setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg))
                .setType(Type.ALL)
                .setWheelItemTextSize(12)
                .build()
                .show(getSupportFragmentManager(), "");
    }
    /**
     * Reads the current fields, so it should be called only after getInputPsw and the admin entry
     * have filled them; pwdIndex is sent as text, and pwdMode is "1" with one-key mode on and "-1"
     * otherwise.
     */
    public HashMap<String, String> getTempPwdHashMap(){
        HashMap<String, String> map = new HashMap<>();
        map.put("did",dId);
        map.put("pwdIndex", String.valueOf(pwdTempIndex));
        map.put("managerpwd", managerpwd);
        map.put("newpwd", pwd);
        map.put("pwdStartTime", startTime);
        map.put("pwdEndTime", endTime);
        map.put("pwdMode", isOneKey?"1":"-1");
        return map;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusString msg) {
        // Either event type counts as success on this screen.
        if ("setPwd".equals(msg.getType())||"setPwdTemp".equals(msg.getType())){
            ToastUtils.showShort(this, "指令发送成功");
            // RESULT_OK tells the calling activity that the command was sent.
            setResult(RESULT_OK);
            finishWithAnimation();
        }
    }
}

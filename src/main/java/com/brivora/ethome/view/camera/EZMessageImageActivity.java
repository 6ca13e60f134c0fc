/*
 * Shows one alarm message: its type label, the room and device it came from, its start time and
 * its picture. A button searches the camera's recordings for the clip that covers the alarm.
 * onCreate reads the alarm and device from the intent and wires the title bar, views and listener
 * only when the alarm is present. A search runs on a pool thread, then either opens the playback
 * screen with the matching file's time range or shows a "not found" toast. When the verify code is
 * wrong, a dialog asks for it, stores it under the device serial and reloads the picture.
 */
package com.brivora.ethome.view.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbenor.bean.Device;
import com.calbenor.util.DeviceDaoHelper;
import com.videogo.alarm.AlarmLogInfoManager;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZAlarmInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.util.LocalInfo;
import com.videogo.util.Utils;
import com.brivora.ethome.R;
import com.brivora.ethome.app.ETApplication;
import com.brivora.ethome.base.RootActivity;
import com.brivora.ethome.diyview.VerifyCodeInput;
import com.brivora.ethome.diyview.dialog.DialogLoad;
import com.brivora.ethome.domain.AlarmType;
import com.brivora.ethome.domain.MEZDeviceRecordFile;
import com.brivora.ethome.utils.DataManager;
import com.brivora.ethome.utils.DensityUtils;
import com.brivora.ethome.utils.EZUtils;
import com.brivora.ethome.utils.ProgressUtils;
import com.brivora.ethome.utils.ThreadPoolManager;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;

import java.util.Calendar;
import java.util.List;

/**
 * 告警信息
 */
public class EZMessageImageActivity extends RootActivity implements OnClickListener, VerifyCodeInput.VerifyCodeErrorListener {
    private LinearLayout mTitleBar;
    private TextView title_name;
    private ViewGroup mBottomBar;
    private TextView mMessageTypeView;
    private TextView mMessageTimeView;
    private TextView mMessageFromView;
    private Button mVideoButton;
    private ImageView mAlarmImageView;

    private AlarmLogInfoManager mAlarmLogInfoManager;
    private EZAlarmInfo mEZAlarmInfo;
    private LocalInfo mLocalInfo;
    private EZDeviceInfo deviceInfo;
    private boolean mCurrentBarVisibility = true;
    private AlertDialog mAlertDialog;
    private MyVerifyCodeInputListener mMyVerifyCodeInputListener;
    /**
     * Written on the pool thread and reset to null at the start of each search, so a result from
     * an earlier search is never reused.
     */
    private EZDeviceRecordFile mAlarmRecordDeviceFile;//告警录像文件
    private DialogLoad progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Phones are locked to portrait; tablets keep whichever orientation the system picks,
        // which is when the landscape layout in onConfigurationChanged matters.
        if (!DensityUtils.isTabletDevice(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.ez_message_image_page);
        mMyVerifyCodeInputListener = new MyVerifyCodeInputListener();
        // Created before the views are wired because the video button's listener shows and
        // dismisses this same dialog.
        progressDialog = new DialogLoad(this);
        findViews();
        initData();
        // initData has already called finish when the intent carries no alarm; returning here
        // keeps initViews from reading a null mEZAlarmInfo.
        if (mEZAlarmInfo == null) {
            return;
        }
        initTitleBar();
        initViews();
        setListner();
    }

    @Override
    public void onClick(View view) {
    }

    private void findViews() {
        mBottomBar = (ViewGroup) findViewById(R.id.bottom_bar);
        mMessageTypeView = (TextView) findViewById(R.id.message_type);
        mMessageTimeView = (TextView) findViewById(R.id.message_time);
        mMessageFromView = (TextView) findViewById(R.id.message_from);
        mVideoButton = (Button) findViewById(R.id.video_button);
        mAlarmImageView = (ImageView) findViewById(R.id.alarm_image);
        // Sizes the picture to a 16:9 frame from the width given by getmWidth(), with the
        // multiplication done first to keep precision; for example, a width of 1080 gives 1080 * 9
        // / 16 = 607 pixels.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ETApplication.getInstance().getmWidth() * 9 / 16);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mAlarmImageView.setLayoutParams(layoutParams);
    }

    private void initData() {
        mAlarmLogInfoManager = AlarmLogInfoManager.getInstance();
        mEZAlarmInfo = getIntent().getParcelableExtra("com.videogo.EXTRA_ALARM_INFO");
        // The device info is read from the same intent; setupAlarmInfo uses its serial, and the
        // recording search uses its serial and first camera.
        deviceInfo = getIntent().getParcelableExtra("com.videogo.EXTRA_DEVICE_INFO");

        if (null == mEZAlarmInfo) {
            finish();
            return;
        }

        mLocalInfo = LocalInfo.getInstance();
    }

    private void initTitleBar() {
        mTitleBar = (LinearLayout) findViewById(R.id.title_bar);
        title_name = (TextView) findViewById(R.id.tv_toolbar_name);
        title_name.setText("消息详情");
    }

    private void initViews() {

        setupAlarmInfo(mEZAlarmInfo);
        setAlarmImage();
    }

    private void setAlarmImage() {

        // The activity is passed as the last argument and implements VerifyCodeErrorListener,
        // whose verifyCodeError method appears below.
        EZUtils.loadImage(this, mAlarmImageView, mEZAlarmInfo.getAlarmPicUrl(), mEZAlarmInfo.getDeviceSerial(), this);
    }

    private void searchRecordFileFromDevice(final EZAlarmInfo alarmInfo) {

        // The device query runs on a pool thread, so every change to dialogs and toasts is posted
        // back with runOnUiThread.
        ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
            @Override
            public void run() {
                try {
                    Calendar seletedTime = Utils.parseTimeToCalendar(alarmInfo.getAlarmStartTime());
                    // The copies are cloned so that seletedTime keeps the exact alarm instant for
                    // matching. The search window covers the alarm's whole calendar day: an alarm
                    // at 14:32:10 searches from 00:00:00 to 23:59:59 of that day.
                    Calendar startTime = (Calendar) seletedTime.clone();
                    Calendar endTime = (Calendar) seletedTime.clone();
                    startTime.set(Calendar.HOUR_OF_DAY, 0);
                    startTime.set(Calendar.MINUTE, 0);
                    startTime.set(Calendar.SECOND, 0);
                    endTime.set(Calendar.HOUR_OF_DAY, 23);
                    endTime.set(Calendar.MINUTE, 59);
                    endTime.set(Calendar.SECOND, 59);
                    LogUtils.logD("searchEZAlarmFile seletedTime:" + seletedTime.getTime());
                    // Only the first camera in the device's camera list is searched.
                    List<EZDeviceRecordFile> fileList = EZOpenSDK.getInstance().searchRecordFileFromDevice(deviceInfo.getDeviceSerial(),
                            deviceInfo.getCameraInfoList().get(0).getCameraNo(), startTime, endTime);
                    // The progress dialog is dismissed as soon as the query returns, before the
                    // files are matched.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ProgressUtils.dismissProgressDialog(progressDialog);
                        }
                    });
                    mAlarmRecordDeviceFile = null;
                    if (fileList != null && fileList.size() > 0) {
                        int n = fileList.size();
                        LogUtils.logD("searchEZDeviceFileList size:" + n);
                        // A file matches when the alarm instant lies within its start and stop
                        // times, with both ends inclusive. The loop does not break, so when
                        // several files match, the last one in the list wins.
                        for (int i = 0; i < n; i++) {
                            EZDeviceRecordFile deviceFile = fileList.get(i);
                            Calendar logBegin = deviceFile.getStartTime();
                            Calendar logEnd = deviceFile.getStopTime();
                            if (seletedTime.compareTo(logBegin) >= 0 && seletedTime.compareTo(logEnd) <= 0) {
                                LogUtils.logD("找到告警录像");
                                mAlarmRecordDeviceFile = deviceFile;
                            }
                        }
                        if (mAlarmRecordDeviceFile != null) {
                            // Only the start and stop times are copied into the object passed on.
                            // The "alarm" flag and the device info travel with it to the playback
                            // activity.
                            MEZDeviceRecordFile record = new MEZDeviceRecordFile();
                            record.setStartTime(mAlarmRecordDeviceFile.getStartTime());
                            record.setStopTime(mAlarmRecordDeviceFile.getStopTime());
                            Intent intent = new Intent();
                            intent.putExtra("MEZDeviceRecordFile", record);
                            intent.putExtra("CameraInfo", deviceInfo);
                            intent.putExtra("flag", "alarm");
                            intent.setClass(EZMessageImageActivity.this, EZRemotePlayBackActivity.class);
                            startActivity(intent);
                        } else {
                            // Recordings were found for the day, but none of them covers the alarm
                            // instant.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showShort(EZMessageImageActivity.this, "未找到消息录像");
                                }
                            });
                        }

                    } else {
                        // The day has no recordings at all, or the query returned null.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShort(EZMessageImageActivity.this, "未找到消息录像");
                            }
                        });
                    }
                } catch (BaseException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ProgressUtils.dismissProgressDialog(progressDialog);
                            ToastUtils.showShort(EZMessageImageActivity.this, "未找到消息录像");
                        }
                    });
                    e.printStackTrace();
                }
            }
        });

    }

    @SuppressLint("ClickableViewAccessibility")
    private void setListner() {

        OnClickListener onClickListener = new OnClickListener() {
            public void onClick(View v) {

                if (v.getId() == R.id.video_button) {
                    ProgressUtils.showProgressDialog(progressDialog);
                    // Reads the same intent extra that initData stored in mEZAlarmInfo, so the
                    // search uses the alarm that is shown on screen.
                    EZAlarmInfo ezAlarmInfo = getIntent().getParcelableExtra("com.videogo.EXTRA_ALARM_INFO");
                    // 查找录像文件
                    searchRecordFileFromDevice(ezAlarmInfo);
                }


            }
        };
        mVideoButton.setOnClickListener(onClickListener);
    }

    public void back(View v) {
        finish();
    }

    private void setupAlarmInfo(EZAlarmInfo info) {
        // The type is fixed to BODY_ALARM whatever the alarm holds, so the type label always shows
        // that type's text.
        AlarmType type = AlarmType.BODY_ALARM;

        mMessageTypeView.setText(getString(type.getTextResId()));
        // Looks up the device in the local device store by serial to build the "来自:" line, joining
        // the room and device names with a dash.
        Device device = DeviceDaoHelper.getInstance(this).getDeviceByDeviceProperty(deviceInfo.getDeviceSerial());
        mMessageFromView.setText("来自:" + device.getActualRoomName() + "-" + device.getDeviceName());

        mMessageTimeView.setText(info.getAlarmStartTime());
        setButtonEnable(info);
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape switches to fullscreen and lays type, time and source side by side in one row
        // with no top margins. The source text is cut to a single ellipsized line, and the bottom
        // padding shrinks to 10dp.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            RelativeLayout.LayoutParams typeParam = (RelativeLayout.LayoutParams) mMessageTypeView.getLayoutParams();

            RelativeLayout.LayoutParams timeParam = (RelativeLayout.LayoutParams) mMessageTimeView.getLayoutParams();
            timeParam.topMargin = 0;
            timeParam.leftMargin = Utils.dip2px(this, 15);
            timeParam.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            // An anchor of 0 removes the rule, so BELOW set while in portrait does not remain
            // alongside RIGHT_OF.
            timeParam.addRule(RelativeLayout.BELOW, 0);
            timeParam.addRule(RelativeLayout.RIGHT_OF, R.id.message_type);

            RelativeLayout.LayoutParams fromParam = (RelativeLayout.LayoutParams) mMessageFromView.getLayoutParams();
            fromParam.topMargin = 0;
            fromParam.leftMargin = Utils.dip2px(this, 15);
            fromParam.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            fromParam.addRule(RelativeLayout.BELOW, 0);
            fromParam.addRule(RelativeLayout.RIGHT_OF, R.id.message_time);
            mMessageFromView.setSingleLine(true);
            mMessageFromView.setEllipsize(TextUtils.TruncateAt.END);

            RelativeLayout.LayoutParams btnParam = (RelativeLayout.LayoutParams) mVideoButton.getLayoutParams();
            btnParam.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            btnParam.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            mBottomBar.setPadding(mBottomBar.getPaddingLeft(),
                    mBottomBar.getPaddingTop(),
                    mBottomBar.getPaddingRight(),
                    Utils.dip2px(this, 10));

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait leaves fullscreen and stacks type, then time, then source, each full width
            // with a 3dp gap. The source text may wrap, the button fills the width at a height of
            // 39dp, and the bottom padding grows to 30dp.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            RelativeLayout.LayoutParams typeParam = (RelativeLayout.LayoutParams) mMessageTypeView.getLayoutParams();

            RelativeLayout.LayoutParams timeParam = (RelativeLayout.LayoutParams) mMessageTimeView.getLayoutParams();
            timeParam.topMargin = Utils.dip2px(this, 3);
            timeParam.leftMargin = 0;
            timeParam.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            timeParam.addRule(RelativeLayout.BELOW, R.id.message_type);
            // Clears the RIGHT_OF rule set in landscape so the views stack again.
            timeParam.addRule(RelativeLayout.RIGHT_OF, 0);

            RelativeLayout.LayoutParams fromParam = (RelativeLayout.LayoutParams) mMessageFromView.getLayoutParams();
            fromParam.topMargin = Utils.dip2px(this, 3);
            fromParam.leftMargin = 0;
            fromParam.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            fromParam.addRule(RelativeLayout.BELOW, R.id.message_time);
            fromParam.addRule(RelativeLayout.RIGHT_OF, 0);
            mMessageFromView.setSingleLine(false);
            mMessageFromView.setEllipsize(null);

            // Only this branch sets the button background; the landscape branch keeps whatever
            // background is already applied.
            mVideoButton.setBackgroundResource(R.drawable.login_btn_selector);
            RelativeLayout.LayoutParams btnParam = (RelativeLayout.LayoutParams) mVideoButton.getLayoutParams();
            btnParam.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            btnParam.height = Utils.dip2px(this, 39);

            mBottomBar.setPadding(mBottomBar.getPaddingLeft(),
                    mBottomBar.getPaddingTop(),
                    mBottomBar.getPaddingRight(),
                    Utils.dip2px(this, 30));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setButtonEnable(EZAlarmInfo info) {
        AlarmType type = AlarmType.BODY_ALARM;
        // The button is enabled for every alarm; the type read above has no effect on this.
        mVideoButton.setEnabled(true);
    }

    /**
     * 开启、关闭toolbar
     */
    private void toggleBarVisibility() {
        // The new state is derived from the title bar alone, and both bars are set to it, so the
        // bottom bar ends up matching the title bar even if the two had differed.
        boolean visible = !(mTitleBar.getVisibility() == View.VISIBLE);
        setBarVisibility(visible);
        mCurrentBarVisibility = visible;
    }

    private void setBarVisibility(boolean visible) {
        mTitleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        mBottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    @Override
    public void finish() {
        // Every exit reports RESULT_CANCELED with an empty intent, including the early finish in
        // initData when the intent has no alarm.
        Intent intent = new Intent();
        setResult(Activity.RESULT_CANCELED, intent);
        super.finish();
    }

    @Override
    public void verifyCodeError() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The dialog is created once and reused. It is shown only when it is not already
                // visible, so repeated errors do not stack several dialogs.
                if (null == mAlertDialog) {
                    mAlertDialog = VerifyCodeInput.VerifyCodeInputDialog(EZMessageImageActivity.this, mMyVerifyCodeInputListener);
                }

                if (!mAlertDialog.isShowing()) {
                    mAlertDialog.show();
                }
            }
        });

    }


    class MyVerifyCodeInputListener implements VerifyCodeInput.VerifyCodeInputListener {

        @Override
        public void onInputVerifyCode(String verifyCode) {

            // Stores the entered code under the alarm's device serial before reloading the
            // picture, so the new load runs after the code has been saved.
            DataManager.getInstance().setDeviceSerialVerifyCode(mEZAlarmInfo.getDeviceSerial(), verifyCode);

            setAlarmImage();

        }

    }

}

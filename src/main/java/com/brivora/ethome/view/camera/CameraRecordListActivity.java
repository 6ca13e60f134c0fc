/*
 * Shows one day of recorded video files from the device given as the "CameraInfo" parcelable,
 * using EZOpenSDK.searchRecordFileFromDevice on a pool thread. initView sets up the list and
 * schedules a search for today 500 ms later. Picking a date resets mStartTime and searches again.
 * Results return to the main thread, where mHandler passes them to the adapter and ends any
 * refresh. searchSeq makes sure only the newest search's result is applied. Tapping a row opens
 * EZRemotePlayBackActivity for that file's time span. When flag is "alarm", the automatic and
 * date-picked searches are skipped, and taps show a toast.
 */
package com.brivora.ethome.view.camera;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZAlarmInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.util.LogUtil;
import com.brivora.ethome.R;
import com.brivora.ethome.adapter.MyCameraRecordListAdapter;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.diyview.pulltorefresh.IPullToRefresh;
import com.brivora.ethome.diyview.pulltorefresh.LoadingLayout;
import com.brivora.ethome.diyview.pulltorefresh.PullToRefreshBase;
import com.brivora.ethome.diyview.pulltorefresh.PullToRefreshFooter;
import com.brivora.ethome.diyview.pulltorefresh.PullToRefreshListView;
import com.brivora.ethome.domain.MEZDeviceRecordFile;
import com.brivora.ethome.utils.ThreadPoolManager;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CameraRecordListActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private EZDeviceInfo cameraInfo;
    private EZOpenSDK ezOpenSDK;
    /**
     * The current day's results: null before the first search and after a date is picked. Indexed
     * directly by toHaiKangCameraRecord.
     */
    private List<EZDeviceRecordFile> eZDeviceRecordFileLsit;
    private List<EZAlarmInfo> ezAlarmInfoList;
    private MyCameraRecordListAdapter adapter;
    @BindView(R.id.camera_pick_date)
    TextView camera_pick_date;
    @BindView(R.id.current_time)
    TextView current_time;
    @BindView(R.id.camera_record_list)
    PullToRefreshListView camera_record_list;
    private Calendar seletedTime;
    /**
     * mStartTime begins as the same object as seletedTime, and the date picker replaces it.
     * Searches derive their own end time, so mEndTime is only set, never read.
     */
    private Calendar mStartTime, mEndTime;
    private String flag;
    /**
     * Incremented once per search, on the main thread. A result applies only if its captured value
     * still equals this field.
     */
    private int searchSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_recordlist);
        initData();
        initView();
    }

    private void initData() {
        ezOpenSDK = EZOpenSDK.getInstance();
        cameraInfo = getIntent().getParcelableExtra("CameraInfo");
        flag = getIntent().getStringExtra("flag");
    }

    private void initView() {
        camera_record_list.setOnItemClickListener(this);
        setTitleName(R.string.history_record);
        // The adapter exists only when cameraInfo is set. Messages 0 and 1, which use the adapter,
        // come only from searches, and searches require cameraInfo.
        if (cameraInfo != null) {
            adapter = new MyCameraRecordListAdapter(CameraRecordListActivity.this, eZDeviceRecordFileLsit);
            camera_record_list.setAdapter(adapter);
        }
        seletedTime = Calendar.getInstance();
        mStartTime = seletedTime;
        int year = seletedTime.get(Calendar.YEAR);
        // Calendar months are zero-based, so January (0) is shown as "01".
        int month = seletedTime.get(Calendar.MONTH) + 1;
        int day = seletedTime.get(Calendar.DAY_OF_MONTH);
        current_time.setText(String.format(Locale.getDefault(), "%02d年%02d月%02d日", year, month, day));
        camera_record_list.setLoadingLayoutCreator(new PullToRefreshBase.LoadingLayoutCreator() {
                                                       @Override
                                                       public LoadingLayout create(Context context, boolean headerOrFooter, PullToRefreshBase.Orientation orientation) {
                                                           // A true headerOrFooter gets the default footer
                                                           // layout; a false one gets the EMPTY_NO_MORE style.
                                                           return headerOrFooter ? new PullToRefreshFooter(context)
                                                                   : new PullToRefreshFooter(context, PullToRefreshFooter.Style.EMPTY_NO_MORE);
                                                       }
                                                   }
        );
        // With a camera, pull-to-refresh is off. Without one, pulling from the end is allowed but
        // only ends the refresh.
        if (cameraInfo != null) {
            camera_record_list.setMode(IPullToRefresh.Mode.DISABLED);
        } else {
            camera_record_list.setMode(IPullToRefresh.Mode.PULL_FROM_END);
            camera_record_list.setOnRefreshListener(new IPullToRefresh.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView, boolean isHeader) {
                    // cameraInfo is assigned only in initData, so inside this branch it is null
                    // and a refresh just sends message 2.
                    if (cameraInfo != null) {
                        getHaiKangAllRecordList(mStartTime);
                    } else {
                        sendMessage(2);
                    }
                }
            });
        }
        // The initial search is delayed by 500 ms. onDestroy cancels it if the screen closes
        // first.
        mHandler.postDelayed(myRunable, 500);
    }

    /**
     * what 0 means results found, what 1 means an empty or failed search; both push the current
     * list to the adapter. Any other value only stops the refresh indicator.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    LogUtils.logD("success" + msg.what);
                    adapter.updateList(eZDeviceRecordFileLsit);
                    if (camera_record_list.isRefreshing()) {
                        camera_record_list.onRefreshComplete();

                    }
                    break;
                case 1:
                    LogUtils.logD("fail" + msg.what);
                    adapter.updateList(eZDeviceRecordFileLsit);
                    if (camera_record_list.isRefreshing()) {
                        camera_record_list.onRefreshComplete();
                    }
                    break;
                default:
                    LogUtils.logD("fail" + msg.what);
                    if (camera_record_list.isRefreshing()) {
                        camera_record_list.onRefreshComplete();

                    }

                    break;
            }
            super.handleMessage(msg);
        }


    };
    private Runnable myRunable = new Runnable() {
        @Override
        public void run() {
            if (flag == null || !flag.equals("alarm")) {
                if (cameraInfo != null) {
                    getHaiKangAllRecordList(mStartTime);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(myRunable);
        super.onDestroy();
    }

    private void showDatePicker() {
        // No date-set callback is passed; the chosen date is read from the dialog's picker when
        // the positive button is pressed.
        final DatePickerDialog dialog = new DatePickerDialog(this, null, mStartTime.get(Calendar.YEAR), mStartTime.get(Calendar.MONTH), mStartTime.get(Calendar.DAY_OF_MONTH));
        dialog.setCancelable(true);
        dialog.setTitle(getString(R.string.please_choose_time));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setButton(DatePickerDialog.BUTTON_POSITIVE, getString(R.string.text_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reflection looks for a field named "mDatePicker" among the fields declared
                // directly on the dialog's runtime class.
                Field[] fields = dialog.getClass().getDeclaredFields(); // 获取所有Java类声明的字段
                DatePicker picker = null;
                for (Field field : fields) {
                    field.setAccessible(true); // 可设置对于字段的访问标：直接访问、反射
                    if (field.getName().equals("mDatePicker")) {
                        try {
                            picker = (DatePicker) field.get(dialog); // 可获取匹配某个字段配置的Value
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                }
                picker.clearFocus();
                // Drops the previous day's list, so a tap before the new results arrive finds no
                // data.
                eZDeviceRecordFileLsit = null;
                mStartTime = Calendar.getInstance();
                mStartTime.set(Calendar.AM_PM, 0);
                // set(year, month, day, h, m, s) writes HOUR_OF_DAY, so the range is 00:00:00 to
                // 23:59:59 of the picked day.
                mStartTime.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth(), 0, 0, 0);
                mEndTime = Calendar.getInstance();
                mEndTime.set(Calendar.AM_PM, 0);
                mEndTime.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth(), 23, 59, 59);
                if (!"alarm".equals(flag)) {
                    if (cameraInfo != null) {
                        if (eZDeviceRecordFileLsit != null) {
                            ezAlarmInfoList.clear();
                        }
                        // Sends the cleared (null) list to the adapter before the new search
                        // starts.
                        adapter.updateList(eZDeviceRecordFileLsit);
                        getHaiKangAllRecordList(mStartTime);
                    }
                }
                // The label always shows the picked date, even when no search runs.
                int year = mStartTime.get(Calendar.YEAR);
                int month = mStartTime.get(Calendar.MONTH) + 1;
                int day = mStartTime.get(Calendar.DAY_OF_MONTH);
                current_time.setText(String.format(Locale.getDefault(), "%02d年%02d月%02d日", year, month, day));
            }
        });
        dialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LogUtil.debugLog("Picker", "Cancel!");
                if (!isFinishing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /*
     * 查询某天的录像文件
     * */
    private void getHaiKangAllRecordList(Calendar startTime) {
        Calendar endTime;
        // Works on clones, so the caller's Calendar (usually mStartTime) is not changed when its
        // time is set to the day's bounds.
        Calendar seletedTime = startTime;
        endTime = (Calendar) seletedTime.clone();
        startTime = (Calendar) seletedTime.clone();
        startTime.set(Calendar.HOUR_OF_DAY, 0);
        startTime.set(Calendar.MINUTE, 0);
        startTime.set(Calendar.SECOND, 0);
        endTime.set(Calendar.HOUR_OF_DAY, 23);
        endTime.set(Calendar.MINUTE, 59);
        endTime.set(Calendar.SECOND, 59);
        LogUtils.logD("searchEZAlarmFile seletedTime:" + seletedTime.getTime());
        if (cameraInfo != null) {
            final Calendar finalEndTime = endTime;
            final Calendar finalStartTime = startTime;
            // Captured here and compared on the main thread. For example, picks that start
            // searches 1 and 2: if search 1 finishes last, searchSeq is already 2, so its list is
            // discarded.
            final int seq = ++searchSeq;
            ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Searches only the first camera channel of the device.
                        final List<EZDeviceRecordFile> list = ezOpenSDK.searchRecordFileFromDevice(cameraInfo.getDeviceSerial(),
                                cameraInfo.getCameraInfoList().get(0).getCameraNo(), finalStartTime,
                                finalEndTime);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (seq != searchSeq) {
                                    return;
                                }
                                eZDeviceRecordFileLsit = list;
                                // A null list and an empty list both map to message 1.
                                if (eZDeviceRecordFileLsit != null && eZDeviceRecordFileLsit.size() > 0) {
                                    sendMessage(0);
                                } else {
                                    sendMessage(1);
                                }
                            }
                        });
                    } catch (BaseException e) {
                        // The failure message is also gated on the sequence, so a late error from
                        // an old search cannot end a newer refresh.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (seq == searchSeq) {
                                    sendMessage(1);
                                }
                            }
                        });
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    public void sendMessage(int i) {
        Message msg = Message.obtain();
        msg.what = i;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtils.logD("position" + position);
        if ("alarm".equals(flag)) {
            ToastUtils.showShort(CameraRecordListActivity.this, getString(R.string.dont_complete));
        } else if (cameraInfo != null) {
            // Subtracts one from the list view position before indexing, so position 1 opens the
            // first file.
            toHaiKangCameraRecord(position - 1);
        }
    }

    private void toHaiKangCameraRecord(int position) {
        // Only the start and stop times are copied into the parcelable record handed to playback.
        EZDeviceRecordFile eZDeviceRecordFile = eZDeviceRecordFileLsit.get(position);
        MEZDeviceRecordFile mezDeviceRecordFile = new MEZDeviceRecordFile();
        mezDeviceRecordFile.setStartTime(eZDeviceRecordFile.getStartTime());
        mezDeviceRecordFile.setStopTime(eZDeviceRecordFile.getStopTime());
        Intent intent = new Intent();
        intent.putExtra("MEZDeviceRecordFile", mezDeviceRecordFile);
        intent.putExtra("CameraInfo", cameraInfo);
        intent.putExtra("flag", "allday");
        intent.setClass(CameraRecordListActivity.this, EZRemotePlayBackActivity.class);
        startActivityWithAnim(intent);
    }

    @OnClick({R.id.camera_pick_date})
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.camera_pick_date) {
            showDatePicker();
        }
    }
}

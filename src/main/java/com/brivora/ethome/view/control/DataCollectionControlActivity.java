/*
 * Shows a four-tab screen for one device: a ViewPager of DataCollectionFragment pages kept in step
 * with a radio group. The pair current_property and position records which tab is active. Both
 * radio clicks and page swipes update that pair, and the event handlers read it to decide which
 * fragment and which per-tab values to change. EventBus events on the main thread carry new
 * maximums and units, alarm values and location text, and pushes for this device refresh all four
 * pages. The right toolbar button opens the device detail screen for the current tab's property.
 */
package com.brivora.ethome.view.control;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calbenor.bean.Device;
import com.calbenor.bean.Room;
import com.calbenor.util.RoomDaoHelper;
import com.brivora.ethome.R;
import com.brivora.ethome.adapter.DataCollectionViewPagerAdapter;
import com.brivora.ethome.base.BaseDeviceActivity;
import com.brivora.ethome.domain.DeviceAndRoomInfo;
import com.brivora.ethome.domain.DeviceInformResultByGw;
import com.brivora.ethome.domain.EventBusPAS;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.domain.LongitudeAndLatitude;
import com.brivora.ethome.domain.PushDevice;
import com.brivora.ethome.fragment.DataCollectionFragment;
import com.brivora.ethome.presenter.DeviceControlNewPresenter;
import com.brivora.ethome.utils.PushDevice2ETDeviceUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.view.DeviceDetailActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DataCollectionControlActivity extends BaseDeviceActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
    /**
     * Tabs 0 to 3 map to PROPERTY_1 to PROPERTY_4 (111 to 114) in both onClick and onPageSelected.
     * The same value is sent as the detail screen's request code and its "property" extra.
     */
    public static final int PROPERTY_1 = 111;
    public static final int PROPERTY_2 = 112;
    public static final int PROPERTY_3 = 113;
    public static final int PROPERTY_4 = 114;
    public static final int PROPERTY_6 = 116;
    public static final int PROPERTY_7 = 117;
    public static final int PROPERTY_8 = 118;
    public static final int PROPERTY_9 = 119;

    @BindView(R.id.tv_longitude_latitude)
    TextView mTvLongitudeLatitude;


    /**
     * current_property and position are always assigned together. They start at tab 0 to match the
     * radio button that initView checks.
     */
    private int current_property = PROPERTY_1;
    /**
     * Each tab has its own maximum and unit, starting at 10 and "MPA". A PAS event overwrites the
     * pair for the tab that is current when it arrives.
     */
    private int maxNum1 = 10;
    private String unit1 = "MPA";
    private int waring1 = 0;
    private int maxNum2 = 10;
    private String unit2 = "MPA";
    private int waring2 = 0;
    private int maxNum3 = 10;
    private String unit3 = "MPA";
    private int waring3 = 0;
    private int maxNum4 = 10;
    private String unit4 = "MPA";
    private int waring4 = 0;

    /**
     * Index into the pager adapter, used by the event handlers to pick the fragment they update.
     */
    private int position = 0;
    private DeviceInformResultByGw deviceInformResultByGw;
    private DataCollectionViewPagerAdapter dataCollectionViewPagerAdapter;
    DeviceControlNewPresenter deviceControlNewPresenter;

    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;
    @BindView(R.id.radio_button_0)
    RadioButton mRadioButton0;
    @BindView(R.id.radio_button_1)
    RadioButton mRadioButton1;
    @BindView(R.id.radio_button_2)
    RadioButton mRadioButton2;
    @BindView(R.id.radio_button_3)
    RadioButton mRadioButton3;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.bt_toolbar_right)
    Button mBtToolbarRight;
    @BindView(R.id.bt_toolbar_left)
    Button mBtToolbarLeft;
    @BindView(R.id.tv_toolbar_name)
    TextView mTvToolbarName;

    private DeviceAndRoomInfo deviceAndRoomInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_collection_a);
        // device must be set by the time initData and initView run, because both dereference it
        // directly.
        getDeviceExtra();
        getDeviceAndSetTitle();
        initData();
        initView();
    }

    private void initData() {
        // getSerializableExtra returns null when the intent has no such extra.
        deviceInformResultByGw = (DeviceInformResultByGw) getIntent().getSerializableExtra("deviceInformResultByGw");
        deviceControlNewPresenter=new DeviceControlNewPresenter(this);
        deviceControlNewPresenter.getLocation(device.getDeviceId());

    }

    private void initView() {
        setRightButtonText("详情");
        getDeviceAndRoomInfo();
        // Checking the button in code fires no click, so the tab state here comes from the field
        // defaults, not from onClick.
        mRadioGroup.check(R.id.radio_button_0);
        dataCollectionViewPagerAdapter = new DataCollectionViewPagerAdapter(getSupportFragmentManager(), device);
        mViewPager.setAdapter(dataCollectionViewPagerAdapter);
        mViewPager.setOffscreenPageLimit(0);
        // The listener is added after the adapter is set, so that swipes from then on reach
        // onPageSelected and keep the radio group in step.
        mViewPager.addOnPageChangeListener(this);


    }

    private void setDeviceInfo(Device device) {
        // The count of 4 matches the four tabs, so the adapter must supply at least four items.
        // Each one receives the same updated device.
        for (int i = 0; i < 4; i++) {
            DataCollectionFragment item = (DataCollectionFragment) dataCollectionViewPagerAdapter.getItem(i);
            item.setDate(device);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {


    }

    @OnClick({R.id.bt_toolbar_right, R.id.bt_toolbar_left, R.id.radio_button_0, R.id.radio_button_1, R.id.radio_button_2, R.id.radio_button_3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_toolbar_left:
                finishWithAnimation();
                break;
            case R.id.bt_toolbar_right:
                // current_property is both the request code and the "property" extra. For example,
                // on the third tab the detail screen is opened with 113 for both.
                startActivityForResultWithAnim(getDeviceIntent(DeviceDetailActivity.class)
                        .putExtra("dId", dId).putExtra("property", current_property).putExtra("deviceAndRoomInfo", deviceAndRoomInfo), current_property);
                break;
            case R.id.radio_button_0:
                LogUtils.logD("----------0");
                // Moving the pager to a different page also fires onPageSelected, which makes the
                // same assignments, so the click path and the swipe path leave identical state.
                mViewPager.setCurrentItem(0);
                current_property = PROPERTY_1;
                position = 0;
                break;
            case R.id.radio_button_1:
                LogUtils.logD("----------1");
                mViewPager.setCurrentItem(1);
                current_property = PROPERTY_2;
                position = 1;
                break;
            case R.id.radio_button_2:
                LogUtils.logD("----------2");
                mViewPager.setCurrentItem(2);
                current_property = PROPERTY_3;
                position = 2;
                break;
            case R.id.radio_button_3:
                LogUtils.logD("----------3");
                mViewPager.setCurrentItem(3);
                current_property = PROPERTY_4;
                position = 3;
                break;
        }
    }

    private void getDeviceAndRoomInfo() {
        if (deviceAndRoomInfo == null) {
            deviceAndRoomInfo = new DeviceAndRoomInfo();
        }
        // The room lookup result is dereferenced without a check, so a room must exist for the
        // device's room id.
        Room dataById = RoomDaoHelper.getInstance(this).getDataById(device.getRoomId());
        deviceAndRoomInfo.setRoomType(dataById.getRoomType());
        deviceAndRoomInfo.setRoomName(dataById.getRoomName());
        deviceAndRoomInfo.setDeviceName(device.getDeviceName());
        deviceAndRoomInfo.setDeviceProperty(device.getDeviceProperty());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is only passed to the base class and does not change any tab state.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusPAS pas) {
        // Only events of type "PAS" are handled. The fragment is looked up before the branch, so
        // all branches refresh the page at the current position.
        if ("PAS".equals(pas.getType())) {
            DataCollectionFragment item = (DataCollectionFragment) dataCollectionViewPagerAdapter.getItem(position);
            LogUtils.logD("-------------position："+position);
            if (current_property == PROPERTY_1) {
                // parseInt throws NumberFormatException for text that is not an integer: "25"
                // parses, but "2.5" or an empty string fails. For example, on tab 1 with num "25"
                // and unit "KPA", maxNum2 becomes 25 and unit2 becomes "KPA", and the fragment at
                // position 1 gets (25, "KPA").
                maxNum1 = Integer.parseInt(pas.getNum());
                unit1 = pas.getUnit();
                item.setDate(maxNum1, unit1);
            } else if (current_property == PROPERTY_2) {
                maxNum2 = Integer.parseInt(pas.getNum());
                unit2 = pas.getUnit();
                item.setDate(maxNum2, unit2);
            } else if (current_property == PROPERTY_3) {
                maxNum3 = Integer.parseInt(pas.getNum());
                unit3 = pas.getUnit();
                item.setDate(maxNum3, unit3);
            } else if (current_property == PROPERTY_4) {
                maxNum4 = Integer.parseInt(pas.getNum());
                unit4 = pas.getUnit();
                item.setDate(maxNum4, unit4);
            } else if (current_property == PROPERTY_6) {
                // These branches store the number as a warning value and refresh the fragment with
                // a maximum and unit that were stored earlier.
                waring1 = Integer.parseInt(pas.getNum());
                item.setDate(maxNum2, unit2);
            } else if (current_property == PROPERTY_7) {
                waring2 = Integer.parseInt(pas.getNum());
                item.setDate(maxNum3, unit3);
            } else if (current_property == PROPERTY_8) {
                waring3 = Integer.parseInt(pas.getNum());
                item.setDate(maxNum4, unit4);
            } else if (current_property == PROPERTY_9) {
                waring4 = Integer.parseInt(pas.getNum());
                item.setDate(maxNum4, unit4);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusString eventBusString) {
        // Only "setAlarmNum" events are handled. The message text is stored on the device property
        // that belongs to the current tab.
        if ("setAlarmNum".equals(eventBusString.getType())) {
            DataCollectionFragment item = (DataCollectionFragment) dataCollectionViewPagerAdapter.getItem(position);
            if (current_property == PROPERTY_1) {
                // For example, while the third tab is current (PROPERTY_3), the message goes to
                // setProperty13. A current_property outside 111 to 114 changes no property but
                // still refreshes the fragment.
                device.setProperty11(eventBusString.getmMsg());
            } else if (current_property == PROPERTY_2) {
                device.setProperty12(eventBusString.getmMsg());
            } else if (current_property == PROPERTY_3) {
                device.setProperty13(eventBusString.getmMsg());
            } else if (current_property == PROPERTY_4) {
                device.setProperty14(eventBusString.getmMsg());
            }
            // The whole device is passed, so the fragment refreshes from all of its properties,
            // not just the one changed.
            item.setDate(device);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LongitudeAndLatitude longitudeAndLatitude) {
        // The text view becomes visible only once a location event arrives, and it stays visible
        // for later updates.
        mTvLongitudeLatitude.setVisibility(View.VISIBLE);
        // Built as HTML so that the &nbsp; entities survive as visible spacing. Consecutive plain
        // spaces would collapse to one.
        String str = "经度：" + longitudeAndLatitude.getLongitude() + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;纬度：" + longitudeAndLatitude.getLatitude();
        mTvLongitudeLatitude.setText(Html.fromHtml(str));


    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The parameter hides the field, so the field is written as this.position. For example,
        // swiping to page 2 checks radio_button_2 and sets PROPERTY_3 and position 2.
        switch (position) {
            case 0:
                mRadioGroup.check(R.id.radio_button_0);
                current_property = PROPERTY_1;
                this.position = 0;
                break;
            case 1:
                mRadioGroup.check(R.id.radio_button_1);
                current_property = PROPERTY_2;
                this.position = 1;
                break;
            case 2:
                mRadioGroup.check(R.id.radio_button_2);
                current_property = PROPERTY_3;
                this.position = 2;
                break;
            case 3:
                mRadioGroup.check(R.id.radio_button_3);
                current_property = PROPERTY_4;
                this.position = 3;
                break;
            // Any position other than 0 to 3 leaves the radio group and the tab state unchanged.
            default:
                break;
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * With priority 100, this subscriber receives a PushDevice before lower-priority main-thread
     * subscribers to the same event. Pushes for any other device id are ignored.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void onEventMainThread(PushDevice pushDevice) {
        // 可控设备更新状态
        if (device.getDeviceId().equals(pushDevice.getDeviceId())) {
            // The local device hides the field. The converted object, not the field itself, is
            // what all four pages receive.
            Device device = PushDevice2ETDeviceUtils.PushDevice2Device(this.device, pushDevice);
            this.setDeviceInfo(device);
            LogUtils.logD("---------压力采集器。。。更新UI");
        }
    }




}

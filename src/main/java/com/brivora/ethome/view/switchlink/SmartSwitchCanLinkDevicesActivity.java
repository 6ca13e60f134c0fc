/*
 * Lets the user choose which switch groups to link with the current switch group, and submits that
 * choice. onCreate reads the intent extras and asks ThreeRoutesSwitchPresenter for the linkable
 * devices. The reply arrives on the main thread as an EventBusLinkDevice, which fills a
 * multi-choice ListView. Tapping the right title button turns the checked rows plus the current
 * device into UpdateLinkeDevice entries, converts them to JSON with Gson and sends them through
 * the presenter. A successful setLinkDevices event returns RESULT_OK and closes the screen.
 */
package com.brivora.ethome.view.switchlink;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.calbenor.bean.Device;
import com.calbenor.util.DeviceDaoHelper;
import com.google.gson.Gson;
import com.brivora.ethome.R;
import com.brivora.ethome.adapter.SelectSmartSwitchLinkDeviceAdapter;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.domain.EventBusLinkDevice;
import com.brivora.ethome.domain.LinkDevice;
import com.brivora.ethome.presenter.ThreeRoutesSwitchPresenter;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SmartSwitchCanLinkDevicesActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.lv_link_detail)
    ListView lvLinkDetail;
    private ThreeRoutesSwitchPresenter threeRoutesSwitchPresenter;
    private String switchOrder;
    private String deviceId;
    private List<LinkDevice> linkDevices;
    /**
     * Local database id of the current device, read from the "diD" extra with -1 when absent; it
     * is sent in the fetch request and also used to load the device in onClick.
     */
    private Long diD;
    private static final int Switch_Configure = 101;
    /**
     * Payload list for setLinkDevices, created on the first confirm and cleared on later ones, so
     * repeated taps do not pile up entries.
     */
    private List<UpdateLinkeDevice> cachList;
    private SelectSmartSwitchLinkDeviceAdapter selectSmartSwitchLinkDeviceAdapter;
    private String isFromControl;
    private boolean isWifi;//是否是在wifi

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_switch_link_detail);
        threeRoutesSwitchPresenter = new ThreeRoutesSwitchPresenter(this);
        initData();
        initListView();
    }

    private void initData() {
        diD = getIntent().getLongExtra("diD", -1);
        switchOrder = getIntent().getStringExtra("switchOrder");
        deviceId = getIntent().getStringExtra("deviceId");
        isFromControl = getIntent().getStringExtra("isFromControl");
        isWifi = getIntent().getBooleanExtra("isWifi", false);//控制模式——wifi
    }

    private void initListView() {
        setTitleName("可关联开关组");
        setRightButtonText("确定");
        setRightButtonClickListener(this);
        // The Long id is turned into a string by concatenation, so a missing extra is sent as
        // "-1".
        threeRoutesSwitchPresenter.getCanLinkedDevices(""+diD, switchOrder, isWifi);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusLinkDevice eventBusLinkDevice) {
        // Only a successful getCanLinkedDevices reply replaces the list, and a failed one is
        // ignored. A new adapter is built each time, which drops any earlier checked state.
        if (eventBusLinkDevice.getTrue() && "getCanLinkedDevices".equals(eventBusLinkDevice.getType())) {
            linkDevices = eventBusLinkDevice.getLinkDevices();
            selectSmartSwitchLinkDeviceAdapter = new SelectSmartSwitchLinkDeviceAdapter(this, linkDevices, lvLinkDetail);
            lvLinkDetail.setAdapter(selectSmartSwitchLinkDeviceAdapter);
            // Multiple choice makes the ListView itself track checked rows, and onClick reads that
            // state through isItemChecked.
            lvLinkDetail.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            lvLinkDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Redraws the rows after the ListView has toggled the tapped item, so the
                    // adapter, which was given the ListView, can show the new checked state.
                    selectSmartSwitchLinkDeviceAdapter.notifyDataSetChanged();
                }
            });
        } else if ("setLinkDevices".equals(eventBusLinkDevice.getType())) {
            if (eventBusLinkDevice.getTrue()) {
                //关联成功
                setResult(RESULT_OK);
                finishWithAnimation();
            } else {
                //关联不成功
                cachList.clear();
            }
        }
    }

    /**
     * One entry of the JSON payload. Gson writes its three fields as the keys deviceId, gwId and
     * switchorder.
     */
    public class UpdateLinkeDevice {
        private String deviceId;
        private String gwId;
        private String switchorder;//（开关顺序或者转发器顺序）

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getGwId() {
            return gwId;
        }

        public void setGwId(String gwId) {
            this.gwId = gwId;
        }

        public String getSwitchorder() {
            return switchorder;
        }

        public void setSwitchorder(String switchorder) {
            this.switchorder = switchorder;
        }

    }

    @Override
    public void onClick(View v) {
        // With nothing checked, only a toast is shown and no request is sent.
        if (lvLinkDetail.getCheckedItemCount() > 0) {
            if (cachList == null) {
                cachList = new ArrayList<>();
            } else {
                cachList.clear();
            }
            //遍历所有开关,可关联开关+被关联开关
            for (int i = 0; i < selectSmartSwitchLinkDeviceAdapter.getCount(); i++) {
                if (lvLinkDetail.isItemChecked(i)) {
                    //选中的 关联设备
                    LinkDevice linkDevice = selectSmartSwitchLinkDeviceAdapter.getItem(i);
                    UpdateLinkeDevice updateLinkeDevice = new UpdateLinkeDevice();
                    updateLinkeDevice.setDeviceId(linkDevice.getDeviceId());
                    updateLinkeDevice.setSwitchorder(linkDevice.getSwitchorder());
                    updateLinkeDevice.setGwId(linkDevice.getGwId());
                    cachList.add(updateLinkeDevice);
                }
            }
            // The current device is loaded from the local store by diD and appended last, using
            // the switchOrder from the intent. For example, two checked rows give a payload of
            // three entries.
            Device device = DeviceDaoHelper.getInstance(this).getDataById(diD);
            UpdateLinkeDevice updateLinkeDevice = new UpdateLinkeDevice();
            updateLinkeDevice.setDeviceId(device.getDeviceId());
            updateLinkeDevice.setSwitchorder(switchOrder);
            updateLinkeDevice.setGwId(device.getGwId());
            cachList.add(updateLinkeDevice);
            Gson gson = new Gson();
            String linkDeviceParam = gson.toJson(cachList);
            LogUtils.logD("输出 的json是"+linkDeviceParam);
            // The result comes back as a setLinkDevices event, handled in onEventMainThread.
            threeRoutesSwitchPresenter.setLinkDevices(linkDeviceParam, isWifi);
        } else {
            ToastUtils.showShort(this, "请选择关联设备");
        }
    }
}

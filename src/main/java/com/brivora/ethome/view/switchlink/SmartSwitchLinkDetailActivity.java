/*
 * Shows the switch groups already linked to one switch group, lets the user delete links they
 * created, and opens SmartSwitchCanLinkDevicesActivity to add more. The list comes from the
 * "linkDevices" extra, or from the presenter under the tag "getAllLinkedDevicesInDetail" when no
 * list was passed. Replies arrive as EventBusLinkDevice events. A successful delete and any return
 * from the add screen both trigger the same refetch.
 */
package com.brivora.ethome.view.switchlink;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.brivora.ethome.R;
import com.brivora.ethome.adapter.LinkDeviceAdapter;
import com.brivora.ethome.app.ETApplication;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.domain.EventBusLinkDevice;
import com.brivora.ethome.domain.LinkDevice;
import com.brivora.ethome.presenter.ThreeRoutesSwitchPresenter;
import com.brivora.ethome.utils.DialogUtils;
import com.brivora.ethome.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 智能开关组关联详情
 * 1.只能删除自己关联的关联设备，不能删除别人关联的关联设备
 */

public class SmartSwitchLinkDetailActivity extends BaseActivity implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {
    @BindView(R.id.lv_link_detail)
    ListView lvLinkDetail;
    private List<LinkDevice> linkDevices;
    private String deviceId;
    private String switchOrder;
    private ThreeRoutesSwitchPresenter threeRoutesSwitchPresenter;
    private LinkDeviceAdapter linkDeviceAdapter;
    /**
     * Passed on unchanged to the add screen, which uses it to find the current device.
     */
    private Long diD;
    /**
     * Request code for the add screen, matched in onActivityResult.
     */
    private static final int ADD_LINK_DEVICES = 11;
    private boolean isWifi;//是否是在wifi

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_switch_link_detail);
        // Binding must come before initListView, which sets the adapter on lvLinkDetail.
        ButterKnife.bind(this);
        initData();
        setTitleName("已关联开关组");
        initListView();
        lvLinkDetail.setOnItemLongClickListener(this);
        lvLinkDetail.setOnItemClickListener(this);
    }

    private void initListView() {
        // The adapter may be given a null list here when no extra was passed; the server reply
        // fills it later through setDatas.
        linkDeviceAdapter = new LinkDeviceAdapter(this, linkDevices);
        lvLinkDetail.setAdapter(linkDeviceAdapter);
        linkDeviceAdapter.setDatas(linkDevices);
        threeRoutesSwitchPresenter = new ThreeRoutesSwitchPresenter(this);
        if (linkDevices == null) {
            //去服务器端获取
            threeRoutesSwitchPresenter.getAllLinkedDevices(deviceId, switchOrder, "getAllLinkedDevicesInDetail", isWifi);
        }
    }

    private void initData() {
        diD = getIntent().getLongExtra("diD", -1);
        deviceId = getIntent().getStringExtra("deviceId");
        switchOrder = getIntent().getStringExtra("switchOrder");
        linkDevices = (List<LinkDevice>) getIntent().getSerializableExtra("linkDevices");
        //控制方式：是否是wifi
        isWifi = getIntent().getBooleanExtra("isWifi", false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusLinkDevice eventBusLinkDevice) {
        // Failed replies are ignored and the current list stays on screen.
        if (eventBusLinkDevice.getTrue() && "getAllLinkedDevicesInDetail".equals(eventBusLinkDevice.getType())) {
            linkDevices = eventBusLinkDevice.getLinkDevices();
            linkDeviceAdapter.setDatas(linkDevices);
        } else if (eventBusLinkDevice.getTrue() && "delLinkDevice".equals(eventBusLinkDevice.getType())) {
            // After a delete, the whole list is fetched again instead of removing the row locally.
            threeRoutesSwitchPresenter.getAllLinkedDevices(deviceId, switchOrder, "getAllLinkedDevicesInDetail", isWifi);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // A position equal to the list size is the add entry, not a link. Returning true consumes
        // the long press, so onItemClick does not also fire for it.
        if (linkDevices == null||position == linkDevices.size()) return true;
        final LinkDevice linkDevice = linkDevices.get(position);
        //同一个人才可以删除
        if (linkDevice.getUserId().equals("" + ETApplication.getInstance().getUser_2().getId())) {
            showDeleteDialog(linkDevice);
        } else {
            //不同人
            ToastUtils.showShort(this, "无法操作该关联开关");
        }
        return true;
    }

    private void showDeleteDialog(final LinkDevice linkDevice) {
        final NormalDialog dialog = DialogUtils.createConfirmCancelDialog(this);
        dialog.content("确定删除该关联开关吗").show();
        // The first listener only dismisses the dialog. The second deletes the link by its own
        // record id, not by device id, and then dismisses.
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                threeRoutesSwitchPresenter.delLinkDevice(linkDevice.getId(), isWifi);
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is refetched whatever the result code, so backing out of the add screen also
        // refreshes it.
        if (requestCode == ADD_LINK_DEVICES) {
            threeRoutesSwitchPresenter.getAllLinkedDevices(deviceId, switchOrder, "getAllLinkedDevicesInDetail", isWifi);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no list loaded, any position opens the add screen. Otherwise only the position just
        // past the last link does. It passes diD, switchOrder and isWifi, but not deviceId.
        if (linkDevices == null||position == linkDevices.size()) {//关联设备增加
            startActivityForResultWithAnim(new Intent(this, SmartSwitchCanLinkDevicesActivity.class)
                    .putExtra("diD", diD)
                    .putExtra("switchOrder", switchOrder)
                    .putExtra("isWifi",isWifi), ADD_LINK_DEVICES);
        }
    }
}

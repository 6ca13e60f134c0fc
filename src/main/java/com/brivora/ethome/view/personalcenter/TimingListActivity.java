/*
 * Lists the timers of one device, or of one switch of a linked device, and lets the user add, edit
 * or delete them. The first list comes from the starting intent. After an edit, a creation or a
 * deletion, TimingPresenter.getTimList reloads the list for the inherited dId, passing the linked
 * device's switch order when a LinkDevice was given. getTimListSuccess then replaces both the
 * local list and the adapter data. Only timers whose user id matches the current user can be
 * opened or deleted, and the adapter's last position is the entry for creating a new timer.
 */
package com.brivora.ethome.view.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.brivora.ethome.R;
import com.brivora.ethome.adapter.TimingListAdapter;
import com.brivora.ethome.app.ETApplication;
import com.brivora.ethome.base.BaseDeviceActivity;
import com.brivora.ethome.domain.LinkDevice;
import com.brivora.ethome.domain.TimingDevice;
import com.brivora.ethome.presenter.TimingPresenter;
import com.brivora.ethome.utils.DialogUtils;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.view.tim.NewTimingActivity;
import com.brivora.ethome.viewinterface.TimeInterface;

import java.util.ArrayList;
import java.util.List;

public class TimingListActivity extends BaseDeviceActivity implements AdapterView.OnItemClickListener, TimeInterface, AdapterView.OnItemLongClickListener {
    private ListView listView;
    private TimingListAdapter timingListAdapter;
    /**
     * Replaced by the intent extra in initListView and again on every reload. Positions other than
     * the adapter's last index into it.
     */
    private List<TimingDevice> timingDevices=new ArrayList<>();
    private TimingPresenter timingPresenter;
    private LinkDevice linkDevice;
    /**
     * Taken from the "handle" extra and forwarded unchanged to the new-timer screen; it stays -1
     * when the extra is absent.
     */
    private int handle = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_to_host);
        timingPresenter=new TimingPresenter(this);
        // initData runs last, so when a LinkDevice is present its device name plus child name
        // become the title after getDeviceAndSetTitle has run.
        getDeviceExtra();
        getDeviceAndSetTitle();
        initListView();
        initData();
    }

    private void initData() {
        // linkDevice stays null for a plain device. That null decides whether reloads pass a
        // switch order and whether the new-timer screen gets the LinkDevice or deviceId.
        linkDevice = (LinkDevice) getIntent().getSerializableExtra("LinkDevice");
        handle = getIntent().getIntExtra("handle", -1);
        LogUtils.logD("-----------handle:" + handle);
        if (linkDevice != null) {
            setTitleName(linkDevice.getDeviceName() + linkDevice.getChildName());
        }
    }

    private void initListView() {
        listView= (ListView) findViewById(R.id.list_view);
        timingListAdapter=new TimingListAdapter(this);
        timingDevices = (List<TimingDevice>) getIntent().getSerializableExtra("timingDevices");
        listView.setAdapter(timingListAdapter);
        timingListAdapter.setDatas(timingDevices);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK, whether from request 100 (edit) or 101 (create), triggers a reload. The
        // linked device's switch order is passed as the second argument, or null when there is no
        // linked device.
        if (resultCode == RESULT_OK) {
            if (linkDevice != null) {
                timingPresenter.getTimList(dId + "", linkDevice.getSwitchorder());
            } else {
                timingPresenter.getTimList(dId + "", null);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!timingListAdapter.isLastPosition(position)) {
            // Only timers whose user id equals the logged-in user's id from getUser_2 can be
            // edited. Edit mode is sent as type true, together with the timer object, its did as a
            // Long and its id as an int.
            if(timingDevices.get(position).getUserId() == ETApplication.getInstance().getUser_2().getId()){
                Intent intent=new Intent(this,NewTimingActivity.class);
                intent.putExtra("dId", Long.valueOf(timingDevices.get(position).getDid()))
                        .putExtra("typeId", typeId)
                        .putExtra("deviceId",deviceId)
                        .putExtra("timingDevices",timingDevices.get(position))
                        .putExtra("deviceName",tvToolBarName.getText().toString())
                        .putExtra("type",true)
                        .putExtra("id", timingDevices.get(position).getId().intValue());
                startActivityForResultWithAnim(intent, 100);
            }else {
                // Timers owned by another user only get this toast and are not opened.
                ToastUtils.showShort(this, "无法操作该定时");
            }
        } else {
            // Create mode sends type false and the handle. A linked device sends the LinkDevice
            // object in place of deviceId.
            Intent intent = new Intent(this, NewTimingActivity.class);
            intent.putExtra("dId", dId);
            intent.putExtra("type", false);
            intent.putExtra("typeId", typeId);
            intent.putExtra("handle", handle);
            intent.putExtra("deviceName", tvToolBarName.getText().toString());
            if (linkDevice != null) {
                intent.putExtra("LinkDevice", linkDevice);
            } else {
                intent.putExtra("deviceId", deviceId);
            }
            startActivityForResultWithAnim(intent, 101);
        }
    }

    @Override
    public void getTimListSuccess(List<TimingDevice> timingList) {
        // After the data is swapped, the adapter and both item listeners are attached to the list
        // view again.
        timingDevices=timingList;
        timingListAdapter.setDatas(timingList);
        listView.setAdapter(timingListAdapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
    }

    @Override
    public void getTimInformationFail(String msg) {
        // A message of "成功" leads to a success toast. Any other message marks the adapter
        // unsuccessful and is passed to the shared error handler.
        if ("成功".equals(msg)) {
            ToastUtils.showShort(this, "设置成功");
        } else {
            timingListAdapter.setIsSuccess(false);
            ETHttpUtils.getInstance().handleErrorMessageByToast(this, msg);
        }
    }

    @Override
    public void deleteTimSuccess(int position) {
        // The row is not removed locally. The whole list is reloaded instead, choosing the
        // arguments the same way as onActivityResult.
        if (linkDevice != null) {
            timingPresenter.getTimList(dId + "", linkDevice.getSwitchorder());
        } else {
            timingPresenter.getTimList(dId + "", null);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The create row is ignored. A timer owned by another user only gets a toast, and
        // returning true keeps the long press from also firing onItemClick.
        if(!timingListAdapter.isLastPosition(position)){
            if(timingDevices.get(position).getUserId() == ETApplication.getInstance().getUser_2().getId()){
                if(position != timingDevices.size()){
                    showDeleteDialog(position);
                }
            }else{
                ToastUtils.showShort(this,"无法操作该定时");
            }
        }
        return true;
    }

    private void showDeleteDialog(final int position) {
        final NormalDialog dialog = DialogUtils.createConfirmCancelDialog(this);
        dialog.content("是否删除该定时?").show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                // Deletes by the timer's id as a string and passes the row position on to the
                // presenter.
                timingPresenter.DeleteTime(timingDevices.get(position).getId()+"",position);
                dialog.dismiss();
            }
        });
    }
}

/*
 * Lets the user pick one sub-switch of the one-, two- or three-gang switch passed in the intent,
 * then either opens the timer list for it or hands it back to the caller. initData reads the
 * intent extras before initView fills a single-choice list with one LinkDevice per gang. On
 * confirm, onClick reads the checked row. Without a "fromLinkage" extra it asks TimingPresenter
 * for that gang's timers, and the success callback opens TimingListActivity. With the extra, it
 * narrows the device to that gang and returns it with result code 10068.
 */
package com.brivora.ethome.view.choose;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.brivora.ethome.R;
import com.brivora.ethome.adapter.SelectSmartSwitchLinkDeviceAdapter;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.domain.LinkDevice;
import com.brivora.ethome.domain.TimingDevice;
import com.brivora.ethome.presenter.TimingPresenter;
import com.brivora.ethome.utils.ETUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.view.personalcenter.TimingListActivity;
import com.brivora.ethome.viewinterface.TimeInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectSmartSwitchChildActivity extends BaseActivity implements View.OnClickListener, TimeInterface {
    private String fromLinkage;
    private ETDevice etDevice;
    @BindView(R.id.list_true_room)
    ListView lvSelectThreeWitch;
    private SelectSmartSwitchLinkDeviceAdapter lvSelectThreeWitchAdapter;
    private TimingPresenter timingPresenter;
    private List<LinkDevice> linkDevices;
    private LinkDevice linkDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_true_room);
        timingPresenter = new TimingPresenter(this);
        // initData must run before initView, because initView reads etDevice and appends to
        // linkDevices, and both are set in initData.
        initData();
        initView();
        // Single choice mode leaves at most one row checked, so onClick can take the row from
        // getCheckedItemPosition.
        lvSelectThreeWitch.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    private void initData() {
        fromLinkage = getIntent().getStringExtra("fromLinkage");
        etDevice = (ETDevice) getIntent().getSerializableExtra("ETDevice");
        linkDevices = new ArrayList<>();
    }

    private void initView() {
        // A round switch falls into the three-gang branch below, and both the title and the
        // empty-selection toast use the round-switch wording for it.
        Boolean roundSwitch = ETUtils.isRoundSwitch(etDevice);
        setTitleName("选择" + (roundSwitch ? "圆型开关" : "智能开关") + "子开关");
        setRightButtonText("确定");
        setRightButtonClickListener(this);

        // The row count equals the gang count. A device that matches no branch leaves the list
        // empty, so confirm can only show the toast.
        if (ETUtils.isOneSwitch(etDevice) || ETUtils.isOneSwitchWifi(etDevice)) {
            linkDevices.add(getLinkDevice("1"));
        } else if (ETUtils.isTwoSwitch(etDevice) || ETUtils.isTwoSwitchWifi(etDevice)) {
            linkDevices.add(getLinkDevice("1"));
            linkDevices.add(getLinkDevice("2"));
        } else if (ETUtils.isThreeSwitch(etDevice) || roundSwitch || ETUtils.isThreeSwitchWifi(etDevice)) {
            linkDevices.add(getLinkDevice("1"));
            linkDevices.add(getLinkDevice("2"));
            linkDevices.add(getLinkDevice("3"));
        }

        lvSelectThreeWitchAdapter = new SelectSmartSwitchLinkDeviceAdapter(this, linkDevices, lvSelectThreeWitch);
        lvSelectThreeWitch.setAdapter(lvSelectThreeWitchAdapter);
        lvSelectThreeWitch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Redraws every row after each tap.
                lvSelectThreeWitchAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds the row for gang "1", "2" or "3", taking the child name from the matching
     * getDevice1Name, getDevice2Name or getDevice3Name. Any other order leaves the child name
     * unset.
     */
    private LinkDevice getLinkDevice(String switchOrder) {
        LinkDevice linkDevice = new LinkDevice();
        linkDevice.setDeviceName(etDevice.getDeviceName());
        switch (switchOrder) {
            case "1":
                linkDevice.setChildName(etDevice.getDevice1Name());
                break;
            case "2":
                linkDevice.setChildName(etDevice.getDevice2Name());
                break;
            case "3":
                linkDevice.setChildName(etDevice.getDevice3Name());
                break;
        }
        linkDevice.setRoomName(etDevice.getActualRoomName());
        linkDevice.setSwitchorder(switchOrder);
        return linkDevice;
    }

    @Override
    public void onClick(View v) {
        if (lvSelectThreeWitch.getCheckedItemCount() > 0) {
            linkDevice = lvSelectThreeWitchAdapter.getItem(lvSelectThreeWitch.getCheckedItemPosition());
            // With no "fromLinkage" extra the result comes back later through getTimListSuccess,
            // which reads the linkDevice field assigned just above.
            if (fromLinkage == null) {
                timingPresenter.getTimList(etDevice.getId() + "", linkDevice.getSwitchorder());
            } else {
                etDevice.setSwitchOrder(Integer.parseInt(linkDevice.getSwitchorder()));
                // Nulls the status fields of the two gangs not chosen, so only the chosen gang's
                // status goes back. For example, choosing "2" keeps switch2Status and clears
                // status and switch3Status.
                switch (linkDevice.getSwitchorder()) {
                    case "1":
                        etDevice.setSwitch2Status(null);
                        etDevice.setSwitch3Status(null);
                        break;
                    case "2":
                        etDevice.setStatus(null);
                        etDevice.setSwitch3Status(null);
                        break;
                    case "3":
                        etDevice.setStatus(null);
                        etDevice.setSwitch2Status(null);
                        break;
                }
                Intent intent = new Intent();
                List<ETDevice> etDevices = new ArrayList<>();
                etDevices.add(etDevice);
                // The device goes back wrapped in a one-item list under the "ETDevice" key.
                intent.putExtra("ETDevice", (Serializable) etDevices);
                setResult(10068, intent);
                finishWithAnimation();
            }

        } else {
            ToastUtils.showShort(this, "请选择" + (ETUtils.isRoundSwitch(etDevice) ? "圆型开关" : "智能开关") + "子开关");
        }
    }

    @Override
    public void getTimListSuccess(List<TimingDevice> listTiming) {
        if (listTiming != null) {
            listTiming.size();
        }
        // Passes the device type, id, chosen LinkDevice and fetched timers to TimingListActivity.
        // The timers may be null, since nothing above replaces them.
        startActivityWithAnim(new Intent(this, TimingListActivity.class)
                .putExtra("typeId", etDevice.getDefaultDeviceTypeId())
                .putExtra("dId", etDevice.getId())
                .putExtra("LinkDevice", linkDevice)
                .putExtra("timingDevices", (Serializable) (listTiming)));
    }

    /**
     * The delete and failure callbacks do nothing on this screen.
     */
    @Override
    public void deleteTimSuccess(int id) {

    }

    @Override
    public void getTimInformationFail(String msg) {

    }
}

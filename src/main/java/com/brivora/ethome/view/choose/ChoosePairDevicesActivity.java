/*
 * Lets the user pick device types from a list and sends them to the matching pairing or setup
 * screen. The "type" extra chooses the mode. In the "虚拟设备" mode the list allows one choice, and
 * the confirm button returns that row's position to the caller. In the other mode the list allows
 * several choices: getDeviceType collects them, then onPair picks a destination from the type of
 * the last checked row. Child screens report back through onActivityResult, and event-bus events
 * also close this screen with RESULT_OK. The ConnectGwInterface callbacks from ConnectGwPresenter
 * open the same gateway pairing screens, using the shared typeId and roomId fields.
 */
package com.brivora.ethome.view.choose;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calbenor.bean.Gw;
import com.calbenor.util.GwDaoHelper;
import com.brivora.ethome.R;
import com.brivora.ethome.adapter.DeviceTypeAdapter;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.domain.AddDeviceToRoomEvent;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.domain.GwDate;
import com.brivora.ethome.domain.TypeModel;
import com.brivora.ethome.presenter.ConnectGwPresenter;
import com.brivora.ethome.utils.ETUtils;
import com.brivora.ethome.utils.GwUtils;
import com.brivora.ethome.utils.ProgressUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.view.gw.AddGateWayActivity;
import com.brivora.ethome.view.pair.AddBgMusicActivityNew;
import com.brivora.ethome.view.pair.AddDevicesToGwActivity;
import com.brivora.ethome.view.pair.CheckETWiFiDeviceActivity;
import com.brivora.ethome.view.pair.ChooseWiFiCurtainTypeActivity;
import com.brivora.ethome.view.pair.TipBeforePairActivity;
import com.brivora.ethome.viewinterface.ConnectGwInterface;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChoosePairDevicesActivity extends BaseActivity implements ConnectGwInterface {
    @BindView(R.id.list_view)
    ListView listView;
    private DeviceTypeAdapter deviceTypeAdapter;
    /**
     * Rebuilt on every multi-choice confirm by getDeviceType, holding the models of all checked
     * rows in list order.
     */
    private List<TypeModel> typeModels;
    /**
     * Request code tested in onActivityResult: any result with it closes this screen with
     * RESULT_OK, whatever its resultCode.
     */
    private static final int SELECT_MULTI_DEVICE = 12345 ;
    /**
     * Request code for the pairing screens started by onPair and ConnectSuccessByGw.
     */
    private static final int Pair_Device = 11223;
    /**
     * Set by getDeviceType to the type of the last checked row, then read by onPair (through
     * onClick) and by ConnectSuccessByGw.
     */
    private String typeId;
    private  String TAG = ChoosePairDevicesActivity.class.getSimpleName();
    private ConnectGwPresenter connectGwPresenter;
    /**
     * Toggled on each "请求超时" message so timeouts alternate: the first calls checkGwId again and
     * sets false, the second only resets to true, and the third retries again.
     */
    private Boolean firstTimeOut = true;
    private Long roomId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_type);
        // -1 when the caller passed no room; the value is forwarded unchanged to every pairing
        // screen started here.
        roomId = getIntent().getLongExtra("roomId",-1);
        setTitleName("选择设备");
        setRightButtonText("确定");
        connectGwPresenter = new ConnectGwPresenter(this);
        // The same extra is read again in onClick, so the choice mode set here must match the
        // branch taken there.
        if ("虚拟设备".equals(getIntent().getStringExtra("type"))){
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            deviceTypeAdapter = new DeviceTypeAdapter(this, listView,"虚拟设备");
        }else {
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            deviceTypeAdapter = new DeviceTypeAdapter(this, listView,"");
        }
        listView.setAdapter(deviceTypeAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The ListView's choice mode already records the checked state, so the tap only
                // needs a redraw of the rows.
                deviceTypeAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick({   R.id.bt_toolbar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_toolbar_right:
                // Counts checked rows in either choice mode; with none checked, nothing is started
                // and a toast asks for a type.
                if(listView.getCheckedItemCount()>0){
                    if ("虚拟设备".equals(getIntent().getStringExtra("type"))) {
                        // In single-choice mode getCheckedItemPosition gives the one checked row,
                        // and the caller gets it as the "position" extra.
                        setResult(RESULT_OK,new Intent().putExtra("position",listView.getCheckedItemPosition()));
                        finishWithAnimation();
                    }else {
                        // Must run before onPair, which reads the typeId set here; with several
                        // rows checked, only the last one's type is paired.
                        getDeviceType();
                        onPair(typeId);
                    }
                }else {
                    ToastUtils.showShort(this, "请选择添加设备的类型");
                }
        }
    }
    /**
     * Walks every adapter row and keeps those the ListView reports as checked. typeModels is
     * replaced, not appended to, so repeated confirms do not pile up entries.
     */
    private void getDeviceType() {
        typeModels = new ArrayList<>();//用来存放选中的设备类型
        for (int i = 0; i < deviceTypeAdapter.getCount(); i++){
            if (listView.isItemChecked(i)){
                TypeModel deviceModel = deviceTypeAdapter.getItem(i);
                typeId = deviceModel.getTypeId();
                typeModels.add(deviceModel);
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, including Pair_Device and 10072, only reach the base class here.
        if (requestCode == SELECT_MULTI_DEVICE) {
            setResult(RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A completed room assignment closes this screen, except for camera events, which leave it
     * open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AddDeviceToRoomEvent addDeviceToRoomEvent) {
        if (!addDeviceToRoomEvent.isCamera()){
            setResult(RESULT_OK);
            finishWithAnimation();
        }
    }

    /**
     * Only events whose flag is true close the screen; false ones are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusString eventBusString) {
        if (eventBusString.getIsTrue()){
            setResult(RESULT_OK);
            finishWithAnimation();
        }
    }

    /**
     * Routes one type id to its setup screen. The checks run in order, so a type matching several
     * tests takes the first branch. The listed types go to a tip screen. Repeaters open a device
     * check and close this screen. Background music needs a saved gateway and then one in use.
     * WiFi curtains go to the curtain type chooser. All other types need a gateway in use, and
     * ordinary curtains among them go to the curtain chooser with the gateway id.
     */
    public void onPair(String requestedTypeId) {
        if (ETUtils.isRemoter(requestedTypeId)||ETUtils.isCamera(requestedTypeId)||
                ETUtils.isAirCleaner(requestedTypeId)||ETUtils.isRoundSwitch(requestedTypeId)||
                ETUtils.isRoundFloorHeat(requestedTypeId) ||
                ETUtils.isCentralAirConditionerWifi(requestedTypeId)||ETUtils.isSmartSocket(requestedTypeId)||
                ETUtils.isGasDetectorWifi(requestedTypeId)||ETUtils.isSwitchDeviceWifi(requestedTypeId) ||
                ETUtils.isSmartLock(requestedTypeId) ||
                ETUtils.isHD_VCR(requestedTypeId) ||ETUtils.isBarn(requestedTypeId)||
                ETUtils.isPAS(requestedTypeId)||ETUtils.isYiBiaoYaLi_GPRS(requestedTypeId)||
                ETUtils.isHuanJingJianCe(requestedTypeId)||ETUtils.isRollUpCurtain_wifi(requestedTypeId)||
                ETUtils.isShuaiFengZhengXiang(requestedTypeId)||ETUtils.isVisualDoorbell(requestedTypeId)){
            startActivityForResultWithAnim(new Intent(mContext, TipBeforePairActivity.class).putExtra("requestedTypeId", requestedTypeId)
                            .putExtra("roomId",roomId),
                    Pair_Device);
        }else if (ETUtils.isRepeater(requestedTypeId)){
            Intent intent = new Intent(mContext, CheckETWiFiDeviceActivity.class);
            intent.putExtra("deviceId", requestedTypeId);
            showActivity(intent);
            // Finishing right away means this screen waits for no result from the repeater flow.
            finish();
        }else if (ETUtils.isBgMusic(requestedTypeId)){
            // Two separate checks: a gateway must be saved at all, and then one of them must be in
            // use, each with its own toast.
            if (!GwUtils.isHaveGw(ChoosePairDevicesActivity.this)){
                ToastUtils.showLong(ChoosePairDevicesActivity.this, "请先添加智慧中心");
                startActivityWithAnim(new Intent(ChoosePairDevicesActivity.this, AddGateWayActivity.class));
            }else {
                String gwId = GwUtils.hasInUseGw(ChoosePairDevicesActivity.this);
                if (TextUtils.isEmpty(gwId)){
                    ToastUtils.showLong(ChoosePairDevicesActivity.this, "请先启用一个智慧中心");
                }else {
                    String gwName = GwUtils.getGwName(ChoosePairDevicesActivity.this);
                    Intent intent = new Intent(mContext, AddBgMusicActivityNew.class);
                    intent.putExtra("requestedTypeId", requestedTypeId).putExtra("gwId", gwId)
                            .putExtra("GWName", gwName).putExtra("roomId",roomId);
                    startActivityForResultWithAnim(intent, Pair_Device);
                }
            }
        }
        else if (ETUtils.isWiFiCurtTain(requestedTypeId)){
            // No gateway id is sent in this branch, unlike the gateway-curtain branch further
            // down, which uses the same request code.
            startActivityForResultWithAnim(new Intent(ChoosePairDevicesActivity.this,ChooseWiFiCurtainTypeActivity.class)
                    .putExtra("requestedTypeId", requestedTypeId).putExtra("roomId",roomId),10072);
        } else {
            // 需要一个已启用的智慧中心
            String gwId = GwUtils.hasInUseGw(ChoosePairDevicesActivity.this);
            // A null or empty id means no gateway is in use, so the user is sent to add one.
            if (TextUtils.isEmpty(gwId)) {
                ToastUtils.showLong(ChoosePairDevicesActivity.this, "请先添加智慧中心");
                startActivityWithAnim(new Intent(ChoosePairDevicesActivity.this,
                        AddGateWayActivity.class));
            } else {
                // The gateway name goes along with the id so the next screen receives both as
                // extras.
                String gwName = GwUtils.getGwName(ChoosePairDevicesActivity.this);
                if (ETUtils.isCurtain(requestedTypeId)) {
                    startActivityForResultWithAnim(new Intent(ChoosePairDevicesActivity.this,ChooseWiFiCurtainTypeActivity.class)
                            .putExtra("requestedTypeId", requestedTypeId).putExtra("gwId", gwId).putExtra("GWName", gwName)
                            .putExtra("roomId",roomId),10072);
                }else {
                    startActivityForResultWithAnim(new Intent(mContext, AddDevicesToGwActivity.class)
                                    .putExtra("requestedTypeId", requestedTypeId).putExtra("gwId", gwId)
                                    .putExtra("GWName", gwName).putExtra("roomId",roomId),
                            Pair_Device);
                }
            }
        }
    }

    /**
     * Finds the name of ETConstant.currentGw among the stored gateways; if none matches, the name
     * stays empty, and if several match, the last one wins. It then opens the curtain chooser or
     * the gateway pairing screen for typeId. It passes Build.ID under "iD" and sends no gwId
     * extra.
     */
    @Override
    public void ConnectSuccessByGw(GwDate gwDate) {
        ProgressUtils.showProgressDialog(progressDialog);
        String GWname = "";
        List<Gw> gws = GwDaoHelper.getInstance(this).getAllData();
        for (Gw gw : gws) {
            if (ETConstant.currentGw.equals(gw.getGwId())) {
                GWname = gw.getGwName();
            }
        }
        ProgressUtils.dismissProgressDialog(progressDialog);
        if (ETUtils.isCurtain(typeId)) {
            startActivityForResultWithAnim(new Intent(ChoosePairDevicesActivity.this,
                    ChooseWiFiCurtainTypeActivity.class).putExtra("requestedTypeId", typeId)
                    .putExtra("iD", Build.ID).putExtra("roomId",roomId)
                    .putExtra("GWName", GWname),10072);
        } else {
            startActivityForResultWithAnim(new Intent(ChoosePairDevicesActivity.this, AddDevicesToGwActivity.class)
                    .putExtra("requestedTypeId", typeId).putExtra("iD", Build.ID).putExtra("roomId",roomId)
                    .putExtra("GWName", GWname), Pair_Device);
        }
    }

    /**
     * Reacts only to three exact messages: an unknown gateway opens the add-gateway screen, a WiFi
     * notice only shows a toast, and a timeout is handled through firstTimeOut. Any other message
     * does nothing.
     */
    @Override
    public void ConnectSuccessByNet(GwDate gwDate, String msg) {

        if ("该智慧中心未添加".equals(msg)){
            startActivityWithAnim(new Intent(ChoosePairDevicesActivity.this,
                    AddGateWayActivity.class));
            ToastUtils.showShort(this, msg);
        }else if ("请确认wifi连接到智慧中心".equals(msg)){
            ToastUtils.showShort(this, msg);
        }else if ("请求超时".equals(msg)){
            if (firstTimeOut){
                firstTimeOut = false;
                connectGwPresenter.checkGwId(ChoosePairDevicesActivity.this);
            }else {
                firstTimeOut = true;
            }
        }
    }

    /**
     * A failed connection has no handling here, so the screen simply stays as it is.
     */
    @Override
    public void ConnectFail(GwDate gwDate) {

    }
}

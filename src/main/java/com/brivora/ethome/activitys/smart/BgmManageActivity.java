/*
 * Shows four audio zones of one device, each as a name label, a volume bar from 0 to 15 and an
 * on/off checkbox, and lets the user change them on the server. On create it fills four ZoneInfo
 * holders with default names. If the intent carries a device id, it requests the device info,
 * which supplies the zone names, and each zone's volume and status. Every response writes into the
 * matching holder, and initData then redraws the rows from the holders. Releasing a bar, tapping a
 * checkbox or confirming a rename goes through setData, which posts the change and stores it
 * locally only on success. Every setData outcome ends in initData, so an unconfirmed change snaps
 * back to the last stored value.
 */
package com.brivora.ethome.activitys.smart;

import android.os.Bundle;
import android.support.v7.widget.AppCompatSeekBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.diyview.dialog.DialogLoad;
import com.brivora.ethome.diyview.dialog.ImportDialog;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.http.MyCallBack;
import com.brivora.ethome.http.ResponseBean;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

public class BgmManageActivity extends BaseActivity {


    @BindView(R.id.tv_toolbar_name)
    TextView tvToolbarName;
    @BindView(R.id.tv_name1)
    TextView tvName1;
    @BindView(R.id.seekbar_sound1)
    AppCompatSeekBar seekbarSound1;
    @BindView(R.id.cb_switch1)
    CheckBox cbSwitch1;
    @BindView(R.id.tv_name2)
    TextView tvName2;
    @BindView(R.id.seekbar_sound2)
    AppCompatSeekBar seekbarSound2;
    @BindView(R.id.cb_switch2)
    CheckBox cbSwitch2;
    @BindView(R.id.tv_name3)
    TextView tvName3;
    @BindView(R.id.seekbar_sound3)
    AppCompatSeekBar seekbarSound3;
    @BindView(R.id.cb_switch3)
    CheckBox cbSwitch3;
    @BindView(R.id.tv_name4)
    TextView tvName4;
    @BindView(R.id.seekbar_sound4)
    AppCompatSeekBar seekbarSound4;
    @BindView(R.id.cb_switch4)
    CheckBox cbSwitch4;
    /**
     * Filled only by a successful getMusicInfo. setData reads its id and does nothing while it is
     * null, and a successful rename writes the new name back into its property fields so the local
     * copy matches the server.
     */
    private ETDevice mEtDevice;

    private ImportDialog mDialog;
    /**
     * Created lazily by getData or setData and shared as the progress dialog for all zone
     * requests.
     */
    private DialogLoad mDialogLoad;
    /**
     * Zone codes sent as property1. Responses are matched back to zoneInfo1..4 by comparing
     * against the literals "0".."3", so these values and those comparisons must change together.
     */
    private String zone1 = "0", zone2 = "1", zone3 = "2", zone4 = "3";
    /**
     * Device id from the intent extra "id". When it is empty no request runs and initData is never
     * called, so the rows keep whatever the layout shows.
     */
    private String id;
    /**
     * The model initData draws from. Holders change only on successful responses, which is what
     * lets initData undo a UI change the server did not confirm.
     */
    private ZoneInfo zoneInfo1,zoneInfo2,zoneInfo3,zoneInfo4;
    /**
     * Set to "on" or "off" by setData before each request, and read again by that request's
     * success callback.
     */
    private String status = "off";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bgm_manage);
        tvToolbarName.setText("分区管理");
        id = getIntent().getStringExtra("id");
        // Must run before the requests, so that the holders and listeners exist when the callbacks
        // arrive.
        initView();
        if (!TextUtils.isEmpty(id)){
            // The five requests run independently, and each callback calls initData, so the rows
            // may redraw several times as responses arrive in any order.
            getMusicInfo();
            getData(zone1);
            getData(zone2);
            getData(zone3);
            getData(zone4);
        }
    }

    private void initView() {
        zoneInfo1 = new ZoneInfo();
        zoneInfo1.setName("分区一");
        zoneInfo2 = new ZoneInfo();
        zoneInfo2.setName("分区二");
        zoneInfo3 = new ZoneInfo();
        zoneInfo3.setName("分区三");
        zoneInfo4 = new ZoneInfo();
        zoneInfo4.setName("分区四");
        // The progress value in 0..15 is sent unchanged as property2 and stored as the zone
        // volume.
        seekbarSound1.setMax(15);
        seekbarSound2.setMax(15);
        seekbarSound3.setMax(15);
        seekbarSound4.setMax(15);
        seekbarSound1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Only the end of a drag sends a request. setProgress in initData does not fire
            // onStopTrackingTouch, so a redraw never resends.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Empty property and name make setData take the volume-and-status branch.
                setData(zone1,seekBar.getProgress(),cbSwitch1.isChecked(),"","");
            }
        });
        seekbarSound2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                setData(zone2,seekBar.getProgress(),cbSwitch2.isChecked(),"","");
            }
        });
        seekbarSound3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                setData(zone3,seekBar.getProgress(),cbSwitch3.isChecked(),"","");
            }
        });
        seekbarSound4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                setData(zone4,seekBar.getProgress(),cbSwitch4.isChecked(),"","");
            }
        });
    }

    /**
     * The common end of every zone callback. It rewrites names, bars and checkboxes from the
     * holders, replacing anything the user changed that was not stored.
     */
    private void initData(){
        tvName1.setText(zoneInfo1.getName());
        tvName2.setText(zoneInfo2.getName());
        tvName3.setText(zoneInfo3.getName());
        tvName4.setText(zoneInfo4.getName());
        seekbarSound1.setProgress(zoneInfo1.getVol());
        seekbarSound2.setProgress(zoneInfo2.getVol());
        seekbarSound3.setProgress(zoneInfo3.getVol());
        seekbarSound4.setProgress(zoneInfo4.getVol());
        // Only the exact text "on" shows as checked, and any other value shows unchecked.
        cbSwitch1.setChecked(zoneInfo1.getChek().equals("on"));
        cbSwitch2.setChecked(zoneInfo2.getChek().equals("on"));
        cbSwitch3.setChecked(zoneInfo3.getChek().equals("on"));
        cbSwitch4.setChecked(zoneInfo4.getChek().equals("on"));
    }

    /**
     * 获取背景音乐信息
     */
    private void getMusicInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        PostRequest mPostRequest = (PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_get_device_info)
                .setParams(params).setProgressDialog(progressDialog);
        mPostRequest.execute(new MyCallBack() {
            @Override
            public void sendSuccess(ResponseBean responseBean) {
                // On a false processResult the error text is shown as a toast and the holders keep
                // their default names.
                if (responseBean.processResult) {
                    JSONObject data = JSON.parseObject(responseBean.resultMap);
                    // The content field holds the device as a JSON string, which is parsed into
                    // ETDevice.
                    mEtDevice = JSON.parseObject(data.getString("content"), ETDevice.class);
                    // An empty property falls back to the default name. Zone one uses property7,
                    // two property8, three property9 and four property11, the same keys that
                    // importName sends on a rename.
                    if (TextUtils.isEmpty(mEtDevice.getProperty7())){
                        zoneInfo1.setName("分区一");
                    }else {
                        zoneInfo1.setName(mEtDevice.getProperty7());
                    }
                    if (TextUtils.isEmpty(mEtDevice.getProperty8())){
                        zoneInfo2.setName("分区二");
                    }else {
                        zoneInfo2.setName(mEtDevice.getProperty8());
                    }
                    if (TextUtils.isEmpty(mEtDevice.getProperty9())){
                        zoneInfo3.setName("分区三");
                    }else {
                        zoneInfo3.setName(mEtDevice.getProperty9());
                    }
                    if (TextUtils.isEmpty(mEtDevice.getProperty11())){
                        zoneInfo4.setName("分区四");
                    }else {
                        zoneInfo4.setName(mEtDevice.getProperty11());
                    }
                    // Also draws whatever volumes and states the getData calls have stored so far.
                    initData();
                } else {
                    ETHttpUtils.getInstance().handleErrorMessageByToast(mContext, responseBean.errMsg);
                }
            }

            // A transport failure leaves the rows untouched, so setData keeps dropping changes
            // because mEtDevice stays null.
            @Override
            public void sendFail() {

            }
        });

    }

    /**
     * A checkbox's checked state has already toggled when its click arrives, so isChecked() passed
     * to setData is the newly wanted state.
     */
    @OnClick({R.id.bt_toolbar_left, R.id.tv_name1, R.id.cb_switch1, R.id.tv_name2, R.id.cb_switch2, R.id.tv_name3, R.id.cb_switch3, R.id.tv_name4, R.id.cb_switch4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_toolbar_left:
                finish();
                break;
            case R.id.tv_name1:
                importName(1);
                break;
            case R.id.tv_name2:
                importName(2);
                break;
            case R.id.tv_name3:
                importName(3);
                break;
            case R.id.tv_name4:
                importName(4);
                break;
            case R.id.cb_switch1:
                setData(zone1,seekbarSound1.getProgress(),cbSwitch1.isChecked(),"","");
                break;
            case R.id.cb_switch2:
                setData(zone2,seekbarSound2.getProgress(),cbSwitch2.isChecked(),"","");
                break;
            case R.id.cb_switch3:
                setData(zone3,seekbarSound3.getProgress(),cbSwitch3.isChecked(),"","");
                break;
            case R.id.cb_switch4:
                setData(zone4,seekbarSound4.getProgress(),cbSwitch4.isChecked(),"","");
                break;
        }
    }

    /**
     * type 1..4 picks the zone, and any other value does nothing on confirm. The dialog's right
     * button hands over the entered text, which setData sends as a rename.
     */
    private void importName(int type) {
        mDialog = new ImportDialog(mContext, new ImportDialog.ImportOnClickListener() {
            @Override
            public void rightOnClickListener(String editStr) {
                // For example, type 3 with "Hall" becomes setData("2", current volume, checkbox
                // state, "property9", "Hall").
                if (type == 1){
                    setData(zone1,seekbarSound1.getProgress(),cbSwitch1.isChecked(),"property7",editStr);
                }else if (type == 2){
                    setData(zone2,seekbarSound2.getProgress(),cbSwitch2.isChecked(),"property8",editStr);
                }else if (type == 3){
                    setData(zone3,seekbarSound3.getProgress(),cbSwitch3.isChecked(),"property9",editStr);
                }else if (type == 4){
                    setData(zone4,seekbarSound4.getProgress(),cbSwitch4.isChecked(),"property11",editStr);
                }
            }
        });
        mDialog.show();
    }
    /**
     * 设置对应区域音量
     */
    private void setData(String zone,int vol,boolean isCheck,String property,String name) {
        // Posts one zone change to the server. On success it stores the values in the matching
        // holder, and on every outcome it redraws through initData.
        mDialog = null;
        // Until getMusicInfo succeeds, changes are dropped with no request and no redraw, so a
        // moved bar or toggled checkbox keeps its unsent state on screen.
        if(mEtDevice==null)return;
        if (mDialogLoad == null)
            mDialogLoad = new DialogLoad(mContext);
        if (isCheck){
            status = "on";
        }else {
            status = "off";
        }
        Map<String, Object> params = new HashMap<>();
        params.put("id", "" + mEtDevice.getId());
        params.put("property1",zone);
        // A non-empty name means a rename, so only id, property1 and the property/name pair are
        // sent. For example, zone "0" with "property7" and "Hall" sends {id, property1:"0",
        // property7:"Hall"}, with no volume or status.
        if (!TextUtils.isEmpty(name)){
            params.put(property,name);
        }else {
            params.put("property2", "" + vol);
            params.put("status", status);
        }
        PostRequest mPostRequest = (PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_set_device_music_zone)
                .setParams(params).setProgressDialog(mDialogLoad);
        mPostRequest.execute(new MyCallBack() {
            @Override
            public void sendSuccess(ResponseBean responseBean) {
                if (responseBean.processResult) {
                    // On success the sent volume and status are stored even for a rename, because
                    // they were read from the current UI.
                    if (zone.equals("0")){
                        zoneInfo1.setVol(vol);
                        zoneInfo1.setChek(status);
                        if (!TextUtils.isEmpty(name)){
                            zoneInfo1.setName(name);
                            // Keeps the device copy in step, so its property field matches the
                            // name the server accepted.
                            mEtDevice.setProperty7(name);
                        }
                    }else if (zone.equals("1")){
                        zoneInfo2.setVol(vol);
                        zoneInfo2.setChek(status);
                        if (!TextUtils.isEmpty(name)){
                            zoneInfo2.setName(name);
                            mEtDevice.setProperty8(name);
                        }
                    }else if (zone.equals("2")){
                        zoneInfo3.setVol(vol);
                        zoneInfo3.setChek(status);
                        if (!TextUtils.isEmpty(name)){
                            zoneInfo3.setName(name);
                            mEtDevice.setProperty9(name);
                        }
                    }else if (zone.equals("3")){
                        zoneInfo4.setVol(vol);
                        zoneInfo4.setChek(status);
                        if (!TextUtils.isEmpty(name)){
                            zoneInfo4.setName(name);
                            mEtDevice.setProperty11(name);
                        }
                    }
                    initData();
                } else {
                    ETHttpUtils.getInstance().handleErrorMessageByToast(mContext, responseBean.errMsg);
                    // The redraw reverts the row to the last stored values after a rejected
                    // change.
                    initData();
                }
            }

            @Override
            public void sendFail() {
                // A transport failure reverts the UI the same way.
                initData();
            }
        });
    }

    /**
     * 获取对应区域音量
     */
    private void getData(String zone) {
        // Reads one zone's volume and status. It uses the intent id rather than mEtDevice because
        // it runs before the device info has arrived.
        if (mDialogLoad == null)
            mDialogLoad = new DialogLoad(mContext);
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("property1",zone);
        PostRequest mPostRequest = (PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_device_music_zone)
                .setParams(params).setProgressDialog(mDialogLoad);
        mPostRequest.execute(new MyCallBack() {
            @Override
            public void sendSuccess(ResponseBean responseBean) {
                if (responseBean.processResult) {
                    JSONObject data = JSON.parseObject(responseBean.resultMap);
                    JSONObject content = data.getJSONObject("content");
                    // fastjson's getIntValue yields 0 when property2 is missing, so the bar then
                    // shows 0.
                    int volume = content.getIntValue("property2");
                    String status = content.getString("status");
                    // A missing or empty status is stored as "off", so initData never compares a
                    // null here.
                    if (TextUtils.isEmpty(content.getString("status"))){
                        status = "off";
                    }
                    if (zone.equals("0")){
                        zoneInfo1.setChek(status);
                        zoneInfo1.setVol(volume);
                    }else if (zone.equals("1")){
                        zoneInfo2.setChek(status);
                        zoneInfo2.setVol(volume);
                    }else if (zone.equals("2")){
                        zoneInfo3.setChek(status);
                        zoneInfo3.setVol(volume);
                    }else if (zone.equals("3")){
                        zoneInfo4.setChek(status);
                        zoneInfo4.setVol(volume);
                    }
                    initData();
                } else {
                    // Redraws even on failure, so names already loaded by getMusicInfo still
                    // appear.
                    initData();
                    ETHttpUtils.getInstance().handleErrorMessageByToast(mContext, responseBean.errMsg);
                }
            }

            @Override
            public void sendFail() {
                initData();
            }
        });
    }

    /**
     * Per-zone model. vol 0 and chek "off" are defaults that let initData draw before any
     * response. name has no default here, and initView sets it.
     */
    static class ZoneInfo{
        private String name;
        private int vol = 0;
        /**
         * Holds the text "on" or "off". initData treats only "on" as checked.
         */
        private String chek = "off";

        public void setName(String name) {
            this.name = name;
        }

        public void setVol(int vol) {
            this.vol = vol;
        }

        public void setChek(String chek) {
            this.chek = chek;
        }

        public String getName() {
            return name;
        }

        public int getVol() {
            return vol;
        }

        public String getChek() {
            return chek;
        }


    }
}

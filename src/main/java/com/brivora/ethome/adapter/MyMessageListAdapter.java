/*
 * Shows stored messages in a list and turns a tap on a row's detail button into an action chosen
 * from the message's text: opening a camera, opening the gateway update screen, opening a camera's
 * event list, or asking to accept or decline a share. Rows are bound from datas in setView. Each
 * action that handles a message marks it shown, saves it through MyMessageDaoHelper and redraws.
 * The constructor starts a gateway-version request whose result fills needUpdateList, which the
 * update screen later receives. Camera lookups go to the camera SDK on a pool thread and report
 * back on the UI thread through toastAndDisMissDialog.
 */
package com.brivora.ethome.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbenor.bean.Device;
import com.calbenor.bean.MyMessage;
import com.calbenor.util.DeviceDaoHelper;
import com.calbenor.util.MyMessageDaoHelper;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseListViewAdapter;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.diyview.dialog.DialogLoad;
import com.brivora.ethome.domain.DeviceAndRoomInfo;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.GwVersionModel;
import com.brivora.ethome.utils.Base64Utils;
import com.brivora.ethome.utils.CommonViewHolder;
import com.brivora.ethome.utils.DialogUtils;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ETUtils;
import com.brivora.ethome.utils.ProgressUtils;
import com.brivora.ethome.utils.ThreadPoolManager;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.utils.request.PostRequest;
import com.brivora.ethome.view.MainActivity;
import com.brivora.ethome.view.camera.EZMessageActivity;
import com.brivora.ethome.view.camera.HaiKangCameraControlActivity;
import com.brivora.ethome.view.user.SmartCenterUpdateActivity;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelBaseCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelListGwVersionModelCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Edit mode only shows the per-row check icons and makes detail taps do nothing; the checked state
 * itself comes from the base class's ListView.
 */
public class MyMessageListAdapter extends BaseListViewAdapter<MyMessage> {

    /**
     * When true, check icons are shown and MyOnClick ignores taps; set by the constructor and by
     * updateMessage.
     */
    private boolean isEdit;
    private MyMessageDaoHelper myMessageDaoHelper;

    private final DialogLoad dialogLoad;
    /**
     * Gateway ids that getGwVersionList found behind the newest version; null until that request
     * succeeds, so a tap on an update reminder before then passes no list.
     */
    private ArrayList<String> needUpdateList;

    /**
     * Fills the base class's mContext and datas, then fires the version request at once, so each
     * new adapter sends one request.
     */
    public MyMessageListAdapter(Context mContext, boolean isEdit, List<MyMessage> data) {
        dialogLoad = new DialogLoad(mContext);
        myMessageDaoHelper=MyMessageDaoHelper.getInstance(mContext);
        this.mContext = mContext;
        this.isEdit = isEdit;
        datas = data;
        getGwVersionList();
    }

    @Override
    public int getLayoutResId(int position) {
        return R.layout.my_message_item_new;
    }

    /**
     * Replaces the list and the mode together and redraws every row; the list is used as given.
     */
    public void updateMessage(boolean isEdit, List<MyMessage> data) {
        this.isEdit = isEdit;
        datas = data;
        notifyDataSetChanged();
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        MyMessage _myMessage = datas.get(position);
        holder.getView(R.id.my_message_title, TextView.class).setText(_myMessage.getTitle());
        holder.getView(R.id.my_message_message, TextView.class).setText(_myMessage.getMessage());
        // The same selected flag widens the message to 20 lines and picks the filled check icon,
        // so selecting a row also expands it.
        holder.getView(R.id.my_message_message, TextView.class).setMaxLines(_myMessage.getIsSelected() ? 20 : 2);

        int id= ETUtils.getMessageIconIdByTypeId(_myMessage.getMessageTypeId());
        holder.getView(R.id.message_icon,ImageView.class).setImageResource(id);

        // The red marker shows while the message is not marked shown; each handled tap in
        // MyOnClick sets that flag.
        holder.getView(R.id.red_icon,TextView.class).setVisibility(_myMessage.getShowed() ? View.INVISIBLE:View.VISIBLE );
        holder.getView(R.id.date,TextView.class).setText(getTimefromString(_myMessage.getMessageDate()));

        int checkboxId = _myMessage.getIsSelected() ? R.mipmap.checked_icon : R.mipmap.check_icon;
        holder.getView(R.id.my_message_cb,ImageView.class).setImageResource(checkboxId);
        holder.getView(R.id.my_message_cb,ImageView.class).setVisibility(isEdit ? View.VISIBLE : View.GONE);

        holder.getView(R.id.month_day,TextView.class).setText(getMonthDay(_myMessage.getMessageDate()));

        TextView tv_des = holder.getView(R.id.btn_message_detail,TextView.class);
        // A new listener holding this row's position is set on each bind, so a recycled view
        // always acts on the message it now shows.
        setTextDetail(_myMessage, tv_des);
        tv_des.setOnClickListener(new MyOnClick(position));
    }

    /**
     * Chooses the action by testing the message in a fixed order: doorbell or call-bell otherInfo,
     * then update reminder, then the motion-alarm text in the message, then the 已处理 detail, and
     * only then the accept or decline dialog; a message that matches an earlier test never reaches
     * a later one.
     */
    public class MyOnClick implements View.OnClickListener {
        private int position;

        public MyOnClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (!isEdit) {
                //在非编辑状态下，点击的是item详情
                MyMessage _myMessage = datas.get(position);

                String otherInfo = _myMessage.getOtherInfo();
                // Needs more than 8 characters; the id is taken between the first '(' and the
                // first ')', so otherInfo 门铃消息(AB12) gives AB12.
                if ((otherInfo.contains("门铃消息") || otherInfo.contains("呼叫铃消息")) && otherInfo.length() > 8) {
                    //呼叫铃和门铃消息，点击进入对应的摄像头
                    String deviceProperty = otherInfo.substring(otherInfo.indexOf("(") + 1, otherInfo.indexOf(")"));
                    intoCamera(deviceProperty);
                    // Marked shown as soon as the camera check starts, so the red marker clears
                    // even if the camera then proves offline or unknown.
                    _myMessage.setShowed(true);
                    myMessageDaoHelper.updateData(_myMessage);
                    notifyDataSetChanged();
                } else if (otherInfo.contains("升级提醒")) {
                    //网关升级提醒
                    _myMessage.setShowed(true);
                    myMessageDaoHelper.updateData(_myMessage);
                    notifyDataSetChanged();
                    mContext.startActivity(new Intent(mContext, SmartCenterUpdateActivity.class)
                            .putStringArrayListExtra("needUpdateList", needUpdateList));
                } else if (_myMessage.getMessage().contains(mContext.getString(R.string.move_alarm))) {
                    //移动侦测消息，点击去视频列表
                    toCameraList(_myMessage);
                    _myMessage.setShowed(true);
                    myMessageDaoHelper.updateData(_myMessage);
                    notifyDataSetChanged();
                } else if ("已处理".equals(_myMessage.getDetail())) {
                    // An already answered share opens no dialog.
                    return;
                } else {
                    //在非编辑状态下，点击的是拒绝或者同意
                    showAgreeOrRejectDialog(_myMessage);
                }

            }
        }
    }

    /**
     * 去视频列表
     *
     * @param _myMessage
     */
    private void toCameraList(MyMessage _myMessage) {
        // Messages containing HaiKang take the serial from the last '-' to the first ')', so
        // '...(cam-SN9)' gives SN9; others take the text inside the last pair of parentheses. Both
        // paths open the same event list.
        String message = _myMessage.getMessage();

        if (message.contains("HaiKang")) {
            String deviceProperty = message.substring(message.lastIndexOf("-") + 1, message.indexOf(")"));
            //去海康视频
            toHaiKangCameraList(deviceProperty);
        } else {
            //去萤石视频
            String deviceProperty = message.substring(message.lastIndexOf("(") + 1, message.lastIndexOf(")"));
            toHaiKangCameraList(deviceProperty);
        }

    }

    /**
     * 根据deviceId获取设备和其所在房间的信息
     *
     * @param deviceId 设备的deviceId
     * @return
     */
    private DeviceAndRoomInfo getDeviceAndRoomInfo(String deviceId) {
        // Returns null when no stored device has this deviceId.
        DeviceAndRoomInfo deviceAndRoomInfo = null;
        Device device = DeviceDaoHelper.getInstance(mContext).getDeviceByDeviceId(deviceId);
        if (device != null) {
            deviceAndRoomInfo = new DeviceAndRoomInfo();
            deviceAndRoomInfo.setDeviceName(device.getDeviceName());
            deviceAndRoomInfo.setDeviceProperty(device.getDeviceProperty());
            deviceAndRoomInfo.setRoomName(device.getActualRoomName());
        }
        return deviceAndRoomInfo;
    }

    /**
     * 显示是否同意的dialog
     *
     * @param _myMessage
     */
    private void showAgreeOrRejectDialog(final MyMessage _myMessage) {

        // The left button is 拒绝 and the right is 同意, mapped below to opr 2 and 1 as agreeOrReject
        // expects; each button dismisses the dialog before the request starts.
        final NormalDialog dialog = DialogUtils.createTwoButtonDialog(mContext, "拒绝", "同意");
        dialog.setTitle(_myMessage.getTitle());
        dialog.content(_myMessage.getMessage());
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                agreeOrReject(2, _myMessage);

            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                agreeOrReject(1, _myMessage);
            }
        });
        dialog.show();
    }

    /**
     * 进入对应的摄像头
     *
     * @param deviceProperty
     */
    private void intoCamera(final String deviceProperty) {
        // The progress dialog opens here and is closed on each path: directly when the device is
        // unknown, otherwise by toastAndDisMissDialog from the worker thread.
        ProgressUtils.showProgressDialog(dialogLoad);
        Device device = DeviceDaoHelper.getInstance(mContext).getDeviceByDeviceProperty(deviceProperty);
        if (device == null) {
            ProgressUtils.dismissProgressDialog(dialogLoad);
            ToastUtils.showShortToast(mContext,mContext.getString(R.string.you_have_no_this_camera));
            return;
        }

        checkHaiKangCameraStatus(device);
    }

    private void checkHaiKangCameraStatus(final Device device) {
        // The SDK call runs on a pool thread because it goes to the network; every result path
        // ends in toastAndDisMissDialog.
        ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
            @Override
            public void run() {
                try {
                    EZDeviceInfo deviceInfo = EZOpenSDK.getInstance().getDeviceInfo(device.getDeviceProperty());
                    // Status 1 opens the control screen; any other status shows the offline toast.
                    if (deviceInfo.getStatus() == 1) {
                        // Passing null only closes the progress dialog, with no toast.
                        toastAndDisMissDialog(null);

                        // The stored password is decoded with Base64Utils before it is passed on.
                        mContext.startActivity(new Intent(mContext, HaiKangCameraControlActivity.class)
                                .putExtra("devicePassword", Base64Utils.deCodePassword(device.getDevicePassword()))
                                .putExtra("dId", device.getId())
                                .putExtra("roomId", device.getRoomId())
                                .putExtra("typeId", "00c0")
                                .putExtra("deviceProperty", device.getDeviceProperty())
                        );
                    } else {
                        toastAndDisMissDialog("设备不在线");
                    }
                } catch (BaseException e) {
                    // Any SDK exception is reported to the user as a network problem.
                    toastAndDisMissDialog("网络不给力");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts to the UI thread through an Activity cast, so mContext must be an Activity for any
     * camera path to report back.
     */
    private void toastAndDisMissDialog(final String message) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressUtils.dismissProgressDialog(dialogLoad);
                if (message != null) {
                    ToastUtils.showShortToast(mContext, message);
                }
            }
        });
    }

    /**
     * 拒绝或者同意
     *
     * @param opr           1同意，2拒绝
     * @param _myMessage    消息体
     */
    private void agreeOrReject(final int opr, final MyMessage _myMessage) {
        // The message id and opr are sent as strings, and dialogLoad is handed to the request.
        HashMap<String, String> data = new HashMap<>();
        data.put("userMessageId", String.valueOf(_myMessage.getMessageId()));
        data.put("agreeOrReject", String.valueOf(opr));

        ((PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_share_agreeOrRejectDeleteShare)
                .setParams(data)
                .setProgressDialog(dialogLoad)).execute(new ModelBaseCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel nowModel) {
                if (nowModel.isProcessResult()) {
                    // On success the message becomes shown and 已处理, so a later tap stops at the
                    // 已处理 branch instead of asking again.
                    _myMessage.setShowed(true);
                    _myMessage.setDetail("已处理");

                    myMessageDaoHelper.updateData(_myMessage);

                    // An empty MyMessage is posted as a signal to EventBus subscribers, and
                    // mContext is then cast to MainActivity, so this path needs the adapter to
                    // live in that activity; this method does not redraw the list itself.
                    EventBus.getDefault().post(new MyMessage());

                    ((MainActivity)mContext).updateGW();
                } else {
                    // A false processResult shows the server's error message as a toast.
                    ETHttpUtils.getInstance().handleErrorMessageByToast(mContext, nowModel.getErrorMsg());
                }
            }

            @Override
            public void sendFail() {

            }
        });
    }

    /**
     * 设置 查看 按钮
     *
     * @param _myMessage
     * @param tv_des
     */
    private void setTextDetail(MyMessage _myMessage, TextView tv_des) {
        String info = _myMessage.getOtherInfo();
        // The same tests as the first three click branches. Keep them in step so the button shows
        // exactly when a tap does something.
        boolean goToDevice = (info.contains("门铃消息") || info.contains("呼叫铃消息")) && info.length() > 8;
        boolean gatewayUpdate = info.contains("升级提醒");
        boolean moveAlarm = _myMessage.getMessage().contains(mContext.getString(R.string.move_alarm));
        tv_des.setVisibility((goToDevice || gatewayUpdate || moveAlarm) ? View.VISIBLE : View.GONE);
    }

    /**
     * 根据position更新cb的状态
     *
     * @param position
     * @param view
     */
    public void updateImageView(int position, ImageView view) {
        // Outside edit mode the icon is left as it is; the checked state comes from the base
        // class's mListView, not from MyMessage.isSelected.
        if (isEdit) {
            view.setImageResource(mListView.isItemChecked(position) ? R.mipmap.checked_icon : R.mipmap.check_icon);
        }
    }




    private String getMonthDay(String date) {

        // The Date.toString-style text is parsed with Locale.US so day and month names parse
        // whatever the device language is.
        SimpleDateFormat sdf_original = new SimpleDateFormat(
                "EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);
        SimpleDateFormat sdf_now = new SimpleDateFormat("yyyy-MM-dd");

        try {

            Date date_original = sdf_original.parse(date);
            sdf_now.setTimeZone(sdf_original.getTimeZone());
            String formatTxt = sdf_now.format(date_original);
            // "yyyy-MM-dd" minus its first 5 characters leaves "MM-dd", which becomes "MM月dd日". It
            // is formatted in the zone named in the date string, the same zone as the hour shown;
            // any parse failure shows time_error.
            return formatTxt.substring(5, formatTxt.length()).replace("-","月")+"日";
        } catch (Exception e) {
            return mContext.getString(R.string.time_error);
        }
    }

    private String getTimefromString(String date) {
        // Takes characters 11 to 15 of the same format: 'EEE MMM dd ' is 11 characters long, so
        // this is the HH:mm part; unlike getMonthDay there is no fallback, and a shorter string
        // throws.
        return date.substring(11, 16);
    }

    private void toHaiKangCameraList(final String haiKangSn ){
        // Opens the camera's event list only for a serial that belongs to a stored device,
        // otherwise shows a toast; no progress dialog is opened on this path.
        Device  device = DeviceDaoHelper.getInstance(mContext).getDeviceByDeviceProperty(haiKangSn);
        if (device != null){
            ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
                @Override
                public void run() {
                    LogUtils.logD("序列号是" + haiKangSn);

                    EZDeviceInfo deviceInfo = null;
                    try {
                        // The SDK's device info object is passed whole as the camera-info extra.
                        deviceInfo = EZOpenSDK.getInstance().getDeviceInfo(haiKangSn);
                        mContext.startActivity(new Intent(mContext, EZMessageActivity.class)
                                .putExtra("com.videogo.EXTRA_CAMERA_INFO", deviceInfo));

                    } catch (BaseException e) {
                        toastAndDisMissDialog("网络不给力");
                        e.printStackTrace();
                    }
                }
            });
        }else {
            ToastUtils.showShort(mContext,mContext.getString(R.string.you_have_no_this_camera));
        }
    }

    /**
     * Sent without a failure toast; a failed or unsuccessful response leaves needUpdateList as it
     * was.
     */
    private void getGwVersionList(){
        ((PostRequest)ETHttpUtils.commonPost(ETConstant.api_url_gw_allversionByWeb).dimissFailToast())
                .execute(new ModelListGwVersionModelCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<List<GwVersionModel>> nowModel) {
                if (nowModel.isProcessResult()){
                    List<GwVersionModel> gwVersionModelList = nowModel.getResultMap().getContent();

                    needUpdateList = new ArrayList<>();

                    // The last entry supplies the target newVersion and is never checked itself;
                    // when that target is 1221 the list stays empty.
                    if (!"1221".equals(gwVersionModelList.get(gwVersionModelList.size() - 1).getNewVersion())) {
                        for (int i = 0; i < gwVersionModelList.size() - 1; i++) {
                            // Entries whose nowVersion is 2003 or 2313 are skipped; others are
                            // listed when the target is greater as a string, compared character by
                            // character, so 1300 is greater than 1221 and 999 is greater than
                            // 1000.
                            if (!"2003".equals(gwVersionModelList.get(i).getNowVersion())
                                    && !"2313".equals(gwVersionModelList.get(i).getNowVersion())
                                    && gwVersionModelList.get(gwVersionModelList.size() - 1).getNewVersion().compareTo(gwVersionModelList.get(i).getNowVersion()) > 0) {

                                needUpdateList.add(gwVersionModelList.get(i).getGwId());
                            }
                        }

                    }
                }
            }

            @Override
            public void sendFail() {

            }
        });

    }
}

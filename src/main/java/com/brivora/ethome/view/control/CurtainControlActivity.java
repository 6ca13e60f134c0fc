/*
 * Shows a curtain as two image panels that widen toward the middle and lets the user set its
 * position on a 0 (closed) to 10 (open) scale with buttons or horizontal drags. With no "flag"
 * extra it drives a real device: commands go through ControlCurtainPresenter by gateway or by web,
 * and the panels follow the results and pushes that EventBus delivers to setDeviceInfo. With a
 * "flag" extra it edits a scene setting instead, keeping the chosen level in virtualSetValue until
 * the toolbar button saves or returns it. Sizes are measured once in getWidth before initUi
 * computes the travel width and touch areas, so drawing and touch handling rely on that first
 * layout pass.
 */
package com.brivora.ethome.view.control;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.calbenor.bean.Room;
import com.calbenor.util.RoomDaoHelper;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.Gson;
import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseDeviceActivity;
import com.brivora.ethome.domain.AddSceneInfo;
import com.brivora.ethome.domain.DeviceAndRoomInfo;
import com.brivora.ethome.domain.DeviceInformResultByGw;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.domain.EventBusCurtain;
import com.brivora.ethome.domain.EventBusDevice;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.domain.PushDevice;
import com.brivora.ethome.domain.SceneDevice;
import com.brivora.ethome.presenter.ControlCurtainPresenter;
import com.brivora.ethome.utils.DensityUtils;
import com.brivora.ethome.utils.DeviceInformUtils;
import com.brivora.ethome.utils.DialogUtils;
import com.brivora.ethome.utils.ETUtils;
import com.brivora.ethome.utils.PushDevice2ETDeviceUtils;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.view.DeviceDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 窗帘控制页面
 */
public class CurtainControlActivity extends BaseDeviceActivity implements View.OnClickListener ,View.OnTouchListener{

    @BindView(R.id.iv_curtain_left)
    ImageView iv_curtain_left;
    @BindView(R.id.iv_curtain_right)
    ImageView iv_curtain_right;
    @BindView(R.id.bt_curtain_close)
    ImageView bt_curtain_close;
    @BindView(R.id.bt_curtain_open)
    ImageView bt_curtain_open;
    @BindView(R.id.rl_content)
    RelativeLayout rl_content;
    /**
     * Device passed in the intent; in scene mode it gives the starting state and, for flag "2"
     * without a scene id, carries the chosen level back.
     */
    private ETDevice etDevice;
    private DeviceInformResultByGw deviceInformResultByGw;
    private ControlCurtainPresenter controlCurtainPresenter;
    private String sceneId;//传过来的场景Id
    private String flag,flagStr;//标示是从哪个界面进入的
    private String deviceDetails;
    private DeviceAndRoomInfo deviceAndRoomInfo;
    /**
     * Request code for DeviceDetailActivity; a RESULT_OK answer under it makes this screen finish
     * as well.
     */
    private static final int Detail_Request =100;
    private int initWidth,contentWidth;// 初始内容宽度
    /**
     * Level 0..10 last drawn from device state or chosen in scene mode; drags measure their offset
     * from it.
     */
    private int currentProgress;
    private float canMoveWidth;//内容左右可移动的宽度
    private boolean isInleft;//判断触摸的区域是在左边还是在右边
    private float x1=0,x2=0,y1=0,y2=0;
    private Rect rectLeft,rectRight;//触摸区域的判断范围
    private float currentScale;//当前的缩放比例
    /**
     * Level written to the scene when the toolbar button is pressed; in device mode it only
     * mirrors the last reported value.
     */
    private int virtualSetValue;//虚拟的值
    private float finalWidth;
    private boolean needShowAnimation;//是否需要显示动画
    private NormalDialog dialog1, dialog2;//初始化窗帘和确认初始化窗帘弹窗
    /**
     * While true, PushDevice updates are ignored until the 503 result event clears it.
     */
    private boolean isUserClick=false;//标记控制是否是用户控制

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_curtain_control);
        initData();
        getDeviceExtra();
        getDeviceAndSetTitle();
        // Scene mode labels the toolbar button as confirm; device mode makes it open the detail
        // screen.
        setRightButtonText(flag != null ? "确定" : "详情");
        controlCurtainPresenter = new ControlCurtainPresenter(this);
        bt_curtain_close.setOnClickListener(this);
        bt_curtain_open.setOnClickListener(this);
        rl_content.setOnTouchListener(this);
        // Sizes are unknown in onCreate, so measuring is deferred to layout callbacks that end in
        // initUi.
        getWidth();
    }

    private void initUi() {
        // Extra width one panel can gain to cover half the content (contentWidth/2 is integer
        // division); e.g. contentWidth 1000 and initWidth 100 give 400.5.
        canMoveWidth = contentWidth/2 - initWidth + 0.5f;
        LogUtils.logD("initWidth:"+initWidth+"contentWidth:"+contentWidth+"canMoveWidth:"+canMoveWidth);
        // Device mode draws the state from the intent and prepares room info for the detail
        // screen; scene mode converts the ETDevice into the same form so one renderer serves both.
        if (flag == null) {
            if (deviceInformResultByGw != null) {
                setDeviceInfo(deviceInformResultByGw,true);
            }
            getDeviceAndRoomInfo();
        }else{
            if(etDevice!=null){
                DeviceInformResultByGw deviceInformResultByGw = DeviceInformUtils.ToGwInform(etDevice);
                setDeviceInfo(deviceInformResultByGw,true);
            }
        }
        LogUtils.logD("触摸获取rlcontent的坐标：left"+rl_content.getLeft()+"top,"+rl_content.getTop()+
                "right,"+rl_content.getRight()+"bottom,"+rl_content.getBottom());
        // The halves use rl_content's bounds in its parent's coordinates, which is why onTouch
        // adds getLeft/getTop to the event position.
        rectLeft = new Rect(rl_content.getLeft(),rl_content.getTop(),
                (rl_content.getRight()+rl_content.getLeft())/2,rl_content.getBottom());
        rectRight = new Rect((rl_content.getLeft()+rl_content.getRight())/2,rl_content.getTop(),
                rl_content.getRight(),rl_content.getBottom());
    }

    /**
     * 为控件设置监听 监听其大小
     */
    private void getWidth() {
        // Each listener acts only on its first call via its flag; it stays registered, but later
        // layouts are ignored.
        rl_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            boolean isFirst =true;
            @Override
            public void onGlobalLayout() {
                if(isFirst){
                    isFirst =false;
                    // The measured width plus 10dp is the basis for travel width, drag step size
                    // and the drag threshold.
                    contentWidth = rl_content.getMeasuredWidth()+ DensityUtils.dip2px(CurtainControlActivity.this,10);
                    LogUtils.logD("rl_content W:" + rl_content.getMeasuredWidth() + "  H:" + rl_content.getMeasuredHeight());
                    // The panel width is read in a nested listener so initUi runs only after both
                    // sizes are set.
                    iv_curtain_left.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        boolean isFirst1 =true;
                        @Override
                        public void onGlobalLayout() {
                            if(isFirst1){
                                isFirst1 =false;
                                initWidth = iv_curtain_left.getMeasuredWidth();
                                LogUtils.logD("iv_curtain_left W:" + iv_curtain_left.getMeasuredWidth() + "  H:" + iv_curtain_left.getMeasuredHeight());
                                initUi();
                            }
                        }
                    });
                }
            }
        });

    }

    
    private void getDeviceAndRoomInfo(){
        // Reuses an instance returned by the detail screen, if any, and overwrites its fields from
        // the room row and the base class device.
        if(deviceAndRoomInfo==null){
            deviceAndRoomInfo = new DeviceAndRoomInfo();
        }
        Room data = RoomDaoHelper.getInstance(this).getDataById(device.getRoomId());
        deviceAndRoomInfo.setRoomType(data.getRoomType());
        deviceAndRoomInfo.setRoomName(data.getRoomName());
        deviceAndRoomInfo.setDeviceName(device.getDeviceName());
        deviceAndRoomInfo.setDeviceProperty(device.getDeviceProperty());
    }
    /**
     * 根据请求成功或者上报过来的状态设置窗帘
     * @param notify 是否提示窗帘未初始化
     */
    private void setDeviceInfo(DeviceInformResultByGw deviceInformResultByGw, Boolean notify) {
        LogUtils.logD("setDeviceInfo");
        if(etDevice!=null){
            setTitleName(etDevice.getDeviceName());
        }
        String setValue = deviceInformResultByGw.getSetValue();
        // initTravel means calibration is running: device mode shows a notice, the panels are not
        // moved, and the scene level resets to 0.
        if("initTravel".equals(setValue)){
            if(flag==null){
                //初始化窗帘
                if(dialog1 ==null) {
                    // Dialogs are created once and reused; content and buttons are set again on
                    // each show.
                    dialog1 = DialogUtils.createConfirmCancelDialog(this);
                }
                dialog1.content("窗帘正在初始化，请稍候").show();
                dialog1.btnText("取消","确定").setOnBtnClickL(new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog1.dismiss();
                    }
                });
            }
            virtualSetValue=0;
        }else if("noTravel".equals(setValue)){
            // noTravel means the curtain is not calibrated; push and failure updates pass
            // notify=false and return here, leaving the panels and virtualSetValue unchanged.
            if(!notify){
                return;
            }
            if(flag==null){
                if(dialog2 ==null) {
                    dialog2 = DialogUtils.createConfirmCancelDialog(this);
                }
                dialog2.content("窗帘未进行初始化").show();
                // The second listener starts calibration, by gateway when ETUtils.requestByGW
                // allows it and otherwise by web.
                dialog2.btnText("取消","初始化").setOnBtnClickL(new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog2.dismiss();
                    }
                }, new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog2.dismiss();
                        if (ETUtils.requestByGW(device)) {
                            controlCurtainPresenter.setInitCurtain(deviceId,typeId, "");
                        } else {
                            controlCurtainPresenter.setInitCurtainByWeb(dId,"");
                        }
                    }
                });
            }
            virtualSetValue=0;
        }else{
            try {
                // Any other text is read as a level; null or non-numeric text throws into the
                // catch, which draws level 0. The number is not clamped here.
                int setValue1 = Integer.parseInt(setValue);
                currentProgress = setValue1 ;
                virtualSetValue = setValue1;
                // Button-started changes get the 1000 ms animation; other updates use 100 ms.
                if(needShowAnimation){
                    chageLocationByProgress(setValue1);
                }else{
                    changLocation(setValue1,100);
                }
                LogUtils.logD("setValue:"+currentProgress );
            }catch (Exception e){
                LogUtils.logD("解析value出错");
                currentProgress=0;
                virtualSetValue = 0;
                if(needShowAnimation){
                    chageLocationByProgress(currentProgress);
                }else {
                    changLocation(currentProgress,100);
                }
            }
        }
    }

    private void initData() {
        // A null flag puts the whole screen in device mode; any non-null flag puts it in scene
        // mode.
        flag = getIntent().getStringExtra("flag");
        etDevice = (ETDevice) getIntent().getSerializableExtra("ETDevice");
        flagStr = getIntent().getStringExtra("flagStr");
        deviceInformResultByGw = (DeviceInformResultByGw) getIntent().getSerializableExtra("deviceInformResultByGw");
        sceneId = getIntent().getStringExtra("sceneId");
    }

    /**
     * 根据进度改变view
     * @param setValue 进度 0是关闭 10是打开 每调整一级移动可移动宽度的十分之一
     */
    private void chageLocationByProgress(int setValue) {
       changLocation(setValue,1000);
    }

    /**
     * 改变窗帘的位置
     * @param setValue 进度
     * @param millis 动画时长
     */
    private void changLocation(int setValue,int millis) {
        // Level 10 adds no width and level 0 adds all of canMoveWidth; e.g. canMoveWidth 400.5,
        // initWidth 100 and level 5 give x 200.25, finalWidth 300.75 and a scale of about 3.0.
        float x = (10-setValue)*1.0f *canMoveWidth/10f;
        finalWidth = initWidth + x+0.5f;
        float animationScal = finalWidth/initWidth;
        LogUtils.logD("currentScale:"+currentScale+"animationScal:"+animationScal);
        // The left panel scales from its left edge (pivot 0) and the right one from its right edge
        // (pivot 1), so both grow toward the middle while height stays at 1.
        ScaleAnimation scaleAnimation = new ScaleAnimation(currentScale,animationScal,1,1, Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0);
        // Fill-after keeps the scaled size after the animation, since the views' layout widths
        // never change.
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setDuration(millis);
        iv_curtain_left.startAnimation(scaleAnimation);

        ScaleAnimation scaleAnimation1 = new ScaleAnimation(currentScale,animationScal,1,1, Animation.RELATIVE_TO_SELF,1,Animation.RELATIVE_TO_SELF,0);
        scaleAnimation1.setFillAfter(true);
        scaleAnimation1.setDuration(millis);
        iv_curtain_right.startAnimation(scaleAnimation1);
        // The next animation starts from this scale; it begins at 0, so the first one grows from
        // zero width.
        currentScale = animationScal;
    }


    /**
     * This returns a JSON list with one entry built from etDevice's id and status and the chosen
     * virtualSetValue.
     */
    private String addDeviceToScene(){
        Map<String,String> background = new HashMap<>();
        background.put("sceneId",sceneId);
        ArrayList<AddSceneInfo> addSceneInfos = new ArrayList<>();
        AddSceneInfo addSceneInfo = new AddSceneInfo();
        addSceneInfo.setDid(etDevice.getId()+"");
        addSceneInfo.setStatus(etDevice.getStatus());
        addSceneInfo.setSetValue(""+ virtualSetValue);
        addSceneInfos.add(addSceneInfo);
        return new Gson().toJson(addSceneInfos);
    }
    @Override
    public void back(View v) {
        // Since the last setResult before finishing wins, an entry from room details returns 10057
        // even when flag "2" set 102.
        if("2".equals(flag)){
            setResult(102);
        }
        if("roomToDevice".equals(flagStr)){
            //从房间详情进入时返回结果
            setResult(10057);
        }
        super.back(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode== Activity.RESULT_OK&&requestCode == Detail_Request){
            setResult(Activity.RESULT_OK);
            finishWithAnimation();
        }else if(resultCode == 10065){//设备详情修改后返回
            if(data==null){
                return;
            }
            // The edited info replaces the local copy so the next detail request sends it, and the
            // curtain is redrawn from the last known state.
            deviceAndRoomInfo = (DeviceAndRoomInfo) data.getSerializableExtra("deviceAndRoomInfo");
            setTitleName(deviceAndRoomInfo.getDeviceName());
            setDeviceInfo(deviceInformResultByGw,true);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Coordinates for hit-testing come from getX/getY offset by rl_content's position in its
        // parent, and drag distance comes from getX/getY.
        if(event.getAction()== MotionEvent.ACTION_DOWN){
             x1 = event.getX();
             y1 = event.getY();
            LogUtils.logD("触摸down:getRawX"+event.getRawX()+ "getRawY"+event.getRawY());

            // Event coordinates are local to rl_content; adding its offset puts them in the parent
            // coordinates that the rectangles use.
            int px = (int) event.getX() + rl_content.getLeft();
            int py = (int) event.getY() + rl_content.getTop();
            LogUtils.logD("触摸down:getX:"+px+ "getY:"+py);

            if(rectLeft.contains(px,py)){
                LogUtils.logD("触摸的是左边");
                isInleft=true;
            }else if(rectRight.contains(px,py)){
                LogUtils.logD("触摸的是右边");
                isInleft =false;
            }else{
                LogUtils.logD("触摸的是其他区域");
                // A touch outside both halves leaves isInleft as it was after the previous
                // gesture.
                return true;
            }
        }else if(event.getAction()== MotionEvent.ACTION_MOVE){
             x2 = event.getX();
            y2 = event.getY();
            // While moving, the panels preview the level under the finger; nothing is sent, and
            // the distance is measured from the down point.
            changLocation(getCurrentProgress(x2-x1,isInleft),100);
        }else if(event.getAction()== MotionEvent.ACTION_UP){
               LogUtils.logD("up");
            x2 = event.getX();
            y2 = event.getY();
            float dx = x2-x1;
            // A release commits only a mostly horizontal drag longer than contentWidth/10 in
            // integer pixels, e.g. 100 px when contentWidth is 1000.
            if(Math.abs(dx)>Math.abs(y1 -y2)){
                if(Math.abs(dx)>contentWidth/10){
                    int currentProgress = getCurrentProgress(dx, isInleft);
                    // Scene mode stores the level; device mode sends it and leaves currentProgress
                    // until the result event redraws.
                    if(flag!=null) {
                        virtualSetValue = currentProgress;
                        this.currentProgress = currentProgress;
                    }else {
                        if(ETUtils.requestByGW(device)) {
                            controlCurtainPresenter.setTargetValue(dId, deviceId,typeId, currentProgress, null);
                        }else {
                            controlCurtainPresenter.setTargetValueByWeb(dId, currentProgress);
                        }
                    }
                }
            }

        }
        // Returning true for every action keeps the following MOVE and UP events coming to this
        // listener.
        return true;
    }

    /**
     * One level per contentWidth/20 pixels: on the left half dragging right lowers the level, on
     * the right half it raises it; the cast binds to dX before the integer division, then the
     * result is clamped to 0..10. E.g. contentWidth 1000 gives 50 px steps, so dX 120 on the left
     * from level 6 yields 4.
     */
    private int getCurrentProgress(float dX, boolean inleft) {
        int procress;
        if(inleft){
            procress = currentProgress-(int)dX/(contentWidth /20);
            LogUtils.logD("触摸在左边区域移动dX："+dX+"progress："+procress);
        }else{
            procress = currentProgress+(int)dX/(contentWidth/20);
            LogUtils.logD("触摸在右边区域移动dX："+dX+"progress："+procress);

        }
        if(procress<0){
            procress=0;
        }else if(procress>10){
            procress=10;
        }
        return procress;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusDevice<DeviceInformResultByGw> device) {
        // Type 503 carries the result of a set command.
        if(device.getType()== 503){
            // On success the reported state becomes the stored one and is drawn; needShowAnimation
            // is cleared only after drawing, so a button-started change still animates slowly.
            if(device.getTrue()){
                DeviceInformResultByGw devcie = device.getDeviceInfo();
                if(devcie!=null){
                    LogUtils.logD("deviceInformResultByGw!=null");
                    this.deviceInformResultByGw = devcie;
                    setDeviceInfo(devcie,true);
                    needShowAnimation =false;
                }
                LogUtils.logD("设置成功");
                ToastUtils.showShort(this,"设置成功");
            }else{
                // On failure the last stored state is redrawn, undoing any drag preview, without
                // the calibration prompt.
                if(deviceInformResultByGw!=null) {
                    setDeviceInfo(deviceInformResultByGw,false);
                }
                needShowAnimation = false;
            }
            isUserClick=false;
        }
    }

    //窗帘初始化结果接收
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusCurtain curtain) {
        // Only calibration results are handled; their message is shown through ETHttpUtils as a
        // toast.
        if ("init".equals(curtain.getType())) {
            ETHttpUtils.getInstance().handleErrorMessageByToast(this, curtain.getMsg());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusString msg) {
        // This check stands apart from the chain below: 100 is returned after a scene update
        // succeeds, 101 on "finish".
        if("updateSceneDevice_Success".equals(msg.getType())){
            setResult(100);
            finishWithAnimation();
        }
        if("finish".equals(msg.getType())){
            setResult(101);
            finishWithAnimation();
        }else if("detel".equals(msg.getType())){
            controlCurtainPresenter.detelDeviceToScene(sceneId, msg.getmMsg());
        }else  if("changAcdetail".equals(msg.getType())){
            controlCurtainPresenter.changAcdetail(deviceDetails,msg.getmMsg());
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final PushDevice device){
        // Pushes apply only in device mode, when no button command is awaiting its result and the
        // id matches the stored device.
        if(flag==null) {
                if (device != null&&!isUserClick) {
                    if(deviceInformResultByGw!=null&&deviceInformResultByGw.getId().equals(device.getDeviceId())) {
                        // The push is merged with the stored state into a local that shadows the
                        // field, then drawn without the calibration prompt.
                        DeviceInformResultByGw deviceInformResultByGw = PushDevice2ETDeviceUtils.ToGwInform(this.deviceInformResultByGw, device);
                        setDeviceInfo(deviceInformResultByGw, false);
                    }
                    LogUtils.logD("---------窗帘控制。。。更新UI");
                }

        }
    }
    @OnClick({R.id.bt_curtain_close,R.id.bt_toolbar_right,R.id.bt_curtain_open})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_curtain_close:
                // This makes the resulting redraw use the 1000 ms animation, whether drawn now in
                // scene mode or when the device result arrives.
                needShowAnimation=true;
                if(flag!=null){
                    virtualSetValue =0;
                    currentProgress =0;
                    chageLocationByProgress(0);
                }else {
                    isUserClick = true;//点击了就不更新UI界面
                    if (ETUtils.requestByGW(device)) {
                        controlCurtainPresenter.setTargetValue(dId, deviceId,typeId, 0, null);
                    } else {
                        controlCurtainPresenter.setTargetValueByWeb(dId, 0);
                    }
                }
                break;
            case R.id.bt_curtain_open:
                // Same flow as close, with level 10.
                needShowAnimation=true;
                if(flag!=null){
                    virtualSetValue =10;
                    currentProgress =10;
                    chageLocationByProgress(10);
                }else{
                    isUserClick=true;
                    if(ETUtils.requestByGW(device)){
                        controlCurtainPresenter.setTargetValue(dId, deviceId, typeId, 10, null);
                    }else{
                        controlCurtainPresenter.setTargetValueByWeb(dId,10);
                    }
                }
                break;
            case R.id.bt_toolbar_right:
                // Scene mode saves the level: flag "1" updates an existing scene device, flag "2"
                // adds it to the scene in sceneId, or without a sceneId returns the ETDevice under
                // result 10063.
                if(flag != null) {
                    SceneDevice sceneDevice = new SceneDevice();
                    sceneDevice.setSetValue(""+ virtualSetValue);
                    Gson gson = new Gson();
                    deviceDetails = gson.toJson(sceneDevice);
                    LogUtils.logD("deviceDetail:" + deviceDetails);
                    if ("1".equals(flag)) {
                        // 修改场景设备详情
                        controlCurtainPresenter.updateSceneDevice(deviceId, deviceDetails);
                    } else if ("2".equals(flag)) {
                        if(sceneId!=null) {
                            controlCurtainPresenter.addDeviceToScene(sceneId, addDeviceToScene());
                        }else {
                            etDevice.setSetValue(""+ virtualSetValue);
                            setResult(10063,new Intent().putExtra("ETDevice",etDevice));
                            finishWithAnimation();
                        }
                    }
                }else {
                    // Device mode opens the detail screen; its RESULT_OK or 10065 answers come
                    // back to onActivityResult.
                    startActivityForResultWithAnim(getDeviceIntent(DeviceDetailActivity.class).putExtra("dId",dId).putExtra("deviceAndRoomInfo",deviceAndRoomInfo), Detail_Request);
                }
                break;
            default:
                break;
        }
    }
}

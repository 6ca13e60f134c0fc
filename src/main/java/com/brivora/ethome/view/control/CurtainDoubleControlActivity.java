/*
 * Shows and controls a curtain device with two channels, named sha and bu, each drawn as a left
 * and a right image that widen toward the centre as progress falls from 10 to 0. onCreate takes bu
 * from the inherited device and sha from the database, then waits for two layout passes to measure
 * the widths that every animation depends on, after which initUi draws the current state or
 * fetches both channels from the gateway. Button clicks and horizontal swipes send progress
 * commands through ControlCurtainPresenter, and results come back as EventBus events on the main
 * thread that update the stored setValue and re-run setDeviceInfo. The isUserClick flag is set
 * when a command is sent and cleared when its result arrives, and push updates are ignored while
 * it is set.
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

import com.calbenor.bean.Device;
import com.calbenor.bean.Room;
import com.calbenor.util.DeviceDaoHelper;
import com.calbenor.util.RoomDaoHelper;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseDeviceActivity;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.domain.DeviceAndRoomInfo;
import com.brivora.ethome.domain.DeviceInformResultByGwContainer;
import com.brivora.ethome.domain.EventBusCurtain;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.domain.PushDevice;
import com.brivora.ethome.presenter.ControlCurtainPresenter;
import com.brivora.ethome.utils.DensityUtils;
import com.brivora.ethome.utils.DeviceInformUtils;
import com.brivora.ethome.utils.DialogUtils;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ETUtils;
import com.brivora.ethome.utils.ProgressUtils;
import com.brivora.ethome.utils.PushDevice2ETDeviceUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.view.DeviceDetailActivity;
import com.brivora.ethome.viewinterface.callback.gwcallback.DeviceInformResultByGwContainerCallBack;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 双通道窗帘
 */
public class CurtainDoubleControlActivity extends BaseDeviceActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * Request code for the detail screen; onActivityResult forwards RESULT_OK only when it comes
     * back under this code.
     */
    private static final int Detail_Request = 100;
    @BindView(R.id.iv_curtain_bu_left)
    ImageView iv_curtain_bu_left;
    @BindView(R.id.iv_curtain_bu_right)
    ImageView iv_curtain_bu_right;
    @BindView(R.id.iv_curtain_sha_left)
    ImageView iv_curtain_sha_left;
    @BindView(R.id.iv_curtain_sha_right)
    ImageView iv_curtain_sha_right;
    @BindView(R.id.bt_curtain_close)
    ImageView bt_curtain_close;
    @BindView(R.id.bt_curtain_open)
    ImageView bt_curtain_open;
    @BindView(R.id.rl_content)
    RelativeLayout rl_content;
    /**
     * Both progress fields hold 0 to 10, parsed from the setValue strings, where 10 is what the
     * open button sends and 0 what the close button sends.
     */
    private int currentShaProgress;     //当前纱帘进度
    private int currentBuProgress;     //当前布帘进度
    private DeviceAndRoomInfo deviceAndRoomInfo;
    /**
     * Measured width of rl_content plus 10dp, in pixels; it also sets the swipe distance threshold
     * in onTouch.
     */
    private int contentWidth;
    private Device sha;
    private Device bu;
    /**
     * Rewritten by each change...Location call; only the scale derived from it is kept between
     * calls.
     */
    private float finalWidth;           //最终控件宽度
    /**
     * Both scales stay 0 until the first draw, so the first animation grows each panel out of zero
     * width.
     */
    private float currentShaScale;        //当前纱帘图片放大的比例
    private float currentBuScale;        //当前布帘图片放大的比例
    /**
     * Read from iv_curtain_bu_left and used as the scale divisor for all four images, so it must
     * be measured before any change...Location call.
     */
    private int initWidth;              //初始控件宽度
    private ControlCurtainPresenter controlCurtainPresenter;
    private NormalDialog dialog1;
    /**
     * A non-null flag skips the initialisation dialogs and push updates, and "2" also sets result
     * 102 on back.
     */
    private String flag;
    /**
     * A flagStr of "roomToDevice" sets result 10057 on back.
     */
    private String flagStr;
    private NormalDialog dialog2;
    /**
     * Touch start point (x1, y1) and latest point (x2, y2), relative to rl_content.
     */
    private float x1 = 0, x2 = 0, y1 = 0, y2 = 0;
    /**
     * Left and right halves of rl_content in parent coordinates, built in initUi; onTouch uses
     * them to decide which half a gesture began in.
     */
    private Rect rectLeft;
    private Rect rectRight;
    private boolean isInleft;
    /**
     * Extra pixels a panel gains going from progress 10 to progress 0; see initUi for how it is
     * derived.
     */
    private float canMoveWidth;
    /**
     * True from sending a command until its EventBusString result arrives; while true, push events
     * leave sha and bu unchanged.
     */
    private boolean isUserClick = false;
    /**
     * Parts of deviceId split on "&": the first is matched against pushes for bu, and the third is
     * sha's database id.
     */
    private String[] deviceIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_curtain_double_control);
        initData();
        getDeviceExtra();
        getDeviceAndSetTitle();
        // deviceId must hold at least three "&"-separated parts, and the third must parse as a
        // long, or onCreate throws here or on the next lines.
        deviceIds = deviceId.split("&");
        bu = device;
        // sha is null if the database has no row for that id; initUi then fetches both channels
        // from the gateway instead.
        sha = DeviceDaoHelper.getInstance(this).getDataById(Long.parseLong(deviceIds[2]));
        setRightButtonText("详情");
        controlCurtainPresenter = new ControlCurtainPresenter(this);
        setRightButtonClickListener(this);
        bt_curtain_close.setOnClickListener(this);
        bt_curtain_open.setOnClickListener(this);
        rl_content.setOnTouchListener(this);
        // The layout listeners defer initUi until the widths are measured, so nothing is drawn
        // before then.
        getWidth();
    }

    private void initUi() {
        // contentWidth / 2 is integer division. Example: contentWidth 1090 and initWidth 100 give
        // 545 - 100 + 0.5 = 445.5 pixels of travel per panel.
        canMoveWidth = (contentWidth / 2 - initWidth) + 0.5f;
        // With both devices known, the state is drawn at once with no animation; otherwise the
        // gateway lookup fills in bu and then sha.
        if (sha != null && bu != null)
            setDeviceInfo(sha, bu, false, "",false);
        else
            checkCurtainByGw(deviceId, typeId, true);
        // Builds the info handed to the detail screen from the inherited device, not from a
        // fetched bu.
        getDeviceAndRoomInfo();

        // The rects use the parent's coordinates, matching the offset that onTouch adds to event
        // positions.
        rectLeft = new Rect(rl_content.getLeft(), rl_content.getTop(),
                (rl_content.getRight() + rl_content.getLeft()) / 2, rl_content.getBottom());
        rectRight = new Rect((rl_content.getLeft() + rl_content.getRight()) / 2
                , rl_content.getTop(), rl_content.getRight(), rl_content.getBottom());
    }

    private void getWidth() {
        //获取控件宽度
        ViewTreeObserver viewTreeObserver = rl_content.getViewTreeObserver();
        // Two one-shot listeners run in sequence: the outer one measures rl_content, then the
        // inner one waits for a layout pass of the left bu image before calling initUi. The
        // boolean guards make each run once, since neither listener is removed.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            boolean isFirst = true;

            @Override
            public void onGlobalLayout() {
                if (isFirst) {
                    isFirst = false;
                    //将控件宽度加10dp
                    contentWidth = rl_content.getMeasuredWidth() + DensityUtils.dip2px(CurtainDoubleControlActivity.this, 10);
                    ViewTreeObserver viewTreeObserver1 = iv_curtain_bu_left.getViewTreeObserver();
                    viewTreeObserver1.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                        boolean firstIn = true;

                        @Override
                        public void onGlobalLayout() {
                            if (firstIn) {
                                firstIn = false;
                                initWidth = iv_curtain_bu_left.getMeasuredWidth();
                                initUi();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Fills deviceAndRoomInfo from the room row looked up by the device's room id and from the
     * inherited device; the lookup is expected to return a row.
     */
    private void getDeviceAndRoomInfo() {
        if (deviceAndRoomInfo == null)
            deviceAndRoomInfo = new DeviceAndRoomInfo();
        Room data = RoomDaoHelper.getInstance(this).getDataById(device.getRoomId());
        deviceAndRoomInfo.setRoomType(data.getRoomType());
        deviceAndRoomInfo.setRoomName(data.getRoomName());
        deviceAndRoomInfo.setDeviceName(device.getDeviceName());
        deviceAndRoomInfo.setDeviceProperty(device.getDeviceProperty());
    }

    //设置设备信息
    private void setDeviceInfo(Device device_sha, Device device_bu, boolean isFromWebView, String tage,boolean isFromPush) {
        // Chooses a branch from the two setValue strings: "initTravel" on either channel shows a
        // waiting dialog, "noTravel" on either offers initialisation, and any other value must
        // parse as an integer progress. A non-null flag skips both dialogs. tage picks the channel
        // to animate: "sha", "bu", or any other value for both, and it must not be null.
        // isFromWebView selects a 1000 ms animation instead of an instant jump.
        LogUtils.logD("setDeviceInfo");
        String setValue_sha = device_sha.getSetValue();
        String setValue_bu = device_bu.getSetValue();

        // initTravel is tested first, so if one channel is initialising and the other is noTravel,
        // only the waiting dialog shows.
        if ("initTravel".equals(setValue_sha) || "initTravel".equals(setValue_bu)) {
            if (flag == null) {
                // Push-driven redraws return here without a dialog, so repeated pushes do not keep
                // showing it.
                if (isFromPush)
                    return;
                if (dialog1 == null)
                    dialog1 = DialogUtils.createConfirmCancelDialog(this);
                dialog1.content("窗帘正在初始化，请稍候").show();
                dialog1.btnText("取消", "确定").setOnBtnClickL(new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog1.dismiss();
                    }
                });
            }
        } else if ("noTravel".equals(setValue_sha) || "noTravel".equals(setValue_bu)) {
            if (flag == null) {
                if (isFromPush) {
                    // For a push, both channels snap to progress 10 with no animation instead of
                    // showing the dialog.
                    changShaLocation(10, 0);
                    changBuLocation(10, 0);
                    return;
                }
                String msg = "";
                // msg names the uninitialised channel or both; the three cases cover every way the
                // outer noTravel test can pass.
                if ("noTravel".equals(setValue_sha) && !"noTravel".equals(setValue_bu))
                    msg = "纱窗帘";
                else if (!"noTravel".equals(setValue_sha) && "noTravel".equals(setValue_bu))
                    msg = "布窗帘";
                else if ("noTravel".equals(setValue_sha) && "noTravel".equals(setValue_bu))
                    msg = "纱窗帘和布窗帘";
                if (dialog2 == null)
                    dialog2 = DialogUtils.createConfirmCancelDialog(this);
                dialog2.content(msg + "未进行初始化").show();
                // Only the second button starts initialisation, passing both values on so
                // setInitCurtain picks the same channels.
                dialog2.btnText("取消", "初始化").setOnBtnClickL(new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog2.dismiss();
                    }
                }, new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog2.dismiss();
                        setInitCurtain(setValue_sha, setValue_bu);
                    }
                });
            }
        } else {
            //初始化后
            currentShaProgress = Integer.parseInt(setValue_sha);
            // Both values are parsed even when tage limits the animation to one channel, so a
            // non-numeric value in either one throws.
            currentBuProgress = Integer.parseInt(setValue_bu);
            // Example: a result for sha with value 3 and isFromWebView true animates only the sha
            // images, over 1000 ms.
            if (tage.equals("sha"))
                changShaLocation(currentShaProgress, isFromWebView ? 1000 : 0);
            else if (tage.equals("bu"))
                changBuLocation(currentBuProgress, isFromWebView ? 1000 : 0);
            else {
                changShaLocation(currentShaProgress, isFromWebView ? 1000 : 0);
                changBuLocation(currentBuProgress, isFromWebView ? 1000 : 0);
            }
            LogUtils.logD("setValue:sha==" + currentShaProgress + "bu==" + currentBuProgress);
        }
    }

    //窗帘初始化结果接收
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusCurtain curtain) {
        // Only "init" events are handled. The message prefix picks the channel, matching the
        // labels that setInitCurtain hands to the presenter, and that channel's value is set to
        // "10" without a redraw.
        if ("init".equals(curtain.getType())) {
            // Closes the progress dialog held by the base activity before the message is shown.
            ProgressUtils.dismissProgressDialog(progressDialog);
            String msg = curtain.getMsg();
            ETHttpUtils.getInstance().handleErrorMessageByToast(this, msg);
            if (msg != null && msg.startsWith("布窗帘"))
                bu.setSetValue("10");
            else if (msg != null && msg.startsWith("纱窗帘"))
                sha.setSetValue("10");
        }
    }

    /**
     * Sends initialisation only for channels whose value is "noTravel". The gateway path sends bu
     * as the first "&" part of its device id and uses sha's default type id for both calls; the
     * web path sends database ids. Both paths need both database ids to be non-zero, otherwise
     * nothing is sent.
     */
    private void setInitCurtain(String value_sha, String value_bu) {
        //网关控制
        if (isSetDeviceByGw() && sha.getId() != 0 && bu.getId() != 0) {
            String[] buIds = bu.getDeviceId().split("&");
            if ("noTravel".equals(value_sha) && !"noTravel".equals(value_bu))
                controlCurtainPresenter.setInitCurtain(sha.getDeviceId(), sha.getDefaultDeviceTypeId(), "纱窗帘");
            else if (!"noTravel".equals(value_sha) && "noTravel".equals(value_bu))
                controlCurtainPresenter.setInitCurtain(buIds[0], sha.getDefaultDeviceTypeId(), "布窗帘");
            else if ("noTravel".equals(value_sha) && "noTravel".equals(value_bu)) {
                controlCurtainPresenter.setInitCurtain(sha.getDeviceId(), sha.getDefaultDeviceTypeId(), "纱窗帘");
                controlCurtainPresenter.setInitCurtain(buIds[0], sha.getDefaultDeviceTypeId(), "布窗帘");
            }
        } else if (sha.getId() != 0 && bu.getId() != 0) {
            if ("noTravel".equals(value_sha) && !"noTravel".equals(value_bu))
                controlCurtainPresenter.setInitCurtainByWeb(sha.getId(), "纱窗帘");
            else if (!"noTravel".equals(value_sha) && "noTravel".equals(value_bu))
                controlCurtainPresenter.setInitCurtainByWeb(bu.getId(), "布窗帘");
            else if ("noTravel".equals(value_sha) && "noTravel".equals(value_bu)) {
                controlCurtainPresenter.setInitCurtainByWeb(sha.getId(), "纱窗帘");
                controlCurtainPresenter.setInitCurtainByWeb(bu.getId(), "布窗帘");
            }
        }
    }

    private void initData() {
        // Either extra may be absent, which leaves the field null; a null flag lets the dialogs
        // and push handling run.
        flag = getIntent().getStringExtra("flag");
        flagStr = getIntent().getStringExtra("flagStr");
    }

    //接收控制结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusString eventBusString) {
        // Cleared before the success check, so a failed command also lets push updates through
        // again.
        isUserClick = false;
        // On success the returned message becomes that channel's setValue and only that channel
        // animates, over 1000 ms; types other than "sha" and "bu" are ignored.
        if (eventBusString.getIsTrue()) {
            if ("sha".equals(eventBusString.getType())) {
                sha.setSetValue(eventBusString.getmMsg());
                setDeviceInfo(sha, bu, true, "sha",false);
                ToastUtils.showShort(this, "设置成功");
            } else if ("bu".equals(eventBusString.getType())) {
                bu.setSetValue(eventBusString.getmMsg());
                setDeviceInfo(sha, bu, true, "bu",false);
                ToastUtils.showShort(this, "设置成功");
            }
        }
    }

    /**
     * 放大缩小布窗帘
     *
     * @param progress
     * @param duration
     */
    private void changBuLocation(int progress, int duration) {

        /**
         * 放大缩小动画（横向缩放）
         *
         * @param fromX : 控件宽度起始尺寸和控件宽度原始尺寸的比例
         * @param toX ：控件宽度最终尺寸和控件宽度原始尺寸的比例
         * @param fromY : 控件高度起始尺寸和控件高度原始尺寸的比例
         * @param toY: 控件高度最终尺寸和控件高度原始尺寸的比例
         * @param pivotXType ：控件缩放的锚点，即控件以哪个点为起点进行放大缩小（ABSOLUTE绝对定位、RELATIVE_TO_SELF相对于自身、RELATIVE_TO_PARENT相对于父类重点），（类似杠杆，支点的位置变化了，当用力相同时，力矩不同，做功不同）
         * @param pivotXValue:支点X上的位置（0-1），0是ImageView的左部，1是ImageView的右部
         * @param pivotYType：控件缩放的锚点，即控件以哪个点为起点进行放大缩小
         * @param pivotYValue:支点Y上的位置（0-1）0是ImageView的上部，1是ImageView的下部
         */
        ScaleAnimation scaleAnimation = null;
        // Maps progress linearly to width. Example: initWidth 100 and canMoveWidth 445.5 with
        // progress 0 give 546, scale 5.46; progress 5 gives 323.25, scale about 3.23; progress 10
        // gives 100.5, scale 1.005.
        finalWidth = (initWidth + canMoveWidth * (10 - progress) / 10) + 0.5f;
        // The scale is relative to the image's laid-out width, which is why initWidth must already
        // be measured.
        float scale = finalWidth / initWidth;
        // A pivot of 0 keeps the left panel anchored at its outer edge so it widens toward the
        // centre; the right panel below uses pivot 1 to mirror it.
        scaleAnimation = new ScaleAnimation(currentBuScale, scale,
                1f, 1f,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0f);
        // fillAfter keeps the final scale on screen because the view's real width never changes,
        // and the next call starts from currentBuScale to continue from there.
        scaleAnimation.setFillAfter(true);
        // A duration of 0 jumps straight to the end scale.
        scaleAnimation.setDuration(duration);
        iv_curtain_bu_left.startAnimation(scaleAnimation);
        //右边
        scaleAnimation = new ScaleAnimation(currentBuScale, scale,
                1f, 1f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setDuration(duration);
        iv_curtain_bu_right.startAnimation(scaleAnimation);
        // Stored so that the next animation of bu begins where this one ended.
        currentBuScale = scale;
    }

    /**
     * 放大缩小纱窗帘
     *
     * @param progress
     * @param duration
     */
    private void changShaLocation(int progress, int duration) {

        /**
         * 放大缩小动画（横向缩放）
         *
         * @param fromX : 控件宽度起始尺寸和控件宽度原始尺寸的比例
         * @param toX ：控件宽度最终尺寸和控件宽度原始尺寸的比例
         * @param fromY : 控件高度起始尺寸和控件高度原始尺寸的比例
         * @param toY: 控件高度最终尺寸和控件高度原始尺寸的比例
         * @param pivotXType ：控件缩放的锚点，即控件以哪个点为起点进行放大缩小（ABSOLUTE绝对定位、RELATIVE_TO_SELF相对于自身、RELATIVE_TO_PARENT相对于父类重点），（类似杠杆，支点的位置变化了，当用力相同时，力矩不同，做功不同）
         * @param pivotXValue:支点X上的位置（0-1），0是ImageView的左部，1是ImageView的右部
         * @param pivotYType：控件缩放的锚点，即控件以哪个点为起点进行放大缩小
         * @param pivotYValue:支点Y上的位置（0-1）0是ImageView的上部，1是ImageView的下部
         */
        ScaleAnimation scaleAnimation = null;
        // Same mapping as changBuLocation, with its own start scale so the two channels move
        // independently.
        finalWidth = (initWidth + canMoveWidth * (10 - progress) / 10) + 0.5f;
        float scale = finalWidth / initWidth;
        scaleAnimation = new ScaleAnimation(currentShaScale, scale,
                1f, 1f,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0f);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setDuration(duration);
        iv_curtain_sha_left.startAnimation(scaleAnimation);
        //右边
        scaleAnimation = new ScaleAnimation(currentShaScale, scale,
                1f, 1f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setDuration(duration);
        iv_curtain_sha_right.startAnimation(scaleAnimation);
        // Saved as sha's start scale for the next call.
        currentShaScale = scale;
    }

    @OnClick({R.id.bt_curtain_open, R.id.bt_curtain_close, R.id.bt_toolbar_right})
    @Override
    public void onClick(View v) {
        // Open sends 10 and close sends 0 to both channels; the toolbar button opens the detail
        // screen with dId and the room info.
        switch (v.getId()) {
            case R.id.bt_curtain_open:
                setDoubleProgress(10);
                break;
            case R.id.bt_curtain_close:
                setDoubleProgress(0);
                break;
            case R.id.bt_toolbar_right:
                startActivityForResultWithAnim(getDeviceIntent(DeviceDetailActivity.class).putExtra("dId", dId)
                        .putExtra("deviceAndRoomInfo", deviceAndRoomInfo), Detail_Request);
                break;
        }
    }

    /**
     * 判断是网关控制还是web控制
     *
     * @return
     */
    private boolean isSetDeviceByGw() {
        // Gateway control needs old-gateway mode, the current gateway equal to the device's
        // gateway id, and ETUtils.isWiFiCurtTainDouble returning false; otherwise commands go over
        // the web API.
        return ETConstant.isOldGw && ETConstant.currentGw.equals(device.getGwId()) &&
                !ETUtils.isWiFiCurtTainDouble(device);
    }

    @Override
    public void back(View view) {
        // When both conditions hold, the second setResult replaces the first and the result is
        // 10057.
        if ("2".equals(flag))
            setResult(102);
        if ("roomToDevice".equals(flagStr))
            setResult(10057);
        super.back(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK from the detail screen is passed on to this screen's caller.
        if (resultCode == Activity.RESULT_OK && requestCode == Detail_Request) {
            setResult(Activity.RESULT_OK);
        } else if (resultCode == 10065) {
            if (data == null)
                return;
            deviceAndRoomInfo = (DeviceAndRoomInfo) data.getSerializableExtra("deviceAndRoomInfo");
            setTitleName(deviceAndRoomInfo.getDeviceName());
            setDeviceInfo(sha, bu, true, "",false);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x1 = event.getX();
                y1 = event.getY();
                // Copying the start point into x2 and y2 means a tap with no move events gives
                // zero deltas, so ACTION_UP sends nothing.
                x2 = x1;
                y2 = y1;
                //根据坐标判断是左部还是右部
                int rawX = (int) event.getX() + rl_content.getLeft();
                int rawY = (int) event.getY() + rl_content.getTop();
                // Event positions are relative to rl_content, so adding its left and top puts them
                // in the rects' parent coordinates; a touch in neither rect returns early and
                // leaves isInleft unchanged.
                if (rectLeft.contains(rawX, rawY)) {
                    isInleft = true;
                } else if (rectRight.contains(rawX, rawY)) {
                    isInleft = false;
                } else {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                LogUtils.logD("up");
                //判断是否为水平滑动
                float x_z_v = x2 - x1;
                float y_z_h = y1 - y2;
                // Only mostly horizontal gestures count, and they must travel more than
                // contentWidth / 10 in integer division; with contentWidth 1090 that is 109
                // pixels.
                if (Math.abs(x_z_v) > Math.abs(y_z_h)) {
                    if (Math.abs(x_z_v) > contentWidth / 10) {
                        // Outward swipes, leftward in the left half or rightward in the right
                        // half, move bu to 10, or move sha to 10 once bu is already "10". Inward
                        // swipes move sha to 0 first, then bu. Each unbraced else pairs with the
                        // inner value test, so a swipe sends at most one command.
                        if ((isInleft && x_z_v<0 && Math.abs(x_z_v)>=5)|| (!isInleft && x_z_v > 0 && Math.abs(x_z_v)>=5)) {
                            //向中间滑动，关闭窗帘
                            if (sha != null && bu != null)
                                if (!"10".equals(bu.getSetValue()))
                                    setBuProgress(10);
                                else
                                    setShaProgress(10);
                        } else if ((isInleft && x_z_v>0 && Math.abs(x_z_v)>=5)|| (!isInleft && x_z_v < 0 && Math.abs(x_z_v)>=5)) {
                            //向两边滑动，打开窗帘
                            if (sha != null && bu != null)
                                if (!"0".equals(sha.getSetValue()))
                                    setShaProgress(0);
                                else if (!"0".equals(bu.getSetValue()))
                                    setBuProgress(0);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the latest position is kept; intermediate moves have no effect on the
                // result.
                x2 = event.getX();
                y2 = event.getY();
                break;
        }
        // Returning true for every action keeps the MOVE and UP events of the gesture coming to
        // this listener.
        return true;
    }

    private void setShaProgress(int progress) {
        // Set before sending, so pushes that arrive while the command is in flight are ignored.
        isUserClick = true;
        if (sha != null && bu != null) {
            // The gateway path uses sha's device id and type id; the web path needs a non-zero
            // database id.
            if (isSetDeviceByGw())
                controlCurtainPresenter.setCurtainProgressByGw(sha.getDeviceId(),sha.getTypeId(), progress, "sha");
            else if (sha.getId() != 0)
                controlCurtainPresenter.setCurtainProgressByWeb(sha.getId(), progress, "sha");
        }
    }

    private void setBuProgress(int progress) {
        isUserClick = true;
        if (sha != null && bu != null) {
            // Gateway commands for bu use only the first "&" part of its device id.
            String[] ids = bu.getDeviceId().split("&");
            if (isSetDeviceByGw())
                controlCurtainPresenter.setCurtainProgressByGw(ids[0], bu.getTypeId(), progress, "bu");
            else if (bu.getId() != 0)
                controlCurtainPresenter.setCurtainProgressByWeb(bu.getId(), progress, "bu");
        }
    }

    /**
     * bu is sent first, then sha, each as its own command with its own result event.
     */
    public void setDoubleProgress(int progress) {
        isUserClick = true;
        setBuProgress(progress);
        setShaProgress(progress);
    }

    /**
     * Fetches the two linked channels in two chained requests. With checkFirst true it queries the
     * first "&" part and stores the result as bu with id dId, then calls itself with false to
     * query the second part and store sha with the id from deviceIds[2], and only then draws. An
     * offline status shows a toast and ends the chain, and sendFail does nothing, so in both cases
     * nothing is drawn.
     */
    public void checkCurtainByGw(String deviceId, String typeId, final boolean checkFirst) {
        String[] split = deviceId.split("&");
        ETHttpUtils.get(ETConstant.api_url_get_connectedDeviceId + "?deviceId=" + (checkFirst ? split[0] : split[1]) + "&typeId=" + typeId)
                .execute(new DeviceInformResultByGwContainerCallBack() {
            @Override
            public void sendSuccess(DeviceInformResultByGwContainer deviceInforResultByGwContainer) {
                // Only the first entry of the returned data is used.
                if (deviceInforResultByGwContainer.isResult() && deviceInforResultByGwContainer.getData() != null) {
                    if ("offline".equals(deviceInforResultByGwContainer.getData().get(0).getStatus()))
                        ToastUtils.showShort(CurtainDoubleControlActivity.this, "窗帘不在线");
                    else if (checkFirst) {
                        Device device1 = DeviceInformUtils.GwToDevice(deviceInforResultByGwContainer.getData().get(0));
                        device1.setId(dId);
                        bu = device1;
                        // The parameter deviceId is passed on, so both steps split the same
                        // string.
                        checkCurtainByGw(deviceId, typeId, false);
                    } else {
                        Device remoteDevice = DeviceInformUtils.GwToDevice(deviceInforResultByGwContainer.getData().get(0));
                        remoteDevice.setId(Long.parseLong(deviceIds[2]));
                        sha = remoteDevice;
                        setDeviceInfo(sha, bu, false, "",false);
                    }
                }
            }

            @Override
            public void sendFail() {
            }
        });
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PushDevice eventBusPushDevice) {
        // Push handling is skipped while flag is set or while a user command awaits its result.
        // sha is matched by its full device id and bu by the first part of deviceIds, and the
        // matching device is handed with the push to PushDevice2Device.
        if (flag==null&&eventBusPushDevice != null&&!isUserClick&&sha != null)
            if (sha.getDeviceId().equals(eventBusPushDevice.getDeviceId())) {
                PushDevice2ETDeviceUtils.PushDevice2Device(sha, eventBusPushDevice);
            }
        if (flag==null&&eventBusPushDevice != null&&!isUserClick)
            if (deviceIds != null && deviceIds.length > 0 && deviceIds[0].equals(eventBusPushDevice.getDeviceId()))
                PushDevice2ETDeviceUtils.PushDevice2Device(bu, eventBusPushDevice);
        // Runs for every push once sha is known, even an ignored one. isFromPush keeps the dialogs from appearing.
        if (sha != null)
            setDeviceInfo(sha, bu, true, "",true);
    }
}

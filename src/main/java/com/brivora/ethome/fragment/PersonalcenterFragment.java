/*
 * Builds the personal-center screen, where each row opens a settings activity and the logout text
 * signs the user out. onCreateView inflates the layout, sends all row clicks to onClick, shows the
 * stored user name and chooses whether the head icon comes from the network or from the local file
 * headLogo.jpg. loadingHeadLogo fetches the icon with Glide, saves it locally and clears the
 * "isFirstLoad" preference, so later screens decode the saved file instead. Logout runs in order:
 * showLogOut confirms, outLogin posts the logout request, and on success the socket is stopped,
 * deleteLocal wipes local login data and the host activity finishes.
 */
package com.brivora.ethome.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbenor.bean.Gw;
import com.calbenor.util.DeviceDaoHelper;
import com.calbenor.util.GwDaoHelper;
import com.calbenor.util.RoomDaoHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.brivora.ethome.R;
import com.brivora.ethome.app.ETApplication;
import com.brivora.ethome.base.BaseFragment;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.diyview.CircleImageView;
import com.brivora.ethome.diyview.dialog.DialogLoad;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.utils.DensityUtils;
import com.brivora.ethome.utils.DialogUtils;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.FileUtils;
import com.brivora.ethome.utils.PreferencesUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.utils.request.PostRequest;
import com.brivora.ethome.view.choose.SelectDeviceFromRoomActivity;
import com.brivora.ethome.view.personalcenter.AboutEthomeActivity;
import com.brivora.ethome.view.personalcenter.AdvancedSetupActivity;
import com.brivora.ethome.view.personalcenter.GuestSettingsActivity;
import com.brivora.ethome.view.personalcenter.LinkageModelActivity;
import com.brivora.ethome.view.personalcenter.PersonalDataActivity;
import com.brivora.ethome.view.personalcenter.SceneModelListActivity;
import com.brivora.ethome.view.user.LoginActivity;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelBaseCallBack;

import java.util.HashMap;
import java.util.List;

public class PersonalcenterFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Request code for PersonalDataActivity; onActivityResult matches it to refresh the name and
     * icon after the user edits their data.
     */
    private static int CHANGE_INFO=100;
    private RelativeLayout advanced_setup;
    private RelativeLayout personal_data;
    private RelativeLayout linkage;
    private RelativeLayout sceneModel;
    private RelativeLayout timing;
    private RelativeLayout about;
    private TextView tvLogOut;
    private RelativeLayout visitorModel;
    /**
     * Created in onCreateView and handed to the logout request so it can show progress while the
     * call runs.
     */
    private DialogLoad progressDialog;
    private TextView user_name;
    private CircleImageView userHeadIcon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        progressDialog=new DialogLoad(context);
        View view = inflater.inflate(R.layout.fragment_personalcenter, container, false);
        advanced_setup = (RelativeLayout) view.findViewById(R.id.advanced_setup);
        personal_data = (RelativeLayout) view.findViewById(R.id.personal_data);
        linkage = (RelativeLayout) view.findViewById(R.id.linkage);
        sceneModel = (RelativeLayout) view.findViewById(R.id.sceneModel);
        timing = (RelativeLayout) view.findViewById(R.id.timing);
        visitorModel = (RelativeLayout) view.findViewById(R.id.visitorModel);
        about = (RelativeLayout) view.findViewById(R.id.about);
        user_name=(TextView)view.findViewById(R.id.user_name);
        //防止空指针
        if(ETApplication.getInstance().getUser_2().getUserName()!=null)
            user_name.setText(ETApplication.getInstance().getUser_2().getUserName());
        tvLogOut=(TextView)view.findViewById(R.id.tv_logout);
        userHeadIcon=(CircleImageView)view.findViewById(R.id.user_head_icon);
        visitorModel.setOnClickListener(this);
        advanced_setup.setOnClickListener(this);
        personal_data.setOnClickListener(this);
        linkage.setOnClickListener(this);
        sceneModel.setOnClickListener(this);
        timing.setOnClickListener(this);
        tvLogOut.setOnClickListener(this);
        about.setOnClickListener(this);
        //加载头像，在线，本地加载控制
        if(PreferencesUtils.getBoolean(getContext(),"isFirstLoad",true)) {
            LogUtils.logD("isFirstLoad loadingHeadLogo");
            loadingHeadLogo(userInfo.getHeadLogo());
        }else {
            // Local path taken only once a download has succeeded. If the file is missing, for
            // example after deleteLocal removed it on logout, the icon is fetched online again.
            if (FileUtils.isFileExists(FileUtils.getFilePateHost(), "headLogo.jpg")) {
                LogUtils.logD("loadingHeadLogoLocal");
                // BitmapFactory.decodeFile returns null for an unreadable file, in which case the
                // icon is loaded online instead.
                Bitmap localLogo = BitmapFactory.decodeFile(FileUtils.getFilePateHost() + "headLogo.jpg");
                if (localLogo != null) {
                    userHeadIcon.setImageBitmap(localLogo);
                } else {
                    loadingHeadLogo(userInfo.getHeadLogo());
                }
            }else {
                LogUtils.logD("loadingHeadLogoOnline");
                loadingHeadLogo(userInfo.getHeadLogo());
            }
        }
        return view;
    }

    /**
     * A null URL only logs and leaves the icon as it is. Placeholder and error both show the
     * default icon. Both listener methods return false, so Glide still puts the result or the
     * error image into userHeadIcon itself.
     */
    private void loadingHeadLogo(String headLogo) {
        if(headLogo!=null) {
            LogUtils.logD("loadlogo url"+headLogo);
            Glide.with(this).load(headLogo)
                    .asBitmap()
                    .placeholder(R.mipmap.default_head_icon)
                    .error(R.mipmap.default_head_icon)
                    .listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            LogUtils.logE("获取头像失败loadedImage==null");
                            return false;
                        }
                        @Override
                        public boolean onResourceReady(Bitmap bitmap, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            if(bitmap!=null){
                                // Overwrites headLogo.jpg on every successful load, including
                                // reloads from onActivityResult, so the local copy follows the
                                // latest icon.
                                FileUtils.saveBitmap(bitmap, FileUtils.getFilePateHost() + "headLogo.jpg");
                                // The callback can arrive after the fragment has been detached,
                                // when getContext would be null; in that case the file is still
                                // saved but the flag stays true.
                                if (isAdded()){
                                        PreferencesUtils.putBoolean(getContext(), "isFirstLoad", false);
                                }
                            }else {
                                LogUtils.logE("获取头像失败loadedImage==null");
                            }
                            return false;
                        }
                    })
                    .into(userHeadIcon);
        }else{
            LogUtils.logE("获取头像失败headLogo==null");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.advanced_setup://高级设置
                Intent intent01=new Intent(context, AdvancedSetupActivity.class);
                startActivityWithAnim(intent01);
                break;
            case R.id.personal_data://个人资料
                Intent intent02=new Intent(context, PersonalDataActivity.class);
                // Started for a result so that onActivityResult can refresh the header once the
                // user returns with RESULT_OK.
                startActivityForResultWithAnim(intent02,CHANGE_INFO);
                break;
            case R.id.linkage://联动模式
                Intent intent03=new Intent(context, LinkageModelActivity.class);
                startActivityWithAnim(intent03);
                break;
            case R.id.sceneModel://情景模式
                Intent intent04=new Intent(context, SceneModelListActivity.class);
                startActivityWithAnim(intent04);
                break;
            case R.id.timing://定时
                Intent intent05=new Intent(context, SelectDeviceFromRoomActivity.class);
                // Reuses the device chooser activity; the "type" extra "TimingList" is what
                // separates this entry from other callers.
                startActivityWithAnim(intent05.putExtra("type","TimingList"));
                break;
            case R.id.about://关于
                Intent intent06=new Intent(context, AboutEthomeActivity.class);
                startActivityWithAnim(intent06);
                break;
            case R.id.visitorModel://访客模式
                // Three checks in order, each with its own toast on failure: at least one gateway
                // is stored, the gateway with id ETConstant.pitchOnGwId exists, and its type is
                // "C80". Calling "C80".equals keeps a null gateway type on the unsupported branch
                // instead of throwing.
                List<Gw> gwBeanList = GwDaoHelper.getInstance(context).getAllData();
                if (gwBeanList != null && gwBeanList.size() > 0) {
                    //选中的网关
                    Gw gw_temp = GwDaoHelper.getInstance(context).getDeviceByGWId(ETConstant.pitchOnGwId);
                    if (gw_temp != null) {
                        if ("C80".equals(gw_temp.getGwType())) {//C80网关才有
                            Intent intent08 = new Intent(context, GuestSettingsActivity.class);
                            startActivityWithAnim(intent08);
                        } else {
                            ToastUtils.showShort(context, "当前启用智慧中心不支持该操作");
                        }
                    } else {
                        ToastUtils.showShort(context, "请先启用智慧中心");
                    }
                } else {
                    ToastUtils.showShort(context, "尚未添加智慧中心");
                }
                break;
            case R.id.tv_logout://退出按钮
                showLogOut();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only for a successful return from PersonalDataActivity. The user object is read
        // again from ETApplication and the icon always reloads online, whatever the isFirstLoad
        // flag says.
        if(requestCode==CHANGE_INFO&&Activity.RESULT_OK==resultCode){
            userInfo = ETApplication.getInstance().getUser_2();
            loadingHeadLogo(userInfo.getHeadLogo());
            //防止空指针
            if(ETApplication.getInstance().getUser_2().getUserName()!=null)
                user_name.setText(ETApplication.getInstance().getUser_2().getUserName());
        }
    }

    /**
     * The first button only closes the dialog. The second closes it and then starts the logout
     * request.
     */
    private void showLogOut() {//退出按钮点击事件
        final NormalDialog dialog=DialogUtils.createConfirmCancelDialog(context);
        dialog.content("确认退出帐号?").show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                outLogin();
            }
        });
    }

    /**
     * 退出登录
     */
    private void outLogin() {
        HashMap<String, Object> hashMap = new HashMap<>();
        // Tablets send platform "6" and phones "3", as decided by DensityUtils.isTabletDevice.
        hashMap.put("platform", DensityUtils.isTabletDevice(context)?"6":"3");//3:手机客户端,6:pad客户端

        PostRequest postRequests = (PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_user_logout).setParams(hashMap).setProgressDialog(progressDialog);

        // Local data is cleared only when the server reports processResult true. A false result
        // shows the server error as a toast and leaves the user logged in.
        postRequests.execute(new ModelBaseCallBack() {
            @Override
            public void sendFail() {

            }

            @Override
            public void sendSuccess(ETResultMapModel response) {
                if (response.isProcessResult()) {
                    ToastUtils.showShort(context, "退出成功");
                    // Stops the long TCP connection before the local gateway and device data it
                    // relies on are deleted.
                    ETApplication.getInstance().stopTCPLongSocket();
                    deleteLocal();
                    // deleteLocal has already started LoginActivity, so finishing the host
                    // activity leaves the login screen on top.
                    getActivity().finish();
                } else {
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, response.getErrorMsg());
                }
            }
        });
    }
    /**
     * Removes the cached icon, starts LoginActivity, resets the login flag, token and passport,
     * and empties the local room, gateway and device tables. "isFirstLoad" is not reset, so after
     * the next login onCreateView finds no file and loads the icon online.
     */
    private void deleteLocal() {
        FileUtils.deleteFile(FileUtils.getFilePateHost(), "headLogo.jpg");
        startActivityWithAnim(new Intent(context,LoginActivity.class));
        PreferencesUtils.putBoolean(context,"isLogin",false);
        PreferencesUtils.putString(context,"token", null);
        PreferencesUtils.putString(context,"passport", null);
        //清除网关、设备
        RoomDaoHelper.getInstance(context).deleteAll();
        GwDaoHelper.getInstance(context).deleteAll();
        DeviceDaoHelper.getInstance(context).deleteAll();
    }
    /**
     * 是否有网关
     * @return false and true
     */
    private Boolean isHasGw() {
        boolean hasGw;
        hasGw = GwDaoHelper.getInstance(context).getAllData() != null && GwDaoHelper.getInstance(context).getAllData().size() != 0;
        return hasGw;
    }

}

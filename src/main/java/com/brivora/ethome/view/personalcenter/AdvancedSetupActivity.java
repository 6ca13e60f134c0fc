/*
 * Presents the advanced settings list and sends each tapped row to a screen or a presenter call.
 * The row labels live in itemStrings, and each label's index is also the click position, so row 11
 * holds the count of smart centers with a newer firmware version. That count is filled in when the
 * presenter's version query comes back as a PersonalCentreEvent. To restore a configuration, the
 * account password is first confirmed, by fingerprint when the stored switch and saved password
 * allow it or else through a text dialog, and its double MD5 goes to the presenter. A
 * restoreConfig event then closes the dialog, leaves this screen and posts gotoMain.
 */
package com.brivora.ethome.view.personalcenter;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.calbenor.bean.Gw;
import com.calbenor.util.GwDaoHelper;
import com.videogo.util.MD5Util;
import com.brivora.ethome.R;
import com.brivora.ethome.activitys.person.ChangeWifiPwdActivity;
import com.brivora.ethome.activitys.person.ManageRepeaterActivity;
import com.brivora.ethome.adapter.AdSetSimpleTextClickAdapter;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.diyview.dialog.FingerLoginHintDialog;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.domain.GwVersionModel;
import com.brivora.ethome.domain.PersonalCentreEvent;
import com.brivora.ethome.presenter.PersonalCentrePresenter;
import com.brivora.ethome.utils.ETStrUtils;
import com.brivora.ethome.utils.FingerprintUtil;
import com.brivora.ethome.utils.ListUtils;
import com.brivora.ethome.utils.PreferencesUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.view.gw.AddGateWayActivity;
import com.brivora.ethome.view.user.ChangPasswordActivity;
import com.brivora.ethome.view.user.ChangeGwPswActivity;
import com.brivora.ethome.view.user.ConfigureAndShareActivity;
import com.brivora.ethome.view.user.DeleteMemberActivity;
import com.brivora.ethome.view.user.MyGwListActivity;
import com.brivora.ethome.view.user.ReStartGwActivity;
import com.brivora.ethome.view.user.RouterSetActivity;
import com.brivora.ethome.view.user.SmartCenterUpdateActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的 点击高级设置
 */
public class AdvancedSetupActivity extends BaseActivity implements AdapterView.OnItemClickListener, FingerprintUtil.OnCallBackListenr
{

    /**
     * Filled by AdvancedSetupActivity_ViewBinding.
     */
    @BindView(R.id.top_list_view)
    ListView topListView;
    private FingerLoginHintDialog fingerLoginHintDialog;
    private boolean finger_print;
    private String fingerpoint_password;
    private AdSetSimpleTextClickAdapter topSimpleTextClickAdapter;
    /**
     * Number of gateways needing an update; its string form is kept at itemStrings index 11.
     */
    private int x;
    /*设置项目*/
    private List<String> itemStrings;
    /**
     * True once the manual password dialog has opened in the current restore attempt, so a
     * fingerprint error does not open a second one.
     */
    private boolean isSDLogin;
    private AlertDialog dlg;
    private PersonalCentrePresenter personalCentrePresenter;
    /**
     * Gateway ids whose new version compares above the current one; handed to the update screen.
     */
    private ArrayList<String> needUpdateList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanced_setup);
        //初始化数据
        personalCentrePresenter = new PersonalCentrePresenter(this);
        // initData needs the presenter created above, because it asks it for all gateway versions.
        initData();
        setTitleName("高级设置");
    }

    private void initData() {
        // Order matters: onItemClick switches on these indexes, so inserting a row shifts every
        // case below it.
        itemStrings = new ArrayList<>();
        x = 0;
        itemStrings.add("配置共享");
        itemStrings.add("撤销共享");
        itemStrings.add("保存配置");
        itemStrings.add("恢复配置");
        itemStrings.add("null");
        itemStrings.add("修改帐号密码");
        itemStrings.add("修改WiFi设备连接密码");
        itemStrings.add("指纹登录");
        itemStrings.add("智慧中心设置");
        itemStrings.add("添加智慧中心");
        itemStrings.add("管理智慧中心");
        // Row 11 starts as "0", which onItemClick reads as nothing to upgrade, until
        // getGwAllVersionInfo writes the real count.
        itemStrings.add(x + "");
        itemStrings.add("管理中继器");


        topSimpleTextClickAdapter = new AdSetSimpleTextClickAdapter(this, getSupportFragmentManager(), itemStrings);
        topListView.setAdapter(topSimpleTextClickAdapter);
        topListView.setOnItemClickListener(this);
        // The answer arrives later as a gw_all_version event handled in onEventMainThread.
        personalCentrePresenter.getGWAllVersion();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0://配置共享
                startActivityWithAnim(new Intent(this, ConfigureAndShareActivity.class));
                break;
            case 1://撤销共享
                //实现删除已共享的用户
                personalCentrePresenter.queryUserShareInfo();
                break;
            case 2://保存配置
                personalCentrePresenter.saveConfig();
                break;
            case 3://恢复配置
                restoreConfig();
                break;
            case 4:
                break;
            case 5://修改帐号密码
                startActivityWithAnim(new Intent(this, ChangPasswordActivity.class));
                break;
            case 6://修改WiFi密码
                showActivity(ChangeWifiPwdActivity.class);
                break;
            case 7://指纹登录

                break;
            case 8://智慧中心设置界面
                startActivityWithAnim(new Intent(this, RouterSetActivity.class));
                break;
            case 9: //添加智慧中心
                startActivityWithAnim(new Intent(this, AddGateWayActivity.class));
                break;
            case 10://管理智慧中心
                startActivityWithAnim(new Intent(this, MyGwListActivity.class));
                break;
            case 11:
                // The label decides, not needUpdateList, which is still null before the first
                // version answer while the label already reads "0".
                if ("0".equals(itemStrings.get(11))) {
                    ToastUtils.showShortToast(this, "暂无可升级版本");
                } else {
                    startActivityWithAnim(new Intent(this, SmartCenterUpdateActivity.class)
                            .putStringArrayListExtra("needUpdateList", needUpdateList));
                }
                break;
            case 12:
                //判断当前智慧中心是否是C80，是则不支持中继器管理

                Gw device = GwDaoHelper.getInstance(this).getDeviceByGWId(ETConstant.pitchOnGwId);
                // A missing device record or blank type counts as no center chosen; only type C80
                // is refused.
                if(device != null && !TextUtils.isEmpty(device.getGwType())) {
                    if(device.getGwType().equals("C80")){
                        ToastUtils.showShort(mContext, "此智慧中心下不支持中继器管理");
                    }else {
                        showActivity(ManageRepeaterActivity.class);
                    }
                }else {
                    ToastUtils.showShort(mContext, "请选择智慧中心");
                }
                break;
            default:
                ToastUtils.showShort(this, "这是" + position);
                break;
        }
    }

    /**
     * Fingerprint is used only when has_fingerprint_api is set, the finger_print switch is on and
     * the saved fingerprint password is non-empty; every other case opens the manual password
     * dialog.
     */
    private void restoreConfig() {
        //取出指纹开关的状态
        finger_print = PreferencesUtils.getBoolean(this, "finger_print", false);
        fingerpoint_password = PreferencesUtils.getString(this, "password_fingerprint");
        // Reset for each attempt so a fingerprint error can still fall back to the manual dialog.
        isSDLogin = false;
        if (PreferencesUtils.getBoolean(getApplicationContext(), "has_fingerprint_api", false)) {
            //android版本达到23
            if (finger_print && fingerpoint_password != null && !fingerpoint_password.equals("")) {
                //指纹开
                dialogHint();
                // The hint dialog is shown before recognition starts, because the callbacks below
                // update and dismiss it.
                FingerprintUtil.callFingerPrint(this, this);
            } else {
                LogUtils.logD("未开通指纹识别...");
                //未开通指纹识别
                showEditPswDialog();
            }
        } else {
            //android版本没有23版本，不支持指纹识别
            showEditPswDialog();
            LogUtils.logD("系统版本过低不支持指纹识别...");
        }

    }

    /**
     * For request codes 1, 2 and 3, any result code other than 1 opens the center settings,
     * gateway password or restart screen respectively.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            case 1:
                if (resultCode != 1) {
                    startActivityWithAnim(new Intent(this, RouterSetActivity.class));
                }
                break;
            case 2:
                if (resultCode != 1){
                    //修改互联网智慧中心的密码
                    startActivityWithAnim(new Intent(this, ChangeGwPswActivity.class));
                }
                break;
            case 3:
                if (resultCode != 1){
                    //重启智慧中心
                    startActivityWithAnim(new Intent(this, ReStartGwActivity.class));
                }
                break;
            default:
                break;
        }
    }

    //指纹提示框
    public void dialogHint()
    {
        // Kept in a field so the fingerprint callbacks can change its text and dismiss it.
        fingerLoginHintDialog = FingerLoginHintDialog.newInstance(null, null, null);
        fingerLoginHintDialog.setTipClickListener(new FingerLoginHintDialog.TipOnlickListener()
        {
            @Override
            public void onClick(View view)
            {
                fingerLoginHintDialog.dismiss();
            }
        });
        fingerLoginHintDialog.show(getSupportFragmentManager(), "finger_hint");
    }


    private void showEditPswDialog() {
        LogUtils.logD("手动输入密码");
        // Marks manual entry as open so onAuthenticationFailedErr will not open it again.
        isSDLogin = true;
        dlg = new AlertDialog.Builder(this).create();
        dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);//这句话一定要设置，否则无法弹出软键盘
        dlg.setView(new EditText(this));
        dlg.show();
        Window window = dlg.getWindow();
        // The custom layout replaces the dialog content only after show(), and the views below are
        // looked up in that window.
        window.setContentView(R.layout.jph_order_edit_money_dialog);
        window.setGravity(Gravity.CENTER);
        TextView titleView = (TextView) window.findViewById(R.id.title);
        final EditText edittext = (EditText) window.findViewById(R.id.edittext);
        final TextView confirmView = (TextView) window.findViewById(R.id.confirm);
        TextView cancelView = (TextView) window.findViewById(R.id.cancel);
        titleView.setText("请输入密码:");
        edittext.requestFocus();
        edittext.setSingleLine();
        edittext.setSelection(edittext.getText().length());//设置输入游标所在位置
        confirmView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String password = edittext.getText().toString().trim();
                // Whitespace-only input counts as empty and leaves the dialog open.
                if (TextUtils.isEmpty(password.trim())) ToastUtils.showShort(AdvancedSetupActivity.this, "密码不能为空");
                else {
                    LogUtils.logD("----------已输入密码");
                    // The password is hashed twice with MD5, the same form the fingerprint path
                    // sends; the dialog stays open until the restoreConfig event cancels it.
                    String s1 = MD5Util.getMD5String(password);
                    String s2 = MD5Util.getMD5String(s1);
                    personalCentrePresenter.restoreConfig(s2);
                }

            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dlg.cancel();
            }
        });

    }

    /**
     * The result content is cast without a check, so its runtime type has to match what each event
     * type carries: a Serializable member list or a GwVersionModel list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PersonalCentreEvent personalCentreEvent) {

        if ("user_share_info".equals(personalCentreEvent.getType())) {
            Intent intent = new Intent(this, DeleteMemberActivity.class);
            intent.putExtra("shareMembers",
                    (Serializable) personalCentreEvent.getResult().getResultMap().getContent());
            startActivityWithAnim(intent);
        } else if ("gw_all_version".equals(personalCentreEvent.getType())) {
            getGwAllVersionInfo((List<GwVersionModel>) personalCentreEvent.getResult().getResultMap().getContent());
        }
    }

    /**
     * On restoreConfig this closes the password dialog if it is showing, leaves the screen through
     * back, then posts a gotoMain EventBusString.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusString eventBusString) {
        if (null != eventBusString)
            if ("restoreConfig".equals(eventBusString.getType())) {
                if (dlg != null && dlg.isShowing())
                    dlg.cancel();
                back(null);
                EventBus.getDefault().post(new EventBusString(true,
                        "", "gotoMain"));
            }
    }

    /*=============================================================指纹识别回调方法实现==============================>*/
    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
    }

    /**
     * Relies on dialogHint having set fingerLoginHintDialog before recognition began; manual entry
     * opens unless it was already shown in this attempt.
     */
    @Override
    public void onAuthenticationFailedErr() {
        if (fingerLoginHintDialog.isVisible()) {
            fingerLoginHintDialog.setHintContent("指纹验证失败");
            fingerLoginHintDialog.dismiss();
        }
        if (!isSDLogin) {
            ToastUtils.showShort(this, "指纹验证失败，请手动输入");
            showEditPswDialog();
        }
    }

    /**
     * A single failed match only shows a toast; the restore is neither sent nor moved to manual
     * entry.
     */
    @Override
    public void onAuthenticationFailed() {
        ToastUtils.showShort(this, "指纹验证失败");
    }

    /**
     * The password saved for fingerprint login is hashed twice with MD5, like typed input, so both
     * paths send the presenter the same form.
     */
    @Override
    public void onAuthenticationSucceeded() {
        if (fingerLoginHintDialog.isVisible()) {
            fingerLoginHintDialog.setHintContent("指纹登录成功");
            fingerLoginHintDialog.dismiss();
        }
        ToastUtils.showShort(this, "指纹登录成功");
        //实现恢复配置
        String s1 = MD5Util.getMD5String(fingerpoint_password);
        String s2 = MD5Util.getMD5String(s1);
        personalCentrePresenter.restoreConfig(s2);

    }
    /*============================================================指纹识别验证方法实现==============================<*/


    /**
     * 获取所有网关版本信息（有版本新旧对比逻辑）
     *
     * @param gwVersionModels 网关版本信息列表
     */
    public void getGwAllVersionInfo(List<GwVersionModel> gwVersionModels) {
        // The list is rebuilt on every answer, so ids from an earlier check do not linger.
        needUpdateList = new ArrayList<>();
        if (!ListUtils.isEmpty(gwVersionModels)) {
            for (int i = 0; i < gwVersionModels.size(); i++) {
                // An entry whose current or new version has no dot is skipped, not compared;
                // otherwise its id is added when compareVersion(new, current) is positive.
                if (gwVersionModels.get(i).getCurVersion().contains(".")
                        && gwVersionModels.get(i).getNewVersion().contains(".")) {//新旧版本比较
                    String curVersion = gwVersionModels.get(i).getCurVersion();
                    if (ETStrUtils.compareVersion(gwVersionModels.get(i).getNewVersion(), curVersion) > 0) {
                        needUpdateList.add(gwVersionModels.get(i).getGwId());
                    }
                }
            }
        }
        // Both branches give the list size, 0 when the list is empty.
        if (needUpdateList.size() > 0)
            x = needUpdateList.size();
        else
            x = 0;
        // With two gateways to update, row 11 becomes "2" and the adapter redraws it.
        itemStrings.set(11, x + "");
        topSimpleTextClickAdapter.notifyDataSetChanged();
    }




}

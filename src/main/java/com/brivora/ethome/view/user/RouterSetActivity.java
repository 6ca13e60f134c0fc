/*
 * Shows and changes settings of the selected smart hub (gateway). On create it asks MyGwPresenter
 * for the hub's Wi-Fi mode and IP mode; the presenter answers through the getNetModel and
 * getIpModel callbacks. Those callbacks map codes to labels, show them, and store each label in
 * preferences under "netModelSet" or "netModel". Clicks open the mode, Wi-Fi, password, restart
 * and guest screens, or confirm a factory reset. Results from two screens (request codes 10058 and
 * 10059) and a "restore_factory_settings" event update the same two labels.
 */
package com.brivora.ethome.view.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calbenor.bean.Gw;
import com.calbenor.util.GwDaoHelper;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.presenter.MyGwPresenter;
import com.brivora.ethome.presenter.PersonalCentrePresenter;
import com.brivora.ethome.utils.DialogUtils;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.PreferencesUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.viewinterface.GetNetModelAndIpModelInterface;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 路由器设置
 */
public class RouterSetActivity extends BaseActivity implements
		GetNetModelAndIpModelInterface {
	/**
	 * Used in this class only to send the factory reset request.
	 */
	private PersonalCentrePresenter personalCentrePresenter;
	@BindView(R.id.bt_toolbar_right)
	Button bt_toolbar_right;
	@BindView(R.id.model_setting)
	TextView model_setting;
	@BindView(R.id.network_name)
	TextView network_name;
	@BindView(R.id.network_mode)
	RelativeLayout network_mode;
	@BindView(R.id.network_settings)
	TextView network_settings;
	@BindView(R.id.chang_gw)
	TextView chang_gw;
	@BindView(R.id.recovery_router)
	TextView recovery_router;
	@BindView(R.id.reStartGw)
	TextView reStartGw;
	/**
	 * Fetches the current Wi-Fi and IP modes for the labels.
	 */
	private MyGwPresenter myGwPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/* 加载路由器设置布局页面 */
		setContentView(R.layout.activity_router_set_new);
		myGwPresenter = new MyGwPresenter(this);
		personalCentrePresenter = new PersonalCentrePresenter(this);
		setTitleName("智慧中心设置");

		LogUtils.logD("gwurl:" + ETConstant.GwUrl);
		LogUtils.logD("pitchOnGwId" + ETConstant.pitchOnGwId);
		// Without any stored hub the modes are not requested, and both labels keep their layout
		// defaults.
		if (this.isHasGw()) {
			myGwPresenter.getGwModel();
			myGwPresenter.getIpModel();
		} else {
			ToastUtils.showShort(this, "尚未添加智慧中心");
		}
	}

	@OnClick({ R.id.chang_gw, R.id.network_mode, R.id.network_settings,
			R.id.guest_settings,R.id.recovery_router, R.id.reStartGw })
	public void onClick(View view) {
		// Read on every click, but only the Wi-Fi and guest branches use it; the other branches
		// check through isHasGw instead.
		List<Gw> allData = GwDaoHelper.getInstance(this).getAllData();
		switch (view.getId()) {
			case R.id.recovery_router://恢复出厂设置
				if (this.isHasGw()) {
					final NormalDialog dialog = DialogUtils
							.createConfirmCancelDialog(RouterSetActivity.this);
					dialog.content("是否恢复出厂设置？").show();
					// The first button only closes the dialog; the second passes the dialog to
					// reSetByWeb and then closes it.
					dialog.setOnBtnClickL(new OnBtnClickL() {
						@Override
						public void onBtnClick() {
							dialog.dismiss();
						}
					}, new OnBtnClickL() {
						@Override
						public void onBtnClick() {
							personalCentrePresenter.reSetByWeb(dialog);
							dialog.dismiss();
						}
					});
				} else {
					ToastUtils.showShort(this, "尚未添加智慧中心");
				}
				break;
			case R.id.network_mode:// 网络模式
				if (this.isHasGw()) {
					Intent networkModeIntent = new Intent(RouterSetActivity.this,NetModelActivity.class);
					// 10058 is matched in onActivityResult to update the IP mode label.
					startActivityForResultWithAnim(networkModeIntent, 10058);
				} else {
					ToastUtils.showShort(this, "尚未添加智慧中心");
				}
				break;
			case R.id.network_settings:// 往wifi设置界面跳转
				if (allData != null && allData.size() > 0) {
					// Returns null when the selected hub id matches no stored hub, for example
					// when hubs exist but none is selected.
					Gw gw = GwDaoHelper.getInstance(this).getDeviceByGWId(ETConstant.pitchOnGwId);
					if (gw == null){
						ToastUtils.showShort(this,"请先启用智慧中心");
						// Returning here has the same effect as break, because nothing follows the
						// switch.
						return;
					}
					// Only hubs of type "C80" open Wi-Fi settings; any other type gets a toast.
					if("C80".equals(gw.getGwType())){
						Intent wifiSetIntent = new Intent(RouterSetActivity.this,WifiSettingActivity.class);
						startActivityWithAnim(wifiSetIntent);
					} else {
						ToastUtils.showShort(this,"当前启用的智慧中心不支持该操作");
					}
				}else{
					ToastUtils.showShort(this,"尚未添加智慧中心");
				}
				break;
			case R.id.chang_gw:
				if (this.isHasGw()) {
					Intent intent = new Intent(RouterSetActivity.this,ChangeGwPswActivity.class);
					startActivityWithAnim(intent);
				} else {
					ToastUtils.showShort(this, "尚未添加智慧中心");
				}
				break;
			case R.id.reStartGw:// 重启智慧中心
				if (this.isHasGw()) {
					Intent intent = new Intent(RouterSetActivity.this,ReStartGwActivity.class);
					startActivityWithAnim(intent);
				} else {
					ToastUtils.showShort(this, "尚未添加智慧中心");
				}
				break;
			// This view has no field here; it is wired only through the click binding.
			case R.id.guest_settings:
				if (allData != null && allData.size() > 0) {
					Gw gw = GwDaoHelper.getInstance(this).getDeviceByGWId(ETConstant.pitchOnGwId);
					if (gw == null){
						ToastUtils.showShort(this,"请先启用智慧中心");
						return;
					}
					if("C80".equals(gw.getGwType())){
						Intent netModelSetIntent = new Intent(RouterSetActivity.this,NetModelSetActivity.class);
						// 10059 is matched in onActivityResult to update the Wi-Fi mode label.
						startActivityForResultWithAnim(netModelSetIntent, 10059);
					} else {
						ToastUtils.showShort(this,"当前启用智慧中心不支持该操作");
					}
				} else {
					ToastUtils.showShort(this, "尚未添加智慧中心");
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The mode screens return the chosen label text itself, which is shown unchanged.
		if (requestCode == 10058 && RESULT_OK == resultCode) {
			String netModel = data.getStringExtra("netModel");
			network_name.setText(netModel);
		}
		if(requestCode == 10059 && RESULT_OK == resultCode){
			String netModel = data.getStringExtra("netModelSet");
			model_setting.setText(netModel);
		}
	}

	/**
	 * Returns false when the local hub table is null or empty; it may query the table twice.
	 */
	private Boolean isHasGw() {
		if (GwDaoHelper.getInstance(RouterSetActivity.this).getAllData() == null
				|| GwDaoHelper.getInstance(RouterSetActivity.this)
						.getAllData().size() == 0) {
			return false;
		}
		return true;
	}

	@Override
	public void getNetModelSuccess(String model) {
		// Codes "0" to "3" map to four labels. Any other code leaves both the label and the stored
		// preference unchanged.
		if("0".equals(model)){
			model_setting.setText("标准模式");
			PreferencesUtils.putString(this,"netModelSet","标准模式");
		}else if("1".equals(model)){
			model_setting.setText("睡眠模式");
			PreferencesUtils.putString(this,"netModelSet","睡眠模式");
		}else if("2".equals(model)){
			model_setting.setText("穿墙模式");
			PreferencesUtils.putString(this,"netModelSet","穿墙模式");
		}else if("3".equals(model)){
			model_setting.setText("孕妇模式");
			PreferencesUtils.putString(this,"netModelSet","孕妇模式");
		}
	}

	@Override
	public void getNetModelFail(String msg) {
		ETHttpUtils.getInstance().handleErrorMessageByToast(this,msg);
		// On failure the label falls back to standard mode, the same default the factory reset
		// event sets.
		model_setting.setText("标准模式");
		PreferencesUtils.putString(this,"netModelSet","标准模式");
	}

	@Override
	public void getIpModelSuccess(String EthernetModel) {
		// Only "dhcp", "static" and "pppoe" are recognized; any other value changes nothing.
		if("dhcp".equals(EthernetModel)){
			network_name.setText("自动分配IP");
			PreferencesUtils.putString(this,"netModel","自动分配IP");
		}else if("static".equals(EthernetModel)){
			network_name.setText("手动设置IP");
			PreferencesUtils.putString(this,"netModel","手动设置IP");
		}else if("pppoe".equals(EthernetModel)){
			network_name.setText("拨号上网");
			PreferencesUtils.putString(this,"netModel","拨号上网");
		}
	}

	@Override
	public void getIpModelFail(String msg) {
		ETHttpUtils.getInstance().handleErrorMessageByToast(this,msg);
		// On failure the label falls back to automatic IP, matching the factory reset default.
		network_name.setText("自动分配IP");
		PreferencesUtils.putString(this,"netModel","自动分配IP");
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventBusString eventBusString){
		// A successful reset restores both labels and both preferences to the same defaults the
		// failure callbacks use.
		if("restore_factory_settings".equals(eventBusString.getType())){
			ToastUtils.showShort(this,"恢复出厂设置成功");
			//网络模式
			network_name.setText("自动分配IP");
			PreferencesUtils.putString(this,"netModel","自动分配IP");
			//访客设置
			model_setting.setText("标准模式");
			PreferencesUtils.putString(this,"netModelSet","标准模式");
		}
	}
}

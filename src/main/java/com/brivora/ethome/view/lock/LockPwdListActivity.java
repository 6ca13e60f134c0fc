/*
 * Hosts a LockFragment for the lock id from the intent and swaps in a new instance when a radio
 * tab chooses the "code", "fingerprint" or "card" type. The right toolbar button opens a dialog
 * that starts LockPwdSetActivity for a temporary or long-term password. The next index it sends is
 * taken from counts arriving as EventBus string messages, plus one. When that activity returns
 * with request code 222, the shown fragment is told to refresh.
 */
package com.brivora.ethome.view.lock;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.diyview.dialog.CustomDialog;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.fragment.LockFragment;
import com.brivora.ethome.utils.logger.LogUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LockPwdListActivity extends BaseActivity {

  @BindView(R.id.fl_pwd_list)
  FrameLayout mFlPwdList;
  @BindView(R.id.bt_toolbar_right)
  Button mBtToolbarRight;
  @BindView(R.id.radio_group)
  RadioGroup mRadioGroup;
  @BindView(R.id.radio_button_0)
  RadioButton mRadioButton0;
  @BindView(R.id.radio_button_1)
  RadioButton mRadioButton1;
  @BindView(R.id.radio_button_2)
  RadioButton mRadioButton2;
  private LockFragment lockFragment;
  private CustomDialog dialog;
  /**
   * Set only by onEventMainThread; it stays 0 until a message arrives, so the first index sent is
   * 1.
   */
  private int pwdIndex;//现有的密码数量
  private int pwdTempIndex;//现有的临时密码数量
  private String dId;


  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_lock_pwd);
    // Kept as a string; a missing extra becomes "-1".
    dId = String.valueOf(getIntent().getLongExtra("dId",-1));
    setTitleName("密钥管理");
    setRightButtonText("生成密码");
    initView();

  }

  private void initView() {
    //默认选中密码界面
    mRadioGroup.check(R.id.radio_button_0);
    lockFragment = LockFragment.newInstance(dId, "code");
    changeFragment(lockFragment);
  }

  @OnClick({R.id.radio_button_0, R.id.radio_button_1, R.id.radio_button_2, R.id.bt_toolbar_right})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.radio_button_0:
        // Each tap builds a new fragment, even on the same tab; lockFragment always points at the
        // shown one, which onActivityResult refreshes.
        lockFragment = LockFragment.newInstance(dId, "code");
        changeFragment(lockFragment);
        break;
      case R.id.radio_button_1:
        lockFragment = LockFragment.newInstance(dId, "fingerprint");
        changeFragment(lockFragment);
        break;
      case R.id.radio_button_2:
        lockFragment = LockFragment.newInstance(dId, "card");
        changeFragment(lockFragment);
        break;
      case R.id.bt_toolbar_right:
        //生成密码
        showDialog();
        break;
    }
  }

  public void changeFragment(LockFragment fragment) {

    // replace swaps out whatever is in fl_pwd_list, so only one LockFragment is attached at a
    // time.
    getSupportFragmentManager()
        .beginTransaction()
        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        .replace(R.id.fl_pwd_list, fragment, "LockFragment")
        .commit();
  }

  private void showDialog() {
    // The dialog is built once and reused; its listeners read pwdIndex and pwdTempIndex at click
    // time, so later counts still apply.
    if (dialog == null) {
      dialog = new CustomDialog(mContext, "生成密码"
          , "生成临时密码或者长期密码"
          , "临时密码"
          , "长期密码", new CustomDialog.CustomOnClickListener() {
        @Override
        public void rightOnClickListener() {
          Intent intent = new Intent(mContext, LockPwdSetActivity.class);
          intent.putExtra("LongTimeKey", true);
          intent.putExtra("pwdIndex", pwdIndex + 1);
          intent.putExtra("did", dId);
          startActivityForResultWithAnim(intent, 222);
        }

        @Override
        public void leftOnClickListener() {
          Intent intent = new Intent(mContext, LockPwdSetActivity.class);
          intent.putExtra("LongTimeKey", false);
          intent.putExtra("pwdTempIndex", pwdTempIndex + 1);
          intent.putExtra("did", dId);
          startActivityForResultWithAnim(intent, 222);
        }
      });
    }
    dialog.show();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Refreshes for request code 222 whatever the result code, so a cancelled set screen also
    // reloads.
    if (requestCode == 222) {
      //刷新显示数据
      LogUtils.logD("-----------------------刷新显示数据");
      lockFragment.setRefresh();
    }
  }

  /**
   * 当前选择的密码界面类型
   *
   * @param message 有密码界面发送的有多少密码和多少临时密码
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(EventBusString message) {
    // For example, a "code" message with text "3" sets pwdIndex to 3, and the next long-term index
    // sent is 4. Other types are ignored, and non-numeric text makes parseInt throw.
    if ("code".equals(message.getType())) {
      pwdIndex = Integer.parseInt(message.getmMsg());
    } else if ("pwdTemp".equals(message.getType())) {
      pwdTempIndex = Integer.parseInt(message.getmMsg());
    }
  }
}

/*
 * Entry screen for restarting the gateway. It shows the last restart date from preferences and,
 * after the user confirms in a dialog, starts ReStartGWingActivity for a result. When that
 * activity returns result code 1, the hidden row ll1 is shown with the date from the "nowTime"
 * extra. View fields and click routing come from ButterKnife binding, which sends both reStart_ll2
 * and reStart_btn to onClick.
 */
package com.brivora.ethome.view.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.utils.PreferencesUtils;

public class ReStartGwActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.reStart_ll2)
    LinearLayout reStart_ll2;
    @BindView(R.id.reStart_btn)
    Button reStartBtn;
    @BindView(R.id.reStart_last)
    TextView reStart_last;
    @BindView(R.id.reStart_now)
    TextView reStart_now;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_start_gw);

        initView();
    }

    private void initView() {
        setTitleName("重启智慧中心");

        // The row for the new restart date stays hidden until a successful result comes back.
        ll1.setVisibility(View.GONE);
        if (PreferencesUtils.getBoolean(this, "hasLastTime")) {
            reStart_last.setText(PreferencesUtils.getString(this, "lastTime"));
        }else{
            reStart_last.setText("");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code. The child attaches "nowTime"
        // whenever it returns 1, so data is present in this branch.
        if (resultCode == 1) {
            ll1.setVisibility(View.VISIBLE);
            reStart_now.setText(data.getStringExtra("nowTime"));
        }
    }

    @OnClick({R.id.reStart_ll2, R.id.reStart_btn})
    @Override
    public void onClick(View v) {
        // reStart_ll2 is also bound to this handler but has no case, so taps on it do nothing.
        switch (v.getId()) {
            case R.id.reStart_btn:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("确定重启");
                builder.setMessage("是否重启智慧中心？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Request code 101 is not checked on return; the result code alone decides
                        // what is shown.
                        startActivityForResultWithAnim(new Intent(ReStartGwActivity.this, ReStartGWingActivity.class), 101);
                    }
                });
                // The negative button only dismisses the dialog.
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.create().show();
                break;
        }
    }
}

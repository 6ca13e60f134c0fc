/*
 * Repeater management menu whose two rows both open SelectRepeaterActivity. They differ only in
 * the integer "id" extra: 1 for choosing a repeater and 2 for viewing the device list.
 */
package com.brivora.ethome.activitys.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseActivity;

/**
 * @FileName ManageRepeaterActivity.java
 * @function 管理中继器
 */
public class ManageRepeaterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_repeater);
        setTitleName("管理中继器");
    }

    /**
     * Both ids are bound to this method in ManageRepeaterActivity_ViewBinding.
     */
    @OnClick({R.id.layout_select_repeater, R.id.layout_check_device_list})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_select_repeater://选择中继器
                Intent intent1 = new Intent(mContext, SelectRepeaterActivity.class).putExtra("id", 1);
                startActivity(intent1);
                break;
            case R.id.layout_check_device_list://查看设备列表
                Intent intent = new Intent(mContext, SelectRepeaterActivity.class).putExtra("id", 2);
                startActivity(intent);
                break;
        }
    }
}

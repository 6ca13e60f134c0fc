/*
 * Shows the about screen: it loads the layout, writes the app name and the version name from
 * ETStrUtils into the version label, sets the title, and logs the current network URL constant.
 */
package com.brivora.ethome.view.personalcenter;

import android.os.Bundle;
import android.widget.TextView;

import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.utils.ETStrUtils;
import com.brivora.ethome.utils.logger.LogUtils;

/**
 * 关于eth智能家居APP
 */

public class AboutEthomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_ethome);
        String versionName = ETStrUtils.getVersionName(this);
        TextView version_name = (TextView) findViewById(R.id.version_name);
        // The name and version go on two lines, so a version name of 2.1.0 appears as the app
        // name, a line break, then v2.1.0.
        version_name.setText(getString(R.string.ethome_smarthome) + "\n"+ "v" + versionName);
        setTitleName(R.string.about_us);
        LogUtils.logD("当前的联网url日志：" + ETConstant.api_url_get_lgrdm);
    }
}

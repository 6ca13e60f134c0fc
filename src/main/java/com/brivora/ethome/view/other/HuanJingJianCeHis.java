/*
 * Shows a device's readings from the last seven days as two line charts, temperature on the first
 * and humidity on the second. onCreate reads the device id from the intent, then asks the
 * presenter for history with a map of device id, start date and end date. The charts are filled
 * only by the two EventBus handlers. A list of records feeds both charts; an error event tagged
 * "getHisDeviceData" draws a one-point placeholder instead.
 */
package com.brivora.ethome.view.other;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.domain.HuanJingJianCeHisData;
import com.brivora.ethome.presenter.DeviceDetailPersenter;
import com.brivora.ethome.utils.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tech.linjiang.suitlines.SuitLines;
import tech.linjiang.suitlines.Unit;

public class HuanJingJianCeHis extends BaseActivity {
    @BindView(R.id.suitlines)
    SuitLines mSuitlines;
    @BindView(R.id.suitlines2)
    SuitLines mSuitlines2;

    private String deviceId;
    DeviceDetailPersenter deviceDetailPersenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitity_huanjing_history_data);
        ButterKnife.bind(this);
        // Must run before getHashMap on the next lines, or the request map would carry a null
        // deviceId.
        initData();
        deviceDetailPersenter = new DeviceDetailPersenter(this);
        deviceDetailPersenter.getHisDeviceData(getHashMap(), "");
    }

    private void initData() {
        deviceId = getIntent().getStringExtra("deviceId");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    //环境检测温度
    public void setmSuitlines(List<HuanJingJianCeHisData> huanJingJianCeHisData) {
        // Entries with a null or empty temperature are skipped. Any other text goes to
        // Float.parseFloat, which throws NumberFormatException if it is not numeric. An empty
        // input list feeds the chart an empty unit list.
        List<Unit> units = new ArrayList<>();
        int size = huanJingJianCeHisData.size();
        for (int i = 0; i < size; i++) {
            String temp = huanJingJianCeHisData.get(i).getTemperature();
            if (temp != null && !"".equals(temp))
                units.add(new Unit(Float.parseFloat(temp), ""));

        }

        mSuitlines.feedWithAnim(units);
    }

    //环境检测湿度
    public void setmSuitlines2(List<HuanJingJianCeHisData> huanJingJianCeHisData) {
        List<Unit> units = new ArrayList<>();
        int size = huanJingJianCeHisData.size();
        for (int i = 0; i < size; i++) {
            String temp = huanJingJianCeHisData.get(i).getHumidity();
            if (temp != null && !"".equals(temp))
                units.add(new Unit(Float.parseFloat(temp), ""));
        }
        // Unlike the temperature chart, this one is fed without animation.
        mSuitlines2.feed(units);

    }


//返回设备历史数据参数

    private HashMap<String, String> getHashMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("deviceId", deviceId);
        long currentTimeMillis = System.currentTimeMillis();
        // The span 1000*60*60*24*7 is 604,800,000 ms, which fits in an int, so the int product
        // does not overflow before it is subtracted from the long current time.
        map.put("sDate", DateUtils.parseTime2(currentTimeMillis - 1000 * 60 * 60 * 24 * 7));
        map.put("eDate", DateUtils.parseTime());
        return map;
    }

//环境检测历史相关展现

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(List<HuanJingJianCeHisData> huanJingJianCeHisData) {
        // The same list feeds both charts. Each chart drops records missing its own field, so the
        // two can end up with different point counts.
        setmSuitlines(huanJingJianCeHisData);
        setmSuitlines2(huanJingJianCeHisData);

    }

    //处理错误信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusString event) {
        // Only errors from the history request are handled here. Both charts get a single unit of
        // value 10 so they still draw something.
        if ("getHisDeviceData".equals(event.getType())) {
            List<Unit> units = new ArrayList<>();
            units.add(new Unit(10, ""));
            mSuitlines.feedWithAnim(units);
            mSuitlines2.feedWithAnim(units);
        }
    }

}

/*
 * Base for device screens: it reads the device identity from Intent extras and loads the Device
 * record by dId. getDeviceExtra must run first, because getDevice and getDeviceAndSetTitle do
 * nothing while dId is still null.
 */
package com.brivora.ethome.base;

import android.content.Intent;

import com.calbenor.bean.Device;
import com.calbenor.util.DeviceDaoHelper;
import com.brivora.ethome.domain.PushDevice;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseDeviceActivity extends BaseActivity {

    public Device device;
    public String deviceId;
    public String typeId;
    public Long dId;

    /**
     * 获取设备信息
     */
    public void getDeviceExtra() {
        deviceId = getIntent().getStringExtra("deviceId");
        typeId = getIntent().getStringExtra("typeId");
        // A missing "dId" extra yields -1. The screen closes only when dId is missing and deviceId
        // or typeId is missing too.
        dId = getIntent().getLongExtra("dId", -1);
        if (-1 == dId && (deviceId == null || typeId == null)) {
            finishWithAnimation();
        }
    }

    /**
     * 根据设备ID获取设备实体并设置标题
     */
    public void getDeviceAndSetTitle() {
        // dId is null only before getDeviceExtra runs; after that it holds a value, possibly -1.
        if (dId != null) {
            device = DeviceDaoHelper.getInstance(this).getDataById(dId);
            if (device != null) {
                if (device.getDeviceName() != null) {
                    setTitleName(device.getDeviceName());
                }
            }
        }
    }

    /**
     * 根据设备ID获取设备实体
     */
    public void getDevice() {
        if (dId != null) {
            device = DeviceDaoHelper.getInstance(this).getDataById(dId);
        }
    }

    public Intent getDeviceIntent(Class<?> clazz) {
        // Forwards only deviceId and typeId; the target screen gets no dId and falls back to -1.
        return new Intent(this, clazz).putExtra("deviceId", deviceId).putExtra("typeId", typeId);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PushDevice device) {

    }


}

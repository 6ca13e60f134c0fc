package com.brivora.ethome.viewinterface;

/**
 * Setters address a device by Long id, but the firmware calls take only an access token. The
 * Boolean parameters are boxed, so null can be passed.
 */
public interface BaseWiFiDevcieControlInterface {


    /**
         * 设置开关
         * @param id : 设备id
         * @param isPause : 开关状态(true表示开)
         */
    void setDeviceStatus(Long id, Boolean isPause);

    /**
         * 设置模式
         * @param id             : 设备id
         * @param mode        : 模式
         */

    void setDeviceMode(Long id, String mode);

    /**
         * 设置风速
         * @param id             : 设备id
         * @param speed          : 风速
         */
    void setDeviceWindSpeed(Long id, String speed);

    /**
         * 设置童锁
         * @param id             : 设备id
         * @param isPause         : 童锁状态(true表示开启童锁)
         */
    void setDeviceChildLock(Long id, Boolean isPause);

    /**
         * 设置定时时间
         * @param id             : 设备id
         * @param time         : 定时时间
         */
    void setDeviceTim(Long id, String time);

    //获取固件版本号
    void getWiFiDeviceVersion(String accessToken);

    //升级固件
    void setWiFiDeviceVersionUpdate(String accessToken);

    //获取固件升级进度
    void getWiFiDeviceVersionUpdateProgress(String accessToken);
}

// Stand-in for the camera SDK's EZAlarmInfo (the registry refuses the SDK): one alarm of a camera,
// its device, start time text ("yyyy-MM-dd HH:mm:ss") and picture address.
package com.videogo.openapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EZAlarmInfo implements Parcelable {
    private String deviceSerial;
    private String alarmStartTime;
    private String alarmPicUrl;

    public EZAlarmInfo(String deviceSerial, String alarmStartTime, String alarmPicUrl) {
        this.deviceSerial = deviceSerial;
        this.alarmStartTime = alarmStartTime;
        this.alarmPicUrl = alarmPicUrl;
    }

    protected EZAlarmInfo(Parcel in) {
        deviceSerial = in.readString();
        alarmStartTime = in.readString();
        alarmPicUrl = in.readString();
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public String getAlarmStartTime() {
        return alarmStartTime;
    }

    public String getAlarmPicUrl() {
        return alarmPicUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceSerial);
        dest.writeString(alarmStartTime);
        dest.writeString(alarmPicUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EZAlarmInfo> CREATOR = new Creator<EZAlarmInfo>() {
        @Override
        public EZAlarmInfo createFromParcel(Parcel in) {
            return new EZAlarmInfo(in);
        }

        @Override
        public EZAlarmInfo[] newArray(int size) {
            return new EZAlarmInfo[size];
        }
    };
}

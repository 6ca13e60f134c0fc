/*
 * Names a camera mode and lists the device states that belong to it; the list reference given to
 * setModeList is stored and returned as is, without copying.
 */
package com.brivora.ethome.domain;

import java.util.List;

public class CameraModeBean {
    private String cameraModeName;//模式名称
    private List<CameraModeContent> modeList;//对应模式的设备状态集合

    public String getCameraModeName() {
        return cameraModeName;
    }

    public void setCameraModeName(String cameraModeName) {
        this.cameraModeName = cameraModeName;
    }

    public List<CameraModeContent> getModeList() {
        return modeList;
    }

    public void setModeList(List<CameraModeContent> modeList) {
        this.modeList = modeList;
    }
}

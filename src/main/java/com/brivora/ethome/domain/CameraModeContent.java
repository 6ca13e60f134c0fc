package com.brivora.ethome.domain;

/**
 * One choice inside a camera mode group, for example "布防" in "布防撤防模式".
 */
public class CameraModeContent {
    private String cameraModeName;//所属模式名称
    private String content;//选项内容
    private boolean isSelected;

    public void setCameraModeName(String cameraModeName) {
        this.cameraModeName = cameraModeName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}

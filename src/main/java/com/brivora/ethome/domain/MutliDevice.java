/*
 * One selectable entry with a child name, a selected flag and a default type id string, all given
 * to the constructor. setSelected lets the selection be toggled later without building a new
 * entry.
 */
package com.brivora.ethome.domain;

public class MutliDevice {
    private String childName;
    /**
     * This flag is a primitive boolean, so it is never null. Its getter isSelected and setter
     * setSelected follow the boolean bean naming pattern.
     */
    private boolean isSelected;
    private String defaultTypeId;

    public MutliDevice(String childName, boolean isSelected,String defaultTypeId){
        this.childName = childName;
        this.isSelected = isSelected;
        this.defaultTypeId = defaultTypeId;
    }
    public String getDefaultTypeId() {
        return defaultTypeId;
    }

    public void setDefaultTypeId(String defaultTypeId) {
        this.defaultTypeId = defaultTypeId;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}

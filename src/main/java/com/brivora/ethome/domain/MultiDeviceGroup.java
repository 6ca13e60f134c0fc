/*
 * Names a group and holds its list of MutliDevice entries. Both are set together by the
 * constructor, and the list is stored by reference.
 */
package com.brivora.ethome.domain;

import java.util.List;

public class MultiDeviceGroup {
    private String groupName;
    private List<MutliDevice> mutliDeviceList;
    public MultiDeviceGroup(String groupName,List<MutliDevice> mutliDeviceList){
        this.groupName = groupName;
        this.mutliDeviceList = mutliDeviceList;
    }
    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Returns the stored list instance, so edits made through it change this group's entries.
     */
    public List<MutliDevice> getMutliDeviceList() {
        return mutliDeviceList;
    }

    public void setMutliDeviceList(List<MutliDevice> mutliDeviceList) {
        this.mutliDeviceList = mutliDeviceList;
    }


}

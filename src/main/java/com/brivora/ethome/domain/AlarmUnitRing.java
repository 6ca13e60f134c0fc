package com.brivora.ethome.domain;

/**
 * One ring tone of the alarm unit in a pick list, with its file name and whether it is chosen.
 */
public class AlarmUnitRing {
    private String name;
    private boolean isSelected;

    public AlarmUnitRing(String name, boolean isSelected) {
        this.name = name;
        this.isSelected = isSelected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}

package com.brivora.ethome.domain;

/**
 * One delay choice in a pick list, such as "5分钟", and whether it is the clicked one.
 */
public class DelayedTimeModel {
    private String name;
    private boolean isClicked;

    public DelayedTimeModel(String name, boolean isClicked) {
        this.name = name;
        this.isClicked = isClicked;
    }

    public String getName() {
        return name;
    }

    public boolean isClicked() {
        return isClicked;
    }

    public void setClicked(boolean clicked) {
        isClicked = clicked;
    }
}

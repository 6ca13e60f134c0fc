package com.brivora.ethome.domain;

/**
 * Tells the main screen whether the message list is in edit mode.
 */
public class PostMsg {
    private boolean isEdit;

    public PostMsg(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public boolean isEdit() {
        return isEdit;
    }
}

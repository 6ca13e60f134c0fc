package com.brivora.ethome.domain;

import java.io.Serializable;

/**
 * A device, room or scene type offered in a pick list: its name, type id and icon. It travels
 * between screens in an Intent.
 */
public class TypeModel implements Serializable {
    private String name;
    private String typeId;
    private int imageResId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public int getImageResId() {
        return imageResId;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }
}

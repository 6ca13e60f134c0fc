package com.brivora.ethome.domain;

/**
 * A device the gateway found and that can be added: its id and its type id.
 */
public class DeviceIdInformation {
    private String id;
    private String typeId;

    public String getId() {
        return id;
    }

    public String getTypeId() {
        return typeId;
    }
}

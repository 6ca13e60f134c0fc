package com.brivora.ethome.domain;

/**
 * A gateway bound to the account as the cloud lists it. status "1" marks the gateway in use.
 */
public class GwWebDate {
    private Long id;
    private String gwId;
    private String name;
    private String password;
    private String status;
    private String gwType;

    public Long getId() {
        return id;
    }

    public String getGwId() {
        return gwId;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public String getStatus() {
        return status;
    }

    public String getGwType() {
        return gwType;
    }
}

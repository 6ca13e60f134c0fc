package com.calbenor.bean;

/**
 * A gateway (smart centre) bound to the user. status "1" marks the one in use; gwType names
 * the model, e.g. "C80".
 */
public class Gw {
    private Long id;
    private String gwId;
    private String gwName;
    private String gwPassword;
    private String status;
    private String gwType;

    public Gw() {
    }

    /**
     * Takes the columns in GwDao's order, as readEntity passes them.
     */
    public Gw(Long id, String gwId, String gwName, String gwPassword, String status, String gwType) {
        this.id = id;
        this.gwId = gwId;
        this.gwName = gwName;
        this.gwPassword = gwPassword;
        this.status = status;
        this.gwType = gwType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGwId() {
        return gwId;
    }

    public void setGwId(String gwId) {
        this.gwId = gwId;
    }

    public String getGwName() {
        return gwName;
    }

    public void setGwName(String gwName) {
        this.gwName = gwName;
    }

    public String getGwPassword() {
        return gwPassword;
    }

    public void setGwPassword(String gwPassword) {
        this.gwPassword = gwPassword;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getGwType() {
        return gwType;
    }

    public void setGwType(String gwType) {
        this.gwType = gwType;
    }
}

package com.brivora.ethome.domain;

/**
 * Who logs in on the long connection: the app package, the phone's id, the user id and the
 * hashed password.
 */
public class TcpLoginInfo {
    private String packages;
    private String mac;
    private String userID;
    private String password;

    public TcpLoginInfo(String packages, String mac, String userID, String password) {
        this.packages = packages;
        this.mac = mac;
        this.userID = userID;
        this.password = password;
    }
}

package com.brivora.ethome.domain;

/**
 * The logged-in user as the cloud returns it at login. The app keeps it as JSON in its
 * preferences ("ETUser"), so the field names are also the stored keys. birthday is epoch
 * milliseconds as text.
 */
public class User {
    private int id;
    private String phoneNum;
    private String userName;
    private String token;
    private String passport;
    private String headLogo;//头像地址
    private String gender;
    private String birthday;
    private String email;
    private String weiChat;//微信号

    public int getId() {
        return id;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    public String getPassport() {
        return passport;
    }

    public String getHeadLogo() {
        return headLogo;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getEmail() {
        return email;
    }

    public String getWeiChat() {
        return weiChat;
    }
}

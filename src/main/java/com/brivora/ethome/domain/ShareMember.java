/*
 * Serializable holder for one member's phone number string, read and written through a plain
 * getter and setter.
 */
package com.brivora.ethome.domain;

import java.io.Serializable;

public class ShareMember  implements Serializable{
    private String userPhoneNum;

    public String getUserPhoneNum() {
        return userPhoneNum;
    }

    public void setUserPhoneNum(String userPhoneNum) {
        this.userPhoneNum = userPhoneNum;
    }


}

package com.brivora.ethome.domain;

/**
 * The login message sent on the long connection, as Gson writes it: the type (3) and the login
 * details.
 */
public class LoginAck {
    private TcpLoginInfo loginInfo;
    private int type;

    public LoginAck(TcpLoginInfo loginInfo, int type) {
        this.loginInfo = loginInfo;
        this.type = type;
    }
}

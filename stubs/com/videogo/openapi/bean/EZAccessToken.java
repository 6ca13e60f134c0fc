// Stand-in for the camera SDK's access token bean (the registry refuses the SDK): the token the app
// set with EZOpenSDK.setAccessToken.
package com.videogo.openapi.bean;

public class EZAccessToken {
    private final String accessToken;

    public EZAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}

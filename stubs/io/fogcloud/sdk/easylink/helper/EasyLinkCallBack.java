// Stand-in for the EasyLink SDK's EasyLinkCallBack (the registry refuses the SDK): the outcome of a
// Wi-Fi set-up; on success message is JSON with the joined device's "MAC".
package io.fogcloud.sdk.easylink.helper;

public interface EasyLinkCallBack {
    void onSuccess(int code, String message);

    void onFailure(int code, String message);
}

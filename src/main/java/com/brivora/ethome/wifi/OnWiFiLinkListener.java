/*
 * Callbacks that report a configuration link, a failure, or completion with a message.
 */
package com.brivora.ethome.wifi;

public interface OnWiFiLinkListener {

	void onLinked();

	void onFail(String message);

	void onCompleted(String remindMessage);

}

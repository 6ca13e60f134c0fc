/*
 * Declares one callback reporting the guest setting status as a Boolean.
 */
package com.brivora.ethome.viewinterface;

public interface GuestSettingsInterface {

    void GuestSettingStatus(Boolean status);

}

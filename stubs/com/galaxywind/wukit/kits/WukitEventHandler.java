// Stand-in for the IR-remote kit's event handler (the registry refuses the kit): receives the kit's
// events registered with BaseKit.registerEvent, with the device handle and an error number.
package com.galaxywind.wukit.kits;

public interface WukitEventHandler {
    void callback(int event, int handle, int errno);
}

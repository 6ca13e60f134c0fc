// Stand-in for the IR-remote kit's ClibModuleVersion (the registry refuses the kit): the result of a
// firmware version check: whether a newer firmware exists, its version and where to fetch it.
package com.galaxywind.wukit.clibinterface;

public class ClibModuleVersion {
    public boolean can_update;
    public String new_version;
    public String release_url;

    public ClibModuleVersion(boolean can_update, String new_version, String release_url) {
        this.can_update = can_update;
        this.new_version = new_version;
        this.release_url = release_url;
    }
}

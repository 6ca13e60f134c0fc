// Stand-in for the IR-remote kit's ClibAirconCodeMatchInfo (the registry refuses the kit): the
// candidate code sets of the last code match and the id of the one in use.
package com.galaxywind.wukit.clibinterface;

public class ClibAirconCodeMatchInfo {
    public short cur_match_id;
    public ClibAirconCode[] items = new ClibAirconCode[0];
}

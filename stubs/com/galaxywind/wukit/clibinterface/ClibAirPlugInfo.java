// Stand-in for the IR-remote kit's ClibAirPlugInfo (the registry refuses the kit): what the kit
// keeps of one air-conditioner remote: its work state, the room temperature it reports and its
// last code match.
package com.galaxywind.wukit.clibinterface;

public class ClibAirPlugInfo {
    public ClibAirWorkStat air_work_stat = new ClibAirWorkStat();
    public byte room_temp = 26;
    public ClibAirconCodeMatchInfo last_match_info = new ClibAirconCodeMatchInfo();
}

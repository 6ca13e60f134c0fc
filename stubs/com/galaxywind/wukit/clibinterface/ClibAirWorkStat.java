// Stand-in for the IR-remote kit's air conditioner work state (the registry refuses the kit): power,
// mode (0 auto, 1 cool, 2 dry, 3 fan, 4 heat), target temperature, fan (0 auto, 1 high, 2 mid,
// 3 low) and swing (0 swinging, 1 fixed) last sent to the air conditioner.
package com.galaxywind.wukit.clibinterface;

public class ClibAirWorkStat {
    public boolean onoff;
    public byte mode = 1;
    public byte temp = 26;
    public byte wind;
    public byte wind_direct;
}

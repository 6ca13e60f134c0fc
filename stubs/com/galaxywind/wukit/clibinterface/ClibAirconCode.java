// Stand-in for the IR-remote kit's ClibAirconCode (the registry refuses the kit): one candidate IR
// code set found by a code match, and the remote key press decoded with it (power, mode, temperature,
// fan; same numbers as ClibAirWorkStat).
package com.galaxywind.wukit.clibinterface;

public class ClibAirconCode {
    public short c_id;
    public byte is_on;
    public byte mode;
    public byte temp;
    public byte fan;

    public ClibAirconCode(short c_id, byte is_on, byte mode, byte temp, byte fan) {
        this.c_id = c_id;
        this.is_on = is_on;
        this.mode = mode;
        this.temp = temp;
        this.fan = fan;
    }
}

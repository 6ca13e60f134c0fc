// Stand-in for the IR-remote kit's AirplugKit (the registry refuses the kit): the air-conditioner
// remote on top of BaseKit. It keeps each remote's matched IR code set and the state last sent to
// the air conditioner, and answers with the events the app reads: 301 code match ready, 303 code
// match done (or 305 failed), 313 no code matched yet, 401 setting sent, 402 not sent, then 4. A
// code match (the user presses the air conditioner's own remote at the device) yields three
// candidate code sets, each reading the press as: on, cool, 26 degrees, auto fan.
package com.galaxywind.wukit.support_devs.wukong;

import com.galaxywind.wukit.clibinterface.ClibAirPlugInfo;
import com.galaxywind.wukit.clibinterface.ClibAirWorkStat;
import com.galaxywind.wukit.clibinterface.ClibAirconCode;
import com.galaxywind.wukit.clibinterface.ClibAirconCodeMatchInfo;
import com.galaxywind.wukit.kits.BaseKit;

public class AirplugKit extends BaseKit {
    private static final int EV_CODE_MATCH_READY = 301;
    private static final int EV_CODE_MATCH_DONE = 303;
    private static final int EV_CODE_MATCH_FAILED = 305;
    private static final int EV_NO_CODE = 313;
    private static final int EV_SET_DONE = 401;
    private static final int EV_SET_FAILED = 402;
    private static final short[] CANDIDATE_CODES = {1, 2, 3};

    private static final AirplugKit INSTANCE = new AirplugKit();

    public static AirplugKit getInstance() {
        return INSTANCE;
    }

    /** What the kit keeps of the remote, or null for an unknown handle. */
    public ClibAirPlugInfo acGetInfo(int handle) {
        Dev dev = dev(handle);
        return dev == null ? null : dev.info;
    }

    public synchronized int acStartCodeMatch(int handle, int timeoutSeconds) {
        Dev dev = dev(handle);
        if (dev == null || !dev.online) {
            post(EV_CODE_MATCH_FAILED, handle, 0);
            return RET_FAILED;
        }
        post(EV_CODE_MATCH_READY, handle, 0);
        ClibAirconCodeMatchInfo match = new ClibAirconCodeMatchInfo();
        match.items = new ClibAirconCode[CANDIDATE_CODES.length];
        for (int i = 0; i < CANDIDATE_CODES.length; i++) {
            match.items[i] = new ClibAirconCode(CANDIDATE_CODES[i], (byte) 1, (byte) 1, (byte) 26, (byte) 0);
        }
        match.cur_match_id = match.items[0].c_id;
        dev.info.last_match_info = match;
        post(EV_CODE_MATCH_DONE, handle, 0);
        return 0;
    }

    public int acStopCodeMatch(int handle) {
        return dev(handle) == null ? RET_FAILED : 0;
    }

    /** Uses another candidate code set of the last match (303), or 305 when it is not one of them. */
    public synchronized int acResetIrCodeId(int handle, short codeId) {
        Dev dev = dev(handle);
        if (dev != null && dev.online) {
            for (ClibAirconCode code : dev.info.last_match_info.items) {
                if (code.c_id == codeId) {
                    dev.info.last_match_info.cur_match_id = codeId;
                    post(EV_CODE_MATCH_DONE, handle, 0);
                    return 0;
                }
            }
        }
        post(EV_CODE_MATCH_FAILED, handle, 0);
        return RET_FAILED;
    }

    public int acSetPower(int handle, boolean on) {
        ClibAirWorkStat stat = settable(handle);
        if (stat == null) {
            return RET_FAILED;
        }
        stat.onoff = on;
        return sent(handle);
    }

    public int acSetMode(int handle, byte mode) {
        ClibAirWorkStat stat = settable(handle);
        if (stat == null) {
            return RET_FAILED;
        }
        stat.mode = mode;
        return sent(handle);
    }

    public int acSetTemp(int handle, byte temp) {
        ClibAirWorkStat stat = settable(handle);
        if (stat == null) {
            return RET_FAILED;
        }
        stat.temp = temp;
        return sent(handle);
    }

    public int acSetWindGear(int handle, byte gear) {
        ClibAirWorkStat stat = settable(handle);
        if (stat == null) {
            return RET_FAILED;
        }
        stat.wind = gear;
        return sent(handle);
    }

    public int acSetWindDirection(int handle, byte direction) {
        ClibAirWorkStat stat = settable(handle);
        if (stat == null) {
            return RET_FAILED;
        }
        stat.wind_direct = direction;
        return sent(handle);
    }

    /** The work state to change, or null (402 offline, 313 no code set matched yet). */
    private synchronized ClibAirWorkStat settable(int handle) {
        Dev dev = dev(handle);
        if (dev == null || !dev.online) {
            post(EV_SET_FAILED, handle, 0);
            return null;
        }
        if (dev.info.last_match_info.items.length == 0) {
            post(EV_NO_CODE, handle, 0);
            return null;
        }
        return dev.info.air_work_stat;
    }

    private int sent(int handle) {
        post(EV_SET_DONE, handle, 0);
        post(EV_MODIFY, handle, 0);
        return 0;
    }
}

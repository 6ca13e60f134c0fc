// Stand-in for the camera SDK's AlarmLogInfoManager (the registry refuses the SDK): the
// process-wide alarm log holder; the app only takes the instance.
package com.videogo.alarm;

public class AlarmLogInfoManager {
    private static final AlarmLogInfoManager INSTANCE = new AlarmLogInfoManager();

    public static AlarmLogInfoManager getInstance() {
        return INSTANCE;
    }
}

// Stand-in for the IR-remote kit's BaseKit (the registry refuses the kit, and it talks to devices):
// keeps the remotes the app adds (by serial and password) and the password each remote has, and
// answers through the events the app's handlers read: 0 login start, 1 logged out, 3 online, 4 data
// changed, 5/6 password changed/not changed, 9 login error (errno -18: wrong password), 10 version
// checked, 11 upgrade progress (errno the percent), 1000000/1000001/1000002 Wi-Fi set-up
// start/done/failed. A remote not seen before takes the first non-empty password it is given; with
// an empty one it does not answer (it is not on the network yet). Events reach the handlers on the
// main thread. remoteOnNetwork puts a remote on the network as if set up before (a test's starting
// state). Nothing is sent to any device.
package com.galaxywind.wukit.kits;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.galaxywind.wukit.clibinterface.ClibAirPlugInfo;
import com.galaxywind.wukit.clibinterface.ClibModuleVersion;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseKit {
    protected static final int EV_LOGIN_START = 0;
    protected static final int EV_LOGOUT = 1;
    protected static final int EV_ONLINE = 3;
    protected static final int EV_MODIFY = 4;
    protected static final int EV_PASSWORD_CHANGED = 5;
    protected static final int EV_LOGIN_ERROR = 9;
    protected static final int EV_VERSION_CHECKED = 10;
    protected static final int EV_UPGRADE_PROGRESS = 11;
    protected static final int EV_SMART_CONFIG_START = 1000000;
    protected static final int EV_SMART_CONFIG_DONE = 1000001;
    protected static final int EV_SMART_CONFIG_FAILED = 1000002;
    protected static final int ERRNO_BAD_PASSWORD = -18;
    protected static final int RET_FAILED = -5;
    protected static final int RET_UPDATE_FAILED = -15;
    private static final String FIRMWARE = "1.0.0";

    /** One remote added to the kit. */
    protected static class Dev {
        public final int handle;
        public final String sn;
        public boolean online;
        public final ClibAirPlugInfo info = new ClibAirPlugInfo();

        Dev(int handle, String sn) {
            this.handle = handle;
            this.sn = sn;
        }
    }

    private static class Registration {
        final int begin;
        final int end;
        final int handle;
        final WukitEventHandler handler;

        Registration(int begin, int end, int handle, WukitEventHandler handler) {
            this.begin = begin;
            this.end = end;
            this.handle = handle;
            this.handler = handler;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Registration> registrations = new CopyOnWriteArrayList<>();
    private final Map<Integer, Dev> devs = new LinkedHashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Runnable smartConfigDone = new Runnable() {
        @Override
        public void run() {
            dispatch(EV_SMART_CONFIG_DONE, 0, 0);
        }
    };
    private int nextHandle = 1;
    private Context context;
    private boolean debug;

    /** The app's start: the kit holds no remote and no handler yet; the remotes themselves keep their passwords. */
    public synchronized void init(Context context) {
        this.context = context;
        devs.clear();
        registrations.clear();
    }

    /** A remote already on the home network, set up before, whose password is pwd (blank: none was set). */
    public synchronized void remoteOnNetwork(String sn, String pwd) {
        passwords.put(sn, pwd == null ? "" : pwd);
    }

    public synchronized void release() {
        devs.clear();
        registrations.clear();
    }

    public void setDebugEnable(boolean debug) {
        this.debug = debug;
    }

    /** Handler gets the events from begin to end (inclusive) of the given handle, or of all with 0. */
    public void registerEvent(int begin, int end, int handle, WukitEventHandler handler) {
        registrations.add(new Registration(begin, end, handle, handler));
    }

    public void unRegisterEvent(WukitEventHandler handler) {
        for (Registration r : registrations) {
            if (r.handler == handler) {
                registrations.remove(r);
            }
        }
    }

    public void unRegisterEvent(int begin, int end, int handle, WukitEventHandler handler) {
        for (Registration r : registrations) {
            if (r.handler == handler && r.begin == begin && r.end == end && r.handle == handle) {
                registrations.remove(r);
            }
        }
    }

    /**
     * Adds the remote and logs in with the password; returns its handle. A serial already added
     * keeps its handle: online it stays as it is, offline it logs in again with this password.
     */
    public synchronized int addDev(String sn, String pwd) {
        Dev dev = null;
        for (Dev d : devs.values()) {
            if (d.sn.equals(sn)) {
                dev = d;
                break;
            }
        }
        if (dev == null) {
            dev = new Dev(nextHandle++, sn);
            devs.put(dev.handle, dev);
        } else if (dev.online) {
            return dev.handle;
        }
        post(EV_LOGIN_START, dev.handle, 0);
        String known = passwords.get(sn);
        if (known == null && TextUtils.isEmpty(pwd)) {
            return dev.handle;
        }
        if (known == null || known.equals(pwd)) {
            passwords.put(sn, pwd);
            dev.online = true;
            post(EV_ONLINE, dev.handle, 0);
            post(EV_MODIFY, dev.handle, 0);
        } else {
            post(EV_LOGIN_ERROR, dev.handle, ERRNO_BAD_PASSWORD);
        }
        return dev.handle;
    }

    /** Removes the remote with this serial; returns its handle, or RET_FAILED when there is none. */
    public synchronized int delDev(String sn) {
        for (Dev dev : devs.values()) {
            if (dev.sn.equals(sn)) {
                return delDev(dev.handle);
            }
        }
        return RET_FAILED;
    }

    public synchronized int delDev(int handle) {
        Dev dev = devs.remove(handle);
        if (dev == null) {
            return RET_FAILED;
        }
        post(EV_LOGOUT, handle, 0);
        post(EV_MODIFY, handle, 0);
        return handle;
    }

    public synchronized List<Integer> getAllDevHandles() {
        return new ArrayList<>(devs.keySet());
    }

    /** The serial of the remote with this handle, or null. */
    public synchronized String getSn(int handle) {
        Dev dev = devs.get(handle);
        return dev == null ? null : dev.sn;
    }

    public synchronized boolean isOnline(int handle) {
        Dev dev = devs.get(handle);
        return dev != null && dev.online;
    }

    /** Gives the online remote a new password (event 5); RET_FAILED when it is not online. */
    public synchronized int modPasswd(int handle, String pwd) {
        Dev dev = devs.get(handle);
        if (dev == null || !dev.online || TextUtils.isEmpty(pwd)) {
            return RET_FAILED;
        }
        passwords.put(dev.sn, pwd);
        post(EV_PASSWORD_CHANGED, handle, 0);
        return 0;
    }

    /** Puts a new remote on the Wi-Fi network: start, then done (failed without a network name). */
    public int startSmartConfig(String ssid, String pwd, int mode, int timeoutSeconds) {
        post(EV_SMART_CONFIG_START, 0, 0);
        if (TextUtils.isEmpty(ssid)) {
            post(EV_SMART_CONFIG_FAILED, 0, 0);
            return RET_FAILED;
        }
        mainHandler.post(smartConfigDone);
        return 0;
    }

    public void stopSmartConfig() {
        mainHandler.removeCallbacks(smartConfigDone);
    }

    /** Checks the firmware (event 10); getVersionInfo then tells the result. */
    public synchronized int versionCheck(int handle, int type) {
        if (!devs.containsKey(handle)) {
            return RET_FAILED;
        }
        post(EV_VERSION_CHECKED, handle, 0);
        return 0;
    }

    /** The remotes' firmware is the newest one. */
    public synchronized ClibModuleVersion getVersionInfo(int handle) {
        return devs.containsKey(handle) ? new ClibModuleVersion(false, FIRMWARE, null) : null;
    }

    /** Loads the firmware file into the remote (event 11, 100 percent); RET_UPDATE_FAILED without one. */
    public synchronized int update(int handle, String file) {
        Dev dev = devs.get(handle);
        if (dev == null || !dev.online || file == null || !new File(file).isFile()) {
            return RET_UPDATE_FAILED;
        }
        post(EV_UPGRADE_PROGRESS, handle, 100);
        return 0;
    }

    protected synchronized Dev dev(int handle) {
        return devs.get(handle);
    }

    /** Sends the event to the handlers registered for it, later on the main thread. */
    protected void post(final int event, final int handle, final int errno) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatch(event, handle, errno);
            }
        });
    }

    private void dispatch(int event, int handle, int errno) {
        for (Registration r : registrations) {
            if (event >= r.begin && event <= r.end && (r.handle == 0 || r.handle == handle)) {
                r.handler.callback(event, handle, errno);
            }
        }
    }
}

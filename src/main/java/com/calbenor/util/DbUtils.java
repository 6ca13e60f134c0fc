package com.calbenor.util;

import android.content.Context;

import com.calbenor.dao.DaoMaster;
import com.calbenor.dao.DaoSession;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the app's database files. Every helper asks for "database_name.db"; each file is opened
 * once, on the application context, and its session is shared by all helpers after that.
 */
public class DbUtils {
    private static final Map<String, DaoSession> sessions = new HashMap<>();

    public static synchronized DaoSession getDaoSession(Context context, String dbName) {
        DaoSession session = sessions.get(dbName);
        if (session == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), dbName, null);
            session = new DaoMaster(helper.getWritableDatabase()).newSession();
            sessions.put(dbName, session);
        }
        return session;
    }
}

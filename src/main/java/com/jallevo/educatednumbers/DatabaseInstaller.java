package com.jallevo.educatednumbers;

import android.app.Activity;

/** Installs the database: a new, empty file with the schema's tables. */
public class DatabaseInstaller {
    public static void copyDatabase(Activity activity, String name, DialogConfig config, Object unused) {
        activity.deleteDatabase(name);
        AppUtils.openDatabase(activity, config, name).close();
    }
}

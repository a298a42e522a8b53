/*
 * Keeps one backup copy of the database in the app's private files. backup writes the whole
 * database there, restore copies chosen tables back row by row, and deleteUserArchive removes the
 * file. Whether that file exists is the only state these share, and updateButtons reads it to
 * enable restore and delete. Each operation opens its own database handle and closes it when it is
 * done.
 */
package com.jallevo.educatednumbers;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.text.MessageFormat;

/** Backs the database up to one file in the app's storage, restores from it and deletes it. */
public class BackupManager {
    private final Activity activity;
    private final String db;
    private final DialogConfig config;

    public BackupManager(Activity activity, String db, DialogConfig config, View rootView, boolean enabled) {
        this.activity = activity;
        this.db = db;
        this.config = config;
    }

    static File backupFile(Context context, String db) {
        // The name follows the database: a database named x.db is backed up to x.db.backup in the
        // files directory.
        return new File(context.getFilesDir(), db + ".backup");
    }

    /** Writes a copy of the whole database, draw and user tables included, to the backup file. */
    public void backup(Button btnBackup, Button btnRestore, Button btnDelete) {
        File file = backupFile(activity, db);
        // Removed first because SQLite's VACUUM INTO refuses a target file that already holds
        // data.
        file.delete();
        SQLiteDatabase database = AppUtils.openDatabase(activity, config, db);
        // VACUUM INTO writes a compacted copy of every table in one statement and leaves the live
        // database unchanged.
        database.execSQL("vacuum into ?", new Object[]{file.getAbsolutePath()});
        database.close();
        MessageHelper.showMessage(activity, activity.getString(R.string.backupDone));
        updateButtons(btnBackup, btnRestore, btnDelete);
    }

    /** Restore and delete work only while a backup exists. */
    public void updateButtons(Button btnBackup, Button btnRestore, Button btnDelete) {
        boolean exists = backupFile(activity, db).exists();
        // The backup button is left enabled either way; only restore and delete depend on the
        // file.
        btnRestore.setEnabled(exists);
        btnDelete.setEnabled(exists);
    }

    private static void updateButtons(Activity activity, String db, View rootView) {
        // A temporary instance is enough: the instance updateButtons uses only activity and db, so
        // the null config is never read.
        new BackupManager(activity, db, null, rootView, false).updateButtons(
                rootView.findViewById(R.id.btnBackup), rootView.findViewById(R.id.btnRestore),
                rootView.findViewById(R.id.btnDeleteUserArchive));
    }

    /** Puts the rows of the given tables back as the backup holds them. */
    public static void restore(Activity activity, DialogConfig config, String db, View rootView,
                               boolean enabled, String[] drawTables, String[] userTables) {
        SQLiteDatabase database = AppUtils.openDatabase(activity, config, db);
        // Attached outside the transaction because SQLite does not allow attaching or detaching a
        // database while a transaction is open.
        database.execSQL("attach database ? as backup", new Object[]{backupFile(activity, db).getAbsolutePath()});
        database.beginTransaction();
        for (String[] tables : new String[][]{drawTables, userTables}) {
            for (String table : tables) {
                // Each table is emptied and refilled from the backup; select * relies on the
                // backup table having the same columns in the same order.
                database.execSQL("delete from main." + table);
                database.execSQL("insert into main." + table + " select * from backup." + table);
            }
        }
        database.setTransactionSuccessful();
        database.endTransaction();
        // Detached only after endTransaction, for the same reason as the attach.
        database.execSQL("detach database backup");
        database.close();
        MessageHelper.showMessage(activity, activity.getString(R.string.restoreDone));
    }

    public static void deleteUserArchive(Activity activity, DialogConfig config, String db,
                                         View rootView, boolean enabled, String[] drawTables,
                                         String[] userTables) {
        backupFile(activity, db).delete();
        // Re-reads the file's existence so restore and delete are disabled once the file is gone.
        updateButtons(activity, db, rootView);
        MessageHelper.showMessage(activity, activity.getString(R.string.deleteDone));
    }

    public static void setupUpdateButton(Activity activity, Button button, View rootView) {
        button.setText(R.string.doInternetUpdate);
    }

    /** Shows the address the app reaches the service at, and the app's version. */
    public static void showServerInfo(Activity activity, View rootView, String baseUrl, int appVersion) {
        ((TextView) rootView.findViewById(R.id.tvServerInfo)).setText(MessageFormat.format(
                activity.getString(R.string.serverInfo), JsonPoster.resolve(activity, baseUrl),
                String.valueOf(appVersion)));
    }
}

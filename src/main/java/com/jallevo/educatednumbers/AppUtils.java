package com.jallevo.educatednumbers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;
import android.view.View;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.MessageFormat;

/** Preferences, logging, the database and the upgrade offer, shared by every screen. */
public class AppUtils {

    /** One draw of the main game. */
    public static class Draw {
        public int drawId;
        public String drawDate;
        public int[] numbers;
        public int bonus;
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("jallevo.baloto", Context.MODE_PRIVATE);
    }

    public static void log(String tag, String text) {
        Log.d(tag, text);
    }

    /** Pauses the calling thread before a retry. */
    public static void waitMillis(int millis, Object unused1, Object unused2) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Whether the display's real size can be read; without a context it cannot. */
    public static boolean hasRealMetrics(Context context) {
        return context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    /** Opens the database, creating its tables from the schema in the assets when it is new. */
    public static SQLiteDatabase openDatabase(Context context, DialogConfig config, String name) {
        SQLiteDatabase db = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
        if (db.getVersion() == 0) {
            for (String statement : readAsset(context, "schema.sql"))
                db.execSQL(statement);
            db.setVersion(1);
        }
        return db;
    }

    /** The non-empty lines of a file in the app's assets. */
    static java.util.List<String> readAsset(Context context, String name) {
        java.util.List<String> lines = new java.util.ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(name), "UTF-8"))) {
            for (String line; (line = reader.readLine()) != null; )
                if (line.trim().length() > 0)
                    lines.add(line.trim());
        } catch (IOException e) {
            log("AppUtils readAsset", e.toString());
        }
        return lines;
    }

    /** Offers the upgrade to the level after the user's stored one; buying goes through the purchase helper. */
    public static void showUpgradeDialog(final Activity activity, final PurchaseHelper purchaseHelper,
                                         boolean premiumState, int appState, Object unused,
                                         int savedUserLevel, View rootView) {
        final int level = savedUserLevel + 1;
        new AlertDialog.Builder(activity)
                .setTitle(R.string.purchaseUpgrade)
                .setMessage(MessageFormat.format(activity.getString(R.string.purchaseMsgToUpgradeVersion), level))
                .setPositiveButton(R.string.purchaseUpgrade, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MessageHelper.showMessage(activity, activity.getString(
                                purchaseHelper.purchase(level) ? R.string.purchaseDone : R.string.purchaseNotPaid));
                    }
                })
                .setNegativeButton(R.string.Cancel, null)
                .show();
    }
}

/*
 * Moves three preferences between SharedPreferences and a preferences view: the hot/cold number of
 * draws, the options switch and a server address. loadPreferences fills the fields and a data-info
 * line, savePreferences reads them back and writes them in one edit, and showVersionInfo fills a
 * version line. The keys and defaults match those StatsDatabase reads for its hot/cold header.
 */
package com.jallevo.educatednumbers;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.text.MessageFormat;

/** Shows and stores the preferences that the screens read. */
public class UserPrefsHelper {

    /**
     * Defaults are 20 draws, options on and an empty address; the data line gets yes or no from
     * usrChooseStats, which defaults to yes, together with csvCount.
     */
    public static void loadPreferences(Activity activity, DialogConfig config, View rootView,
                                       SharedPreferences prefs, int csvCount) {
        ((EditText) rootView.findViewById(R.id.prefHotColdNoOfDraws)).setText(
                String.valueOf(prefs.getInt("hotColdNoOfDraws", 20)));
        ((CheckBox) rootView.findViewById(R.id.prefOptionsEnabled)).setChecked(
                prefs.getBoolean("optionsEnabled", true));
        ((EditText) rootView.findViewById(R.id.prefServerUrl)).setText(prefs.getString("serverUrl", ""));
        ((TextView) rootView.findViewById(R.id.prefDataInfo)).setText(MessageFormat.format(
                activity.getString(R.string.prefDataInfo),
                activity.getString(prefs.getBoolean("usrChooseStats", true) ? R.string.yes : R.string.no),
                csvCount));
    }

    /**
     * Stores the values shown; a number of draws that is not a number above 0 keeps the stored
     * one. Returns true when the options switch changed, as the screens built with it must be built
     * again.
     */
    public static boolean savePreferences(View rootView, SharedPreferences prefs) {
        boolean options = ((CheckBox) rootView.findViewById(R.id.prefOptionsEnabled)).isChecked();
        // Compared before the edit below overwrites the stored value, so unchecking a stored true
        // gives true.
        boolean changed = options != prefs.getBoolean("optionsEnabled", true);
        // Starts from the stored value, so a bad entry keeps it.
        int noOfDraws = prefs.getInt("hotColdNoOfDraws", 20);
        try {
            // Trimmed first, so " 35 " gives 35. "0" or "-3" parse but fail the check, while "abc"
            // or an empty field throw and are only logged; either way the stored count stays.
            int typed = Integer.parseInt(((EditText) rootView.findViewById(R.id.prefHotColdNoOfDraws))
                    .getText().toString().trim());
            if (typed > 0)
                noOfDraws = typed;
        } catch (NumberFormatException e) {
            AppUtils.log("UserPrefsHelper", e.toString());
        }
        // All three values go in one edit; apply updates the in-memory values at once and writes
        // to disk in the background.
        prefs.edit().putInt("hotColdNoOfDraws", noOfDraws).putBoolean("optionsEnabled", options)
                .putString("serverUrl", ((EditText) rootView.findViewById(R.id.prefServerUrl))
                        .getText().toString().trim()).apply();
        // Reports only the options switch; a new count or address alone returns false.
        return changed;
    }

    /**
     * Both versions go in as strings, so MessageFormat shows their digits as they are, e.g. 1000
     * rather than the grouped 1,000 it would make of a number.
     */
    public static void showVersionInfo(Activity activity, View rootView, int storedVersion, int appVersion) {
        ((TextView) rootView.findViewById(R.id.tvVersionInfo)).setText(MessageFormat.format(
                activity.getString(R.string.versionInfo), String.valueOf(appVersion), String.valueOf(storedVersion)));
    }
}

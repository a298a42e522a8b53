package com.jallevo.educatednumbers;

import android.app.Activity;

/** The options switch of the preferences: the draw list shows the Additional_A draws too. */
public class OptionsHelper {
    public static boolean areOptionsEnabled(Activity activity) {
        return AppUtils.getPreferences(activity).getBoolean("optionsEnabled", true);
    }
}

/*
 * Puts the helpText string resource into the helpText view found under rootView.
 */
package com.jallevo.educatednumbers;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

/** Fills the help screen. */
public class HelpContent {
    public static void show(Activity activity, View rootView) {
        ((TextView) rootView.findViewById(R.id.helpText)).setText(R.string.helpText);
    }
}

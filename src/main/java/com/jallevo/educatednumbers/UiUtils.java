/*
 * Static helpers for the screens: one blocks or restores touch input for the whole window, one
 * bolds a TextView to mark it, and one shows a one-button message dialog. None of them keeps state
 * between calls.
 */
package com.jallevo.educatednumbers;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Typeface;
import android.view.WindowManager;
import android.widget.TextView;

/** Small helpers for the screens' views. */
public class UiUtils {

    /** Lets touches through to the window, or stops them while work runs. */
    public static void setTouchEnabled(Activity activity, boolean enabled) {
        // FLAG_NOT_TOUCHABLE keeps the window from receiving touches until a call with enabled
        // true clears it, so each disable needs a matching enable.
        if (enabled)
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        else
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    public static void setHighlighted(TextView view, boolean highlighted) {
        // A null typeface keeps the view's default family and switches only the style.
        view.setTypeface(null, highlighted ? Typeface.BOLD : Typeface.NORMAL);
    }

    public static void showMessageDialog(Activity activity, String title, String message, int icon,
                                         String button) {
        // The button has no listener, so a tap only closes the dialog.
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setIcon(icon)
                .setPositiveButton(button, null).show();
    }
}

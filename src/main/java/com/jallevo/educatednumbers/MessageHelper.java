package com.jallevo.educatednumbers;

import android.app.Activity;
import android.widget.Toast;

/** Shows a short message to the user. */
public class MessageHelper {
    public static void showMessage(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}

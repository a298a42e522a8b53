/*
 * Shows a draw in an alert, titled with its id and date, with one line for each label. A null draw
 * shows a message instead.
 */
package com.jallevo.educatednumbers;

import android.app.Activity;
import android.app.AlertDialog;

/** Shows a draw's numbers, each with its label, in a dialog. */
public class Results {
    public static void show(Activity activity, DialogConfig game, AppUtils.Draw draw, int viewId,
                            String[] labels, DrawNumbers drawNumbers, Object unused) {
        if (draw == null) {
            MessageHelper.showMessage(activity, activity.getString(R.string.noDataChosenMsg));
            return;
        }
        StringBuilder text = new StringBuilder();
        // The first drawNumbers.numbers labels take draw.numbers[i] and every later label takes
        // the bonus. Labels {"#1","#2","+"} with 2 numbers give "#1  3", "#2  7" and "+  5".
        for (int i = 0; i < labels.length; i++)
            text.append(labels[i]).append("  ")
                    .append(i < drawNumbers.numbers ? draw.numbers[i] : draw.bonus).append('\n');
        // trim drops the final newline.
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.drawId) + " " + draw.drawId + ", " + draw.drawDate)
                .setMessage(text.toString().trim())
                .setPositiveButton(R.string.wordAcceptValueWindowButton, null).show();
    }
}

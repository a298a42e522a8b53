/*
 * Turns a yyyy-MM-dd draw date into the locale's medium date style, or returns the text unchanged
 * when it does not parse.
 */
package com.jallevo.educatednumbers;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Shows a draw date (yyyy-MM-dd) in the user's format. */
public class DateFormatter {
    public static String formatDate(String date) {
        try {
            // Locale.US is used so the pattern's digits parse the same way on every device.
            return DateFormat.getDateInstance(DateFormat.MEDIUM).format(
                    new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}

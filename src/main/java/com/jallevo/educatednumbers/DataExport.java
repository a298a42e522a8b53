/*
 * Turns database rows, or the statistics shown, into CSV text and writes it to a file in the app's
 * external files directory. The user is then told the file's path or that the write failed.
 */
package com.jallevo.educatednumbers;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.MessageFormat;

/** Writes the draws or the statistics shown to a CSV file and tells the user where it is. */
public class DataExport {

    /** One line a draw, newest first: id, date, the numbers, the bonus. */
    public static void exportDraws(Activity activity, DialogConfig game, String db) {
        StringBuilder csv = new StringBuilder("draw_id,draw_date,numbers,bonus\n");
        SQLiteDatabase database = AppUtils.openDatabase(activity, game, db);
        Cursor c = DrawList.queryDraws(database, "drawsnumbers", "drawsjokers", 0, -1);
        // Columns are read by position as id, date, numbers and bonus; a null bonus becomes an
        // empty last field, so every line keeps four fields.
        while (c.moveToNext())
            csv.append(c.getString(0)).append(',').append(c.getString(1)).append(',')
                    .append(c.getString(2)).append(',').append(c.isNull(3) ? "" : c.getString(3)).append('\n');
        c.close();
        database.close();
        write(activity, "draws.csv", csv.toString());
    }

    public static void exportStatistics(Activity activity, StatisticsHelper helper, View rootView) {
        StringBuilder csv = new StringBuilder();
        // Rows are written in the order helper.shown holds them, with no header line.
        for (StatRow row : helper.shown)
            csv.append(String.join(",", row.cells)).append('\n');
        write(activity, "statistics.csv", csv.toString());
    }

    private static void write(Activity activity, String name, String csv) {
        // getExternalFilesDir(null) is the app's own directory on shared storage, so the file is
        // replaced on each export of the same name.
        File file = new File(activity.getExternalFilesDir(null), name);
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            out.write(csv);
            MessageHelper.showMessage(activity, MessageFormat.format(
                    activity.getString(R.string.exportDone), file.getAbsolutePath()));
        } catch (IOException e) {
            // A failure is logged and reported with the generic problem message.
            AppUtils.log("DataExport", e.toString());
            MessageHelper.showMessage(activity, activity.getString(R.string.unknownProblemText));
        }
    }
}

/*
 * Loads pages of draws from the drawsnumbers and drawsjokers tables off the main thread and hands
 * them to a DrawListHost. The host shows them and is called back when a draw is tapped, when the
 * list must load again, and when a search runs. readDraws builds each draw's text through
 * queryDraws and drawText, and can add a line for the same draw from the Additional_A tables. A
 * draw typed by the user is checked and written in one transaction, and then the host loads the
 * list again. The loading task, the save and the search each open the database through AppUtils
 * and close it when they are done.
 */
package com.jallevo.educatednumbers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.text.MessageFormat;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** The draw list screen: loading the draws, its menu and its dialogs. */
public class DrawList {

    /** Told which draw the user tapped. */
    public interface DrawListener {
        /**
         * Gets the id parsed from the start of the tapped row's text.
         */
        void onDrawClick(int drawId);
    }

    /** Reads a page of draws, {offset, count}, newest first, and hands them to the host. */
    public static class LoadDrawsTask extends AsyncTask<int[], Void, Map<Integer, String>> {
        private final Activity activity;
        private final DialogConfig game;
        private final String db;
        private final View rootView;
        private final DrawListHost host;
        /**
         * When true, each draw on the page also gets its Additional_A line.
         */
        private final boolean optionsEnabled;
        /**
         * Counts the distinct draw ids in the whole table, not just the page. doInBackground
         * writes it, and onPostExecute, which AsyncTask runs afterwards on the main thread, reads
         * it.
         */
        private long total;

        public LoadDrawsTask(Activity activity, DialogConfig game, String db, String url, View rootView,
                             DrawListHost host, int rangeStart, int rangeEnd, boolean online,
                             int appState, Object syncOptions, boolean premiumState,
                             boolean optionsEnabled, boolean enabled) {
            this.activity = activity;
            this.game = game;
            this.db = db;
            this.rootView = rootView;
            this.host = host;
            this.optionsEnabled = optionsEnabled;
        }

        @Override
        protected Map<Integer, String> doInBackground(int[]... pages) {
            SQLiteDatabase database = AppUtils.openDatabase(activity, game, db);
            total = DatabaseUtils.longForQuery(database,
                    "select count(distinct draw_id) from drawsnumbers", null);
            // pages[0] holds {offset, count}. With count -1, every draw from offset on is read,
            // because SQLite treats a negative LIMIT as no limit.
            Map<Integer, String> draws = readDraws(activity, database, pages[0][0], pages[0][1], optionsEnabled);
            database.close();
            return draws;
        }

        @Override
        protected void onPostExecute(final Map<Integer, String> draws) {
            if (rootView.getParent() == null)
                return; // the screen was left while its draws loaded
            // total fills {0} of the drawCount pattern. The status is built once, so every later
            // re-show of this page keeps the same text.
            final String status = MessageFormat.format(activity.getString(R.string.drawCount), total);
            // A tap shows the same page again, with the tapped id passed as draw, so the host
            // expands that draw's lines. draws and status are captured, so this needs no new
            // query.
            host.setDrawListener(new DrawListener() {
                @Override
                public void onDrawClick(int drawId) {
                    host.showDrawList(draws, "draw_id", "desc", status, String.valueOf(drawId), false);
                }
            });
            getDrawsView(rootView).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Each row starts with the id and two spaces, as "120  d:  3 7 12 + 5", so the
                    // text before the first space parses to 120. An Additional_A line comes after
                    // a newline and does not change this.
                    String text = (String) parent.getItemAtPosition(position);
                    // The call goes through host.getDrawListener(), so whatever listener the host
                    // holds at tap time gets the id, not only the one set above.
                    host.getDrawListener().onDrawClick(Integer.parseInt(text.substring(0, text.indexOf(' '))));
                }
            });
            // First show: sorted by draw_id descending, with no draw expanded and no search.
            host.showDrawList(draws, "draw_id", "desc", status, "", false);
        }
    }

    /**
     * The draws, newest first, from offset (count -1 reads all): id -> "id  date:  numbers + bonus",
     * followed by a line for the Additional_A draw when asked.
     */
    static Map<Integer, String> readDraws(Context context, SQLiteDatabase database, int offset,
                                          int count, boolean additional) {
        // A LinkedHashMap keeps the newest-first order of the query rows.
        Map<Integer, String> draws = new LinkedHashMap<>();
        Cursor c = queryDraws(database, "drawsnumbers", "drawsjokers", offset, count);
        while (c.moveToNext())
            draws.put(c.getInt(0), c.getInt(0) + "  " + drawText(c));
        c.close();
        if (additional) {
            String name = context.getString(R.string.gameNameAdditional_A);
            // The Additional_A tables are read in full (offset 0, no limit) because the page
            // offset of the main table does not line up with rows there.
            c = queryDraws(database, "drawsNumbersAdditional_A", "drawsjokersAdditional_A", 0, -1);
            // Only draws already on this page get a second line, joined by a newline; other
            // Additional_A draws are skipped.
            while (c.moveToNext())
                if (draws.containsKey(c.getInt(0)))
                    draws.put(c.getInt(0), draws.get(c.getInt(0)) + "\n" + name + "  " + drawText(c));
            c.close();
        }
        return draws;
    }

    private static String drawText(Cursor c) {
        // Gives "date:  numbers + bonus". When a draw has no joker row, column 3 is NULL and the "
        // + " part is left out, so numbers 3 7 12 with no bonus read "d:  3 7 12".
        return c.getString(1) + ":  " + c.getString(2) + (c.isNull(3) ? "" : " + " + c.getString(3));
    }

    /** Rows of draw_id, draw_date, the numbers joined by spaces, and the bonus; newest first. */
    static Cursor queryDraws(SQLiteDatabase database, String numbersTable, String jokersTable,
                             int offset, int count) {
        // The inner select orders rows by draw_number, so group_concat meets each draw's numbers
        // in that order. The bonus comes from a correlated subselect for each draw. rawQuery binds
        // its arguments as strings, which is why limit and offset are CAST to integers.
        return database.rawQuery("select n.draw_id, n.draw_date, group_concat(n.draw_number, ' '), " +
                "(select j.draw_number_joker from " + jokersTable + " j where j.draw_id = n.draw_id) " +
                "from (select * from " + numbersTable + " order by draw_number) n " +
                "group by n.draw_id order by n.draw_id desc limit CAST(? AS INTEGER) offset CAST(? AS INTEGER)",
                new String[]{String.valueOf(count), String.valueOf(offset)});
    }

    public static void createOptionsMenu(Activity activity, Menu menu, DialogConfig game,
                                         MenuInflater inflater) {
        // Adds the items of the draw_list menu resource to menu.
        inflater.inflate(R.menu.draw_list, menu);
    }

    /** Says that the draws are being read until the list shows them. */
    public static void setupView(Activity activity, DialogConfig game, View rootView,
                                 boolean premiumState, Object displayOptions, boolean optionsEnabled) {
        ((TextView) rootView.findViewById(R.id.drawListStatus)).setText(R.string.readingDataPleaseWait);
    }

    /**
     * The list whose row texts the item click listener parses.
     */
    public static ListView getDrawsView(View rootView) {
        return rootView.findViewById(R.id.drawsList);
    }

    /**
     * Asks for a draw the user enters: its id, date, numbers and bonus. A field left empty, too few
     * or too many numbers, a number outside rangeStart..rangeEnd, a number given twice, or an id already saved is
     * refused with a message and the dialog stays open; a good draw is saved as the user's and the list is loaded again.
     */
    public static void showAddDrawDialog(final Activity activity, final DialogConfig game,
                                         final String db, final int rangeStart, final int rangeEnd,
                                         String drawId, String drawDate, View rootView,
                                         final DrawListHost host, boolean optionsEnabled) {
        // The form is inflated first so the id and date fields can be pre-filled with drawId and
        // drawDate.
        final View form = activity.getLayoutInflater().inflate(R.layout.dialog_add_draw, null);
        ((EditText) form.findViewById(R.id.addDrawId)).setText(drawId);
        ((EditText) form.findViewById(R.id.addDrawDate)).setText(drawDate);
        // The positive button gets a null listener here and its own listener after show(). A
        // builder listener would close the dialog on every click, and the buttons exist only once
        // the dialog is shown.
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.actionAddNewDraw).setView(form)
                .setPositiveButton(R.string.wordAcceptValueWindowButton, null)
                .setNegativeButton(R.string.Cancel, null).show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // null means the draw was saved. Any other value is shown while the form stays
                // open.
                String message = saveUserDraw(activity, game, db, rangeStart, rangeEnd, form);
                if (message != null) {
                    MessageHelper.showMessage(activity, message);
                } else {
                    dialog.dismiss();
                    // Loads the list again so the new draw appears.
                    host.loadDraws();
                }
            }
        });
    }

    /** Saves the draw of the form; returns why it was refused, or null once it is saved. */
    private static String saveUserDraw(Activity activity, DialogConfig game, String db,
                                       int rangeStart, int rangeEnd, View form) {
        String id = ((EditText) form.findViewById(R.id.addDrawId)).getText().toString().trim();
        String date = ((EditText) form.findViewById(R.id.addDrawDate)).getText().toString().trim();
        // Numbers may be separated by spaces, commas or both, and trimming first stops a leading
        // separator from making an empty first item. With 5 numbers per draw, "3, 7 12,20 41"
        // gives 5 items. An empty field gives one empty item, which then fails the digit check.
        String[] numbers = ((EditText) form.findViewById(R.id.addDrawNumbers)).getText().toString().trim().split("[\\s,]+");
        String bonus = ((EditText) form.findViewById(R.id.addDrawBonus)).getText().toString().trim();
        // One message covers every input error, with rangeStart and rangeEnd filled in as {0} and
        // {1}.
        String refused = MessageFormat.format(activity.getString(R.string.badDrawInput), rangeStart, rangeEnd);
        // GameInfo expects winnerCount numbers, less one when the game shows a bonus.
        if (!id.matches("\\d+") || date.isEmpty() || numbers.length != new GameInfo(game).numbersPerDraw)
            return refused;
        // The bonus is checked together with the numbers, so it must be present, all digits and
        // within rangeStart..rangeEnd.
        for (String number : concat(numbers, bonus))
            if (!number.matches("\\d+") || Integer.parseInt(number) < rangeStart || Integer.parseInt(number) > rangeEnd)
                return refused;
        // Only the main numbers must be distinct; a bonus equal to one of them is accepted.
        Set<Integer> distinct = new HashSet<>();
        for (String number : numbers)
            if (!distinct.add(Integer.valueOf(number)))
                return refused;
        // The database is opened only after every check passes. The finally closes it on each
        // path, including the return for an existing id.
        SQLiteDatabase database = AppUtils.openDatabase(activity, game, db);
        try {
            // An id already present in drawsnumbers gets its own message instead of the input
            // message.
            if (DatabaseUtils.longForQuery(database, "select count(*) from drawsnumbers where draw_id = ?",
                    new String[]{id}) > 0)
                return activity.getString(R.string.userDrawExists);
            // Each number becomes its own row, sharing the id and date, and the bonus becomes a
            // drawsjokers row with is_extra_number 0. user_input 1 marks all of these rows as the
            // user's.
            database.beginTransaction();
            for (String number : numbers)
                database.execSQL("insert into drawsnumbers (draw_id, draw_date, draw_number, user_input) " +
                        "values (?, ?, ?, 1)", new Object[]{Long.valueOf(id), date, Long.valueOf(number)});
            database.execSQL("insert into drawsjokers (draw_id, draw_date, draw_number_joker, " +
                    "is_extra_number, user_input) values (?, ?, ?, 0, 1)",
                    new Object[]{Long.valueOf(id), date, Long.valueOf(bonus)});
            // Marks the transaction so that endTransaction commits every row together.
            database.setTransactionSuccessful();
            database.endTransaction();
            return null;
        } finally {
            database.close();
        }
    }

    private static String[] concat(String[] numbers, String bonus) {
        // Copies numbers with one extra slot at the end for the bonus, so {"3","7"} and "5" give
        // {"3","7","5"}.
        String[] all = java.util.Arrays.copyOf(numbers, numbers.length + 1);
        all[numbers.length] = bonus;
        return all;
    }

    /** Lists the draws whose id or numbers match what the user enters. */
    public static void showSearchDialog(final Activity activity, final DialogConfig game,
                                        final String db, View rootView, final DrawListHost host) {
        // A bare text field. Its trimmed text becomes both the status suffix and the search term.
        final EditText term = new EditText(activity);
        new AlertDialog.Builder(activity).setTitle(R.string.actionSearch).setView(term)
                .setPositiveButton(R.string.actionSearch, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = term.getText().toString().trim();
                        // Runs in the click handler on the main thread, unlike LoadDrawsTask.
                        SQLiteDatabase database = AppUtils.openDatabase(activity, game, db);
                        // Reads every draw, with Additional_A lines when the preference allows,
                        // and leaves the matching to the host: search true tells showDrawList to
                        // keep only draws whose id or numbers match text.
                        Map<Integer, String> draws = readDraws(activity, database, 0, -1,
                                OptionsHelper.areOptionsEnabled(activity));
                        database.close();
                        host.showDrawList(draws, "draw_id", "desc",
                                activity.getString(R.string.actionSearch) + ": " + text, text, true);
                    }
                })
                .setNegativeButton(R.string.Cancel, null).show();
    }
}

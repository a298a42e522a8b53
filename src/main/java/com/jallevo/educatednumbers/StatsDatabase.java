/*
 * Computes per-number statistics for a draw game from the local SQLite draw tables and a service's
 * JSON answer, then turns them into display rows. readSharedStats fills one NumberStat per number
 * of the pool, sortStats orders that array in place by the column a StatsOrder picks, and
 * buildStatRows turns it into StatRow cells for StatsAdapter. updateSortHeaders bolds the header
 * matching the same StatsOrder. Each database read opens its own connection and closes it before
 * returning.
 */
package com.jallevo.educatednumbers;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/** The shared numbers statistics: each number's figures in the draws, and how many users shared it. */
public class StatsDatabase {
    /**
     * Same order as the StatsOrder fields delay, number, total, user number; updateSortHeaders
     * pairs the two by index.
     */
    private static final int[] HEADERS = {R.id.tViewStatsDelay, R.id.tViewStatsNumber,
            R.id.tViewStatsTotal, R.id.tViewStatsNumberUser};

    private final Activity activity;
    private final String db;
    private final DialogConfig config;

    /** One number: draws since it last came out, times out, times in the hot/cold draws, users. */
    public static class NumberStat {
        /**
         * delay stays at the count of all draws for a number never drawn, and users stays 0 when
         * the answer does not list the number.
         */
        public int number, delay, total, hotCold, users;
    }

    /** The sort of each column: 0 none, 1 ascending, 2 descending. */
    public static class StatsOrder {
        /**
         * sortStats reads these as one choice: their sum gives the direction, and the first
         * nonzero of delay, total and user number gives the column.
         */
        public int byDelay, byNumber, byTotal, byUserNumber;
    }

    public StatsDatabase(Activity activity, String db, DialogConfig config) {
        this.activity = activity;
        this.db = db;
        this.config = config;
    }

    public StatsDatabase(Activity activity, DialogConfig config) {
        // The null database name is passed on to AppUtils.openDatabase on every read.
        this(activity, null, config);
    }

    /**
     * Every number of the pool with its figures from the local draws, noOfDraws newest draws making
     * the hot/cold window, and the users' count from the service's answer.
     */
    public NumberStat[] readSharedStats(boolean bonus, JSONObject answer, int noOfDraws) {
        // Sized by the pool, so every number gets a slot even if it never appears in a draw.
        NumberStat[] stats = new NumberStat[bonus ? config.game.bonusCount : config.game.numbersCount];
        // Numbers start one above gameOffset: with offset 0, slot 0 is number 1; with offset 10,
        // it is number 11.
        int first = config.settings.gameOffset + 1;
        for (int i = 0; i < stats.length; i++) {
            stats[i] = new NumberStat();
            stats[i].number = first + i;
        }
        SQLiteDatabase database = AppUtils.openDatabase(activity, config, db);
        ArrayList<Integer> drawIds = new ArrayList<>();
        // Newest first, so a draw's index in drawIds is how many draws came after it.
        Cursor c = database.rawQuery("select distinct draw_id from drawsnumbers order by draw_id desc", null);
        while (c.moveToNext())
            drawIds.add(c.getInt(0));
        c.close();
        // A number with no draw keeps this value; numbers found by the next query overwrite it.
        for (NumberStat stat : stats)
            stat.delay = drawIds.size();
        String column = bonus ? "draw_number_joker" : "draw_number";
        // The bound is the oldest id among the noOfDraws newest draws, so the sum counts only
        // appearances inside that window. With 36 draws numbered 2001 to 2036 and noOfDraws 20,
        // index 19 gives 2017, so hotCold counts draws 2017 to 2036. With noOfDraws above 36, the
        // oldest draw is the bound; with no draws it is 0.
        c = database.rawQuery("select " + column + ", count(*), max(draw_id), sum(draw_id >= ?) from " +
                (bonus ? "drawsjokers" : "drawsnumbers") + " group by " + column, new String[]{
                String.valueOf(drawIds.isEmpty() ? 0 : drawIds.get(Math.min(noOfDraws, drawIds.size()) - 1))});
        while (c.moveToNext()) {
            // Maps the drawn number back to its slot; values outside the pool are skipped rather
            // than indexing past the array.
            int i = c.getInt(0) - first;
            if (i >= 0 && i < stats.length) {
                stats[i].total = c.getInt(1);
                // Index of the number's latest draw in the newest-first list: last drawn in 2036
                // gives 0, in 2034 gives 2.
                stats[i].delay = drawIds.indexOf(c.getInt(2));
                stats[i].hotCold = c.getInt(3);
            }
        }
        c.close();
        database.close();
        // A missing array leaves every users count at 0, and a number listed twice keeps the later
        // count.
        JSONArray users = answer.optJSONArray(bonus ? "JsonRespBonus" : "JsonRespNumbers");
        for (int j = 0; users != null && j < users.length(); j++) {
            int i = users.optJSONObject(j).optInt("number") - first;
            if (i >= 0 && i < stats.length)
                stats[i].users = users.optJSONObject(j).optInt("count");
        }
        return stats;
    }

    /** Sorts by the column the order names, ties by number. */
    public NumberStat[] sortStats(NumberStat[] stats, final StatsOrder order) {
        int sort = order.byDelay + order.byNumber + order.byTotal + order.byUserNumber;
        // A sum of exactly 2 means descending: byTotal 2 gives sign -1, byDelay 1 gives 1, and all
        // zero sorts ascending by number.
        final int sign = sort == 2 ? -1 : 1;
        // Sorts the passed array in place and returns that same array.
        Arrays.sort(stats, new Comparator<NumberStat>() {
            @Override
            public int compare(NumberStat a, NumberStat b) {
                int by = sign * Integer.compare(column(a), column(b));
                // Ties fall back to ascending number, untouched by sign, so equal totals list 3
                // before 7 even when descending.
                return by != 0 ? by : Integer.compare(a.number, b.number);
            }

            private int column(NumberStat s) {
                // byNumber only sets the direction, because number is the fallback column anyway.
                return order.byDelay != 0 ? s.delay : order.byTotal != 0 ? s.total
                        : order.byUserNumber != 0 ? s.users : s.number;
            }
        });
        return stats;
    }

    /** One row a number: number, delay, total, hot/cold, users; then the bonus numbers. */
    public ArrayList<StatRow> buildStatRows(NumberStat[] numberStats, NumberStat[] bonusStats,
                                            Object unused, boolean withBonus) {
        ArrayList<StatRow> rows = new ArrayList<>();
        addRows(rows, numberStats, "");
        // Bonus rows follow the main rows, each number marked with a leading plus, e.g. "+5".
        if (withBonus && bonusStats != null)
            addRows(rows, bonusStats, "+");
        return rows;
    }

    private static void addRows(ArrayList<StatRow> rows, NumberStat[] stats, String mark) {
        // Five cells in this order: number, delay, total, hotCold, users.
        for (NumberStat s : stats)
            rows.add(new StatRow(mark + s.number, String.valueOf(s.delay), String.valueOf(s.total),
                    String.valueOf(s.hotCold), String.valueOf(s.users)));
    }

    /** Marks the header of the sorted column. */
    public void updateSortHeaders(View rootView, StatsOrder order) {
        int[] sorts = {order.byDelay, order.byNumber, order.byTotal, order.byUserNumber};
        // Bolds the sorted header and sets the others back to normal, so an earlier highlight does
        // not linger.
        for (int i = 0; i < HEADERS.length; i++)
            UiUtils.setHighlighted(rootView.findViewById(HEADERS[i]), sorts[i] != 0);
    }

    public static void inflateStatsMenu(Menu menu, MenuInflater inflater, boolean refresh) {
        inflater.inflate(R.menu.shared_numbers, menu);
        // The refresh action is inflated every time and shown only when refresh is true.
        menu.findItem(R.id.actionBar_userSharedNumbersRefresh).setVisible(refresh);
    }

    /** Whether the database holds any draw to compute statistics from. */
    public static boolean hasStats(Activity activity, String db, DialogConfig config) {
        SQLiteDatabase database = AppUtils.openDatabase(activity, config, db);
        // Any row in drawsnumbers counts, so one stored number is enough.
        boolean has = android.database.DatabaseUtils.queryNumEntries(database, "drawsnumbers") > 0;
        database.close();
        return has;
    }

    /** The hot/cold header names the number of draws it counts. */
    public static void setupStatsLayout(View rootView) {
        TextView hotCold = rootView.findViewById(R.id.tViewStatsTotalHotCold);
        // Uses the same preference key and default of 20 that UserPrefsHelper shows and saves, so
        // after saving 35 the header ends in "(35)".
        hotCold.setText(hotCold.getContext().getString(R.string.statsHotCold) + " (" +
                AppUtils.getPreferences(hotCold.getContext()).getInt("hotColdNoOfDraws", 20) + ")");
    }
}

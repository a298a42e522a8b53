package com.jallevo.educatednumbers;

import android.app.Activity;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The number sums, allocations and combinations statistics, computed from the draws tables: for
 * each sum, allocation or pair, how many draws had it and the last draw that did.
 */
public class StatisticsHelper {
    private static final int[] HEADERS = {R.id.statsHeaderLabel, R.id.statsHeaderTotal,
            R.id.statsHeaderLast, R.id.statsLastDraw};
    private static final String[] ORDERS = {"order by labelOrder", "order by total",
            "order by lastAppearDrawID"};

    private final Activity activity;
    /** The statistics last shown, header row first. */
    final List<StatRow> shown = new ArrayList<>();

    public StatisticsHelper(Activity activity) {
        this.activity = activity;
    }

    /** Which section to compute and in which order; the fragments enable one section each. */
    public static class StatsQuery {
        public Activity activity;
        public DialogConfig game;
        public String dbName;
        public View rootView;
        public boolean numsSumsEnabled, allocationsEnabled, combinationsEnabled;
        public String numsSumsOrder, allocationsOrder, combinationsOrder;
        public boolean numsSumsAsc, allocationsAsc, combinationsAsc;

        String order() {
            return numsSumsEnabled ? numsSumsOrder : allocationsEnabled ? allocationsOrder : combinationsOrder;
        }

        boolean asc() {
            return numsSumsEnabled ? numsSumsAsc : allocationsEnabled ? allocationsAsc : combinationsAsc;
        }

        void setOrder(String order, boolean asc) {
            if (numsSumsEnabled) {
                numsSumsOrder = order;
                numsSumsAsc = asc;
            } else if (allocationsEnabled) {
                allocationsOrder = order;
                allocationsAsc = asc;
            } else {
                combinationsOrder = order;
                combinationsAsc = asc;
            }
        }
    }

    /** The statistics list; the task fills it. */
    public static class StatsAdapter extends com.jallevo.educatednumbers.StatsAdapter {
        public StatsAdapter() {
            super(null, new ArrayList<StatRow>());
        }
    }

    /** Computes the query's section off the main thread and shows it in the query's root view. */
    public static class StatsTask extends AsyncTask<StatsQuery, Void, List<StatRow>> {
        private final StatisticsHelper helper;
        private final StatsQuery query;
        private final StatsAdapter adapter;
        private String lastDraw;

        public StatsTask(StatisticsHelper helper, StatsQuery query, StatsAdapter adapter, Object unused) {
            this.helper = helper;
            this.query = query;
            this.adapter = adapter;
        }

        @Override
        protected List<StatRow> doInBackground(StatsQuery... queries) {
            SQLiteDatabase database = AppUtils.openDatabase(queries[0].activity, queries[0].game, queries[0].dbName);
            try {
                lastDraw = DatabaseUtils.stringForQuery(database, "select max(draw_id) from drawsnumbers", null);
                return compute(database, queries[0]);
            } finally {
                database.close();
            }
        }

        @Override
        protected void onPostExecute(List<StatRow> rows) {
            TextView label = query.rootView.findViewById(R.id.statsHeaderLabel);
            label.setText(query.numsSumsEnabled ? R.string.statsSum
                    : query.allocationsEnabled ? R.string.statsAllocation : R.string.statsCombination);
            ((TextView) query.rootView.findViewById(R.id.statsLastDraw)).setText(lastDraw == null
                    ? helper.activity.getString(R.string.noDataChosenMsg)
                    : helper.activity.getString(R.string.statsLast) + ": " + lastDraw);
            helper.shown.clear();
            helper.shown.add(new StatRow(label.getText().toString(),
                    helper.activity.getString(R.string.statsTotal), helper.activity.getString(R.string.statsLast)));
            helper.shown.addAll(rows);
            adapter.rows = rows;
            ListView list = query.rootView.findViewById(R.id.statsList);
            if (list.getAdapter() != adapter)
                list.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /** Rows of label, how many draws, last draw id, for the query's section in its order. */
    static List<StatRow> compute(SQLiteDatabase database, StatsQuery query) {
        List<String> args = new ArrayList<>();
        String labels, labelOrder = "label";
        if (query.numsSumsEnabled) {
            labels = "select sum(draw_number) label, draw_id from drawsnumbers group by draw_id";
        } else if (query.allocationsEnabled) {
            // The range start..end falls into rowHeaderCount ranges of equal width; a draw's
            // allocation counts its numbers in each range, as in "2-1-0-1-1".
            DialogConfig.Settings settings = query.game.settings;
            int width = settings.numberCount / settings.rowHeaderCount;
            StringBuilder key = new StringBuilder();
            for (int range = 0; range < settings.rowHeaderCount; range++) {
                key.append(range > 0 ? " || '-' || " : "").append("sum((draw_number - ?) / ? = CAST(? AS INTEGER))");
                args.add(String.valueOf(settings.gameOffset + 1));
                args.add(String.valueOf(width));
                args.add(String.valueOf(range));
            }
            labels = "select " + key + " label, draw_id from drawsnumbers group by draw_id";
        } else {
            // A pair sorts as numbers: by its first number, then by its second.
            labels = "select a.draw_number || '-' || b.draw_number label, a.draw_id draw_id, " +
                    "a.draw_number * (select max(draw_number) + 1 from drawsnumbers) + b.draw_number pair " +
                    "from drawsnumbers a join drawsnumbers b " +
                    "on a.draw_id = b.draw_id and a.draw_number < b.draw_number";
            labelOrder = "min(pair)";
        }
        Cursor c = database.rawQuery("select label, count(*) total, max(draw_id) lastAppearDrawID, " +
                labelOrder + " labelOrder from (" + labels + ") group by label " + query.order() +
                (query.asc() ? " asc" : " desc") + ", labelOrder",
                args.toArray(new String[0]));
        List<StatRow> rows = new ArrayList<>();
        while (c.moveToNext())
            rows.add(new StatRow(c.getString(0), c.getString(1), c.getString(2)));
        c.close();
        return rows;
    }

    /**
     * A column header re-orders the statistics by its column, descending first and then in turn;
     * returns the query so re-ordered, or null for any other view.
     */
    public static StatsQuery handleClick(int viewId, StatsQuery query, StatisticsHelper helper,
                                         StatsAdapter adapter) {
        for (int i = 0; i < ORDERS.length; i++) {
            if (HEADERS[i] == viewId) {
                query.setOrder(ORDERS[i], ORDERS[i].equals(query.order()) && !query.asc());
                new StatsTask(helper, query, adapter, null).executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, query);
                return query;
            }
        }
        return null;
    }

    public static void createOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.statistics, menu);
    }

    /** The second header line shows only with double lines. */
    public static void setupDoubleLines(View rootView, boolean doubleLines, int hidden) {
        rootView.findViewById(R.id.statsDoubleLine).setVisibility(doubleLines ? View.VISIBLE : hidden);
    }

    /** The column headers and the last draw line. */
    public static void setClickListeners(View rootView, View.OnClickListener listener) {
        for (int id : HEADERS)
            rootView.findViewById(id).setOnClickListener(listener);
    }

    public static void setLongClickListeners(View rootView, View.OnLongClickListener listener) {
        for (int id : HEADERS)
            rootView.findViewById(id).setOnLongClickListener(listener);
    }
}

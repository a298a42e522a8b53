package com.jallevo.baloto;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jallevo.educatednumbers.AppUtils;
import com.jallevo.educatednumbers.DialogConfig;
import com.jallevo.educatednumbers.DrawList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Reads the draws database for a screen and shows the draw list in the screen's root view. */
public class DrawDatabase {
    private final Activity activity;
    private final String db;
    private final DialogConfig game;
    private final View rootView;

    public DrawDatabase(Activity activity, String db, DialogConfig game, int appState, Object unused,
                        View rootView) {
        this.activity = activity;
        this.db = db;
        this.game = game;
        this.rootView = rootView;
    }

    /** The newest draw of the main game, or null when there is none. */
    AppUtils.Draw getLastDraw() {
        SQLiteDatabase database = AppUtils.openDatabase(activity, game, db);
        Cursor c = database.rawQuery("select n.draw_id, n.draw_date, n.draw_number, " +
                "(select j.draw_number_joker from drawsjokers j where j.draw_id = n.draw_id) " +
                "from drawsnumbers n where n.draw_id = (select max(draw_id) from drawsnumbers) " +
                "order by n.draw_number", null);
        AppUtils.Draw draw = null;
        if (c.moveToFirst()) {
            draw = new AppUtils.Draw();
            draw.drawId = c.getInt(0);
            draw.drawDate = c.getString(1);
            draw.bonus = c.getInt(3);
            draw.numbers = new int[c.getCount()];
            do {
                draw.numbers[c.getPosition()] = c.getInt(2);
            } while (c.moveToNext());
        }
        c.close();
        database.close();
        return draw;
    }

    /**
     * Lists the draws by id, ascending when asc is "asc", with the status above them. With search,
     * only the draws whose id or numbers match draw, each in full; otherwise each draw shows its
     * first line, and the draw whose id is draw shows all its lines.
     */
    void loadDrawList(Map<Integer, String> draws, String sortField, String asc, String status,
                      String draw, boolean search) {
        List<Integer> ids = new ArrayList<>(draws.keySet());
        Collections.sort(ids);
        if (!"asc".equals(asc))
            Collections.reverse(ids);
        List<String> rows = new ArrayList<>();
        for (Integer id : ids) {
            String text = draws.get(id);
            String firstLine = text.split("\n")[0];
            if (!search)
                rows.add(String.valueOf(id).equals(draw) ? text : firstLine);
            else if (String.valueOf(id).equals(draw) || (firstLine.replace("+", "") + " ").contains(" " + draw + " "))
                rows.add(text);
        }
        ((TextView) rootView.findViewById(R.id.drawListStatus)).setText(status);
        DrawList.getDrawsView(rootView).setAdapter(
                new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
    }
}

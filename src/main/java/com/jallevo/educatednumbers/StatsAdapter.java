/*
 * Feeds StatRow objects to an Android list, building each row as a horizontal LinearLayout with
 * one TextView per cell. The list is kept by reference, so the caller's later changes show once
 * the adapter is told its data changed.
 */
package com.jallevo.educatednumbers;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/** Shows statistics rows, one equal-width column a cell. */
public class StatsAdapter extends BaseAdapter {
    /**
     * Held as given; getCount, getItem and getView all read it directly, so its size fixes the
     * number of rows.
     */
    List<StatRow> rows;

    public StatsAdapter(Activity activity, List<StatRow> rows) {
        this.rows = rows;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public StatRow getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the rows
        // themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Built fresh on each call; a LinearLayout lays children out horizontally by default,
        // which puts the cells side by side.
        LinearLayout row = new LinearLayout(parent.getContext());
        for (String cell : rows.get(position).cells) {
            TextView text = new TextView(parent.getContext());
            text.setText(cell);
            // Width 0 with weight 1 gives every cell an equal share of the row: five cells each
            // get a fifth of the width, whatever their text length.
            row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return row;
    }
}

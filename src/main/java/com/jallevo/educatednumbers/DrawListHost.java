package com.jallevo.educatednumbers;

import java.util.Map;

/** The screen that shows the draw list: DrawList calls back into it to list and load draws. */
public interface DrawListHost {

    /**
     * Shows the draws (draw id -> its text, one line a game) sorted by draw id, ascending when asc
     * is "asc". status is shown above the list. With search, only the draws whose id or numbers
     * match draw are listed; otherwise the draw whose id is draw shows all its lines.
     */
    void showDrawList(Map<Integer, String> userShowDrawList, String sortField, String asc,
                      String nameExpandStatus, String draw, boolean search);

    DrawList.DrawListener getDrawListener();

    void setDrawListener(DrawList.DrawListener drawListener);

    void loadDraws();
}

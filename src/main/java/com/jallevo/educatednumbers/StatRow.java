package com.jallevo.educatednumbers;

/** One row of a statistics list: its cells, left to right. */
public class StatRow {
    public final String[] cells;

    public StatRow(String... cells) {
        this.cells = cells;
    }
}

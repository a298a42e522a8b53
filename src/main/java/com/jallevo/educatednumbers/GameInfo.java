package com.jallevo.educatednumbers;

/** What a draw of the game holds: its numbers and, when the game has one, a bonus number. */
public class GameInfo {
    public final int numbersPerDraw;
    public final boolean hasBonus;

    /** The winners of a draw are its numbers plus the bonus number. */
    public GameInfo(DialogConfig game) {
        hasBonus = game.settings.showBonus;
        numbersPerDraw = game.settings.winnerCount - (hasBonus ? 1 : 0);
    }
}

package com.jallevo.educatednumbers;

import java.util.Map;

/**
 * Everything a screen needs to know about the game: its fixed settings, the main panel, the icon
 * drawn behind each number and the sizes of the number pools.
 */
public class DialogConfig {
    public Settings settings;
    public Panel panel;
    public android.graphics.drawable.Drawable icons;
    public GameConfig game;

    /** The game's fixed layout, panel and prize settings. */
    public static class Settings {
        public boolean useRealMetrics, fixedLayout, showBonus, showStatistics, showHistory,
                showFrequency, showPrizes, doubleLines;
        public int layoutId, gameId, gameOffset, numberCount, winnerCount, columnHeaderCount,
                rowHeaderCount, iconHeaderCount, drawSetCount, drawGroupCount, minWidth, textSize;
        /** Above 0, the level offered by the upgrade block of the statistics screens. */
        public int upgradeLevel;
        public PrizeTier[] prizeTiers, extraPrizeTiers;
        public Settings extraGame;
        public Map<String, Integer> versionLimits;
    }

    /** The main panel: its layout and whether it is unlocked. */
    public static class Panel {
        public int layoutId;
        public boolean unlocked;
    }

    /** The sizes of the number pools; both pools run over the same range. */
    public static class GameConfig {
        public boolean hasBonus;
        public int numbersCount, bonusCount;
    }
}

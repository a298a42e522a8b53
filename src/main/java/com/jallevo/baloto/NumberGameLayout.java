/*
 * Holds the fixed setup of one number game. createDrawPanel builds a DialogConfig from
 * buildConfig's settings, then a panel from those settings, then chooses whether to add number
 * icons. It also supplies title colors and a nine-step prize table. The static flag enabled is
 * shared state that DataInfoFragment passes on to BackupManager.
 */
package com.jallevo.baloto;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.jallevo.educatednumbers.AppUtils;
import com.jallevo.educatednumbers.DialogConfig;
import com.jallevo.educatednumbers.DialogConfig.Settings;
import com.jallevo.educatednumbers.DrawParams;
import com.jallevo.educatednumbers.LayoutUtil;
import com.jallevo.educatednumbers.NumberBinder;
import com.jallevo.educatednumbers.PrizeTier;

import java.util.HashMap;

public class NumberGameLayout {

    protected static final float[] weights = new float[]{0.7f, 0.8f, 0.8f, 0.8f, 0.8f, 0.85f, 0.75f, 0.85f, };
    public static boolean enabled = false;
    public static boolean plusPlus = false;

    NumberGameLayout() {

    }

    DialogConfig createDrawPanel(int layoutId, Context context, DrawParams params) {

        // Settings come first because the panel is built from them.
        DialogConfig dialog = new DialogConfig();

        dialog.settings = buildConfig();

        dialog.panel = LayoutUtil.buildPanel(layoutId, dialog.settings);

        // An unlocked panel always gets icons. A locked one gets them only while the saved user
        // level is below 4; the default of 1 gives new users icons, while a locked panel at level
        // 4 gets null.
        if (!dialog.panel.unlocked) {
            SharedPreferences sharedPreferences = AppUtils.getPreferences(context);
            int usrLevel = sharedPreferences.getInt("savedUserLevel", 1);
            if (usrLevel >= 4) {
                dialog.icons = null;
            } else {
                dialog.icons = NumberBinder.createIcons(params);
            }
        } else {
            dialog.icons = NumberBinder.createIcons(params);
        }

        return dialog;
    }


    private Settings buildConfig() {
        Settings config = new Settings();
        config.useRealMetrics = AppUtils.hasRealMetrics(null);
        config.fixedLayout = false;

        config.layoutId = LayoutUtil.resolveLayout(R.layout.generate_main_container_ver_1);
        config.gameId = 1735;
        config.gameOffset = 0;
        config.numberCount = 30;
        config.winnerCount = 6;
        config.columnHeaderCount = 5;
        config.rowHeaderCount = 5;
        config.iconHeaderCount = 5;
        config.drawSetCount = 1;
        config.drawGroupCount = 1;
        config.minWidth = 43;
        config.textSize = 16;
        config.showBonus = true;
        config.showStatistics = false;
        config.showHistory = true;
        config.showFrequency = true;
        config.showPrizes = true;
        // Each call builds a new array, so the two fields share no PrizeTier objects and changing
        // one leaves the other as it is.
        config.prizeTiers = buildPrizeTiers();
        config.extraPrizeTiers = buildPrizeTiers();
        config.extraGame = null;

        config.versionLimits = new HashMap<>();
        config.versionLimits.put("1.0", 333);
        config.versionLimits.put("9.1", 9999);

        return config;
    }

    static int[] getTitleColors(Context context) {
        // Index 0 gets its own color; indices 1 to 3 share numbersTitleColor.
        int[] titleColors = new int[4];
        titleColors[0] = context.getResources().getColor(R.color.jockerColor2);
        titleColors[1] = context.getResources().getColor(R.color.numbersTitleColor);
        titleColors[2] = context.getResources().getColor(R.color.numbersTitleColor);
        titleColors[3] = context.getResources().getColor(R.color.numbersTitleColor);
        return titleColors;
    }


    private PrizeTier[] buildPrizeTiers() {
        // Index 0 is the lowest tier and index 8 the highest, so labels run opposite to indices.
        // Index 8 needs 5 matches plus the bonus and index 0 only the bonus. Example: 4 matches
        // without the bonus is index 5, "4th".
        PrizeTier[] prizeTiers = new PrizeTier[9];
        prizeTiers[8] = new PrizeTier();
        prizeTiers[8].label = "1st";
        prizeTiers[8].matchCount = 5;
        prizeTiers[8].bonusMatch = 1;

        prizeTiers[7] = new PrizeTier();
        prizeTiers[7].label = "2nd";
        prizeTiers[7].matchCount = 5;
        prizeTiers[7].bonusMatch = 0;

        prizeTiers[6] = new PrizeTier();
        prizeTiers[6].label = "3rd";
        prizeTiers[6].matchCount = 4;
        prizeTiers[6].bonusMatch = 1;

        prizeTiers[5] = new PrizeTier();
        prizeTiers[5].label = "4th";
        prizeTiers[5].matchCount = 4;
        prizeTiers[5].bonusMatch = 0;

        prizeTiers[4] = new PrizeTier();
        prizeTiers[4].label = "5th";
        prizeTiers[4].matchCount = 3;
        prizeTiers[4].bonusMatch = 1;

        prizeTiers[3] = new PrizeTier();
        prizeTiers[3].label = "6th";
        prizeTiers[3].matchCount = 3;
        prizeTiers[3].bonusMatch = 0;

        prizeTiers[2] = new PrizeTier();
        prizeTiers[2].label = "7th";
        prizeTiers[2].matchCount = 2;
        prizeTiers[2].bonusMatch = 1;

        prizeTiers[1] = new PrizeTier();
        prizeTiers[1].label = "8th";
        prizeTiers[1].matchCount = 1;
        prizeTiers[1].bonusMatch = 1;

        prizeTiers[0] = new PrizeTier();
        prizeTiers[0].label = "9th";
        prizeTiers[0].matchCount = 0;
        prizeTiers[0].bonusMatch = 1;

        return prizeTiers;
    }

    /**
     * Only the headers are updated; the screen number is not read.
     */
    static void bindLayout(DialogConfig dialog, NumberBinder binder, View layoutView, int screen) {
        // Reads dialog.panel.unlocked, so both dialog and its panel must be non-null.
        NumberBinder.updateHeaders(dialog.panel.unlocked, binder, layoutView);
    }
}

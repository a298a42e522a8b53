package com.jallevo.educatednumbers;

/** Builds the main panel from the game's settings. */
public class LayoutUtil {

    /** A panel with a fixed layout stays locked. */
    public static DialogConfig.Panel buildPanel(int layoutId, DialogConfig.Settings settings) {
        DialogConfig.Panel panel = new DialogConfig.Panel();
        panel.layoutId = layoutId;
        panel.unlocked = !settings.fixedLayout;
        return panel;
    }

    /** This game has one layout per screen, so the given layout is used as it is. */
    public static int resolveLayout(int layoutId) {
        return layoutId;
    }
}

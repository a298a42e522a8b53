package com.jallevo.educatednumbers;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;
import android.widget.TextView;

/** Colours the screens' headers and makes the icon drawn behind each number. */
public class NumberBinder {
    /** Index 0 is the bonus colour, 1 the numbers colour. */
    final int[] titleColors;

    public NumberBinder(int[] titleColors) {
        this.titleColors = titleColors;
    }

    public static android.graphics.drawable.Drawable createIcons(DrawParams params) {
        ShapeDrawable icon = new ShapeDrawable(new OvalShape());
        icon.getPaint().setColor(params.color);
        icon.setIntrinsicWidth(params.size);
        icon.setIntrinsicHeight(params.size);
        return icon;
    }

    /** Colours the numbers title of a screen that has one; a locked panel shows it disabled. */
    public static void updateHeaders(boolean unlocked, NumberBinder binder, View layoutView) {
        TextView title = layoutView.findViewById(R.id.numbersTitle);
        if (title != null) {
            title.setTextColor(binder.titleColors[1]);
            title.setEnabled(unlocked);
        }
    }
}

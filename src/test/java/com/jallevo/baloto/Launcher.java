/*
 * Robolectric test that starts the main activity and prints its title, the main screen's heading,
 * the number panel row by row and every drawer entry to standard out. It makes no assertions, so
 * it fails only if start-up or a view lookup throws.
 */
package com.jallevo.baloto;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app under Robolectric and prints what its main screen and drawer show. */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() {
        MainActivityFragment activity = Robolectric.buildActivity(MainActivityFragment.class).setup().get();
        System.out.println("Title: " + activity.getTitle());
        System.out.println("Main screen: " + ((TextView) activity.findViewById(R.id.numbersTitle)).getText());
        GridView panel = activity.findViewById(R.id.mainPanel);
        StringBuilder numbers = new StringBuilder();
        for (int i = 0; i < panel.getAdapter().getCount(); i++)
            numbers.append(i % panel.getNumColumns() == 0 ? "\n  " : " ").append(panel.getAdapter().getItem(i));
        System.out.println("Panel:" + numbers);
        ListView drawer = activity.findViewById(R.id.left_drawer);
        System.out.println("Drawer (the home button opens it):");
        // Drawer entries print one per line, in adapter order.
        for (int i = 0; i < drawer.getAdapter().getCount(); i++)
            System.out.println("  " + drawer.getAdapter().getItem(i));
    }
}

/*
 * Robolectric test that starts the app through TestSupport and goes from the main screen to the
 * help screen by way of the drawer. It checks that the main grid shows 30 numbers, that the home
 * item opens the drawer, and that choosing item 8 closes the drawer and shows help with its title
 * and text.
 */
package com.jallevo.baloto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void startsOnTheMainScreenAndOpensAScreenFromTheDrawer() {
        MainActivityFragment activity = TestSupport.start();
        assertEquals("Numbers 1 to 30", ((TextView) activity.findViewById(R.id.numbersTitle)).getText().toString());
        assertEquals(30, ((GridView) activity.findViewById(R.id.mainPanel)).getAdapter().getCount());

        // The home item stands for the action bar's home button, which opens the drawer.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        ListView drawer = activity.findViewById(R.id.left_drawer);
        assertEquals(View.VISIBLE, drawer.getVisibility());
        assertEquals("Help", drawer.getAdapter().getItem(8));
        // The label of item 8 is checked first, so a change in drawer order fails at the label
        // rather than at a wrong screen.
        shadowOf(drawer).performItemClick(8);
        // Runs the queued fragment change at once so the help views can be found.
        activity.getFragmentManager().executePendingTransactions();
        assertEquals(View.GONE, drawer.getVisibility());
        assertEquals("Help", activity.getTitle().toString());
        assertTrue(((TextView) activity.findViewById(R.id.helpText)).getText().toString().startsWith("The drawer"));
    }
}

package com.jallevo.baloto;

import static com.jallevo.baloto.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jallevo.educatednumbers.StatRow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    private MainActivityFragment activity;

    @Before
    public void knownDraws() {
        activity = TestSupport.start();
        TestSupport.knownDraws(activity.getDatabase());
    }

    private List<String> open(int screen) {
        TestSupport.open(activity, screen);
        waitFor(() -> activity.findViewById(R.id.statsList) != null
                && ((ListView) activity.findViewById(R.id.statsList)).getAdapter() != null);
        return rows();
    }

    private List<String> rows() {
        ListView list = activity.findViewById(R.id.statsList);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            rows.add(String.join(" ", ((StatRow) list.getAdapter().getItem(i)).cells));
        return rows;
    }

    @Test
    public void eachSectionCountsTheDraws() {
        assertEquals(Arrays.asList("63 2 103", "15 1 101"), open(4));
        assertEquals(Arrays.asList("1-1-3-0-0 1 103", "2-1-0-1-1 1 102", "5-0-0-0-0 1 101"), open(5));
        List<String> pairs = open(6);
        assertEquals(29, pairs.size());
        assertTrue(pairs.contains("1-2 2 102"));
        assertTrue(pairs.contains("16-18 1 103"));
        assertEquals("Last draw: 103", ((TextView) activity.findViewById(R.id.statsLastDraw)).getText().toString());
    }

    @Test
    public void aHeaderReordersByItsColumnInTurn() {
        assertTrue(open(6).get(0).endsWith(" 103"));
        activity.findViewById(R.id.statsHeaderTotal).performClick();
        waitFor(() -> rows().get(0).equals("1-2 2 102"));
        activity.findViewById(R.id.statsHeaderTotal).performClick();
        waitFor(() -> rows().get(0).equals("1-3 1 101"));
        activity.findViewById(R.id.statsHeaderLabel).performClick();
        waitFor(() -> rows().get(0).equals("20-30 1 102"));
    }

    @Test
    public void otherViewsShowTheLastDraw() {
        open(5);
        activity.findViewById(R.id.statsLastDraw).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Draw ID 103, 2024-06-03", shadowOf(dialog).getTitle().toString());
        assertEquals("#1  5\n#2  10\n#3  14\n#4  16\n#5  18\n+  9", shadowOf(dialog).getMessage().toString());
    }

    /** A finger held on the view for a second, then lifted. */
    private void longPress(View view) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aLongPressOpensTheLastDrawOnceInEachSection() {
        for (int screen = 4; screen <= 6; screen++) {
            open(screen);
            int shown = ShadowDialog.getShownDialogs().size();
            longPress(activity.findViewById(R.id.statsLastDraw));
            assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        }
    }

    @Test
    public void exportWritesTheStatisticsShown() throws Exception {
        open(4);
        shadowOf(activity).clickMenuItem(R.id.actionBar_exportData);
        String path = ShadowToast.getTextOfLatestToast().replace("Exported to ", "");
        assertEquals(Arrays.asList("Sum,Times,Last draw", "63,2,103", "15,1,101"), Files.readAllLines(Paths.get(path)));
    }

    @Test
    public void buyingTheUpgradeEndsUnpaid() {
        open(4);
        assertEquals("Upgrade to level 2 to see more statistics.",
                ((TextView) activity.findViewById(R.id.popupWindowTvUpgrade)).getText().toString());
        activity.findViewById(R.id.popupWindowBtnUpgrade).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Upgrade to level 2 to see more statistics.", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "The purchase was not completed.".equals(ShadowToast.getTextOfLatestToast()));
    }
}

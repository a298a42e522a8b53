/*
 * Robolectric tests of the draw list at drawer position 3: listing, expanding a draw, adding draws
 * through a dialog, refusing bad ones, search, export, and a load that finishes after its screen
 * was left. Setup opens the screen and waits for both the list and its adapter, because the list
 * is filled in the background. The installed data holds 36 draws, newest 2036, with numbers from 1
 * to 30.
 */
package com.jallevo.baloto;

import static com.jallevo.baloto.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

@RunWith(RobolectricTestRunner.class)
public class DrawListTest {
    private MainActivityFragment activity;
    private ListView list;

    @Before
    public void openDrawList() {
        activity = TestSupport.start();
        activity.selectItem(3);
        // The screen arrives through a fragment, so the list view may not exist right after
        // selectItem.
        waitFor(() -> activity.findViewById(R.id.drawsList) != null);
        list = activity.findViewById(R.id.drawsList);
        waitFor(() -> list.getAdapter() != null);
    }

    private String row(int position) {
        // Each row is a plain string: id, date, numbers, and the bonus after a plus, followed by
        // the additional draw after a newline once expanded.
        return (String) list.getAdapter().getItem(position);
    }

    /**
     * Fills the add-draw dialog's four fields and presses OK; the dialog is returned so callers
     * can check whether it stayed open.
     */
    private AlertDialog addDraw(String id, String date, String numbers, String bonus) {
        shadowOf(activity).clickMenuItem(R.id.actionBar_addNewDraw);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.addDrawId)).setText(id);
        ((EditText) dialog.findViewById(R.id.addDrawDate)).setText(date);
        ((EditText) dialog.findViewById(R.id.addDrawNumbers)).setText(numbers);
        ((EditText) dialog.findViewById(R.id.addDrawBonus)).setText(bonus);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    @Test
    public void listsTheInstalledDrawsNewestFirst() {
        assertEquals("36 draws", ((TextView) activity.findViewById(R.id.drawListStatus)).getText().toString());
        // The status counts all 36 draws, while the adapter holds 30 rows.
        assertEquals(30, list.getAdapter().getCount());
        assertEquals("2036  2024-05-04:  4 6 14 19 28 + 13", row(0));
        assertEquals("2035  2024-05-01:  7 11 16 22 27 + 16", row(1));
    }

    @Test
    public void tappingADrawShowsItsAdditionalDraw() {
        list.performItemClick(null, 1, 1);
        // Expansion loads in the background and appends the additional draw after a newline.
        waitFor(() -> row(1).contains("\n"));
        assertEquals("2035  2024-05-01:  7 11 16 22 27 + 16\nRevancha  2024-05-01:  1 2 4 12 25 + 8", row(1));
        // Only the tapped row expands.
        assertFalse(row(0).contains("\n"));
    }

    @Test
    public void addedDrawIsListed() {
        AlertDialog dialog = addDraw("2037", "2024-05-08", "1 2 3 4 30", "7");
        assertFalse(dialog.isShowing());
        waitFor(() -> row(0).startsWith("2037"));
        assertEquals("2037  2024-05-08:  1 2 3 4 30 + 7", row(0));
        // The status count rises to 37.
        assertEquals("37 draws", ((TextView) activity.findViewById(R.id.drawListStatus)).getText().toString());
    }

    @Test
    public void badDrawsAreRefused() {
        String refused = "Fill every field with numbers from 1 to 30.";
        // Each entry holds an id, date, numbers, bonus and the expected toast. A missing bonus,
        // 31, 0, a repeated number, four numbers and an empty id all get one message, while the
        // stored id 2036 gets its own.
        String[][] drawsRefused = {
                {"2037", "2024-05-08", "1 2 3 4 30", "", refused},
                {"2037", "2024-05-08", "1 2 3 4 31", "7", refused},
                {"2037", "2024-05-08", "0 2 3 4 5", "7", refused},
                {"2037", "2024-05-08", "7 7 7 7 7", "7", refused},
                {"2037", "2024-05-08", "1 2 3 4", "7", refused},
                {"", "2024-05-08", "1 2 3 4 5", "7", refused},
                {"2036", "2024-05-08", "1 2 3 4 5", "7", "This draw exists already."}};
        for (String[] draw : drawsRefused) {
            AlertDialog dialog = addDraw(draw[0], draw[1], draw[2], draw[3]);
            // A refused draw leaves the dialog open so the entry can be corrected.
            assertTrue(dialog.isShowing());
            assertEquals(draw[4], ShadowToast.getTextOfLatestToast());
            dialog.dismiss();
        }
        // Reopening the screen reloads the list, and it still shows 36 draws, so nothing was
        // stored.
        activity.selectItem(3);
        waitFor(() -> ((ListView) activity.findViewById(R.id.drawsList)).getAdapter() != null);
        assertEquals("36 draws", ((TextView) activity.findViewById(R.id.drawListStatus)).getText().toString());
    }

    @Test
    public void aListArrivingAfterItsScreenWasLeftIsDropped() {
        // AsyncTask's pool, watched to tell when the list's background loads have finished.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Lets the setup's own load finish first, so the completed count is a clean start.
        waitFor(() -> pool.getActiveCount() == 0);
        long done = pool.getCompletedTaskCount();
        TestSupport.open(activity, 3);
        // Leaves the draw list at once, so the load just started ends after its screen is gone.
        TestSupport.open(activity, 0);
        waitFor(() -> pool.getCompletedTaskCount() > done);
        // Delivers the late result on the main looper; the test has no assertion and passes unless
        // that throws.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchListsTheDrawsWithTheIdOrNumber() {
        shadowOf(activity).clickMenuItem(R.id.actionBar_search);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("2001");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        // The one row found is draw 2001, shown expanded as the newline shows.
        assertTrue(row(0).startsWith("2001  2024-01-03:  4 13 14 22 27 + 2\n"));
    }

    @Test
    public void exportWritesTheDrawsToTheFileItNames() throws Exception {
        shadowOf(activity).clickMenuItem(R.id.actionBar_exportData);
        // The toast names the written file after "Exported to ", which is stripped off to get the
        // path.
        List<String> lines = Files.readAllLines(new File(
                ShadowToast.getTextOfLatestToast().replace("Exported to ", "")).toPath());
        assertEquals(37, lines.size());
        assertEquals("2036,2024-05-04,4 6 14 19 28,13", lines.get(1));
    }
}

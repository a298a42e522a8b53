/*
 * Robolectric tests that drive the preferences and data screens through TestSupport and check what
 * the user sees (field texts, toasts, dialogs) and what is stored (preferences, the draws table).
 * Each test first opens a screen, changes its fields, clicks a button, and then reopens screens to
 * check the saved result. Screens are opened by the numbers TestSupport.open takes, and the tests
 * rely on the order of steps within each method.
 */
package com.jallevo.baloto;

import static com.jallevo.baloto.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.jallevo.educatednumbers.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
    /**
     * JUnit makes a new instance for each test method, so each test starts from the activity
     * TestSupport.start returns.
     */
    private MainActivityFragment activity = TestSupport.start();

    private void open(int screen) {
        TestSupport.open(activity, screen);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void savedPreferencesAreShownAndUsed() {
        open(10);
        // The field shows 20, the same value used as the default for hotColdNoOfDraws further
        // down.
        assertEquals("20", text(R.id.prefHotColdNoOfDraws));
        ((EditText) activity.findViewById(R.id.prefHotColdNoOfDraws)).setText("12");
        ((EditText) activity.findViewById(R.id.prefServerUrl)).setText("http://127.0.0.1:8080");
        activity.findViewById(R.id.btnSaveUsrPref).performClick();
        assertEquals("Preferences saved.", ShadowToast.getTextOfLatestToast());
        open(10);
        assertEquals("12", text(R.id.prefHotColdNoOfDraws));
        assertEquals("http://127.0.0.1:8080", text(R.id.prefServerUrl));
        open(7);
        // The hot/cold label on another screen carries the saved count of draws, 12.
        assertEquals("Hot/cold (12)", text(R.id.tViewStatsTotalHotCold));
        open(9);
        assertTrue(text(R.id.tvServerInfo).startsWith("Server: http://127.0.0.1:8080\n"));
        open(10);
        ((EditText) activity.findViewById(R.id.prefHotColdNoOfDraws)).setText("0");
        activity.findViewById(R.id.btnSaveUsrPref).performClick();
        // Saving 0 is expected to leave the stored count at 12, so a zero count does not replace
        // the earlier value.
        assertEquals(12, AppUtils.getPreferences(activity).getInt("hotColdNoOfDraws", 20));
    }

    @Test
    public void usingWithoutDataThenInsertingTheInitialData() {
        open(10);
        activity.findViewById(R.id.btnUseWithoutData).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The toast can come after the click returns, so the test waits for it instead of checking
        // at once.
        waitFor(() -> "0 draws".equals(ShadowToast.getTextOfLatestToast()));
        // The default true makes the check fail both when the key is missing and when it is still
        // true.
        assertFalse(AppUtils.getPreferences(activity).getBoolean("usrChooseStats", true));
        open(3);
        assertEquals("You chose to use the app without draw data.", ShadowToast.getTextOfLatestToast());
        open(10);
        assertEquals(View.GONE, activity.findViewById(R.id.btnUseWithoutData).getVisibility());
        activity.findViewById(R.id.btnInsertInitialData).performClick();
        // Inserting the data is checked without waiting: the toast reports 36 draws, and the table
        // then holds 36 distinct draw ids.
        assertEquals("36 draws", ShadowToast.getTextOfLatestToast());
        assertTrue(AppUtils.getPreferences(activity).getBoolean("usrChooseStats", false));
        assertEquals(36, DatabaseUtils.longForQuery(activity.getDatabase(),
                "select count(distinct draw_id) from drawsnumbers", null));
    }

    @Test
    public void aDatabaseThatCannotBeReplacedShowsTheProblem() throws Exception {
        File file = activity.getDatabasePath("jallevo.baloto.db");
        File blocked = new File(file, "blocked");
        // A directory with a file in it now stands where the database file was. The chain stops at
        // the first failing step, so the assert also proves the file existed.
        assertTrue(file.delete() && file.mkdir() && blocked.createNewFile());
        // Unbounded retries would end only when the folder goes, after 10 s.
        new Timer(true).schedule(new TimerTask() {
            @Override
            public void run() {
                // The inner file is deleted first because a directory that is not empty cannot be
                // deleted.
                blocked.delete();
                file.delete();
            }
        }, 10000);
        open(10);
        activity.findViewById(R.id.btnUseWithoutData).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the tasks queued on the main looper so that the error dialog is built before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Problem", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle().toString());
        // The failure leaves usrChooseStats as it was, unlike the successful run in the test
        // above.
        assertTrue(AppUtils.getPreferences(activity).getBoolean("usrChooseStats", true));
    }

    @Test
    public void changingTheOptionsSwitchRebuildsTheActivity() {
        open(10);
        ((CheckBox) activity.findViewById(R.id.prefOptionsEnabled)).setChecked(false);
        activity.findViewById(R.id.btnSaveUsrPref).performClick();
        assertEquals("Preferences saved.", ShadowToast.getTextOfLatestToast());
        assertFalse(AppUtils.getPreferences(activity).getBoolean("optionsEnabled", true));
        // Saving a changed options switch destroys the activity, so the test waits for that.
        TestSupport.waitFor(() -> activity.isDestroyed());
    }
}

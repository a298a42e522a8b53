package com.jallevo.baloto;

import static com.jallevo.baloto.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.database.DatabaseUtils;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.jallevo.educatednumbers.AppUtils;
import com.jallevo.educatednumbers.StatRow;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.ThreadPoolExecutor;

@RunWith(RobolectricTestRunner.class)
public class SharedNumbersTest {
    private MainActivityFragment activity;
    private HttpServer server;

    /** The known draws, a hot/cold window of the newest draw, the stand-in's shares of draw 2040. */
    @Before
    public void setUp() throws Exception {
        activity = TestSupport.start();
        TestSupport.knownDraws(activity.getDatabase());
        AppUtils.getPreferences(activity).edit().putInt("hotColdNoOfDraws", 1).commit();
        server = TestSupport.server(activity, 36);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private ListView open() {
        TestSupport.open(activity, 7);
        return activity.findViewById(R.id.numbers_stats_main_layout);
    }

    private String row(ListView list, int position) {
        return String.join(" ", ((StatRow) list.getAdapter().getItem(position)).cells);
    }

    private void sortBy(ListView list, int header, String firstRow) {
        activity.findViewById(header).performClick();
        assertEquals(firstRow, row(list, 0));
        assertTrue(bold(header));
    }

    private boolean bold(int header) {
        Typeface typeface = ((TextView) activity.findViewById(header)).getTypeface();
        return typeface != null && typeface.getStyle() == Typeface.BOLD;
    }

    @Test
    public void listsEachNumberWithItsFiguresAndSortsByEachHeader() {
        Robolectric.buildService(MyFcmListenerService.class).create().get().onNewToken("token-1");
        ListView list = open();
        waitFor(() -> list.getAdapter() != null);
        assertEquals(60, list.getAdapter().getCount());
        // number, delay, times, hot/cold, users; most shared first
        assertEquals("7 3 0 0 5", row(list, 0));
        assertEquals("12 3 0 0 5", row(list, 1));
        assertEquals("+9 0 2 1 3", row(list, 30));
        assertEquals(1, DatabaseUtils.longForQuery(activity.getDatabase(),
                "select count(*) from usercolumns where title = 'Shared numbers' and draw_id = '2040'", null));
        sortBy(list, R.id.tViewStatsDelay, "5 0 2 1 2");
        sortBy(list, R.id.tViewStatsDelay, "6 3 0 0 1");
        sortBy(list, R.id.tViewStatsNumber, "1 1 2 0 1");
        sortBy(list, R.id.tViewStatsTotal, "6 3 0 0 1");
        sortBy(list, R.id.tViewStatsNumberUser, "14 0 1 1 0");
        assertFalse(bold(R.id.tViewStatsDelay));
    }

    @Test
    public void aRefusedFetchShowsTheProblemDialog() {
        AppUtils.getPreferences(activity).edit().putString("registrationId", "unknown").commit();
        open();
        waitFor(() -> ShadowAlertDialog.getLatestDialog() instanceof AlertDialog
                && !(ShadowAlertDialog.getLatestDialog() instanceof ProgressDialog));
        assertEquals("Problem", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle().toString());
    }

    @Test
    public void aFetchEndingAfterTheScreenWasRotatedIsDropped() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        AppUtils.getPreferences(activity).edit().putString("registrationId", "unknown").commit();
        ActivityController<MainActivityFragment> controller = Robolectric.buildActivity(MainActivityFragment.class).setup();
        waitFor(() -> pool.getActiveCount() == 0);
        long done = pool.getCompletedTaskCount();
        TestSupport.open(controller.get(), 7);
        ProgressDialog progress = (ProgressDialog) ShadowAlertDialog.getLatestDialog();
        controller.recreate();
        waitFor(() -> pool.getCompletedTaskCount() > done && pool.getActiveCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(progress.isShowing());
    }
}

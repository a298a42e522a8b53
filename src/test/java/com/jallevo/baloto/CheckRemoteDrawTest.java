/*
 * Robolectric tests of the draw list's check for a newer draw on a service. Each test starts a
 * local HTTP server through TestSupport that serves a given number of draws, opens the draw list,
 * runs the check and returns the newest listed row. The installed data holds 36 draws up to 2036,
 * so 37 served draws add one and 36 add none.
 */
package com.jallevo.baloto;

import static com.jallevo.baloto.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CheckRemoteDrawTest {
    /**
     * Built per test, because JUnit creates a new instance for each test method.
     */
    private final MainActivityFragment activity = TestSupport.start();
    private HttpServer server;

    @After
    public void stopServer() {
        // Frees the server after each test; stop(0) does not wait for open exchanges.
        server.stop(0);
    }

    private String checkRemote(int serverDraws, String newest) throws Exception {
        server = TestSupport.server(activity, serverDraws);
        TestSupport.open(activity, 3);
        ListView list = activity.findViewById(R.id.drawsList);
        // The list fills in the background, so the check is started only once it has an adapter.
        waitFor(() -> list.getAdapter() != null);
        shadowOf(activity).clickMenuItem(R.id.actionBar_checkRemoteForNewDraw);
        // Waits for a second toast; the tests then read the latest toast as the check's outcome.
        waitFor(() -> ShadowToast.shownToastCount() > 1);
        // The list is rebuilt in the background, so the row is polled until the expected draw
        // heads it.
        waitFor(() -> ((String) list.getAdapter().getItem(0)).startsWith(newest));
        return (String) list.getAdapter().getItem(0);
    }

    @Test
    public void theServicesNewerDrawIsSavedAndListed() throws Exception {
        assertEquals("2037  2024-05-08:  4 6 10 15 27 + 24", checkRemote(37, "2037"));
        // One saved draw follows from 37 served over 36 stored.
        assertEquals("New draws saved: 1.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDrawTheDatabaseHasIsNotSavedAgain() throws Exception {
        assertEquals("2036  2024-05-04:  4 6 14 19 28 + 13", checkRemote(36, "2036"));
        assertEquals("There is no new draw.", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Robolectric tests of the screen at drawer position 9, whose buttons back up, restore and reload
 * the draw data and fetch new draws. Each test starts the app, opens that screen, presses buttons,
 * and then counts distinct draw ids in drawsnumbers straight from the activity's database. The
 * counts rest on the 36 installed draws, newest 2036.
 */
package com.jallevo.baloto;

import static com.jallevo.baloto.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DataInfoTest {
    private MainActivityFragment activity;

    @Before
    public void openDataInfo() {
        activity = TestSupport.start();
        TestSupport.open(activity, 9);
    }

    private long draws(String where) {
        // Counts distinct ids because a draw takes several rows; the where text is appended as is,
        // e.g. "where draw_id = 2036".
        return DatabaseUtils.longForQuery(activity.getDatabase(),
                "select count(distinct draw_id) from drawsnumbers " + where, null);
    }

    @Test
    public void restoreBringsBackADrawDeletedAfterTheBackup() {
        // Restore stays disabled until a backup exists, and it is disabled again once the archive
        // is deleted.
        assertFalse(activity.findViewById(R.id.btnRestore).isEnabled());
        activity.findViewById(R.id.btnBackup).performClick();
        assertTrue(activity.findViewById(R.id.btnRestore).isEnabled());
        // Deleted after the backup, so only restore can bring it back.
        activity.getDatabase().execSQL("delete from drawsnumbers where draw_id = 2036");
        activity.findViewById(R.id.btnRestore).performClick();
        assertEquals(1, draws("where draw_id = 2036"));
        activity.findViewById(R.id.btnDeleteUserArchive).performClick();
        assertFalse(activity.findViewById(R.id.btnRestore).isEnabled());
    }

    @Test
    public void internetUpdateSavesTheServicesNewerDraws() throws Exception {
        HttpServer server = TestSupport.server(activity, 40);
        activity.findViewById(R.id.doInternetUpdate).performClick();
        // 40 served draws over 36 stored gives 4 new ones.
        waitFor(() -> "New draws saved: 4.".equals(ShadowToast.getTextOfLatestToast()));
        server.stop(0);
        assertEquals(40, draws(""));
        // The four new draws also get rows in drawsNumbersAdditional_A.
        assertEquals(4, draws("where draw_id > 2036 and draw_id in (select draw_id from drawsNumbersAdditional_A)"));
    }

    @Test
    public void reinsertRebuildsTheDrawsFromTheDataFile() {
        // Keeps draws up to 2010 and adds a draw 3000 that the data file lacks.
        activity.getDatabase().execSQL("delete from drawsnumbers where draw_id > 2010");
        activity.getDatabase().execSQL("insert into drawsnumbers (draw_id, draw_number) values (3000, 1)");
        activity.findViewById(R.id.btnReInsertDrawData).performClick();
        // All 36 are back and draw 3000 is gone, so reinsert replaces the table's contents rather
        // than only adding what is missing.
        assertEquals(36, draws(""));
        assertEquals(0, draws("where draw_id = 3000"));
    }
}

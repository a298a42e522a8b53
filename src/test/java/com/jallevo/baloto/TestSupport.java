package com.jallevo.baloto;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.jallevo.educatednumbers.AppUtils;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the app, waits for its background work and starts the numbers service stand-in. */
final class TestSupport {

    static MainActivityFragment start() {
        return Robolectric.buildActivity(MainActivityFragment.class).setup().get();
    }

    /** Shows the screen with the given number at once. */
    static void open(MainActivityFragment activity, int screen) {
        activity.selectItem(screen);
        activity.getFragmentManager().executePendingTransactions();
    }

    /** Runs the main looper while AsyncTasks work on their own threads, until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Three known draws, 101 to 103, in place of the installed ones. */
    static void knownDraws(SQLiteDatabase db) {
        db.execSQL("delete from drawsnumbers");
        db.execSQL("delete from drawsjokers");
        int[][] draws = {{101, 1, 2, 3, 4, 5, 9}, {102, 1, 2, 10, 20, 30, 7}, {103, 5, 10, 14, 16, 18, 9}};
        for (int[] draw : draws) {
            for (int i = 1; i <= 5; i++)
                db.execSQL("insert into drawsnumbers (draw_id, draw_date, draw_number) values (?, ?, ?)",
                        new Object[]{draw[0], "2024-06-0" + (draw[0] - 100), draw[i]});
            db.execSQL("insert into drawsjokers (draw_id, draw_date, draw_number_joker) values (?, ?, ?)",
                    new Object[]{draw[0], "2024-06-0" + (draw[0] - 100), draw[6]});
        }
    }

    /** The stand-in on a free port, with the first draws of its data file, the app pointed at it. */
    static HttpServer server(MainActivityFragment activity, int draws) throws IOException {
        Path dir = Files.createTempDirectory("numbers");
        Path data = Paths.get("stubs/server/numbers");
        List<String> lines = Files.readAllLines(data.resolve("draws.txt"));
        Files.write(dir.resolve("draws.txt"), lines.subList(0, draws));
        Files.copy(data.resolve("shared.txt"), dir.resolve("shared.txt"));
        HttpServer server = numbers.NumbersServer.start(0, dir);
        AppUtils.getPreferences(activity).edit()
                .putString("serverUrl", "http://127.0.0.1:" + server.getAddress().getPort()).commit();
        return server;
    }
}

package com.jallevo.baloto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.database.DatabaseUtils;

import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final MainActivityFragment activity = TestSupport.start();
    private final MyFcmListenerService service = Robolectric.buildService(MyFcmListenerService.class).create().get();

    private List<Notification> receive(String jsonMessage) {
        service.onMessageReceived(new RemoteMessage.Builder("x@fcm.googleapis.com")
                .addData("jsonMessage", jsonMessage).build());
        return shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void aDrawMessageSavesTheDrawAndNotifies() {
        List<Notification> shown = receive("{\"isDraw\":true,\"generateNotification\":true,\"drawID\":\"2037\"," +
                "\"drawDate\":\"2024-05-08\",\"drawNumbers\":[\"4\",\"6\",\"10\",\"15\",\"27\"],\"drawBonus\":\"24\"," +
                "\"drawNumbersRevancha\":[\"1\",\"3\",\"8\",\"9\",\"30\"],\"drawBonusRevancha\":\"5\"}");
        assertEquals(5, DatabaseUtils.longForQuery(activity.getDatabase(),
                "select count(*) from drawsNumbersAdditional_A where draw_id = 2037", null));
        assertEquals(1, shown.size());
        String text = shown.get(0).extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString();
        assertTrue(text, text.startsWith("New draw "));
        assertTrue(text, text.endsWith(", 2037\nNumbers: 4,6,10,15,27\nBonus number: 24\n\n" +
                "Revancha\nNumbers: 1,3,8,9,30\nBonus number: 5"));
        assertEquals(MainActivityFragment.class.getName(),
                shadowOf(shown.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aPlainMessageNotifiesOnlyWithATitle() {
        assertEquals(0, receive("{\"isMessage\":true,\"messageTitle\":\"\",\"messageBody\":\"b\"}").size());
        assertEquals(0, receive("{\"isMessage\":true,\"messageTitle\":").size());
        List<Notification> shown = receive("{\"isMessage\":true,\"messageTitle\":\"Hello\",\"messageBody\":\"b\"}");
        assertEquals("Hello", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void aNewTokenRegistersWithTheService() throws Exception {
        HttpServer server = TestSupport.server(activity, 36);
        service.onNewToken("token-1");
        server.stop(0);
        assertTrue(MainActivityFragment.hasRegistrationId());
        assertEquals("token-1", MainActivityFragment.getRegistrationId());
    }
}

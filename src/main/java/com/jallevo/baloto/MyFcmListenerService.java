/*
 * Receives push messages through Firebase Cloud Messaging and turns the JSON under "jsonMessage"
 * into either a stored draw or a message notification. onNewToken sends each refreshed token to
 * the server through NotificationHelper. Draw payloads are saved through DrawDataWriter in up to
 * five attempts, with a 700 ms pause after each SQLiteException, and a draw notification is shown
 * when the payload asks for one. When the usrChooseStats preference is false, draw handling is
 * skipped, and a payload also flagged isMessage is shown as a message.
 */
package com.jallevo.baloto;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.jallevo.educatednumbers.AppUtils;
import com.jallevo.educatednumbers.DateFormatter;
import com.jallevo.educatednumbers.NotificationHelper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.text.MessageFormat;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFcmListenerService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.getData();
        // Messages without this key are ignored.
        if(data.containsKey("jsonMessage")) {
            String jsonMessage=data.get("jsonMessage");
            handleMessage(this.getApplicationContext(),"com.jallevo.baloto.DISPLAY_MESSAGE", jsonMessage);
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        AppUtils.log("GCM", "Refreshed token");
        NotificationHelper.sendTokenToServer(getApplication().getApplicationContext(),token, "https://baloto.example",false);
    }

    /**
     * Create a notification to inform the user that a push message has been received.
     */
    private static void  handleMessage(Context context,String action, String jsonMessage) {
        // Taken on arrival, before parsing and any retry pauses.
        long msgTime = System.currentTimeMillis();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonMessage);
        } catch (JSONException e) {
            AppUtils.log("MyFcmListenerService JSONException", e.toString());
        }
        if (jsonObject != null) {
            // optBoolean gives false for missing keys, so a missing flag turns its branch off.
            boolean isDraw = jsonObject.optBoolean("isDraw");
            boolean isMessage = jsonObject.optBoolean("isMessage");
            boolean isRequestUpdateUserData = jsonObject.optBoolean("isRequestUpdateUserData");
            SharedPreferences sharedPreferences = AppUtils.getPreferences(context);
            // Defaults to true, so users who never set the preference still get draw processing.
            boolean usrChooseStats= sharedPreferences.getBoolean("usrChooseStats", true);
            if(usrChooseStats && isDraw) {
                boolean done=false;
                int i=0;
                // done turns true only after the save and any notification finish. Example: three
                // SQLiteExceptions then a success open the database four times, with 700 ms pauses
                // between. After a fifth failure the loop simply ends.
                while ((!done) && i<5) {
                    i=i+1;
                    SQLiteDatabase db = null;
                    try{
                        String drawID = jsonObject.optString("drawID");
                        // Built inside the loop, so it is rebuilt on each attempt.
                        String notificationTitleTime = context.getString(R.string.newDrawMessageGCM)+ " " + DateFormatter.formatDate(jsonObject.optString("drawDate")) + ", "+ drawID;

                        db=AppUtils.openDatabase(context, MainActivityFragment.game, "jallevo.baloto.db");
                        DrawDataWriter drawDataWriter=new DrawDataWriter(db);
                        DrawDataWriter.DrawRecord drawRecord = drawDataWriter.saveDraw(jsonObject);
                        // The database is closed before the notification is built; after an
                        // SQLiteException it is closed before the next try.
                        db.close();
                        boolean generateNotification = jsonObject.optBoolean("generateNotification");
                        if(generateNotification) {
                            String userChosenNumbers = "";
                            // Each number gets a leading comma, dropped later by substring(1);
                            // numbers 3 and 7 give ",3,7" and then "3,7".
                            for (int jj = 0; jj < drawRecord.numbers.length; jj++) {
                                userChosenNumbers = userChosenNumbers + "," + drawRecord.numbers[jj];
                            }
                            String userChosenNumbersRevancha="";
                            String userChosenNumbersRevanchaBonus;
                            try {
                                // optJSONArray gives null for a missing key; a JSONException from
                                // getString resets both extra values to empty, which leaves out
                                // the extra section.
                                JSONArray jsonArray= jsonObject.optJSONArray("drawNumbersRevancha");
                                if (jsonArray != null) {
                                    for(int jj=0;jj<jsonArray.length();jj++) {
                                        userChosenNumbersRevancha=userChosenNumbersRevancha + "," + jsonArray.getString(jj);
                                    }
                                }
                                userChosenNumbersRevanchaBonus=jsonObject.optString("drawBonusRevancha");
                            } catch (JSONException e) {
                                    AppUtils.log("MyFcmListenerService JSONException", e.toString());
                                    userChosenNumbersRevancha="";
                                    userChosenNumbersRevanchaBonus="";
                            }

                            // MessageFormat later fills {0} with the main numbers and {1} with the
                            // joker. The numbers label uses only the first word of its string
                            // resource, and line breaks in the bonus label become spaces.
                            String notificationMainMessage = notificationTitleTime + "\n" + context.getString(R.string.userChosenNumbersTitle).split(" ")[0] + ": {0}\n" + context.getString(R.string.bonusNumber).replaceAll("(\\r|\\n)", " ") + ": {1}";
                            String notificationRevancha = "";
                            // The extra section needs both parts non-empty; optString gives "" for
                            // a missing bonus, which leaves it out.
                            if (userChosenNumbersRevancha.length() > 0 && userChosenNumbersRevanchaBonus.length() > 0) {
                                notificationRevancha = "\n\n"+context.getResources().getString(R.string.gameNameAdditional_A)+"\n"+ context.getString(R.string.userChosenNumbersTitle).split(" ")[0] + ": " + userChosenNumbersRevancha.substring(1) + "\n" + context.getString(R.string.bonusNumber).replaceAll("(\\r|\\n)", " ") + ": " + userChosenNumbersRevanchaBonus;
                            }

                            String notificationMessageTemplate= notificationMainMessage +notificationRevancha;

                            String notificationMessage = MessageFormat.format(notificationMessageTemplate, userChosenNumbers.substring(1), drawRecord.joker);
                            NotificationHelper.showDrawNotification(context, MainActivityFragment.class, action, jsonMessage , notificationMessage, notificationTitleTime, R.drawable.logo_smal_notificationl, msgTime);
                        }
                        done=true;
                    } catch (SQLiteException e) {
                        if (db != null)
                            db.close();
                        done=false;
                        AppUtils.log("MyFcmListenerService generateNotification SQLiteException", e.toString());
                        // Pauses before the next attempt; the database was closed above so each
                        // attempt opens a fresh one.
                        AppUtils.waitMillis(700, null, null);
                    }

                }

            } else if(isMessage) {
                String title = jsonObject.optString("messageTitle");
                String messageBody = jsonObject.optString("messageBody");
                String messageURL = jsonObject.optString("messageURL");
                // Nothing is shown for an empty title; body and URL may be empty.
                if(title.length()>0) {
                    NotificationHelper.showMessageNotification(context,MainActivityFragment.class, action, jsonMessage, title, messageBody, messageURL, R.drawable.logo_smal_notificationl);
                }
            }
        }
    }

}

package com.jallevo.educatednumbers;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Posts form parameters to the numbers service and reads its JSON answer. */
public class JsonPoster {

    /** Returns the answer, or null when the request or the answer fails. */
    public static JSONObject post(Context context, String url, String params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(resolve(context, url)).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(params.getBytes("UTF-8"));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                return null;
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; )
                    answer.write(buffer, 0, n);
            }
            return new JSONObject(answer.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            AppUtils.log("JsonPoster", e.toString());
            return null;
        }
    }

    /** The preference "serverUrl", when set, replaces the scheme and host of the URL. */
    public static String resolve(Context context, String url) {
        String server = AppUtils.getPreferences(context).getString("serverUrl", "");
        return server.isEmpty() ? url : url.replaceFirst("^\\w+://[^/]*", server);
    }
}

package app.ads.tracking;

import android.util.Log;

import org.json.JSONObject;

/** Sends an impression report on by writing it to the log under one tag. */
public final class ReportSender {
  static final String TAG = "ImpressionReport";

  public final void send(JSONObject report) {
    Log.i(TAG, report.toString());
  }
}

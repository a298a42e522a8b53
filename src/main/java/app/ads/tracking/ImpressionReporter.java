package app.ads.tracking;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Builds an impression report from a view-tree state and passes it on to a ReportSender. */
public final class ImpressionReporter {
  private final ReportSender sender;

  public ImpressionReporter(ReportSender sender) {
    this.sender = sender;
  }

  public final void reportChanged(JSONObject state, List<String> changed, double now) {
    send("changed", state, changed, now);
  }

  public final void reportVisible(JSONObject state, List<String> visible, double now) {
    send("visible", state, visible, now);
  }

  public final void clearReport() {
    send("clear", null, null, 0);
  }

  // A report without a state carries only its event.
  private void send(String event, JSONObject state, List<String> adIds, double now) {
    try {
      JSONObject report = new JSONObject().put("event", event);
      if (state != null) {
        report.put("time", now).put("adIds", new JSONArray(adIds)).put("state", state);
      }
      this.sender.send(report);
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
  }
}

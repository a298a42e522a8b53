/*
 * Robolectric test that puts a 300 by 250 view, registered under the id ad-1, into an activity's
 * view tree beside a plain view. It starts ImpressionTracker, lets the main looper run, stops it,
 * and checks the last report logged under ReportSender's tag: the report must begin as a visible
 * event and carry the view's width, height and id.
 */
package app.ads.tracking;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.startapp.sdk.ads.video.VideoUtil;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ImpressionTrackerTest {
  @Test
  public void flushReportsTheAdStateInTheViewTree() {
    // Mirrors log output to standard out during the test; it is reset to null at the end.
    ShadowLog.stream = System.out;
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    FrameLayout root = new FrameLayout(activity);
    View ad = new View(activity);
    root.addView(ad, 300, 250);
    // A second, unregistered view makes the tree hold more than the registered one.
    root.addView(new View(activity));
    activity.setContentView(root);
    VideoUtil.register(ad, "ad-1");

    ImpressionTracker.start();
    // Runs everything posted to the main looper between start and stop.
    shadowOf(Looper.getMainLooper()).idle();
    ImpressionTracker.stop();

    List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(ReportSender.TAG);
    // Only the newest entry under that tag is checked.
    String report = logs.get(logs.size() - 1).msg;
    assertTrue(report, report.startsWith("{\"event\":\"visible\""));
    assertTrue(report, report.contains("\"width\":300,\"height\":250,\"adId\":\"ad-1\""));
    ShadowLog.stream = null;
  }
}

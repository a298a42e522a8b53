/*
 * Walks a tree of views on the main thread every 200 ms and hands the JSON state it builds to a
 * reporter, through one process-wide instance. start() creates the tick handler, posts
 * flushRunnable at once and pollRunnable 200 ms later. pollRunnable re-posts both for as long as
 * tickHandler is non-null, so stop() or reset() ends the loop by nulling it. Each flush resets the
 * counters and builds a parent JSON state. trackView then passes this instance as the listener to
 * adTracker.processChildren, which calls onTrack back for child views, and onTrack may call
 * trackView again to go deeper.
 */
package app.ads.tracking;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.ads.sdk.viewability.core.TimeUtil;
import app.ads.sdk.viewability.core.state.AdTracker;
import app.ads.sdk.viewability.core.util.JsonUtil;
import app.ads.sdk.viewability.core.util.ViewUtil;

import com.startapp.sdk.ads.video.VideoUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class ImpressionTracker implements AdTracker.TrackerListener {
  /**
   * Created eagerly and returned by getInstance; the static runnables reach all per-instance
   * fields through it.
   */
  private static ImpressionTracker instance = new ImpressionTracker();
  private static Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Re-checks tickHandler on every run, so once stopTicker nulls it a run already queued posts
   * nothing more and the loop ends. Example: start at t=0 posts a flush; at t=200 this posts a
   * flush and schedules itself again for t=400.
   */
  private static final Runnable pollRunnable = new Runnable() {
    @Override
    public final void run() {
      if (ImpressionTracker.tickHandler != null) {
        ImpressionTracker.tickHandler.post(flushRunnable);
        ImpressionTracker.tickHandler.postDelayed(pollRunnable, 200);
      }
    }
  };
  /**
   * Null means not running; start() relies on it so that a second call does not schedule a second
   * loop.
   */
  private static Handler tickHandler = null;
  private com.startapp.sdk.ads.banner.bannerstandard.b_2 bannerTracker;
  private static final Runnable flushRunnable = new Runnable() {
    @Override
    public final void run() {
      ImpressionTracker impressionTracker = ImpressionTracker.getInstance();
      // Counts the views accepted by onTrack during this pass only.
      impressionTracker.impressionCount = 0;
      impressionTracker.timestamp = TimeUtil.now();
      impressionTracker.videoUtil.c();
      double now = TimeUtil.now();
      AdTracker tracker = impressionTracker.bannerTracker.a();
      if (impressionTracker.videoUtil.b().size() > 0) {
        JSONObject state = tracker.toJson(null);
        impressionTracker.reporter.reportChanged(state, impressionTracker.videoUtil.b(), now);
      }
      if (impressionTracker.videoUtil.a().size() > 0) {
        JSONObject parentState = tracker.toJson(null);
        // PARENT_VIEW makes trackView pass true as processChildren's last argument, which only
        // this root pass does.
        impressionTracker.trackView(null, tracker, parentState, ViewType.PARENT_VIEW);
        // Finalized after the walk, because onTrack adds the child states into parentState during
        // trackView.
        JsonUtil.finalizeState(parentState);
        impressionTracker.reporter.reportVisible(parentState, impressionTracker.videoUtil.a(), now);
      } else {
        // When a() is empty, the reporter is cleared instead of reporting.
        impressionTracker.reporter.clearReport();
      }
      impressionTracker.videoUtil.d();
      TimeUtil.now();
      if (impressionTracker.pending.size() > 0) {
        for (Object next : impressionTracker.pending) {
        }
      }
    }
  };

  private ImpressionReporter reporter;
  private List<Object> pending;
  private VideoUtil videoUtil;
  private int impressionCount;
  private double timestamp;

  ImpressionTracker() {
    this.pending = new ArrayList<>();
    this.videoUtil = new VideoUtil();
    this.bannerTracker = new com.startapp.sdk.ads.banner.bannerstandard.b_2();
    this.reporter = new ImpressionReporter(new ReportSender());
  }

  public static ImpressionTracker getInstance() {
    return instance;
  }

  private void trackView(View view, AdTracker adTracker, JSONObject state, ViewType viewType) {
    // The flag is true only for PARENT_VIEW; nested calls from onTrack pass the child's own type.
    adTracker.processChildren(view, state, this, viewType == ViewType.PARENT_VIEW);
  }

  public static void start() {
    if (tickHandler == null) {
      tickHandler = new Handler(Looper.getMainLooper());
      tickHandler.post(flushRunnable);
      tickHandler.postDelayed(pollRunnable, 200);
    }
  }

  public static void stop() {
    stopTicker();
  }

  /**
   * Removes only pollRunnable, so a flushRunnable that is already queued still runs once.
   */
  private static void stopTicker() {
    if (tickHandler != null) {
      tickHandler.removeCallbacks(pollRunnable);
      tickHandler = null;
    }
  }

  @Override
  public final void onTrack(View view, AdTracker adTracker, JSONObject parentState) {
    // Views that fail isTrackable, or whose type is UNDERLYING_VIEW, add no JSON and are not
    // counted.
    if (ViewUtil.isTrackable(view)) {
      ViewType viewType = this.videoUtil.c(view);
      if (viewType != ViewType.UNDERLYING_VIEW) {
        JSONObject childState = adTracker.toJson(view);
        JsonUtil.addChild(parentState, childState);
        String adId = this.videoUtil.a(view);
        boolean handled = false;
        // A non-null id ends the walk at this view; otherwise any id list is attached and the walk
        // goes into its children. Either way the view is counted.
        if (adId != null) {
          JsonUtil.setId(childState, adId);
          this.videoUtil.e();
          handled = true;
        }
        if (!handled) {
          ArrayList<String> ids = this.videoUtil.b(view);
          if (ids != null) {
            JsonUtil.setIds(childState, ids);
          }
          trackView(view, adTracker, childState, viewType);
        }
        this.impressionCount++;
      }
    }
  }

  public final void reset() {
    stopTicker();
    this.pending.clear();
    // Clearing is posted to the main looper, so it runs after the work already queued there.
    mainHandler.post(new Runnable() {
      @Override
      public final void run() {
        reporter.clearReport();
      }
    });
  }
}

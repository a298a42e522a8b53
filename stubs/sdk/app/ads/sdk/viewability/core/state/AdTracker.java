// Stand-in for the ad SDK: gives a view's state (position on screen and size; null = the screen)
// and walks views, the root views of the ads registered with VideoUtil when given no view.
package app.ads.sdk.viewability.core.state;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.startapp.sdk.ads.video.VideoUtil;

import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdTracker {
  public interface TrackerListener {
    void onTrack(View view, AdTracker adTracker, JSONObject state);
  }

  public final JSONObject toJson(View view) {
    int[] xy = new int[2];
    DisplayMetrics screen = Resources.getSystem().getDisplayMetrics();
    if (view != null) {
      view.getLocationOnScreen(xy);
    }
    try {
      return new JSONObject().put("x", xy[0]).put("y", xy[1])
          .put("width", view == null ? screen.widthPixels : view.getWidth())
          .put("height", view == null ? screen.heightPixels : view.getHeight());
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
  }

  // Only a parent's children are walked.
  public final void processChildren(View view, JSONObject state, TrackerListener listener,
      boolean isParent) {
    if (!isParent) {
      return;
    }
    if (view == null) {
      Set<View> roots = new LinkedHashSet<>();
      for (View ad : VideoUtil.ADS.keySet()) {
        roots.add(ad.getRootView());
      }
      for (View root : roots) {
        listener.onTrack(root, this, state);
      }
    } else if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        listener.onTrack(group.getChildAt(i), this, state);
      }
    }
  }
}

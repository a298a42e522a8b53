// Stand-in for the ad SDK: a view is trackable while it is set visible.
package app.ads.sdk.viewability.core.util;

import android.view.View;

public final class ViewUtil {
  public static boolean isTrackable(View view) {
    return view.getVisibility() == View.VISIBLE;
  }
}

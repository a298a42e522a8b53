// Stand-in for the ad SDK: the clock the tracker stamps its passes with (wall time in ms).
package app.ads.sdk.viewability.core;

public final class TimeUtil {
  public static double now() {
    return System.currentTimeMillis();
  }
}

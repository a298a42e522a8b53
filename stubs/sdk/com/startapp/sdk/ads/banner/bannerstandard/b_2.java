// Stand-in for the ad SDK: holds the banner's AdTracker.
package com.startapp.sdk.ads.banner.bannerstandard;

import app.ads.sdk.viewability.core.state.AdTracker;

public final class b_2 {
  private final AdTracker tracker = new AdTracker();

  public final AdTracker a() {
    return this.tracker;
  }
}

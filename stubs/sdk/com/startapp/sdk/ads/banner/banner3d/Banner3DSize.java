// Stand-in for the ad SDK: a 3D banner size entry carrying the URL of its script resource.
package com.startapp.sdk.ads.banner.banner3d;

import java.net.URL;

public final class Banner3DSize {
  private final URL url;

  public Banner3DSize(URL url) {
    this.url = url;
  }

  public final URL b() {
    return this.url;
  }
}

// Stand-in for the ad SDK: holds the app's Context. init(Context) is the stand-in's one way to be
// given it, as the app has no SDK start-up here.
package app.ads.sdk.viewability.core.bridge;

import android.content.Context;

public final class AppContextHolder {
  private static final AppContextHolder INSTANCE = new AppContextHolder();
  private static Context context;

  public static AppContextHolder getInstance() {
    return INSTANCE;
  }

  public static void init(Context appContext) {
    context = appContext;
  }

  public Context getContext() {
    return context;
  }
}

// Stand-in for the ad SDK: puts content into a WebView; markup (starting with '<') is loaded as
// the page, anything else is run as JavaScript in it.
package app.ads.sdk.viewability.core.bridge;

import android.webkit.WebView;

public final class WebViewHelper {
  private static final WebViewHelper INSTANCE = new WebViewHelper();

  public static WebViewHelper getInstance() {
    return INSTANCE;
  }

  public static void injectScript(WebView webView, String script) {
    if (script.startsWith("<")) {
      webView.loadDataWithBaseURL(null, script, "text/html", "UTF-8", null);
    } else {
      webView.evaluateJavascript(script, null);
    }
  }
}

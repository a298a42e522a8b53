package app.ads.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Base of the ad WebViews: load() and release() are hooks that do nothing here. */
public abstract class BaseWebView {
  public void load() {
  }

  public void release() {
  }

  // Pages the view navigates to open inside it rather than in a browser.
  protected void setupWebView(WebView webView) {
    webView.setWebViewClient(new WebViewClient());
  }
}

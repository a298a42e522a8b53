/*
 * Loads given HTML into a JavaScript-enabled WebView, then injects one script element for each
 * entry whose b() is non-null. release() detaches the view from the instance at once but destroys
 * it two seconds later.
 */
package app.ads.webview;

import android.os.Handler;
import android.webkit.WebView;

import app.ads.sdk.viewability.core.bridge.AppContextHolder;
import app.ads.sdk.viewability.core.bridge.WebViewHelper;

import com.startapp.sdk.ads.banner.banner3d.Banner3DSize;

import java.util.List;

public final class ScriptWebView extends BaseWebView {
  private WebView webView;
  private List<Banner3DSize> sizes;
  private final String html;

  public ScriptWebView(List<Banner3DSize> sizes, String html) {
    this.sizes = sizes;
    this.html = html;
  }

  @Override
  public final void load() {
    super.load();
    this.webView = new WebView(AppContextHolder.getInstance().getContext());
    this.webView.getSettings().setJavaScriptEnabled(true);
    setupWebView(this.webView);
    WebViewHelper.getInstance();
    WebViewHelper.injectScript(this.webView, this.html);
    // Appends a script tag loading each resource URL
    String scriptTemplate = "var script=document.createElement('script');script.setAttribute(\"type\",\"text/javascript\");script.setAttribute(\"src\",\"%SCRIPT_SRC%\");document.body.appendChild(script);";
    for (Banner3DSize size : this.sizes) {
      // Entries whose b() is null give a null URL and are skipped below, so no script is added for
      // them.
      String scriptUrl = size.b() == null ? null : size.b().toExternalForm();
      WebViewHelper.getInstance();
      if (scriptUrl != null) {
        WebViewHelper.injectScript(this.webView, scriptTemplate.replace("%SCRIPT_SRC%", scriptUrl));
      }
    }
  }

  @Override
  public final void release() {
    super.release();
    // new Handler() binds to the calling thread's looper, so release must run on a thread that has
    // one.
    new Handler().postDelayed(new Runnable() {
      // Captured when the runnable is built, before the field is set to null below, so the delayed
      // destroy still reaches the view.
      private WebView view = ScriptWebView.this.webView;

      @Override
      public final void run() {
        this.view.destroy();
      }
    }, 2000);
    this.webView = null;
  }
}

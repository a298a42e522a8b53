/*
 * Robolectric test of ScriptWebView, with WebView backed by RecordingWebView so that every
 * evaluated script is kept in order. It builds the view from HTML and three entries, one with a
 * null URL. It then checks that load puts the HTML in the WebView and runs one script per non-null
 * URL, and that release destroys the WebView only once 2000 ms of main-looper time have passed.
 */
package app.ads.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import app.ads.sdk.viewability.core.bridge.AppContextHolder;

import com.startapp.sdk.ads.banner.banner3d.Banner3DSize;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScriptWebViewTest.RecordingWebView.class)
public class ScriptWebViewTest {
  /** Keeps every script run in the WebView, as ShadowWebView keeps only the last one. */
  @Implements(WebView.class)
  public static class RecordingWebView extends ShadowWebView {
    /**
     * The shadow that ran a script most recently; the test reads it to reach the WebView that
     * ScriptWebView built.
     */
    static RecordingWebView last;
    final List<String> scripts = new ArrayList<>();

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
      last = this;
      // Appends rather than replaces, so scripts.size() counts every call.
      scripts.add(script);
      // Passes the call on to ShadowWebView, so its own record of it is kept too.
      super.evaluateJavascript(script, callback);
    }
  }

  @Test
  public void loadInjectsHtmlAndOneScriptPerUrlThenReleaseDestroysAfter2s() throws Exception {
    AppContextHolder.init(RuntimeEnvironment.getApplication());
    String html = "<html><body>ad</body></html>";
    ScriptWebView view = new ScriptWebView(Arrays.asList(
        new Banner3DSize(new URL("https://cdn.example/a.js")), new Banner3DSize(null),
        new Banner3DSize(new URL("https://cdn.example/b.js"))), html);

    view.load();
    RecordingWebView web = RecordingWebView.last;
    assertEquals(html, web.getLastLoadDataWithBaseURL().data);
    // Three entries give two scripts, because the entry with a null URL adds none.
    assertEquals(2, web.scripts.size());
    // Scripts run in entry order: a.js before b.js.
    assertTrue(web.scripts.get(0).contains("\"src\",\"https://cdn.example/a.js\""));
    assertTrue(web.scripts.get(1).contains("\"src\",\"https://cdn.example/b.js\""));

    view.release();
    // 1999 ms is one short of the delay, so destroy must not have run yet.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
    assertFalse(web.wasDestroyCalled());
    // One more millisecond reaches 2000 ms, and destroy runs.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
    assertTrue(web.wasDestroyCalled());
  }
}

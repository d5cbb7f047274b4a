/*
 * Checks which page PrivacyActivity loads into its WebView for each type extra. Type 0 loads the
 * privacy page from the server and falls back to a bundled asset page when the request fails,
 * while types 1 and 2 load asset pages directly.
 */
package com.dalvania.nauhte.iss;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.dalvania.nauhte.iss.activity.PrivacyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;

import okhttp3.OkHttpClient;
import rxhttp.wrapper.param.RxHttp;

public class PrivacyTest extends AppTest {

    private WebView open(int type) {
        Intent intent = new Intent().putExtra("type", type);
        return Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get().findViewById(R.id.webView);
    }

    private static String url(WebView webView) {
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void eachTypeLoadsItsPage() {
        WebView privacy = open(0);
        // Type 0 loads only after a network round trip, so the test polls; the asset types are
        // read immediately.
        waitFor(() -> url(privacy) != null);
        assertEquals(server.baseUrl() + "pages/privacy.html", url(privacy));
        assertEquals("file:///android_asset/user_agreement.html", url(open(1)));
        assertEquals("file:///android_asset/vip.html", url(open(2)));
    }

    @Test
    public void privacyFallsBackToTheAssetPageWhenTheServerFails() {
        // With an interceptor that always throws, every RxHttp request fails, including the
        // privacy page's.
        RxHttp.init(new OkHttpClient.Builder().addInterceptor(chain -> { throw new IOException("down"); }).build());
        WebView privacy = open(0);
        waitFor(() -> url(privacy) != null);
        assertEquals("file:///android_asset/privacy_policy.html", url(privacy));
    }
}

/*
 * Opens the About screen and, for the terms row and then the privacy row, follows the started
 * intent into AboutWebViewActivity. It checks the toolbar title and the URL the WebView last
 * loaded. It also checks that the named asset exists in the app and contains HTML.
 */
package com.evderel.rt5010w.dl_wrx_36.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** S10: About opens the terms and the privacy pages, which load the app's own HTML assets. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void termsAndPrivacyLoadTheirAssetPages() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The three arrays are matched by index, so they must keep the same length and order.
        int[] rows = {R.id.layout_terms, R.id.layout_privacy};
        String[] titles = {"Terms and conditions", "Privacy policy"};
        String[] assets = {"general_terms_and_conditions.html", "privacy_policy.html"};
        for (int i = 0; i < rows.length; i++) {
            about.findViewById(rows[i]).performClick();
            // getNextStartedActivity consumes the intent, so the next iteration reads only the
            // intent from its own click.
            Intent intent = shadowOf(about).getNextStartedActivity();
            AboutWebViewActivity page = Robolectric.buildActivity(AboutWebViewActivity.class, intent).setup().get();
            assertEquals(titles[i], ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
            WebView webView = page.findViewById(R.id.webView);
            assertEquals("file:///android_asset/" + assets[i], shadowOf(webView).getLastLoadedUrl());
            // open throws if the asset is missing, which fails the test; try-with-resources closes
            // the stream.
            try (InputStream in = TestSupport.app().getAssets().open(assets[i])) {
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<html"));
            }
        }
    }
}

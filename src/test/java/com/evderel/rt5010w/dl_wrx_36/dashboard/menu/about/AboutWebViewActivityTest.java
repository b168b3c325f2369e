/*
 * Builds the about-page viewer from an intent carrying a terms page URL and checks that the
 * toolbar title is "Terms and conditions".
 */
package com.evderel.rt5010w.dl_wrx_36.dashboard.menu.about;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The dashboard's copy of the legal page viewer (nothing opens it) opens by intent and titles its toolbar. */
@RunWith(RobolectricTestRunner.class)
public class AboutWebViewActivityTest {

    @Test
    public void opensTheTermsPage() {
        Intent intent = new Intent(TestSupport.app(), AboutWebViewActivity.class)
                .putExtra("urlTerms", "file:///android_asset/general_terms_and_conditions.html");
        // setup runs the full create-start-resume path, so the title is set by then.
        AboutWebViewActivity activity = Robolectric.buildActivity(AboutWebViewActivity.class, intent).setup().get();
        assertEquals("Terms and conditions", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
    }
}

package com.evderel.rt5010w;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.webkit.WebView;

import com.evderel.rt5010w.dl_wrx_36.CAP.view.LoginFailActivity;
import com.evderel.rt5010w.dl_wrx_36.webapp.HomePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.Stubs;

/** S12: the screens nothing opens are registered and open; ApiTestActivity's unblock call reaches the router. */
@RunWith(RobolectricTestRunner.class)
public class ScreensNothingOpensTest {

    @Test
    public void openWithoutCrashAndApiTestUnblocks() throws Exception {
        TestSupport.reset();
        for (Class<?> screen : new Class<?>[]{ApiTestActivity.class, HomePageActivity.class, LoginFailActivity.class}) {
            TestSupport.app().getPackageManager().getActivityInfo(new ComponentName(TestSupport.app(), screen), 0);
        }
        Robolectric.buildActivity(ApiTestActivity.class).setup();
        TestSupport.waitUntil(() -> Stubs.calls("SET-TABLE_DATA-UNBLOCK_DEVICE") == 1);
        assertTrue(Stubs.lastBody("SET-TABLE_DATA-UNBLOCK_DEVICE").contains("AA:BB:CC:DD:EE:22"));

        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        assertEquals("http://homepage.example", shadowOf((WebView) home.findViewById(R.id.webview)).getLastLoadedUrl());
        assertFalse(Robolectric.buildActivity(LoginFailActivity.class).setup().get().isFinishing());
    }
}

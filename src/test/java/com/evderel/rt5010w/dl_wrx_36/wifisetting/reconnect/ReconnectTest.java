/*
 * Drives the reconnect flow under Robolectric, from the join screen to the dashboard. The join
 * screen shows the network name and copies the password to the clipboard. Pressing its button
 * while the router is marked down leads to the connecting screen and then the failure screen.
 * Retrying after the router is marked up goes through a second connecting screen to the dashboard.
 * The private next helper links the steps: it waits for each screen's started intent, checks where
 * it points and builds the target activity from that intent.
 */
package com.evderel.rt5010w.dl_wrx_36.wifisetting.reconnect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.TestSupport;
import com.evderel.rt5010w.dl_wrx_36.dashboard.DashboardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.Stubs;

/** W5: JoinActivity -> ConnectingActivity -> Dashboard, or FailActivity -> retry. */
@RunWith(RobolectricTestRunner.class)
public class ReconnectTest {

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.loginAs();
        TestSupport.bindRouter();
    }

    @Test
    public void joinShowsNetworkThenConnectingFailsWhileRouterIsDownAndRetryReachesDashboard() {
        Intent start = new Intent(TestSupport.app(), JoinActivity.class)
                .putExtra("ssid", "HomeNet").putExtra("password", "secret123");
        JoinActivity join = Robolectric.buildActivity(JoinActivity.class, start).setup().get();
        assertEquals("HomeNet", ((TextView) join.findViewById(R.id.txt_ssid)).getText().toString());
        join.findViewById(R.id.txt_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) join.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("secret123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The router is marked down before the join button is clicked, so the first connecting
        // screen is expected to hand over to FailActivity.
        Stubs.down(Stubs.ROUTER);
        join.findViewById(R.id.btn).performClick();
        Activity connecting = next(join, ConnectingActivity.class);
        Activity fail = next(connecting, FailActivity.class);

        // The router must be up again before the retry click, or the second connecting screen
        // would fail instead of reaching the dashboard.
        Stubs.up(Stubs.ROUTER);
        fail.findViewById(R.id.btn).performClick();
        Activity retry = next(fail, ConnectingActivity.class);
        next(retry, DashboardActivity.class);
    }

    /** Waits until `from` starts an activity of class `to`, and builds it (null when `to` is the dashboard). */
    private static Activity next(Activity from, Class<? extends Activity> to) {
        // The wait uses peek, which leaves the intent queued, and getNextStartedActivity then
        // removes it, so a later call on the same activity waits for a new start.
        TestSupport.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), intent.getComponent().getClassName());
        return to == DashboardActivity.class ? null : Robolectric.buildActivity(to, intent).setup().get();
    }
}

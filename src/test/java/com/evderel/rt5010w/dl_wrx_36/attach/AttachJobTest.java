/*
 * Tests the step that binds a set-up router to the logged-in account. setUp logs in and gives the
 * token to both API singletons. Each test then builds AttachDeviceActivity and clicks bind or
 * later, following started screens with nextIntent. It checks the records of the cloud stub and
 * the router stub: the device list, passcode, binding and onboarded flags.
 */
package com.evderel.rt5010w.dl_wrx_36.attach;

import static com.evderel.rt5010w.TestSupport.app;
import static com.evderel.rt5010w.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.TestSupport;
import com.evderel.rt5010w.account.login.LoginActivity;
import com.evderel.rt5010w.dl_wrx_36.CAP.splash.SplashActivity;
import com.evderel.rt5010w.dl_wrx_36.dashboard.DashboardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import stubs.CloudStub;
import stubs.Stubs;
import tw.com.evderel.rt5010wmobileapi.remoteapi.RT5010wMobileAIOTRemoteAPIImp;
import tw.com.evderel.rt5010wmobileapi.remoteapi.RT5010wMobileRemoteAPIImp;

/** Job O6: bind the set-up router to the logged-in account. */
@RunWith(RobolectricTestRunner.class)
public class AttachJobTest {

    @Before
    public void setUp() {
        TestSupport.reset();
        // The cloud token in the API objects, as SplashActivity/LoginModel cache it at start.
        String token = TestSupport.loginAs();
        // Both singletons get the token because the tests start AttachDeviceActivity directly,
        // without the screens that would otherwise cache it.
        RT5010wMobileAIOTRemoteAPIImp.getInstance(app()).cacheSessionToken(token);
        RT5010wMobileRemoteAPIImp.getInstance(app()).cacheSessionToken(token);
    }

    private static Intent nextIntent(Activity from) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void o6_bindWithPasscodeThenTheDashboardAndTheNextStartGoesThere() {
        // The passcode the cloud stub hands out is later expected on the router, which shows it
        // was passed through.
        Stubs.cloud().attachPasscode = "842611";
        AttachDeviceActivity attach = Robolectric.buildActivity(AttachDeviceActivity.class).setup().get();
        attach.findViewById(R.id.btn_bind).performClick();

        Intent success = nextIntent(attach);
        assertEquals(AttachSuccessActivity.class.getName(), success.getComponent().getClassName());
        // The bind created the stub's first device; it must belong to the logged-in account's
        // userId and carry the router's uniqueId.
        CloudStub.Device device = Stubs.cloud().devices.get(0);
        assertEquals(Stubs.cloud().accounts.get(Stubs.EMAIL).userId, device.accountId);
        assertEquals(Stubs.router().uniqueId, device.uniqueId);
        assertEquals("842611", Stubs.router().passcode);
        // Binding with a passcode sets both the binding and onboarded flags on the router.
        assertTrue(Stubs.router().binding);
        assertTrue(Stubs.router().onboarded);

        AttachSuccessActivity done = Robolectric.buildActivity(AttachSuccessActivity.class, success).setup().get();
        done.findViewById(R.id.btn_enjoy).performClick();
        assertEquals(DashboardActivity.class.getName(), nextIntent(done).getComponent().getClassName());

        // A new start-up after binding must route to the dashboard; two seconds of fake time pass
        // the splash delay.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(DashboardActivity.class.getName(), nextIntent(splash).getComponent().getClassName());
    }

    @Test
    public void o6_laterAttachesWithoutRemoteManagementAndLogOutLeaves() {
        AttachDeviceActivity attach = Robolectric.buildActivity(AttachDeviceActivity.class).setup().get();
        attach.findViewById(R.id.btn_later).performClick();
        assertEquals(AttachSuccessActivity.class.getName(), nextIntent(attach).getComponent().getClassName());
        // Later still registers one device, but the router is not bound, though it is onboarded.
        assertEquals(1, Stubs.cloud().devices.size());
        assertFalse(Stubs.router().binding);
        assertTrue(Stubs.router().onboarded);

        // Logging out from the attach screen needs no dialog click here and leads straight to
        // login.
        attach.findViewById(R.id.txt_logout).performClick();
        assertEquals(LoginActivity.class.getName(), nextIntent(attach).getComponent().getClassName());
        // Mode 0 is Context.MODE_PRIVATE; the token is cleared asynchronously, so the test polls.
        waitUntil(() -> app().getSharedPreferences("remotetoken", 0).getString("REMOTETOKEN", null) == null);
    }

    @Test
    public void o6_refusedBindingShowsTheServersDialog() {
        // Makes the attach request fail with status 403 and the given body.
        Stubs.refuse("POST-ATTACH", 403, "101002");
        AttachDeviceActivity attach = Robolectric.buildActivity(AttachDeviceActivity.class).setup().get();
        attach.findViewById(R.id.btn_bind).performClick();
        TestSupport.settle();
        // The dialog title must read "Refused", and the attach screen must stay open.
        assertEquals("Refused", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNull(shadowOf(attach).getNextStartedActivity());
        // A refused bind leaves the router not onboarded.
        assertFalse(Stubs.router().onboarded);
    }
}

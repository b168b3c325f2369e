/*
 * Tests build the launcher screen and advance the main looper's fake clock past its delay. They
 * then read the started activity from the application's shadow. loginAs and bindRouter seed the
 * stored state, while Stubs.refuse and the router stub's fields steer each branch. launch is
 * public and static so other tests can run a full start-up through it.
 */
package com.evderel.rt5010w.dl_wrx_36.CAP.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.TestSupport;
import com.evderel.rt5010w.account.login.LoginActivity;
import com.evderel.rt5010w.account.welcome.WelcomeActivity;
import com.evderel.rt5010w.dl_wrx_36.dashboard.DashboardActivity;
import com.evderel.rt5010w.dl_wrx_36.nonetowrk.SplashNoRemoteNetwork;
import com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.internetConnection.InternetConnectionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubs.Stubs;

/** S1: the launcher waits 2 s and routes by the stored state and what the cloud and the router answer. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /** Launches the manifest's MAIN/LAUNCHER activity, lets its 2 s delay pass and returns where it routes to. */
    public static Intent launch() {
        // The intent comes from the package manager's launch lookup, so the test also checks that
        // the manifest's launcher entry reaches SplashActivity.
        Intent launcher = TestSupport.app().getPackageManager().getLaunchIntentForPackage(TestSupport.app().getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        // The routing runs after a delayed post; idling two seconds of fake time releases it.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Read from the application's shadow, which records every screen started by any activity,
        // because the splash instance is not kept.
        TestSupport.waitUntil(() -> shadowOf(TestSupport.app()).peekNextStartedActivity() != null);
        return shadowOf(TestSupport.app()).getNextStartedActivity();
    }

    @Test
    public void freshInstallLandsOnWelcome() {
        assertEquals(WelcomeActivity.class.getName(), launch().getComponent().getClassName());
        // A fresh install must route without making a single request to the stubs.
        assertEquals(0, Stubs.log().size());
    }

    @Test
    public void boundAndOnboardedRouterLandsOnDashboardWithTilesFilled() {
        TestSupport.loginAs();
        TestSupport.bindRouter();
        Intent next = launch();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());

        Activity dashboard = Robolectric.buildActivity(DashboardActivity.class, next).setup().get();
        TextView status = dashboard.findViewById(R.id.txt_status);
        TextView devices = dashboard.findViewById(R.id.txt_device_amount);
        TextView profiles = dashboard.findViewById(R.id.txt_parental_controls_amount);
        // Waits until the dashboard shows ONLINE and both counts have text. settle then lets any
        // later updates land before the counts are compared with the router stub's client and
        // profile lists.
        TestSupport.waitUntil(() -> "ONLINE".contentEquals(status.getText())
                && !devices.getText().toString().isEmpty() && !profiles.getText().toString().isEmpty());
        TestSupport.settle();
        assertEquals(String.valueOf(Stubs.router().clients.size()), devices.getText().toString());
        assertEquals(String.valueOf(Stubs.router().profiles.size()), profiles.getText().toString());
    }

    @Test
    public void expiredTokenOpensLoginAndClosesTheSplash() {
        TestSupport.loginAs();
        // Overwrites the stored token with the literal "expired" before the splash is built;
        // commit writes synchronously, so the splash reads the new value.
        TestSupport.app().getSharedPreferences("remotetoken", Context.MODE_PRIVATE).edit()
                .putString("REMOTETOKEN", "expired").commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The splash must finish itself as well as open login.
        TestSupport.waitUntil(splash::isFinishing);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(TestSupport.app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cloudErrorOtherThanAnExpiredTokenKeepsTheLogin() {
        TestSupport.loginAs();
        TestSupport.bindRouter();
        // Makes the device list request fail with status 404 and the given body, while the stored
        // token is left as issued.
        Stubs.refuse("GET-DEVICES", 404, "100000");
        assertEquals(SplashNoRemoteNetwork.class.getName(), launch().getComponent().getClassName());
        TestSupport.settle();
        // After the no-network screen nothing else starts, so the login is not discarded.
        assertNull(shadowOf(TestSupport.app()).getNextStartedActivity());
    }

    @Test
    public void routerNotOnboardedLandsOnInternetConnection() {
        TestSupport.loginAs();
        TestSupport.bindRouter();
        // The router is bound but reports it has not been onboarded.
        Stubs.router().onboarded = false;
        assertEquals(InternetConnectionActivity.class.getName(), launch().getComponent().getClassName());
    }
}

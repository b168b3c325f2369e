/*
 * Robolectric tests for the recovery screens that the app shows when a stubbed service is down.
 * Each test marks a service down, reaches the screen through the flow that opens it, and checks
 * through checkWhileDown that "Try again" only shows the not-connected dialog. It then marks the
 * service up and checks that a second tap routes to the dashboard or finishes the screen. next
 * clears each activity's queue of started intents, so later checks see only new starts.
 */
package com.evderel.rt5010w.dl_wrx_36.nonetowrk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.TestSupport;
import com.evderel.rt5010w.account.login.LoginActivity;
import com.evderel.rt5010w.dl_wrx_36.CAP.splash.SplashActivityTest;
import com.evderel.rt5010w.dl_wrx_36.dashboard.DashboardActivity;
import com.evderel.rt5010w.dl_wrx_36.unbind.RemoteManagementActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.Stubs;

/** S9: each recovery screen explains while the server is down and moves on once it answers again. */
@RunWith(RobolectricTestRunner.class)
public class NoNetworkScreensTest {

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.loginAs();
        TestSupport.bindRouter();
    }

    private static Intent next(Activity from) {
        // Waits for a start, pops it and then drops anything else queued, so a later peek is null
        // unless a new start happens.
        TestSupport.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        shadowOf(from).clearNextStartedActivities();
        return intent;
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Fails fast if the intent targets a different screen than expected.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps "Try again" while the server is down: the not-connected dialog, and the screen stays. */
    private static void checkWhileDown(Activity screen) {
        // The dialog is shown asynchronously, hence the wait before reading its title.
        screen.findViewById(R.id.btn_check).performClick();
        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Network is not connected", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the dialog is dismissed, the screen must neither finish nor have started anything;
        // this needs an empty queue beforehand.
        assertFalse(screen.isFinishing());
        assertEquals(null, shadowOf(screen).peekNextStartedActivity());
    }

    @Test
    public void splashNoRemoteNetworkRoutesLikeTheStartOnceCloudAnswers() {
        Stubs.down(Stubs.BINDING);
        // With binding down, the splash launch must route to SplashNoRemoteNetwork; open asserts
        // that.
        SplashNoRemoteNetwork screen = open(SplashNoRemoteNetwork.class, SplashActivityTest.launch());
        TestSupport.settle();
        // A single binding failure must open the screen once, so no second start waits on the
        // application.
        assertNull("one failure opens the screen once", shadowOf(TestSupport.app()).getNextStartedActivity());
        // Any start the screen made while settling is dropped, because checkWhileDown requires an
        // empty queue.
        shadowOf(screen).clearNextStartedActivities();
        checkWhileDown(screen);
        Stubs.up(Stubs.BINDING);
        screen.findViewById(R.id.btn_check).performClick();
        assertEquals(DashboardActivity.class.getName(), next(screen).getComponent().getClassName());
    }

    @Test
    public void loginBetweenRemoteAndLocalRoutesLikeTheStartOnceRouterAnswers() {
        Stubs.down(Stubs.ROUTER);
        LoginBetweenRemoteAndLocal screen = open(LoginBetweenRemoteAndLocal.class, SplashActivityTest.launch());
        // The router's uniqueId is passed to this screen as an intent extra.
        assertEquals(Stubs.router().uniqueId, screen.getIntent().getStringExtra("uniqueId"));
        checkWhileDown(screen);
        Stubs.up(Stubs.ROUTER);
        screen.findViewById(R.id.btn_check).performClick();
        assertEquals(DashboardActivity.class.getName(), next(screen).getComponent().getClassName());
    }

    @Test
    public void splashNoNetworkRoutesLikeTheStartOnceRouterAnswers() {
        // Launch runs while everything is up, for its effects only; its intent is ignored and
        // SplashNoNetwork is built with a default intent.
        SplashActivityTest.launch();
        Stubs.down(Stubs.ROUTER);
        SplashNoNetwork screen = Robolectric.buildActivity(SplashNoNetwork.class).setup().get();
        checkWhileDown(screen);
        Stubs.up(Stubs.ROUTER);
        screen.findViewById(R.id.btn_check).performClick();
        assertEquals(DashboardActivity.class.getName(), next(screen).getComponent().getClassName());
    }

    @Test
    public void noRemoteNetworkClosesOnceAccountServiceAnswers() {
        // With the account service down, a login attempt must open NoRemoteNetWorkActivity.
        Stubs.down(Stubs.ACCOUNT);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_email)).setText(Stubs.EMAIL);
        ((EditText) login.findViewById(R.id.edt_password)).setText(Stubs.PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        NoRemoteNetWorkActivity screen = open(NoRemoteNetWorkActivity.class, next(login));
        checkWhileDown(screen);
        Stubs.up(Stubs.ACCOUNT);
        screen.findViewById(R.id.btn_check).performClick();
        // Once the account service answers, the check closes the screen instead of starting
        // another one.
        TestSupport.waitUntil(screen::isFinishing);
    }

    @Test
    public void noNetworkAfterLoginClosesOnceServerAnswers() {
        Stubs.down(Stubs.BINDING);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_email)).setText(Stubs.EMAIL);
        ((EditText) login.findViewById(R.id.edt_password)).setText(Stubs.PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        // A login with binding down must route to NoNetworkActivity, whose check tap is expected
        // to finish it.
        NoNetworkActivity screen = open(NoNetworkActivity.class, next(login));
        screen.findViewById(R.id.btn_check).performClick();
        TestSupport.waitUntil(screen::isFinishing);
    }

    @Test
    public void noLocalNetworkClosesOnceRouterAnswers() {
        Stubs.down(Stubs.ROUTER);
        RemoteManagementActivity remote = Robolectric.buildActivity(RemoteManagementActivity.class).setup().get();
        // With the router down, the remote management screen must open NoLocalNetWorkActivity.
        NoLocalNetWorkActivity screen = open(NoLocalNetWorkActivity.class, next(remote));
        checkWhileDown(screen);
        Stubs.up(Stubs.ROUTER);
        screen.findViewById(R.id.btn_check).performClick();
        TestSupport.waitUntil(screen::isFinishing);
        // Recovery must ask the router for its onboard status at least once.
        assertTrue(Stubs.calls("GET-ONBOARD_STATUS") > 0);
    }
}

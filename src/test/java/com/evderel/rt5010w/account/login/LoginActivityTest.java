/*
 * Drives the login screen under Robolectric against the stubbed cloud service. Each test resets
 * shared state, builds a fresh LoginActivity, types credentials and clicks the login button. It
 * then checks which activity was started, the stored preferences and the stub's call log.
 * nextStarted waits because the login reply arrives asynchronously, and pref reads one key from a
 * named SharedPreferences file, returning null when the key is absent.
 */
package com.evderel.rt5010w.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.TestSupport;
import com.evderel.rt5010w.dl_wrx_36.dashboard.DashboardActivity;
import com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.LetGetStartedActivity;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.Stubs;

/** S3: log in to the cloud account, store the token, then the start routing. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity login;

    @Before
    public void setUp() {
        // Runs before the activity is built, so the activity's creation sees the reset state and
        // not what an earlier test left behind.
        TestSupport.reset();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void logIn(String email, String password) {
        ((EditText) login.findViewById(R.id.edt_email)).setText(email);
        ((EditText) login.findViewById(R.id.edt_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    private Intent nextStarted() {
        // peek leaves the intent queued; polling it until non-null lets the asynchronous login
        // reply start the next screen before getNextStartedActivity consumes it.
        TestSupport.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    private static String pref(String file, String key) {
        return TestSupport.app().getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
    }

    @Test
    public void loginStoresTokenAndOpensDashboardForBoundRouter() {
        TestSupport.bindRouter();
        // The address is typed upper-cased, and the login must still succeed. The email preference
        // must then hold Stubs.EMAIL as given, not the typed text.
        logIn(Stubs.EMAIL.toUpperCase(), Stubs.PASSWORD);
        assertEquals(DashboardActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The stored token must be one the cloud stub issued: the preference value is looked up in
        // the stub's token map, which yields null for an unknown token.
        assertNotNull(Stubs.cloud().tokens.get(pref("remotetoken", "REMOTETOKEN")));
        assertEquals(Stubs.EMAIL, pref("email", "EMAIL"));
        assertEquals("No", pref("firsttime", "FIRSTTIME"));
    }

    @Test
    public void loginWithoutRouterOpensLetGetStarted() {
        logIn(Stubs.EMAIL, Stubs.PASSWORD);
        assertEquals(LetGetStartedActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void malformedEmailShowsInlineErrorWithoutCall() {
        logIn("abc", Stubs.PASSWORD);
        // No screen change is expected, so there is nothing to wait for; settle lets pending work
        // finish before checking. The zero POST-LOGIN count shows validation stops before any
        // request.
        TestSupport.settle();
        assertEquals(login.getString(R.string.login_email_error),
                ((TextInputLayout) login.findViewById(R.id.til_email)).getError().toString());
        assertEquals(0, Stubs.calls("POST-LOGIN"));
    }

    @Test
    public void wrongPasswordShowsWrongPasswordDialog() {
        logIn(Stubs.EMAIL, "wrong-password");
        // The dialog appears only after the asynchronous failed reply, so the test waits until it
        // exists and is showing.
        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(login.getString(R.string.login_dialog_error_pwd_title), shadowOf(dialog).getTitle().toString());
        assertEquals(login.getString(R.string.login_dialog_error_pwd_btn),
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // A wrong password must start no screen and store no token.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(pref("remotetoken", "REMOTETOKEN"));
    }
}

/*
 * Logs in, binds a router and goes through start-up before opening the account screen. Logging out
 * is confirmed in the dialog, and the test checks that login opens, the cloud drops the token and
 * the stored token is cleared. A second start-up through SplashActivityTest.launch must then route
 * to login.
 */
package com.evderel.rt5010w.dl_wrx_36.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.TestSupport;
import com.evderel.rt5010w.account.login.LoginActivity;
import com.evderel.rt5010w.dl_wrx_36.CAP.splash.SplashActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.Stubs;

/** S6: the account screen shows the e-mail; log out ends the session and the next start asks to log in. */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    @Test
    public void showsEmailAndLogsOut() {
        TestSupport.reset();
        // The issued token is kept so its removal at the stub can be checked after logging out.
        String token = TestSupport.loginAs();
        TestSupport.bindRouter();
        // The account screen is opened after a full start-up, not from seeded preferences alone.
        SplashActivityTest.launch();
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        assertEquals(Stubs.EMAIL, ((TextView) account.findViewById(R.id.txt_email)).getText().toString());

        account.findViewById(R.id.txt_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(() -> shadowOf(account).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        // The cloud stub must no longer know the session's token.
        assertFalse(Stubs.cloud().tokens.containsKey(token));
        // The stored token is cleared asynchronously, so the test polls until the preference reads
        // null.
        TestSupport.waitUntil(() -> TestSupport.app().getSharedPreferences("remotetoken", Context.MODE_PRIVATE)
                .getString("REMOTETOKEN", null) == null);

        // With no stored token, the next start routes to login.
        assertEquals(LoginActivity.class.getName(), SplashActivityTest.launch().getComponent().getClassName());
    }
}

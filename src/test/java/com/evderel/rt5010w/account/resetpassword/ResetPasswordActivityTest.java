/*
 * Drives the forgotten-password screen: each test builds a fresh ResetPasswordActivity, enters an
 * address and clicks reset. A known address leads to the mail-sent screen, built from the started
 * intent, and then back to login. An unknown address shows a dialog and starts nothing.
 */
package com.evderel.rt5010w.account.resetpassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.TestSupport;
import com.evderel.rt5010w.account.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.Stubs;

/** S5: reset a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest {

    private ResetPasswordActivity reset;

    @Before
    public void setUp() {
        TestSupport.reset();
        // Each test gets its own activity built after the stub state is reset.
        reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
    }

    private void resetFor(String email) {
        ((EditText) reset.findViewById(R.id.edt_email)).setText(email);
        reset.findViewById(R.id.btn_reset_password).performClick();
    }

    private static Intent next(Activity from) {
        TestSupport.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void knownEmailGetsResetMailThenBackToLogin() {
        resetFor(Stubs.EMAIL);
        // The mail-sent screen opens only after the asynchronous reply, so the test waits for the
        // intent.
        Intent toSent = next(reset);
        assertEquals(VerifyEmailPasswordActivity.class.getName(), toSent.getComponent().getClassName());
        // A reset mail must have been recorded by the cloud stub for the known address.
        assertNotNull(Stubs.cloud().lastMail(Stubs.EMAIL));

        // Building from toSent passes its extras, which is how the description comes to name the
        // address.
        VerifyEmailPasswordActivity sent = Robolectric.buildActivity(VerifyEmailPasswordActivity.class, toSent).setup().get();
        assertTrue(((TextView) sent.findViewById(R.id.txt_description)).getText().toString().contains(Stubs.EMAIL));
        sent.findViewById(R.id.btn_back_to_login).performClick();
        // The back button on the mail-sent screen must start LoginActivity.
        assertEquals(LoginActivity.class.getName(), next(sent).getComponent().getClassName());
    }

    @Test
    public void unknownEmailShowsNoUserFound() {
        resetFor("nobody@example.com");
        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The literal includes a trailing space, so the title must match that exact text.
        assertEquals("No user found ", shadowOf(dialog).getTitle().toString());
        // An unknown address must not leave the reset screen.
        assertNull(shadowOf(reset).getNextStartedActivity());
    }
}

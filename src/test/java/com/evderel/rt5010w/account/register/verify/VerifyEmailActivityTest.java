/*
 * Walks the whole e-mail confirmation flow in one test. It signs up through the API, then logs in
 * through LoginActivity, which routes to VerifyEmailActivity. Each next screen is built from the
 * intent the previous one started, so that screen's extras carry over. The countdown is driven by
 * advancing the main looper's fake clock, and next waits for screens started by asynchronous
 * replies.
 */
package com.evderel.rt5010w.account.register.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.evderel.rt5010w.account.register.activated.ActivatedActivity;
import com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.LetGetStartedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.response.Response;
import stubs.Stubs;
import tw.com.evderel.rt5010wmobileapi.remoteapi.RT5010wMobileRemoteAPIImp;

/** S4: an unconfirmed account's login opens the confirm screen; resend, verify before and after confirming. */
@RunWith(RobolectricTestRunner.class)
public class VerifyEmailActivityTest {

    private static final String EMAIL = "new@example.com";
    private static final String PASSWORD = "Secret123";

    private static Intent next(Activity from) {
        TestSupport.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void unconfirmedAccountConfirmsByMailThenSetsUpRouter() {
        TestSupport.reset();
        // Both callbacks are empty because only the stub's state matters; the wait on the stub's
        // account map marks completion instead.
        RT5010wMobileRemoteAPIImp.getInstance(TestSupport.app()).signup(EMAIL, PASSWORD, new RequestCallback() {
            @Override
            public void onSuccess(String key, Response response, String body) {
            }

            @Override
            public void onFail(String key, Response response, int errorType, String body) {
            }
        });
        TestSupport.waitUntil(() -> Stubs.cloud().accounts.containsKey(EMAIL));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_email)).setText(EMAIL);
        ((EditText) login.findViewById(R.id.edt_password)).setText(PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        // An unconfirmed account's login must lead to the confirm screen.
        Intent toVerify = next(login);
        assertEquals(VerifyEmailActivity.class.getName(), toVerify.getComponent().getClassName());

        // Opening the screen re-sends the mail silently and starts the 3-minute countdown.
        VerifyEmailActivity verify = Robolectric.buildActivity(VerifyEmailActivity.class, toVerify).setup().get();
        TextView description = verify.findViewById(R.id.txt_description);
        TextView resend = verify.findViewById(R.id.txt_resend);
        // The address reaches the confirm screen through the intent built from the login.
        assertTrue(description.getText().toString().contains(EMAIL));
        // A single POST-VERIFY call with no click shows that opening the screen itself sent the
        // request.
        TestSupport.waitUntil(() -> Stubs.calls("POST-VERIFY") == 1);
        // One second of fake time ticks the countdown once.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Builds a regex from the format string. The whole string is quoted, and each %d is
        // replaced by \E17\d\Q, which closes the quote, matches "17" and one digit, and reopens
        // it. For a format such as "Resend in %d s" this gives \QResend in \E17\d\Q s\E, matching
        // "Resend in 179 s".
        String counting = Pattern.quote(verify.getString(R.string.verify_email_coundown)).replace("%d", "\\E17\\d\\Q");
        assertTrue(resend.getText().toString().matches(counting));
        // Resend stays disabled while the countdown runs.
        assertFalse(resend.isEnabled());

        // When the countdown has run out, resend reaches the service and the countdown starts again.
        ShadowLooper.idleMainLooper(180, TimeUnit.SECONDS);
        // After the full 180 seconds the countdown text is replaced by the success string and
        // resend becomes usable.
        assertEquals(verify.getString(R.string.verify_email_coundown_success), resend.getText().toString());
        resend.performClick();
        // A second POST-VERIFY call plus resend being disabled again shows the countdown
        // restarted.
        TestSupport.waitUntil(() -> Stubs.calls("POST-VERIFY") == 2 && !resend.isEnabled());

        // "Verify" before the link is followed: the not-confirmed dialog.
        verify.findViewById(R.id.btn_verification).performClick();
        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(verify.getString(R.string.login_dialog_error_confirm_title), shadowOf(dialog).getTitle().toString());
        // The dialog is dismissed through its positive button before the screen is used again.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // After the mail's link: verify logs in -> activated -> router setup.
        assertEquals(200, Stubs.visit(Stubs.cloud().lastMail(EMAIL)));
        verify.findViewById(R.id.btn_verification).performClick();
        // With the account confirmed, verify now logs in and opens ActivatedActivity, built from
        // that intent in turn.
        Intent toActivated = next(verify);
        assertEquals(ActivatedActivity.class.getName(), toActivated.getComponent().getClassName());
        ActivatedActivity activated = Robolectric.buildActivity(ActivatedActivity.class, toActivated).setup().get();
        activated.findViewById(R.id.btn_enjoy).performClick();
        // The enjoy button continues to router setup.
        assertEquals(LetGetStartedActivity.class.getName(), next(activated).getComponent().getClassName());
    }
}

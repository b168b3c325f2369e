/*
 * Builds the welcome screen and checks that its login button starts LoginActivity.
 */
package com.evderel.rt5010w.account.welcome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.TestSupport;
import com.evderel.rt5010w.account.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** S2: the first-launch welcome leads to log in. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void logInOpensLogin() {
        TestSupport.reset();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.btn_login).performClick();
        // Read immediately with no wait, so the click must start the activity synchronously.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}

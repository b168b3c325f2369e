/*
 * After a full start-up with a bound router, opens the router screen and checks that the name,
 * model and hardware match the router stub. It then confirms removal and checks that the app goes
 * to router setup. Finally it checks the cloud and router stubs: the device is gone, one unbind
 * request was sent, and the router was factory reset.
 */
package com.evderel.rt5010w.dl_wrx_36.account.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.TestSupport;
import com.evderel.rt5010w.dl_wrx_36.CAP.splash.SplashActivityTest;
import com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.LetGetStartedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.Stubs;

/** S7: the router in the account, and removing it from the account. */
@RunWith(RobolectricTestRunner.class)
public class RouterActivityTest {

    @Test
    public void showsRouterAndRemovesItFromAccount() {
        TestSupport.reset();
        TestSupport.loginAs();
        TestSupport.bindRouter();
        SplashActivityTest.launch();
        // The expected values are read from the stub before the screen is built, so they are fixed
        // for the comparisons below.
        String model = Stubs.router().model, hardware = Stubs.router().hardware, name = Stubs.router().name;
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class).setup().get();
        TextView txtName = router.findViewById(R.id.txt_name);
        // The name arrives asynchronously, so the test waits on it; the model and version are
        // checked once it is shown.
        TestSupport.waitUntil(() -> name.contentEquals(txtName.getText()));
        assertEquals(model, ((TextView) router.findViewById(R.id.txt_model)).getText().toString());
        assertEquals(hardware, ((TextView) router.findViewById(R.id.txt_version)).getText().toString());

        router.findViewById(R.id.txt_remove_account).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(() -> shadowOf(router).peekNextStartedActivity() != null);
        assertEquals(LetGetStartedActivity.class.getName(), shadowOf(router).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Stubs.cloud().devices.isEmpty());
        // Exactly one bind-status update must be sent, and its body must not contain "true".
        assertEquals(1, Stubs.calls("PUT-DEVICE_BIND_STATUS"));
        assertFalse(Stubs.lastBody("PUT-DEVICE_BIND_STATUS").contains("true"));
        // Removal must factory-reset the router exactly once.
        assertEquals(1, Stubs.router().factoryResets);
    }
}

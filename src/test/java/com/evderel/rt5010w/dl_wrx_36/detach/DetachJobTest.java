/*
 * Robolectric test for the detach example screen. setUp gives the cloud session token to both
 * remote API singletons before binding the stubbed router. The test then waits for the device list
 * to show the router's certificate id. It presses detach and checks the cloud device list, the
 * router's binding flag and the button state.
 */
package com.evderel.rt5010w.dl_wrx_36.detach;

import static com.evderel.rt5010w.TestSupport.app;
import static com.evderel.rt5010w.TestSupport.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.Stubs;
import tw.com.evderel.rt5010wmobileapi.remoteapi.RT5010wMobileAIOTRemoteAPIImp;
import tw.com.evderel.rt5010wmobileapi.remoteapi.RT5010wMobileRemoteAPIImp;

/** Job O7: the developer example lists the account's devices and detaches them (started by intent). */
@RunWith(RobolectricTestRunner.class)
public class DetachJobTest {

    @Before
    public void setUp() {
        TestSupport.reset();
        // The cloud token in the API objects, as SplashActivity/LoginModel cache it at start.
        String token = TestSupport.loginAs();
        // Both API objects must hold the token before the activity starts, because the activity's
        // cloud requests use it.
        RT5010wMobileAIOTRemoteAPIImp.getInstance(app()).cacheSessionToken(token);
        RT5010wMobileRemoteAPIImp.getInstance(app()).cacheSessionToken(token);
        TestSupport.bindRouter();
    }

    @Test
    public void o7_listsTheAccountsDevicesAndDetachesThem() {
        DetachExampleActivity a = Robolectric.buildActivity(DetachExampleActivity.class).setup().get();
        TextView list = a.findViewById(R.id.txt_device);
        // The list must show exactly the bound router's certificate id once surrounding whitespace
        // is trimmed.
        waitUntil(() -> list.getText().toString().trim().equals(Stubs.router().certificateId));

        a.findViewById(R.id.btn_detach).performClick();
        // After detaching, the list reads "No Devices", the cloud account has no devices, the
        // router is unbound and the detach button is disabled.
        waitUntil(() -> list.getText().toString().equals("No Devices"));
        assertTrue(Stubs.cloud().devices.isEmpty());
        assertFalse(Stubs.router().binding);
        assertFalse(a.findViewById(R.id.btn_detach).isEnabled());
    }
}

/*
 * Checks that the remote management switch follows the stubbed router's binding flag and writes
 * changes back to it. setUp builds the screen and waits until the switch is checked, which happens
 * once the bound router's flag has loaded.
 */
package com.evderel.rt5010w.dl_wrx_36.unbind;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.SwitchCompat;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.Stubs;

/** S8: the remote management switch reflects and changes the router's binding flag. */
@RunWith(RobolectricTestRunner.class)
public class RemoteManagementActivityTest {

    private SwitchCompat remote;

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.loginAs();
        TestSupport.bindRouter();
        remote = Robolectric.buildActivity(RemoteManagementActivity.class).setup().get().findViewById(R.id.remote_switch);
        TestSupport.waitUntil(remote::isChecked);
    }

    @Test
    public void switchTurnsBindingOff() {
        remote.performClick();
        TestSupport.waitUntil(() -> !Stubs.router().binding);
        // settle lets the switch update after the flag has changed, before its state is checked.
        TestSupport.settle();
        assertFalse(remote.isChecked());
    }

    @Test
    public void refusedChangePutsSwitchBack() {
        // Makes the stub refuse the bind-status PUT. After exactly one call the switch is set back
        // to checked and the flag stays true.
        Stubs.refuse("PUT-DEVICE_BIND_STATUS");
        remote.performClick();
        TestSupport.waitUntil(() -> Stubs.calls("PUT-DEVICE_BIND_STATUS") == 1);
        TestSupport.settle();
        assertTrue(remote.isChecked());
        assertTrue(Stubs.router().binding);
    }
}

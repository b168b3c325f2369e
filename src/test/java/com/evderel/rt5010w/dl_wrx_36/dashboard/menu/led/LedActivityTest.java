/*
 * A Robolectric test of the LED screen: the switch starts from the router's LED state, a tap turns
 * the router's LED off, and when the router refuses the next change the switch goes back to off.
 */
package com.evderel.rt5010w.dl_wrx_36.dashboard.menu.led;

import static com.evderel.rt5010w.TestSupport.settle;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.RouterStub;
import stubs.Stubs;

/** Job D9: LED on/off. */
@RunWith(RobolectricTestRunner.class)
public class LedActivityTest {

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.loginAs();
        TestSupport.bindRouter();
    }

    /** A finger tap: the screen only sends changes the user pressed. */
    private static void tap(Switch sw) {
        // Setting the pressed state around the click makes it look like a real finger tap.
        sw.setPressed(true);
        sw.performClick();
        sw.setPressed(false);
        settle();
    }

    @Test
    public void d9_switchChangesTheRoutersLedAndARefusalPutsItBack() {
        RouterStub router = Stubs.router();
        router.ledOn = true;
        LedActivity activity = Robolectric.buildActivity(LedActivity.class).setup().get();
        settle();
        Switch led = activity.findViewById(R.id.led_switch);
        assertTrue(led.isChecked());

        tap(led);
        assertFalse(router.ledOn);
        assertFalse(led.isChecked());

        // From here the router refuses PUT-LED, so the second tap must neither turn the LED on nor
        // leave the switch checked.
        Stubs.refuse("PUT-LED");
        tap(led);
        assertFalse(router.ledOn);
        assertFalse(led.isChecked());
    }
}

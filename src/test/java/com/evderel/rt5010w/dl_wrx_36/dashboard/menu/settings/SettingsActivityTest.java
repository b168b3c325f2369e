/*
 * Robolectric tests of the settings screen: it shows the time-zone location, LED state and binding
 * state read from Stubs.router(), and each row starts its own screen. A location that holds ")"
 * has the part up to ") " removed, and a second test checks that a location with no ") " is shown
 * in full.
 */
package com.evderel.rt5010w.dl_wrx_36.dashboard.menu.settings;

import static com.evderel.rt5010w.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.TestSupport;
import com.evderel.rt5010w.dl_wrx_36.dashboard.menu.factoryReset.FactoryResetActivity;
import com.evderel.rt5010w.dl_wrx_36.dashboard.menu.led.LedActivity;
import com.evderel.rt5010w.dl_wrx_36.fota.regular.CheckUpdateActivity;
import com.evderel.rt5010w.dl_wrx_36.timezone.TimeZoneActivity;
import com.evderel.rt5010w.dl_wrx_36.unbind.RemoteManagementActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.RouterStub;
import stubs.Stubs;

/** Job D8: the settings summary and its rows. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.loginAs();
        TestSupport.bindRouter();
    }

    @Test
    public void d8_showsTimeZoneLedAndBindingAndOpensEachRow() {
        RouterStub router = Stubs.router();
        router.ledOn = false;
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settle();
        String location = router.timeLocation;
        // Expected text: if the location contains ")", the part after the first ") " is shown, so
        // "(X) City" gives "City"; otherwise the whole string is shown.
        assertEquals(location.contains(")") ? location.split("\\) ")[1] : location, text(activity, R.id.time_location));
        assertEquals("OFF", text(activity, R.id.led_status));
        // Binding is ON because setUp has bound a router.
        assertEquals("ON", text(activity, R.id.binding_status));

        // The two arrays are index-aligned: each row id is paired with the screen at the same
        // position.
        int[] rows = {R.id.layout_time_zone, R.id.layout_led, R.id.layout_binding, R.id.layout_firmware, R.id.layout_reset};
        Class<?>[] screens = {TimeZoneActivity.class, LedActivity.class, RemoteManagementActivity.class,
                CheckUpdateActivity.class, FactoryResetActivity.class};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            // Each intent is taken from the queue as it is checked, so the next click is compared
            // against its own intent.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void d8_aLocationEndingInAParenthesisIsShownWhole() {
        Stubs.router().timeLocation = "Kolkata (India)";
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settle();
        assertEquals("Kolkata (India)", text(activity, R.id.time_location));
    }

    private static String text(SettingsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

/*
 * Checks choosing and saving the router's time zone from the settings screen, against stubbed
 * router state. The settings screen is built first and shows the router's current location.
 * Tapping the time-zone row starts the picker, which is built from that intent. The row helper
 * lays out the picker's list on demand before a row is checked or clicked. After saving, the
 * settings screen is paused and resumed so it reloads the new zone.
 */
package com.evderel.rt5010w.dl_wrx_36.timezone;

import static com.evderel.rt5010w.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.TestSupport;
import com.evderel.rt5010w.dl_wrx_36.dashboard.menu.settings.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.Stubs;

/** Job F3: pick and save the router's time zone from Settings. */
@RunWith(RobolectricTestRunner.class)
public class TimeZoneJobTest {

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.loginAs();
        TestSupport.bindRouter();
    }

    /**
     * A RecyclerView creates view holders only during layout, so it is measured and laid out at a
     * fixed 1080x1920 first. Without that, findViewHolderForAdapterPosition returns null and
     * itemView throws. The position must fall within that area.
     */
    private static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void f3_pickAnotherZoneAndSaveIt() {
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        TextView shown = settings.get().findViewById(R.id.time_location);
        waitUntil(() -> shown.getText().toString().contains("Taipei"));
        settings.get().findViewById(R.id.layout_time_zone).performClick();
        Intent intent = shadowOf(settings.get()).getNextStartedActivity();
        TimeZoneActivity tz = Robolectric.buildActivity(TimeZoneActivity.class, intent).setup().get();
        RecyclerView rv = tz.findViewById(R.id.rv_timezone);
        waitUntil(() -> rv.getAdapter() != null);
        View save = tz.findViewById(R.id.btn_save);

        // Save is off until a zone other than the current one (Taipei, row 2) is picked.
        assertEquals(View.VISIBLE, row(rv, 2).findViewById(R.id.img_check).getVisibility());
        assertFalse(save.isEnabled());
        // Picking row 1 enables Save, and picking the current row 2 again turns it off. The final
        // pick of row 1 is saved as "UTC+01:00" in "Paris".
        row(rv, 1).performClick();
        assertTrue(save.isEnabled());
        row(rv, 2).performClick();
        assertFalse(save.isEnabled());
        row(rv, 1).performClick();
        save.performClick();

        // The picker finishes once the save completes.
        waitUntil(tz::isFinishing);
        assertEquals("UTC+01:00", Stubs.router().timeZone);
        assertEquals("Paris", Stubs.router().timeLocation);
        settings.pause().resume();
        waitUntil(() -> shown.getText().toString().contains("Paris"));
    }
}

/*
 * Robolectric tests drive the weekly pause list and the one-day window editor, checking both what
 * the screens show and what ends up in the schedule of profile 0 held by Stubs.router(). Each test
 * opens the week screen the same way, acts on its views as a tap would, and for editing builds the
 * day screen from the exact intent the week screen started, so the two screens are exercised as a
 * chain. The row helper forces a layout pass so view holders exist, and the pick helper fires the
 * picker's listener by hand, because NumberPicker.setValue never notifies it.
 */
package com.evderel.rt5010w.dl_wrx_36.parentalControl.scheduledPauses.week;

import static com.evderel.rt5010w.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.TestSupport;
import com.evderel.rt5010w.dl_wrx_36.parentalControl.scheduledPauses.day.DayScheduleSetting1Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.RouterStub;
import stubs.Stubs;

/** Jobs P10-P11: the weekly scheduled pauses and one day's pause window. */
@RunWith(RobolectricTestRunner.class)
public class ScheduledPausesTest {

    @Before
    public void setUp() {
        // Reset runs first so nothing from an earlier test leaks in; the login and router binding
        // follow, and the screens open under them.
        TestSupport.reset();
        TestSupport.loginAs();
        TestSupport.bindRouter();
    }

    /** The week screen as the profile screen's Scheduled row opens it. */
    private static ScheduledPausesActivity openWeek() {
        // Index 0 selects the first profile, which is the one whose schedule the tests read back.
        Intent intent = new Intent(TestSupport.app(), ScheduledPausesActivity.class).putExtra("index", 0);
        // setup() takes the activity through create, start and resume, and settle() runs before
        // returning so callers assert against the loaded screen.
        ScheduledPausesActivity week = Robolectric.buildActivity(ScheduledPausesActivity.class, intent).setup().get();
        settle();
        return week;
    }

    private static View row(Activity a, int i) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // Outside a real window the RecyclerView binds no holders until it is measured and laid
        // out; without this, findViewHolderForAdapterPosition returns null and .itemView throws. A
        // row below the 4000-pixel box would get no holder either.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 4000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static void pick(Activity a, int pickerId, int value) {
        NumberPicker picker = a.findViewById(pickerId);
        // The old value is read before setValue so the listener receives the true previous value.
        int old = picker.getValue();
        picker.setValue(value);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void p10_enableMondayPause() {
        // Index 1 of the stub's schedule is Monday, as the assertions after the tap confirm, while
        // row 0 on screen is Monday.
        RouterStub.Sched monday = Stubs.router().profiles.get(0).schedule.get(1);
        ScheduledPausesActivity week = openWeek();
        // One row per day of the week.
        assertEquals(7, ((RecyclerView) week.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        View row = row(week, 0);
        assertEquals("Monday", ((TextView) row.findViewById(R.id.txt_date)).getText().toString());
        // The times stay hidden while the day is off.
        assertEquals(View.GONE, row.findViewById(R.id.layout_times).getVisibility());

        View sw = row.findViewById(R.id.date_switch);
        // The switch is pressed only while the click runs, as under a finger, so the change counts
        // as the user's.
        sw.setPressed(true);
        sw.performClick();
        sw.setPressed(false);
        settle();

        assertTrue(Stubs.router().profiles.get(0).schedule.get(1).enabled);
        // Index 0 stays off, which shows the tapped row 0 maps to schedule entry 1, not 0.
        assertFalse(Stubs.router().profiles.get(0).schedule.get(0).enabled);
        // The row is fetched again so the check reads the holder bound after the change, not the
        // one captured before it.
        row = row(week, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.layout_times).getVisibility());
        // The default window runs 9 PM to 7 AM, and the week row marks an end on the next day with
        // " (Tomorrow)".
        assertEquals("9 PM - 7 AM (Tomorrow)", ((TextView) row.findViewById(R.id.txt_times)).getText().toString());
    }

    /** The window is picked in AM/PM form and reaches the router in 24-hour form. Try: an end before the start. */
    @Test
    public void p11_editMondayWindow() {
        // Monday is enabled before opening so its times row is shown and can be clicked.
        Stubs.router().profiles.get(0).schedule.get(1).enabled = true;
        ScheduledPausesActivity week = openWeek();
        row(week, 0).findViewById(R.id.layout_times).performClick();
        Intent intent = shadowOf(week).getNextStartedActivity();
        DayScheduleSetting1Activity day = Robolectric.buildActivity(DayScheduleSetting1Activity.class, intent).setup().get();

        assertEquals("Monday", text(day, R.id.toolbar_day));
        assertEquals("9 PM", text(day, R.id.edt_start));
        // The day screen puts two spaces before the day tag, unlike the single space on the week
        // row, and the assertion matches that exactly.
        assertEquals("7 AM  (Tomorrow)", text(day, R.id.edt_end));
        // Save stays off until a value differs from what was loaded.
        assertFalse(day.findViewById(R.id.txt_save).isEnabled());

        assertTrue(((EditText) day.findViewById(R.id.edt_start)).requestFocus());
        // Focusing a time field brings up the hour picker.
        assertEquals(View.VISIBLE, day.findViewById(R.id.timePicker).getVisibility());
        // Picker values start at 0 for hour 1, so value 7 shows 8; with the AM/PM picker left on
        // PM, the start becomes 8 PM.
        pick(day, R.id.timePicker, 7); // 8
        assertEquals("8 PM", text(day, R.id.edt_start));
        assertTrue(day.findViewById(R.id.txt_save).isEnabled());

        assertTrue(((EditText) day.findViewById(R.id.edt_end)).requestFocus());
        // Date value 0 means Today, which makes the end 7 AM today, before the 8 PM start.
        pick(day, R.id.datePicker, 0); // Today: 7 AM today is before 8 PM
        assertEquals("7 AM  (Today)", text(day, R.id.edt_end));
        day.findViewById(R.id.txt_save).performClick();
        assertEquals("Cannot save schedule", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The refused save sends no schedule command to the router.
        assertEquals(0, Stubs.calls("SET-PARENTAL_CTRL-PROFILE-SCHEDULE"));

        // AM/PM value 1 is PM, and hour value 10 shows 11, so the end becomes 11 PM today, after
        // the start.
        pick(day, R.id.amPmPicker, 1);  // PM
        pick(day, R.id.timePicker, 10); // 11
        assertEquals("11 PM  (Today)", text(day, R.id.edt_end));
        day.findViewById(R.id.txt_save).performClick();
        settle();

        RouterStub.Sched monday = Stubs.router().profiles.get(0).schedule.get(1);
        // 8 PM and 11 PM are stored in 24-hour form as 20 and 23, and tomorrow is false because
        // the end is on the same day.
        assertEquals(20, monday.start);
        assertEquals(23, monday.end);
        assertFalse(monday.tomorrow);
        assertTrue(monday.enabled);
        // Still seven entries, so the save replaced Monday's entry rather than adding one.
        assertEquals(7, Stubs.router().profiles.get(0).schedule.size());
        assertTrue(day.isFinishing());
    }
}

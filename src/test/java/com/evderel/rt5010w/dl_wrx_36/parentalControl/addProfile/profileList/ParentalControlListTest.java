/*
 * Robolectric tests for parental control profiles against a stubbed router holding one "Kids"
 * profile. openList builds the list screen and lets its loads settle. row lays out a RecyclerView
 * so that view holders exist and can be clicked. The tests cover listing, pausing and the empty
 * state, then creating a profile from name to device selection and back to the list. The last test
 * covers the name field's validation and the Enter key.
 */
package com.evderel.rt5010w.dl_wrx_36.parentalControl.addProfile.profileList;

import static com.evderel.rt5010w.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.TestSupport;
import com.evderel.rt5010w.dl_wrx_36.parentalControl.addProfile.AddNewProfileActivity;
import com.evderel.rt5010w.dl_wrx_36.parentalControl.addProfile.selectDevices.SelectDevicesActivity;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.RouterStub;
import stubs.Stubs;

/** Jobs P1-P3: the profile list, pausing a profile, and creating one (name, then devices). */
@RunWith(RobolectricTestRunner.class)
public class ParentalControlListTest {

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.loginAs();
        TestSupport.bindRouter();
    }

    private static ParentalControlListActivity openList() {
        // The intent the dashboard's parental-control tile sends.
        ParentalControlListActivity list = Robolectric.buildActivity(ParentalControlListActivity.class).setup().get();
        // Lets the profile request finish so the adapter holds the router's profiles.
        settle();
        return list;
    }

    private static View row(RecyclerView rv, int i) {
        // Off screen the RecyclerView has no view holders until it is measured and laid out; a
        // 1000x2000 layout binds the first rows.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        // Returns null for a position that is not laid out, which would surface as a
        // NullPointerException here.
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void p1_p2_listShowsProfilesAndPausesOne() {
        RouterStub router = Stubs.router();
        ParentalControlListActivity list = openList();

        assertEquals(View.VISIBLE, list.findViewById(R.id.parental_control_list).getVisibility());
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        assertEquals(router.profiles.size(), rv.getAdapter().getItemCount());
        View kids = row(rv, 0);
        assertEquals("Kids", ((TextView) kids.findViewById(R.id.txt_device_name)).getText().toString());
        // The badge shows the profile name's first letter: "Kids" gives "K".
        assertEquals("K", ((TextView) kids.findViewById(R.id.txt_first_word)).getText().toString());
        // With one stub profile, the counter text reads 1/16.
        assertEquals("Add a new profile (1/16)", ((TextView) list.findViewById(R.id.txt_add_profile)).getText().toString());

        // Each toggle tap flips the profile's pause flag on the router; the same row view is
        // reused for the second tap.
        kids.findViewById(R.id.txt_toggle).performClick();
        settle();
        assertTrue(router.profiles.get(0).pause);
        kids.findViewById(R.id.txt_toggle).performClick();
        settle();
        assertFalse(router.profiles.get(0).pause);
    }

    @Test
    public void p1_noProfileShowsFirstAddView() {
        // Clearing profiles before opening shows the first-add view and hides the list.
        Stubs.router().profiles.clear();
        ParentalControlListActivity list = openList();
        assertEquals(View.VISIBLE, list.findViewById(R.id.parental_controls).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.parental_control_list).getVisibility());
    }

    @Test
    public void p3_createProfileWithNameAndDevices() {
        RouterStub router = Stubs.router();
        ParentalControlListActivity list = openList();
        list.findViewById(R.id.layout_add_profile).performClick();
        // The add-profile tap queues the intent that opens the name screen.
        Intent toName = shadowOf(list).getNextStartedActivity();
        AddNewProfileActivity name = Robolectric.buildActivity(AddNewProfileActivity.class, toName).setup().get();

        ((EditText) name.findViewById(R.id.edt_profile_name)).setText("Teens");
        name.findViewById(R.id.btn).performClick();
        Intent toDevices = shadowOf(name).getNextStartedActivity();
        // The typed name reaches the device picker as the "profile_name" extra.
        assertEquals("Teens", toDevices.getStringExtra("profile_name"));
        SelectDevicesActivity devices = Robolectric.buildActivity(SelectDevicesActivity.class, toDevices).setup().get();
        settle();

        assertEquals("Select the devices for Teens", ((TextView) devices.findViewById(R.id.txt_select_msg)).getText().toString());
        RecyclerView rv = devices.findViewById(R.id.device_list);
        assertEquals(router.clients.size(), rv.getAdapter().getItemCount());
        Button save = devices.findViewById(R.id.btn);
        // Save stays disabled until at least one device is checked.
        assertFalse(save.isEnabled());
        // Row 1 is the stub's second client, whose MAC later appears as the profile's first
        // device.
        row(rv, 1).findViewById(R.id.checkbox).performClick(); // Laptop
        assertTrue(save.isEnabled());
        save.performClick();
        settle();

        // The new profile is appended after "Kids", so it sits at index 1 with the laptop as its
        // only device.
        assertEquals(2, router.profiles.size());
        assertEquals("Teens", router.profiles.get(1).name);
        assertEquals("AA:00:00:00:00:02", router.profiles.get(1).device.get(0).mac);
        Intent back = shadowOf(devices).getNextStartedActivity();
        assertEquals(ParentalControlListActivity.class.getName(), back.getComponent().getClassName());
        // A freshly built list must show the new profile in its second row.
        ParentalControlListActivity after = openList();
        RecyclerView profiles = after.findViewById(R.id.recyclerView);
        assertEquals("Teens", ((TextView) row(profiles, 1).findViewById(R.id.txt_device_name)).getText().toString());
    }

    /** Try: an empty or badly spaced name keeps Next disabled; Enter (down + up) opens the device picker once. */
    @Test
    public void p3_nameRules() {
        // The "page" extra is set to "list".
        Intent intent = new Intent(TestSupport.app(), AddNewProfileActivity.class).putExtra("page", "list");
        AddNewProfileActivity name = Robolectric.buildActivity(AddNewProfileActivity.class, intent).setup().get();
        EditText edt = name.findViewById(R.id.edt_profile_name);
        Button next = name.findViewById(R.id.btn);
        TextInputLayout til = name.findViewById(R.id.til_device_name);

        assertFalse(next.isEnabled());
        next.performClick();
        // A click on the disabled button starts nothing.
        assertNull(shadowOf(name).getNextStartedActivity());
        edt.setText(" Kids");
        assertFalse(next.isEnabled());
        // A leading space keeps Next disabled and sets this error on the TextInputLayout.
        assertEquals("Cannot start or end with space", til.getError().toString());
        edt.setText("");
        assertFalse(next.isEnabled());

        edt.setText("Kids");
        assertTrue(next.isEnabled());
        // One full press of Enter (down and up) must open the device picker exactly once, which
        // the second null check confirms.
        edt.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        edt.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(SelectDevicesActivity.class.getName(), shadowOf(name).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(name).getNextStartedActivity());
    }
}

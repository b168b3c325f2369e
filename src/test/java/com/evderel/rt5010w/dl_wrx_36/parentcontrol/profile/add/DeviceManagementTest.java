/*
 * Robolectric tests cover the screen that lists one profile's devices, with profile 0 holding
 * Phone and, from setUp, Laptop. The controller and activity are kept in fields so a test can
 * pause and resume the screen around a returned result. removeRow confirms the remove dialog for
 * one row; addFromPicker starts the add screen for a result, ticks one of its rows, and hands the
 * result back between pause and resume, as an activity result arrives. After each step the tests
 * check Save's state and the "n/8" label, and after Save they check the stub's device list.
 */
package com.evderel.rt5010w.dl_wrx_36.parentcontrol.profile.add;

import static com.evderel.rt5010w.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.TestSupport;
import com.evderel.rt5010w.dl_wrx_36.parentcontrol.profile.ProfileMemberActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import stubs.RouterStub;
import stubs.Stubs;

/** Jobs P8-P9: a profile's devices: remove (Save only on a real change, what the screen shows is saved) and add. */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagementTest {

    /**
     * The controller is kept so pause and resume can be driven around receiveResult.
     */
    private ActivityController<DeviceManagementActivity> ctrl;
    private DeviceManagementActivity screen;

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.loginAs();
        TestSupport.bindRouter();
        // With Laptop added the profile starts at two devices, which gives the "(2/8)" label.
        Stubs.router().profiles.get(0).device.add(new RouterStub.Dev("Laptop", "AA:00:00:00:00:02"));
        // The profile screen's Devices row opens this screen with the profile's index.
        Intent intent = new Intent(TestSupport.app(), DeviceManagementActivity.class).putExtra("index", 0);
        // Index 0 is read from the intent; setup() takes the screen through create, start and
        // resume.
        ctrl = Robolectric.buildActivity(DeviceManagementActivity.class, intent).setup();
        screen = ctrl.get();
        settle();
    }

    private static View row(Activity a, int i) {
        RecyclerView rv = a.findViewById(R.id.rv_device);
        // Measuring and laying out makes the RecyclerView bind its holders; without it
        // findViewHolderForAdapterPosition returns null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private void removeRow(int i) {
        // Tapping a device row asks whether to remove it instead of removing it at once.
        row(screen, i).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Remove this device?", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog posts its click
    }

    /** Opens the add screen from the add row, ticks the given row there and hands its result back. */
    private void addFromPicker(int pickerRow) {
        screen.findViewById(R.id.layout_add_device).performClick();
        // The request is kept so the result can later be matched to the intent that started the
        // add screen.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        AddDeviceActivity add = Robolectric.buildActivity(AddDeviceActivity.class, request.intent).setup().get();
        settle();
        View box = row(add, pickerRow).findViewById(R.id.checkbox);
        // The checkbox is pressed only during the click, as under a finger.
        box.setPressed(true);
        box.performClick();
        box.setPressed(false);
        add.findViewById(R.id.btn_save).performClick();
        // The add screen must report RESULT_OK before its result is handed back.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // Pausing, delivering the result and then resuming follows the order in which an activity
        // result reaches a screen that was left.
        ctrl.pause();
        shadowOf(screen).receiveResult(request.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        ctrl.resume();
        settle();
    }

    private static List<String> macs(List<RouterStub.Dev> devs) {
        List<String> list = new ArrayList<>();
        // Addresses come out in the stub's list order, so callers can assert order.
        for (RouterStub.Dev d : devs) list.add(d.mac);
        return list;
    }

    @Test
    public void p8_removeDeviceAndSave() {
        Button save = screen.findViewById(R.id.btn_save);
        assertEquals("Phone", ((TextView) row(screen, 0).findViewById(R.id.txt_device)).getText().toString());
        assertEquals("Add devices (2/8)", ((TextView) screen.findViewById(R.id.txt_add_device)).getText().toString());
        // Save is off while the list matches what was loaded.
        assertFalse(save.isEnabled());

        removeRow(0);
        // The label counts the devices now listed: two minus the removed Phone leaves one.
        assertEquals("Add devices (1/8)", ((TextView) screen.findViewById(R.id.txt_add_device)).getText().toString());
        assertTrue(save.isEnabled());
        // Coming back from the add screen reloads the profile; the removed Phone stays removed.
        addFromPicker(1); // PC
        assertEquals("Add devices (2/8)", ((TextView) screen.findViewById(R.id.txt_add_device)).getText().toString());
        save.performClick();
        settle();

        // Laptop's entry stays first and the picked device's follows; Phone's is gone even though
        // the screen reloaded after the add.
        assertEquals(List.of("AA:00:00:00:00:02", "AA:00:00:00:00:03"), macs(Stubs.router().profiles.get(0).device));
        // Save returns to the profile screen with the same profile index.
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProfileMemberActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(0, back.getIntExtra("index", -1));
    }

    @Test
    public void p9_addDevices() {
        Button save = screen.findViewById(R.id.btn_save);
        // A device removed and added back is no change.
        removeRow(0);
        addFromPicker(0); // the picker offers Phone (just removed) and PC, not Laptop
        // Phone removed and then added back leaves the same set as on open, so Save stays off.
        assertFalse(save.isEnabled());

        addFromPicker(0); // now only PC is offered
        // The profile now holds three devices.
        assertEquals("Add devices (3/8)", ((TextView) screen.findViewById(R.id.txt_add_device)).getText().toString());
        assertTrue(save.isEnabled());
        save.performClick();
        settle();

        List<String> macs = macs(Stubs.router().profiles.get(0).device);
        // Only the size and the members are checked, not their order.
        assertEquals(3, macs.size());
        assertTrue(macs.containsAll(List.of("AA:00:00:00:00:01", "AA:00:00:00:00:02", "AA:00:00:00:00:03")));
    }
}

/*
 * Robolectric tests cover the screen for one parental-control profile, opened by its list index,
 * against a stub router that holds "Kids" first and, from setUp, "Teens" second. open() writes the
 * QoS support and enabled prefs and sets the stub router's qosEnabled to the same value, so the
 * screen's local view of QoS agrees with the router. The tests tap the priority switch, confirm
 * dialogs, and follow started intents into the QoS screen, the profile list or the rename screen,
 * then check the stub's profile data.
 */
package com.evderel.rt5010w.dl_wrx_36.parentcontrol.profile;

import static com.evderel.rt5010w.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;


import com.evderel.rt5010w.R;
import com.evderel.rt5010w.TestSupport;
import com.evderel.rt5010w.dl_wrx_36.parentalControl.addProfile.profileList.ParentalControlListActivity;
import com.evderel.rt5010w.dl_wrx_36.parentcontrol.profile.changename.ChangeNameActivity;
import com.evderel.rt5010w.dl_wrx_36.qos.QosActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import stubs.RouterStub;
import stubs.Stubs;

/** Jobs P4-P7: the profile screen, its QoS priority, deleting and renaming the profile. */
@RunWith(RobolectricTestRunner.class)
public class ProfileMemberTest {

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.loginAs();
        TestSupport.bindRouter();
        // "Teens" goes at index 1 with no devices, so the delete test can remove a profile other
        // than the first.
        Stubs.router().profiles.add(new RouterStub.Profile("Teens", new ArrayList<>()));
    }

    /** The profile screen as the list row opens it, with the QoS prefs the home screen writes. */
    private static ProfileMemberActivity open(int index, boolean qosEnabled) {
        // Support is always true here so the QoS row is shown; commit() writes synchronously, so
        // the value is in place before the activity is built.
        TestSupport.app().getSharedPreferences("qos_support", Context.MODE_PRIVATE).edit().putBoolean("QOS_SUPPORT", true).commit();
        TestSupport.app().getSharedPreferences("qos_enabled", Context.MODE_PRIVATE).edit().putBoolean("QOS_ENABLED", qosEnabled).commit();
        // The router flag is set to match the prefs so the screen and the router agree on whether
        // QoS is on.
        Stubs.router().qosEnabled = qosEnabled;
        Intent intent = new Intent(TestSupport.app(), ProfileMemberActivity.class).putExtra("index", index);
        ProfileMemberActivity member = Robolectric.buildActivity(ProfileMemberActivity.class, intent).setup().get();
        settle();
        return member;
    }

    /** A tap: pressed only while the click runs, as a finger is. */
    private static void press(View v) {
        v.setPressed(true);
        v.performClick();
        v.setPressed(false);
    }

    private static String text(ProfileMemberActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void p4_p5_showsProfileAndSetsPriority() {
        RouterStub router = Stubs.router();
        // A "high" priority shows as a checked switch, and one tap writes "low" back.
        router.profiles.get(0).priority = "high";
        ProfileMemberActivity member = open(0, true);

        assertEquals("Kids", text(member, R.id.txt_name));
        // The avatar text is the first letter of the name, "Kids" giving "K".
        assertEquals("K", text(member, R.id.img));
        // The Kids profile starts with one device, so the count reads "1".
        assertEquals("1", text(member, R.id.txt_device));
        assertEquals(View.VISIBLE, member.findViewById(R.id.layout_qos).getVisibility());
        Switch qos = member.findViewById(R.id.switch_qos);
        assertTrue(qos.isChecked());

        press(qos);
        settle();
        // The tap reaches the router before the switch state is checked, and both must agree.
        assertEquals("low", router.profiles.get(0).priority);
        assertFalse(qos.isChecked());
    }

    /** With QoS off at the router the priority is not written: the switch goes back and the dialog offers the QoS screen. */
    @Test
    public void p5_priorityNeedsQosEnabled() {
        ProfileMemberActivity member = open(0, false);
        Switch qos = member.findViewById(R.id.switch_qos);
        // The stub's default priority is "low", so the switch starts unchecked.
        assertFalse(qos.isChecked());

        press(qos);
        settle();
        assertFalse(qos.isChecked());
        // Priority stays "low": the tap was undone without a write.
        assertEquals("low", Stubs.router().profiles.get(0).priority);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("QoS enabled required", shadowOf(dialog).getTitle().toString());
        // The positive button leads to the QoS screen rather than writing the priority.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog posts its click
        assertEquals(QosActivity.class.getName(), shadowOf(member).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void p6_deleteProfile() {
        RouterStub router = Stubs.router();
        // Index 1 opens the "Teens" profile added in setUp.
        ProfileMemberActivity member = open(1, true);
        assertEquals("Teens", text(member, R.id.txt_name));

        member.findViewById(R.id.txt_delete_profile).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete this profile?", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog posts its click
        settle();

        // Only "Kids" remains, so the profile at index 1 was the one removed.
        assertEquals(1, router.profiles.size());
        assertEquals("Kids", router.profiles.get(0).name);
        // After the delete the screen goes to the profile list and finishes itself.
        assertEquals(ParentalControlListActivity.class.getName(), shadowOf(member).getNextStartedActivity().getComponent().getClassName());
        assertTrue(member.isFinishing());
    }

    @Test
    public void p7_renameProfile() {
        RouterStub router = Stubs.router();
        ProfileMemberActivity member = open(0, true);
        member.findViewById(R.id.layout_name).performClick();
        Intent intent = shadowOf(member).getNextStartedActivity();
        // The rename screen receives the current name in the "name" extra.
        assertEquals("Kids", intent.getStringExtra("name"));
        ChangeNameActivity rename = Robolectric.buildActivity(ChangeNameActivity.class, intent).setup().get();
        Button save = rename.findViewById(R.id.btn_save);
        EditText edt = rename.findViewById(R.id.edt_device_name);

        assertFalse(save.isEnabled()); // unchanged name
        edt.setText("Kids ");
        // A name that differs only by a trailing space does not enable Save either.
        assertFalse(save.isEnabled());
        edt.setText("Little ones");
        assertTrue(save.isEnabled());
        save.performClick();
        TestSupport.waitUntil(rename::isFinishing); // the app holds its reply for 1 s

        // The new name is written into the stub's first profile.
        assertEquals("Little ones", router.profiles.get(0).name);
    }
}

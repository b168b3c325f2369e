/*
 * Robolectric tests of the router info screen and the router rename screen. routerInfo() builds an
 * unstarted controller with the name and MAC extras, and openRename() sets it up, waits for the
 * data to load, clicks the name row and builds the rename screen from the intent that click
 * started. One test saves a new name and checks that it reaches the router and is shown again
 * after router info resumes. The other walks the name rules: 1-32 characters and no space at
 * either end.
 */
package com.evderel.rt5010w.dl_wrx_36.dashboard.router.routerInfo;

import static com.evderel.rt5010w.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.TestSupport;
import com.evderel.rt5010w.dl_wrx_36.dashboard.router.routerInfo.changeName.ChangeRouterNameActivity;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.RouterStub;
import stubs.Stubs;

/** Job D7: router info and renaming the router, with the name rules. */
@RunWith(RobolectricTestRunner.class)
public class RouterInfoActivityTest {

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.loginAs();
        TestSupport.bindRouter();
    }

    /** Router info as the router row opens it, then its name row's rename screen. */
    private ChangeRouterNameActivity openRename(ActivityController<RouterInfoActivity> info) {
        // Setup happens here, not in routerInfo(), so the caller keeps the controller and can
        // pause and resume the same screen later.
        info.setup();
        // An empty hardware version means the router data hasn't arrived yet, so the test waits
        // for it before opening rename.
        TestSupport.waitUntil(() -> !text(info.get(), R.id.txt_hardware_version).isEmpty());
        info.get().findViewById(R.id.layout_name).performClick();
        Intent intent = shadowOf(info.get()).getNextStartedActivity();
        ChangeRouterNameActivity rename = Robolectric.buildActivity(ChangeRouterNameActivity.class, intent).setup().get();
        settle();
        return rename;
    }

    private static ActivityController<RouterInfoActivity> routerInfo() {
        RouterStub router = Stubs.router();
        Intent intent = new Intent(TestSupport.app(), RouterInfoActivity.class)
                .putExtra("name", router.model).putExtra("mac", router.mac);
        return Robolectric.buildActivity(RouterInfoActivity.class, intent);
    }

    @Test
    public void d7_showsTheRouterAndRenameReachesIt() {
        RouterStub router = Stubs.router();
        ActivityController<RouterInfoActivity> info = routerInfo();
        ChangeRouterNameActivity rename = openRename(info);
        assertEquals(router.name, text(info.get(), R.id.txt_name));
        assertEquals(router.model, text(info.get(), R.id.txt_model));
        assertEquals(router.firmware, text(info.get(), R.id.txt_firmware_version));
        assertEquals(router.hardware, text(info.get(), R.id.txt_hardware_version));

        EditText field = rename.findViewById(R.id.edt_router_name);
        // The rename field starts with the router's current name.
        assertEquals(router.name, field.getText().toString());
        field.setText("Family Router");
        rename.findViewById(R.id.txt_save).performClick();
        settle();
        // Saving writes the new name into the router's state.
        assertEquals("Family Router", router.name);

        rename.finish(); // Back: router info resumes and reads the name again
        info.pause().resume();
        // The name is read again on resume, so the test polls until the new value is shown.
        TestSupport.waitUntil(() -> text(info.get(), R.id.txt_name).equals("Family Router"));
        assertEquals("Family Router", text(info.get(), R.id.txt_name));
    }

    @Test
    public void d7_nameRulesDisableSave() {
        ChangeRouterNameActivity rename = openRename(routerInfo());
        EditText field = rename.findViewById(R.id.edt_router_name);
        TextInputLayout til = rename.findViewById(R.id.til_router_name);
        TextView save = rename.findViewById(R.id.txt_save);
        // Save starts disabled while the field still holds the current name.
        assertFalse(save.isEnabled());

        // A 32-character name is the longest accepted; adding one more character makes 33 and
        // turns the error on.
        String name32 = "abcdefghijklmnopqrstuvwxyz012345";
        field.setText(name32);
        assertTrue(save.isEnabled());
        field.setText("");
        assertEquals("Must be 1-32 characters", til.getError().toString());
        assertFalse(save.isEnabled());
        field.setText(name32 + "6");
        assertEquals("Must be 1-32 characters", til.getError().toString());
        assertFalse(save.isEnabled());
        field.setText(" Home");
        assertEquals("Cannot start or end with space", til.getError().toString());
        assertFalse(save.isEnabled());
        // None of the rejected names sent a router-info update.
        assertEquals(0, Stubs.calls("PUT-TABLE_DATA-ROUTER_INFO"));
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

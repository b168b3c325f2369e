/*
 * Tests the WAN settings screen and the connection-type editor it opens, against stubbed router
 * state. setUp logs in, binds a router, builds the WAN screen and waits until its IP shows, so
 * every test starts from the stub's DHCP configuration. openConnectType clicks the connection-type
 * row and builds the editor from the intent that click started, and select picks a spinner entry
 * by its label. After a save, the tests wait for the stub's wan fields to change and then for the
 * editor to finish.
 */
package com.evderel.rt5010w.dl_wrx_36.router.wanSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.TestSupport;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.RouterStub;
import stubs.Stubs;

/** N7: WAN settings view and connection-type change (PPPoE, static; Try: mask 255.0.255.0). */
@RunWith(RobolectricTestRunner.class)
public class WanSettingsTest {
    /**
     * Held so the WAN screen can be paused and resumed, which reloads it after the editor saves.
     */
    private ActivityController<WanSettingsActivity> controller;
    private WanSettingsActivity wan;

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.loginAs();
        TestSupport.bindRouter();
        controller = Robolectric.buildActivity(WanSettingsActivity.class).setup();
        wan = controller.get();
        TestSupport.waitUntil(() -> "203.0.113.5".contentEquals(text(R.id.txt_ip)));
    }

    @Test
    public void showsTheRoutersWanAndChangesItToPppoe() {
        assertEquals("DHCP", text(R.id.txtConnectype));
        assertEquals("255.255.255.0", text(R.id.txt_subnet));
        assertEquals("203.0.113.1", text(R.id.txt_geteway));
        assertEquals("Primary DNS", text(R.id.txt_dns1_title));
        assertEquals("8.8.4.4", text(R.id.txt_dns2));
        // Only two DNS rows are shown for the stub's WAN data; the third is gone.
        assertEquals(View.GONE, wan.findViewById(R.id.txt_dns3).getVisibility());

        ConnectTypeActivity type = openConnectType();
        select(type, "PPPoE");
        ((TextView) type.findViewById(R.id.edt_account)).setText("user@isp");
        ((TextView) type.findViewById(R.id.edt_password)).setText("isp-pass");
        View save = type.findViewById(R.id.btn_save);
        // Save turns on for PPPoE once account and password are filled.
        assertTrue(save.isEnabled());
        save.performClick();
        TestSupport.waitUntil(() -> "PPPoE".equals(Stubs.router().wan.connectype));
        assertEquals("user@isp", Stubs.router().wan.username);
        assertEquals("isp-pass", Stubs.router().wan.password);
        waitFinishing(type);

        // Resuming the WAN screen reloads it, so the new type shows.
        controller.pause().resume();
        TestSupport.waitUntil(() -> "PPPoE".contentEquals(text(R.id.txtConnectype)));

        // PPPoE stored: a new password alone is a change that can be saved.
        wan.findViewById(R.id.layout_connectype).performClick();
        ConnectTypeActivity again = Robolectric.buildActivity(ConnectTypeActivity.class,
                shadowOf(wan).getNextStartedActivity()).setup().get();
        TextView password = again.findViewById(R.id.edt_password);
        // The reopened editor fills in the stored password, and Save stays off until a field
        // differs from what the router holds.
        TestSupport.waitUntil(() -> "isp-pass".contentEquals(password.getText()));
        TestSupport.settle();
        View saveAgain = again.findViewById(R.id.btn_save);
        assertFalse(saveAgain.isEnabled());
        password.setText("new-pass");
        assertTrue(saveAgain.isEnabled());
    }

    @Test
    public void staticRejectsANonContiguousMaskAndSendsEachValueInItsOwnField() {
        ConnectTypeActivity type = openConnectType();
        select(type, "Static IP");
        ((TextView) type.findViewById(R.id.edt_ip)).setText("203.0.113.9");
        ((TextView) type.findViewById(R.id.edt_mask)).setText("255.0.255.0");
        ((TextView) type.findViewById(R.id.edt_gateway)).setText("203.0.113.1");
        ((TextView) type.findViewById(R.id.edt_dns1)).setText("1.1.1.1");
        ((TextView) type.findViewById(R.id.edt_dns2)).setText("9.9.9.9");
        View save = type.findViewById(R.id.btn_save);
        assertEquals("Invalid Subnet mask", String.valueOf(type.<TextInputLayout>findViewById(R.id.layout_mask).getError()));
        assertFalse(save.isEnabled());

        ((TextView) type.findViewById(R.id.edt_mask)).setText("255.255.255.0");
        assertTrue(save.isEnabled());
        save.performClick();
        // The stub stores the type as "Static", although the spinner label is "Static IP".
        TestSupport.waitUntil(() -> "Static".equals(Stubs.router().wan.connectype));
        RouterStub.Wan w = Stubs.router().wan;
        // Joining the five stored fields checks that each value landed in its own field and was
        // not shifted into a neighbour.
        assertEquals("203.0.113.9 255.255.255.0 203.0.113.1 1.1.1.1 9.9.9.9",
                w.ip + " " + w.submask + " " + w.gateway + " " + w.dns1 + " " + w.dns2);
        waitFinishing(type);
    }

    /**
     * Waits for the second WAN data request, which is the editor's own load after the WAN page's.
     * It then checks that the editor preselects the router's current type, DHCP.
     */
    private ConnectTypeActivity openConnectType() {
        wan.findViewById(R.id.layout_connectype).performClick();
        ConnectTypeActivity type = Robolectric.buildActivity(ConnectTypeActivity.class,
                shadowOf(wan).getNextStartedActivity()).setup().get();
        TestSupport.waitUntil(() -> Stubs.calls("GET-CURRENT_DATA-WAN") == 2);
        TestSupport.settle();
        assertEquals("DHCP", ((Spinner) type.findViewById(R.id.spinner)).getSelectedItem());
        return type;
    }

    private static void select(ConnectTypeActivity type, String label) {
        Spinner spinner = type.findViewById(R.id.spinner);
        // Selects every position whose item equals the label. An unknown label leaves the
        // selection unchanged.
        for (int i = 0; i < spinner.getCount(); i++) if (label.equals(spinner.getItemAtPosition(i))) spinner.setSelection(i);
        TestSupport.settle();
    }

    /** The screen sleeps 5 s on the worker after a save before it closes (ConnectTypePresenter). */
    private static void waitFinishing(ConnectTypeActivity type) {
        // Polls for up to 8 s, which is longer than the 5 s pause before closing. The assert then
        // fails if the editor still hasn't finished.
        long end = System.currentTimeMillis() + 8000;
        while (!type.isFinishing() && System.currentTimeMillis() < end) TestSupport.settle();
        assertTrue(type.isFinishing());
    }

    private String text(int id) {
        return ((TextView) wan.findViewById(id)).getText().toString();
    }
}

/*
 * Drives the router detail, APN and legacy LAN screens under Robolectric against stubbed router
 * state, logging in and binding a router before each test. Each test builds an activity, waits for
 * data fetched in the background to reach its views, then acts on widgets and checks both the
 * views and the values held by Stubs.router(). Screens started from the detail page are followed
 * by taking the next intent recorded on its shadow and building that activity from it. Each click
 * must therefore be matched by its own next call, in the same order.
 */
package com.evderel.rt5010w.dl_wrx_36.router.detail;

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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.TestSupport;
import com.evderel.rt5010w.dl_wrx_36.apn.ApnSettingActivity;
import com.evderel.rt5010w.dl_wrx_36.lan.LanStatusActivity;
import com.evderel.rt5010w.dl_wrx_36.router.changeName.ChangeRouterNameActivity;
import com.evderel.rt5010w.dl_wrx_36.router.wanSettings.WanSettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.Stubs;

/** N9 router detail (legacy; started by intent), N10 APN settings, N11 legacy LAN status. */
@RunWith(RobolectricTestRunner.class)
public class RouterDetailTest {
    /**
     * Kept so a test can drive the detail screen's lifecycle, such as pausing and resuming it to
     * make it show changed data; set by open.
     */
    private ActivityController<RouterDetailActivity> controller;
    private RouterDetailActivity detail;

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.loginAs();
        TestSupport.bindRouter();
    }

    /**
     * Builds the detail screen from the given intent and blocks until the router name from the
     * stub appears, so later checks don't race the first load.
     */
    private void open(Intent intent) {
        controller = Robolectric.buildActivity(RouterDetailActivity.class, intent).setup();
        detail = controller.get();
        TestSupport.waitUntil(() -> "RT5010W-3A62".contentEquals(text(detail, R.id.txt_router_name)));
    }

    @Test
    public void showsInfoAndTurnsSimPinOnAfterAWrongPin() {
        // With pinStatus "disable" the SIM PIN switch is shown and starts unchecked.
        open(new Intent(TestSupport.app(), RouterDetailActivity.class).putExtra("pinStatus", "disable"));
        assertEquals("AA:BB:CC:00:3A:62", text(detail, R.id.txt_mac));
        Switch pin = detail.findViewById(R.id.sim_switch);
        assertEquals(View.VISIBLE, pin.getVisibility());

        // Tapping the switch opens a PIN dialog. A wrong PIN, 0000, is answered by a new dialog
        // with the incorrect-PIN message, and the router's pinProtect stays false.
        pin.performClick();
        AlertDialog pinDialog = enterPin("0000");
        // Waits for the reply dialog to replace the PIN dialog, because the PIN check finishes off
        // the main thread.
        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != pinDialog);
        AlertDialog wrong = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(detail.getString(R.string.incorrect_sim_pin_msg), shadowOf(wrong).getMessage().toString());
        assertFalse(Stubs.router().pinProtect);

        // Dismissing the error brings the PIN dialog back. The right PIN, 1234, sets pinProtect,
        // and settle lets the switch catch up before it is checked.
        wrong.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        enterPin("1234");
        TestSupport.waitUntil(() -> Stubs.router().pinProtect);
        TestSupport.settle();
        assertTrue(pin.isChecked());
    }

    @Test
    public void withoutThePinExtraRenamesLocallyAndOpensApnWanAndLan() {
        // An rx of "1234.5 KB" is shown as "1234.5", so the unit is dropped.
        Stubs.router().rx = "1234.5 KB";
        open(new Intent(TestSupport.app(), RouterDetailActivity.class));
        // Without the pinStatus extra the SIM switch is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.sim_switch).getVisibility());
        assertEquals("1234.5", text(detail, R.id.txt_down));

        detail.findViewById(R.id.txt_router_name).performClick();
        ChangeRouterNameActivity rename = (ChangeRouterNameActivity) next(ChangeRouterNameActivity.class);
        EditText edt = rename.findViewById(R.id.edt_router_name);
        assertEquals("RT5010W-3A62", edt.getText().toString());
        // The new name is kept in the app only. After pause and resume the screen shows "Office",
        // while the stubbed router keeps "RT5010W-3A62".
        edt.setText("Office");
        rename.findViewById(R.id.txt_save).performClick();
        // Pausing and then resuming the detail screen makes it reload, so the renamed value can
        // show.
        controller.pause().resume();
        TestSupport.waitUntil(() -> "Office".contentEquals(text(detail, R.id.txt_router_name)));
        assertEquals("RT5010W-3A62", Stubs.router().name);

        // Each row starts one screen, and next takes and checks the intents in the same order as
        // the clicks.
        detail.findViewById(R.id.layout_wan).performClick();
        next(WanSettingsActivity.class);
        detail.findViewById(R.id.layout_lan).performClick();
        next(LanStatusActivity.class);
        detail.findViewById(R.id.layout_apn).performClick();
        next(ApnSettingActivity.class);
    }

    @Test
    public void apnSettingsLoadAndSave() {
        // Built without an intent, the APN screen fills the name "internet" and the auth "None"
        // from the router.
        Activity apn = Robolectric.buildActivity(ApnSettingActivity.class).setup().get();
        EditText name = apn.findViewById(R.id.edt_apn);
        TestSupport.waitUntil(() -> "internet".contentEquals(name.getText()));
        Spinner auth = apn.findViewById(R.id.encryption_spinner);
        assertEquals("None", auth.getSelectedItem());

        name.setText("mobile.example");
        ((EditText) apn.findViewById(R.id.edt_username)).setText("me");
        // Position 1 of the auth spinner is stored on the router as "PAP".
        auth.setSelection(1);
        apn.findViewById(R.id.btn_save).performClick();
        TestSupport.waitUntil(() -> "mobile.example".equals(Stubs.router().apnName));
        assertEquals("me", Stubs.router().apnUser);
        assertEquals("PAP", Stubs.router().apnAuth);
    }

    @Test
    public void legacyLanStatusListsAddressesAndDhcpPool() {
        Activity lan = Robolectric.buildActivity(LanStatusActivity.class).setup().get();
        ListView list = lan.findViewById(R.id.listLanStatus);
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 4);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // Calling getView with a null convertView inflates a fresh row straight from the
            // adapter, so the list doesn't need a layout pass.
            View row = list.getAdapter().getView(i, null, list);
            rows.add(text(row, R.id.mask) + ": " + text(row, R.id.txt_mask));
        }
        assertEquals(Arrays.asList("IP: 192.168.1.1", "Subnet Mask: 255.255.255.0", "Gateway: 192.168.1.1",
                "DHCP pool: 100 ~ 200"), rows);
    }

    /**
     * Idles the main looper so the PIN dialog opened by the click is showing, then types the PIN
     * and presses OK. It returns that dialog so callers can wait for a different one to appear.
     */
    private static AlertDialog enterPin(String pin) {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edt_sim)).setText(pin);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    /**
     * Pops the next intent started by the detail screen and fails if it targets another class. It
     * then builds that activity from the intent, so the activity gets the extras it was sent. It
     * does not wait, so it only works after a click that starts the activity at once.
     */
    private Activity next(Class<? extends Activity> cls) {
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Both text overloads cast the found view to TextView, so they throw if the id is missing or
     * the view is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}

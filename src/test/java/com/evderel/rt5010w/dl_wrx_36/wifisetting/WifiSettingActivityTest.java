/*
 * Tests editing the Wi-Fi network from the dashboard's Wi-Fi tab when band steering is on, under
 * Robolectric. The dashboard is built and switched to the Wi-Fi tab, its primary network row is
 * clicked, and the edit screen is built from the started intent. Validation is checked through the
 * SSID error and the Save button's enabled state. A confirmed save is then checked against both
 * radios in the stub, followed by the countdown that fetches global data and returns to the
 * dashboard.
 */
package com.evderel.rt5010w.dl_wrx_36.wifisetting;

import static com.evderel.rt5010w.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.TestSupport;
import com.evderel.rt5010w.dl_wrx_36.dashboard.DashboardActivity;
import com.evderel.rt5010w.dl_wrx_36.dashboard.wififragment.WifiMainFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubs.RouterStub;
import stubs.Stubs;

/** W2: edit the band-steered network from the Wi-Fi tab (Try: SSID with '&', 7-character password). */
@RunWith(RobolectricTestRunner.class)
public class WifiSettingActivityTest {

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.loginAs();
        TestSupport.bindRouter();
    }

    @Test
    public void savesBothBandsReloadsAndReturnsToTheDashboardAfterTheCountdown() {
        RouterStub router = Stubs.router();
        // With band steering on, the edit screen shows radios[1]'s name, and a save writes the
        // same network to both bands.
        router.bandSteering = true;
        DashboardActivity dash = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        settle();
        dash.<BottomNavigationView>findViewById(R.id.btn_nav).setSelectedItemId(R.id.item_wifi);
        settle();
        View page = null;
        // Finds the Wi-Fi tab fragment and takes the view of its primary network fragment. If none
        // is found, page stays null and the click below throws.
        for (Fragment f : dash.getSupportFragmentManager().getFragments()) {
            if (f instanceof WifiMainFragment) page = ((Fragment) ((WifiMainFragment) f).getwifiPrimaryFragmentView()).getView();
        }
        page.findViewById(R.id.layout_wifi_main).performClick();
        Intent intent = shadowOf(dash).getNextStartedActivity();
        WifiSettingActivity edit = Robolectric.buildActivity(WifiSettingActivity.class, intent).setup().get();
        TextView ssid = edit.findViewById(R.id.edt_networkname), pwd = edit.findViewById(R.id.edt_password);
        View save = edit.findViewById(R.id.btn_save);
        assertEquals(router.radios[1].ssid[0].name, ssid.getText().toString());
        // Save starts off while nothing differs from the router's values.
        assertFalse(save.isEnabled());

        ssid.setText("Home&Co");
        assertEquals("Cannot contain any of the following characters: \u201c\u2018&",
                String.valueOf(edit.<TextInputLayout>findViewById(R.id.til_netwokname).getError()));
        assertFalse(save.isEnabled());
        ssid.setText("HomeNet");
        // A 7-character password keeps Save off while the encryption is a secured mode.
        pwd.setText("1234567");
        assertFalse(save.isEnabled());
        // An open network needs no password: with "None" the hidden short one no longer blocks Save.
        Spinner encryption = edit.findViewById(R.id.encryption_spinner);
        // The secured position is remembered so it can be restored after trying "None".
        int secured = encryption.getSelectedItemPosition();
        for (int i = 0; i < encryption.getCount(); i++) if ("None".equals(encryption.getItemAtPosition(i))) encryption.setSelection(i);
        settle();
        assertTrue(save.isEnabled());
        encryption.setSelection(secured);
        settle();
        assertFalse(save.isEnabled());
        pwd.setText("newpass123");
        assertTrue(save.isEnabled());

        save.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(() -> Stubs.calls("GET-WIFI_BASIC_RELOAD") > 0);
        for (RouterStub.Radio band : router.radios) {
            assertEquals("HomeNet", band.ssid[0].name);
            assertEquals("newpass123", band.ssid[0].password);
        }
        // A dialog stays showing after the reload while the countdown runs.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Counts global data requests before the countdown, so exactly one more can be checked
        // after it.
        int globals = Stubs.calls("GET-GLOBAL_DATA");
        // Advances main-looper time by 61 seconds so the countdown runs out. The screen then
        // fetches global data once, starts the dashboard and finishes.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        TestSupport.waitUntil(() -> shadowOf(edit).peekNextStartedActivity() != null);
        assertEquals(globals + 1, Stubs.calls("GET-GLOBAL_DATA"));
        assertEquals(DashboardActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(edit.isFinishing());
    }
}

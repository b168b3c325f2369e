/*
 * Robolectric test for the guest page of the Wi-Fi tab. It opens the dashboard on a stubbed, bound
 * router and finds the guest page through WifiMainFragment. It then toggles the guest switch
 * twice: first with the router's PUT refused, then with it allowed. After each attempt it checks
 * the switch, the stub's guestWifi flag, the visible rows and the reload countdown.
 */
package com.evderel.rt5010w.dl_wrx_36.dashboard.wififragment.wifiguest;

import static com.evderel.rt5010w.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.TestSupport;
import com.evderel.rt5010w.dl_wrx_36.dashboard.DashboardActivity;
import com.evderel.rt5010w.dl_wrx_36.dashboard.wififragment.WifiMainFragment;
import com.evderel.rt5010w.helper.WifiSettingProgressBar;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.RouterStub;
import stubs.Stubs;

/** Job W4: the guest page of the Wi-Fi tab and its on/off switch. */
@RunWith(RobolectricTestRunner.class)
public class WifiGuestFragmentTest {

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.loginAs();
        TestSupport.bindRouter();
    }

    @Test
    public void w4_guestSwitchTurnsTheRoutersGuestWifiOnAndARefusalPutsItBack() {
        RouterStub router = Stubs.router();
        router.guestWifi = false;
        DashboardActivity dash = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        settle();
        ((BottomNavigationView) dash.findViewById(R.id.btn_nav)).setSelectedItemId(R.id.item_wifi);
        settle();
        // Stays null if no WifiMainFragment is attached, in which case the lookup at the switch
        // fails with a NullPointerException.
        View page = null;
        for (Fragment f : dash.getSupportFragmentManager().getFragments()) {
            // If more than one WifiMainFragment is present, the last one in the list wins.
            if (f instanceof WifiMainFragment) page = ((Fragment) ((WifiMainFragment) f).getwifiGuestFragmentView()).getView();
        }
        SwitchCompat guest = page.findViewById(R.id.switch_guest_enable);
        // The switch becomes enabled only once the guest state has loaded, so the checks that
        // follow see the router's values.
        TestSupport.waitUntil(guest::isEnabled);
        assertFalse(guest.isChecked());
        // With guest Wi-Fi off, the 2.4 GHz guest row is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.layout_wifi_2_4G).getVisibility());

        // The stub rejects this PUT key, so after confirming the switch must fall back to off and
        // the router flag must stay false.
        Stubs.refuse("PUT-CURRENT_DATA-WIFI-GUEST_WIFI_ENABLED");
        guest.performClick();
        confirm();
        settle();
        assertFalse(guest.isChecked());
        assertFalse(router.guestWifi);

        // Re-allowing the key lets the same click-and-confirm sequence go through.
        Stubs.allow("PUT-CURRENT_DATA-WIFI-GUEST_WIFI_ENABLED");
        guest.performClick();
        confirm();
        settle();
        assertTrue(router.guestWifi);
        assertTrue(guest.isChecked());
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_wifi_2_4G).getVisibility());
        // Guest network names come from ssid[1] of each radio: radios[1] feeds the 2.4 GHz row and
        // radios[0] the 5 GHz row.
        assertEquals(router.radios[1].ssid[1].name, ((TextView) page.findViewById(R.id.txt_networkname_2_4G)).getText().toString());
        assertEquals(router.radios[0].ssid[1].name, ((TextView) page.findViewById(R.id.txt_networkname_5G)).getText().toString());
        // A successful change also triggers the reload and the WifiSettingProgressBar countdown,
        // as the band steering change does.
        assertTrue(Stubs.calls("GET-WIFI_BASIC_RELOAD") > 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof WifiSettingProgressBar);
    }

    /**
     * Presses the positive button of the latest dialog, then idles the main looper so that the
     * posted work runs.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }
}

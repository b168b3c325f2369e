/*
 * Robolectric tests for the Wi-Fi tab's primary page, run against stubbed router responses. Each
 * test first sets fields on the shared RouterStub, then uses openWifiTab, which builds
 * DashboardActivity, switches to the Wi-Fi tab and waits until the page has loaded. The tests then
 * read visibilities, texts and input types from the returned page view. Later changes to the stub
 * reach the page only after a reload, which the tests trigger by switching to the Home tab.
 * Assertions about the reload countdown compare Stubs.calls counters before and after simulated
 * time passes.
 */
package com.evderel.rt5010w.dl_wrx_36.dashboard.wififragment;

import static com.evderel.rt5010w.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.TestSupport;
import com.evderel.rt5010w.dl_wrx_36.dashboard.DashboardActivity;
import com.evderel.rt5010w.helper.WifiSettingProgressBar;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubs.RouterStub;
import stubs.Stubs;

/** Jobs W1 and W3: the Wi-Fi tab's primary page and its band steering switch. */
@RunWith(RobolectricTestRunner.class)
public class WifiMainFragmentTest {

    /**
     * The controller is kept so the closing-during-countdown test can pause, stop and destroy the
     * same dashboard it opened.
     */
    private ActivityController<DashboardActivity> controller;
    private DashboardActivity dash;
    /**
     * The navigation bar is kept so a test can switch tabs after the page is open, which re-reads
     * the router's data.
     */
    private BottomNavigationView nav;

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.loginAs();
        TestSupport.bindRouter();
    }

    /** Opens the dashboard, goes to the Wi-Fi tab and returns the primary page's view. */
    private View openWifiTab() {
        controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        dash = controller.get();
        // Lets the dashboard's startup requests finish before the tab switch, so the Wi-Fi tab
        // opens on loaded state.
        settle();
        nav = dash.findViewById(R.id.btn_nav);
        nav.setSelectedItemId(R.id.item_wifi);
        settle();
        // Only a WifiMainFragment is used, and the first one found returns its primary page's
        // view; with none attached the method throws.
        for (Fragment f : dash.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof WifiMainFragment)) continue;
            View page = ((Fragment) ((WifiMainFragment) f).getwifiPrimaryFragmentView()).getView();
            // The band steering switch is enabled only once the page has its router data, so the
            // assertions that follow do not read empty fields.
            TestSupport.waitUntil(() -> page.findViewById(R.id.switch_band_steering).isEnabled());
            return page;
        }
        throw new AssertionError("no Wi-Fi tab");
    }

    @Test
    public void w1_showsBandsOrTheSteeredNetworkAndTheEyeRevealsThePassword() {
        RouterStub router = Stubs.router();
        // Set before openWifiTab so that the first load already sees steering off and shows the
        // two band rows.
        router.bandSteering = false;
        View page = openWifiTab();
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_wifi_2_4G).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_wifi_5G).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.layout_wifi_main).getVisibility());
        // In the stub, radios[1] feeds the 2.4 GHz row and radios[0] the 5 GHz row; ssid[0] is the
        // primary network on each radio.
        assertEquals(router.radios[1].ssid[0].name, text(page, R.id.txt_networkname_2_4G));
        assertEquals(router.radios[0].ssid[0].name, text(page, R.id.txt_networkname_5G));

        TextView password = page.findViewById(R.id.txt_password_2_4G);
        assertEquals(router.radios[1].ssid[0].password, password.getText().toString());
        // TYPE_CLASS_TEXT (1) ORed with TYPE_TEXT_VARIATION_PASSWORD (128) gives 129, the masked
        // input type the field starts with.
        int masked = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        assertEquals(masked, password.getInputType());
        ImageView eye = page.findViewById(R.id.ic_showpwd_24G);
        // The shadow's creation resource id tells which drawable the eye shows: ic_inpuit_eye_on
        // while the password is masked.
        assertEquals(R.drawable.ic_inpuit_eye_on, shadowOf(eye.getDrawable()).getCreatedFromResId());
        // The click goes to the view_showpwd_2_4g view, not to the ImageView. The first click sets
        // TYPE_NULL and the off eye, and the second click restores the value 129.
        page.findViewById(R.id.view_showpwd_2_4g).performClick();
        assertEquals(InputType.TYPE_NULL, password.getInputType());
        assertEquals(R.drawable.ic_input_eye_off, shadowOf(eye.getDrawable()).getCreatedFromResId());
        page.findViewById(R.id.view_showpwd_2_4g).performClick();
        assertEquals(masked, password.getInputType());

        // With band steering on (refreshed through the Home tab), one network stands for both bands.
        router.bandSteering = true;
        // Switching to Home makes the dashboard refetch, and the same page object then shows the
        // steered layout; holding page across the switch relies on that view being kept.
        nav.setSelectedItemId(R.id.item_home);
        settle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_wifi_main).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.layout_wifi_2_4G).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.layout_wifi_5G).getVisibility());
        // With steering on, the single network row takes its name from the 2.4 GHz radio's primary
        // SSID.
        assertEquals(router.radios[1].ssid[0].name, text(page, R.id.txt_networkname_main));
    }

    @Test
    public void w3_bandSteeringConfirmReloadsAndCountsDownCancelPutsTheSwitchBack() {
        RouterStub router = Stubs.router();
        router.bandSteering = false;
        View page = openWifiTab();
        SwitchCompat steering = page.findViewById(R.id.switch_band_steering);

        // Clicking the switch opens a confirm dialog; answer presses the given button and runs the
        // work that the click posts.
        steering.performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        settle();
        assertTrue(router.bandSteering);
        assertTrue(steering.isChecked());
        // Confirming writes the setting, asks for a Wi-Fi reload and shows the
        // WifiSettingProgressBar countdown dialog.
        assertTrue(Stubs.calls("GET-WIFI_BASIC_RELOAD") > 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof WifiSettingProgressBar);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // While the countdown runs no request leaves the app; at its end the app asks the router again.
        int counts = Stubs.calls("GET-TABLE_DATA-DEVICE_COUNT");
        // Snapshots of the call counters, taken before the countdown ends, so the test can check
        // what leaves the app during and after it.
        int globals = Stubs.calls("GET-GLOBAL_DATA");
        nav.setSelectedItemId(R.id.item_home);
        settle();
        // A tab switch during the countdown must not send the device-count request that Home would
        // otherwise make.
        assertEquals(counts, Stubs.calls("GET-TABLE_DATA-DEVICE_COUNT"));
        // Sixty-one simulated seconds take the clock past the countdown's end, and after that
        // exactly one GET-GLOBAL_DATA is expected.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        settle();
        assertEquals(globals + 1, Stubs.calls("GET-GLOBAL_DATA"));

        // Trying to turn steering off and then pressing Cancel must leave both the switch and the
        // router's setting on.
        steering.performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(steering.isChecked());
        assertTrue(router.bandSteering);
    }

    @Test
    public void w3_closingTheDashboardDuringTheCountdownStillLetsRequestsOutAtItsEnd() {
        Stubs.router().bandSteering = false;
        openWifiTab().findViewById(R.id.switch_band_steering).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        settle();
        // The dashboard is torn down while the countdown is still running, before any simulated
        // time passes.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        // The counter is read after the idle, so the later comparison counts only the requests
        // sent by the new dashboard.
        int globals = Stubs.calls("GET-GLOBAL_DATA");
        Robolectric.buildActivity(DashboardActivity.class).setup();
        settle();
        assertTrue(Stubs.calls("GET-GLOBAL_DATA") > globals);
    }

    private static void answer(int button) {
        // The latest dialog must be an appcompat AlertDialog, otherwise the cast fails;
        // idleMainLooper then runs the handlers posted by the button.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(View root, int id) {
        // Reads a TextView's current text by id.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

/*
 * Robolectric tests for the dashboard: bottom tabs, the side drawer and the double-Back exit, the
 * home tiles filled from Stubs.router(), the firmware offer and unreachable-router paths, and
 * where each tile and drawer row leads. startDashboard builds the activity and settles posted
 * work, and fragment() picks a fragment from the support fragment manager by class. openDrawer
 * presses the toolbar's navigation button and steps the drawer animation by hand. Started
 * activities are recorded by Robolectric rather than launched, so next() and
 * getNextStartedActivity read them from that queue in order.
 */
package com.evderel.rt5010w.dl_wrx_36.dashboard;

import static com.evderel.rt5010w.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.TestSupport;
import com.evderel.rt5010w.dl_wrx_36.about.AboutActivity;
import com.evderel.rt5010w.dl_wrx_36.account.AccountActivity;
import com.evderel.rt5010w.dl_wrx_36.connectDevice.list.ConnectDeviceList1Activity;
import com.evderel.rt5010w.dl_wrx_36.dashboard.home.HomeFragment;
import com.evderel.rt5010w.dl_wrx_36.dashboard.menu.settings.SettingsActivity;
import com.evderel.rt5010w.dl_wrx_36.dashboard.router.RouterActivity;
import com.evderel.rt5010w.dl_wrx_36.dashboard.wififragment.WifiMainFragment;
import com.evderel.rt5010w.dl_wrx_36.fota.regular.UpdateAvailableActiviy;
import com.evderel.rt5010w.dl_wrx_36.nonetowrk.NoLocalNetWorkActivity;
import com.evderel.rt5010w.dl_wrx_36.parentalControl.addProfile.profileList.ParentalControlListActivity;
import com.evderel.rt5010w.dl_wrx_36.qos.QosActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubs.RouterStub;
import stubs.Stubs;

/** Jobs D1-D3: the dashboard shell, the home tiles and where they lead. */
@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.loginAs();
        TestSupport.bindRouter();
    }

    private static DashboardActivity startDashboard() {
        DashboardActivity dash = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Settling after setup lets work posted while the activity was created finish before a
        // test reads its views.
        settle();
        return dash;
    }

    /**
     * The first fragment of the requested class wins; throwing AssertionError makes a missing
     * fragment fail the test with the class name.
     */
    private static <T extends Fragment> T fragment(DashboardActivity dash, Class<T> type) {
        for (Fragment f : dash.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void openDrawer(DashboardActivity dash) {
        Toolbar toolbar = fragment(dash, HomeFragment.class).getView().findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Every ImageButton child of the toolbar is clicked; the navigation button that opens
            // the drawer is one of these.
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        animateDrawer(dash);
    }

    /** Robolectric draws no frames, so the drawer's slide is stepped here as drawing would. */
    private static void animateDrawer(DashboardActivity dash) {
        DrawerLayout drawer = fragment(dash, HomeFragment.class).getView().findViewById(R.id.drawerLayout_dashboard);
        // 50 steps of 20 ms give one second of looper time; after each step computeScroll moves
        // the drawer on by one step of its slide.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
    }

    private static String next(DashboardActivity dash) {
        Intent intent = shadowOf(dash).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    @Test
    public void d1_tabsSwitchAndBackTwiceExits() {
        DashboardActivity dash = startDashboard();
        BottomNavigationView nav = dash.findViewById(R.id.btn_nav);
        HomeFragment home = fragment(dash, HomeFragment.class);
        WifiMainFragment wifi = fragment(dash, WifiMainFragment.class);

        // setSelectedItemId fires the same selection handling as a tap. The two fragments are
        // hidden and shown rather than replaced, so the instances fetched above stay valid.
        nav.setSelectedItemId(R.id.item_wifi);
        settle();
        assertTrue(home.isHidden());
        assertFalse(wifi.isHidden());
        nav.setSelectedItemId(R.id.item_home);
        settle();
        assertFalse(home.isHidden());
        assertTrue(wifi.isHidden());

        // Back with the drawer open only closes it.
        openDrawer(dash);
        DrawerLayout drawer = home.getView().findViewById(R.id.drawerLayout_dashboard);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        dash.onBackPressed();
        // Closing the drawer also needs its slide stepped, or isDrawerOpen would still be true.
        animateDrawer(dash);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(dash.isFinishing());

        // Back once shows the hint; a second Back after 2 s is a first press again; two quick ones exit.
        dash.onBackPressed();
        TextView toast = dash.findViewById(R.id.txt_toast);
        assertEquals(View.VISIBLE, toast.getVisibility());
        assertEquals("Press BACK again to exit", toast.getText().toString());
        // 2100 ms is past the 2 second window, so the next press only shows the hint again; the
        // press after 500 ms falls inside the window and finishes the activity.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        dash.onBackPressed();
        assertFalse(dash.isFinishing());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        dash.onBackPressed();
        assertTrue(dash.isFinishing());
    }

    @Test
    public void d2_homeTilesShowTheRouterAndOfferedFirmwareOpensUpdate() {
        RouterStub router = Stubs.router();
        router.qosEnabled = true;
        // With the first-time flag set and a non-empty version offered, the dashboard should open
        // the update screen.
        router.fotaFirst = true;
        router.fotaVersion = "9.9.9";
        DashboardActivity dash = startDashboard();
        // peek leaves the intent in the queue so getNextStartedActivity can take it after the
        // tiles are read.
        TestSupport.waitUntil(() -> shadowOf(dash).peekNextStartedActivity() != null);
        settle();
        View home = fragment(dash, HomeFragment.class).getView();

        // The tile counts are derived from the router's client and profile list sizes, so they
        // follow whatever data Stubs.router() holds.
        assertEquals(String.valueOf(router.clients.size()), text(home, R.id.txt_device_amount));
        assertEquals(String.valueOf(router.profiles.size()), text(home, R.id.txt_parental_controls_amount));
        assertEquals("ONLINE", text(home, R.id.txt_status));
        assertEquals("ON", text(home, R.id.txt_qos_status));
        // The mail line shows the EMAIL value stored in the "email" shared preferences.
        assertEquals(TestSupport.app().getSharedPreferences("email", 0).getString("EMAIL", null), text(home, R.id.txt_mail));

        Intent update = shadowOf(dash).getNextStartedActivity();
        assertEquals(UpdateAvailableActiviy.class.getName(), update.getComponent().getClassName());
        // The version arrives inside a Bundle extra named "version", under the key "version".
        assertEquals("9.9.9", update.getBundleExtra("version").getString("version"));
    }

    @Test
    public void d2_noFirmwareOfferClearsTheFirstTimeFlagAndOfflineRouterShowsOffline() {
        RouterStub router = Stubs.router();
        router.fotaFirst = true;
        router.fotaVersion = "";
        router.networkStatus = "Offline";
        DashboardActivity dash = startDashboard();
        // An empty version counts as no offer; the test waits until the dashboard has cleared the
        // first-time flag held in the router's state.
        TestSupport.waitUntil(() -> !router.fotaFirst);
        settle();
        assertEquals("OFFLINE", text(fragment(dash, HomeFragment.class).getView(), R.id.txt_status));
        // No update screen was started.
        assertEquals(null, shadowOf(dash).getNextStartedActivity());
    }

    @Test
    public void d2_unreachableRouterLeadsToNoLocalNetwork() {
        // With the router unreachable, the dashboard should send the user to the no-network screen
        // with type "local".
        Stubs.down(Stubs.ROUTER);
        DashboardActivity dash = startDashboard();
        TestSupport.waitUntil(() -> shadowOf(dash).peekNextStartedActivity() != null);
        Intent intent = shadowOf(dash).getNextStartedActivity();
        assertEquals(NoLocalNetWorkActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("local", intent.getStringExtra("type"));
    }

    @Test
    public void d3_tilesAndDrawerOpenTheirScreens() {
        DashboardActivity dash = startDashboard();
        // The router tile sends the model name, so the test waits until the static
        // cachedGlobalData has been filled.
        TestSupport.waitUntil(() -> DashboardActivity.cachedGlobalData != null); // the model name has come
        settle();
        View home = fragment(dash, HomeFragment.class).getView();
        // Startup may already have started screens; clearing the queue means next() reads only the
        // intents caused by the clicks below.
        shadowOf(dash).clearNextStartedActivities();

        home.findViewById(R.id.router_info).performClick();
        Intent router = shadowOf(dash).getNextStartedActivity();
        assertEquals(RouterActivity.class.getName(), router.getComponent().getClassName());
        assertEquals(Stubs.router().model, router.getStringExtra("modelName"));
        home.findViewById(R.id.layout_device).performClick();
        assertEquals(ConnectDeviceList1Activity.class.getName(), next(dash));
        home.findViewById(R.id.layout_parental_controls).performClick();
        assertEquals(ParentalControlListActivity.class.getName(), next(dash));
        home.findViewById(R.id.layout_qos).performClick();
        assertEquals(QosActivity.class.getName(), next(dash));

        // The account, settings and about rows belong to the drawer, so it is opened first.
        openDrawer(dash);
        home.findViewById(R.id.layout_account).performClick();
        assertEquals(AccountActivity.class.getName(), next(dash));
        home.findViewById(R.id.layout_setting).performClick();
        assertEquals(SettingsActivity.class.getName(), next(dash));
        home.findViewById(R.id.layout_about).performClick();
        Intent about = shadowOf(dash).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        // The About screen opens from that intent without a crash.
        Robolectric.buildActivity(AboutActivity.class, about).setup();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

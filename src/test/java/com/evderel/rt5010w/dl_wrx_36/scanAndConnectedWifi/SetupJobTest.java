/*
 * Walks the first-time setup flow screen by screen under Robolectric. The flow covers the QR scan
 * or manual join, network detection, WAN setup, naming the 2.4 GHz and 5 GHz networks,
 * reconnecting, and the retry after an unreachable router. Each test builds one screen, acts on
 * it, and follows the flow with next, which waits for a screen to start an activity and builds the
 * target from that intent. Router state and call counts come from Stubs, which are reset and
 * logged in before each test. The camera permission, network callbacks and clipboard are driven
 * through Robolectric shadows.
 */
package com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi;

import static com.evderel.rt5010w.TestSupport.app;
import static com.evderel.rt5010w.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.evderel.rt5010w.MyApplication;
import com.evderel.rt5010w.R;
import com.evderel.rt5010w.TestSupport;
import com.evderel.rt5010w.dl_wrx_36.attach.AttachDeviceActivity;
import com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.createYourWifiNetwork.creating.CreatingWifiNetworkActivity;
import com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.createYourWifiNetwork.wifi_2_4g.CreateYourWifiNetworkActivity;
import com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.createYourWifiNetwork.wifi_5g.Now5gWifiNetworkActivity;
import com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.detecting.DetectingActivity;
import com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.internetConnection.InternetConnectionActivity;
import com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.joinRouterNetwork.JoinRouterNetworkActivity;
import com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.joinYourWifi.JoinYourWifiNetworkActivity;
import com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.joinYourWifi.connecting.ConnectingActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.client.android.Intents;
import com.journeyapps.barcodescanner.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetwork;

import java.time.Duration;
import java.util.ArrayList;

import stubs.RouterStub;
import stubs.Stubs;

/** Jobs O1-O5: from LetGetStarted through the QR scan, WAN setup and Wi-Fi naming to the binding screen. */
@RunWith(RobolectricTestRunner.class)
public class SetupJobTest {

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.loginAs();
    }

    /** Waits until {@code from} starts an activity, checks it is {@code cls} and creates it from that intent. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Peeks first so the intent is not consumed while waiting, then takes it. This covers
        // screens that start the next one only after background work.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Idles the main looper after typing so text watchers and validation run before the caller
     * checks errors or buttons.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Hands the camera's scan back to JoinRouterNetworkActivity the way Android returns the capture activity's result. */
    private static void scan(JoinRouterNetworkActivity join, String qrText) {
        // The permission is granted first so the click goes straight to the capture activity
        // instead of a permission request.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        join.findViewById(R.id.btn).performClick();
        // Robolectric also queues a startActivityForResult call as a plain started activity. The
        // second read drops that entry, so a later next sees the screen that follows the scan.
        ShadowActivity.IntentForResult capture = shadowOf(join).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), capture.intent.getComponent().getClassName());
        shadowOf(join).getNextStartedActivity();
        // Returns the QR text under the scanner library's result key with RESULT_OK, as the
        // capture activity would.
        shadowOf(join).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, qrText));
    }

    @Test
    public void o1o2_scanJoinsTheRoutersWifiAndFindsTheRouter() {
        LetGetStartedActivity start = Robolectric.buildActivity(LetGetStartedActivity.class).setup().get();
        start.findViewById(R.id.btn).performClick();
        JoinRouterNetworkActivity join = next(start, JoinRouterNetworkActivity.class);
        // The assertions below show that the third comma-separated field becomes the scanned SSID.
        scan(join, "SN3A62,RT5010W,Setup-3A62,setup-pass,1");

        DetectingActivity detecting = next(join, DetectingActivity.class);
        // The host offers the requested Wi-Fi network: the app binds to it and looks for the router there.
        ConnectivityManager cm = (ConnectivityManager) detecting.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A shadow network is passed to every registered callback. The list is copied so a
        // callback that unregisters during onAvailable can't change the list being iterated.
        Network network = ShadowNetwork.newInstance(7);
        for (ConnectivityManager.NetworkCallback cb : new ArrayList<>(shadowOf(cm).getNetworkCallbacks())) {
            cb.onAvailable(network);
        }
        // Detection binds the process to the offered network before moving on.
        assertEquals(network, cm.getBoundNetworkForProcess());
        next(detecting, InternetConnectionActivity.class);
        assertEquals("Setup-3A62", ((MyApplication) app()).scannedSsid);
        // Once the router is found, both stored preferences hold the stub router's unique id.
        assertEquals(Stubs.router().uniqueId, app().getSharedPreferences("uniqueId", 0).getString("UNIQUEID", null));
        assertEquals(Stubs.router().uniqueId, app().getSharedPreferences("RT5010TOKEN", 0).getString("rt5010token", null));
    }

    @Test
    public void o1_badCodeHelpAndRefusedCameraLeadToTheManualJoin() {
        JoinRouterNetworkActivity join = Robolectric.buildActivity(JoinRouterNetworkActivity.class).setup().get();
        join.findViewById(R.id.btn).performClick();
        // Denying the camera permission opens the manual-join screen instead. The queue is then
        // cleared so the later null check concerns only the bad scan.
        ShadowActivity.PermissionsRequest ask = shadowOf(join).getLastRequestedPermission();
        join.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(ConnectToRouterWifiActivity.class.getName(), shadowOf(join).getNextStartedActivity().getComponent().getClassName());
        shadowOf(join).clearNextStartedActivities();

        // A code with an empty fifth field is refused with an "Invalid QR code" dialog and starts
        // no screen.
        scan(join, "A,B,C,D,");
        assertEquals("Invalid QR code", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNull(shadowOf(join).getNextStartedActivity());

        // The help link and the manual screen's button also lead to detection.
        join.findViewById(R.id.txt_help).performClick();
        ConnectToRouterWifiActivity manual = next(join, ConnectToRouterWifiActivity.class);
        manual.findViewById(R.id.btn).performClick();
        DetectingActivity detecting = next(manual, DetectingActivity.class);
        next(detecting, InternetConnectionActivity.class);
    }

    @Test
    public void o3_staticWanReachesTheRouterFieldByFieldThenNamingStarts() {
        InternetConnectionActivity wan = Robolectric.buildActivity(InternetConnectionActivity.class).setup().get();
        ((Spinner) wan.findViewById(R.id.spinner)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        // An octet of 300 is out of range, so the IP field gets an error and Save stays off even
        // though every other field is valid.
        type(wan, R.id.edt_ip, "198.51.100.300");
        type(wan, R.id.edt_mask, "255.255.255.0");
        type(wan, R.id.edt_gateway, "198.51.100.1");
        type(wan, R.id.edt_dns1, "192.0.2.53");
        type(wan, R.id.edt_dns2, "192.0.2.54");
        // Try: an invalid IP is flagged and Save stays off.
        assertEquals("Invalid IP Address", ((TextInputLayout) wan.findViewById(R.id.layout_ip)).getError().toString());
        assertFalse(wan.findViewById(R.id.btn_save).isEnabled());

        type(wan, R.id.edt_ip, "198.51.100.7");
        assertTrue(wan.findViewById(R.id.btn_save).isEnabled());
        wan.findViewById(R.id.btn_save).performClick();
        // Saving moves on to naming, and by then each static value is in its own stub field.
        next(wan, CreateYourWifiNetworkActivity.class);
        RouterStub.Wan w = Stubs.router().wan;
        assertEquals("Static", w.connectype);
        assertEquals("198.51.100.7", w.ip);
        assertEquals("255.255.255.0", w.submask);
        assertEquals("198.51.100.1", w.gateway);
        assertEquals("192.0.2.53", w.dns1);
        assertEquals("192.0.2.54", w.dns2);
    }

    @Test
    public void o4o5_namesBothBandsCreatesTheWifiAndReconnects() {
        CreateYourWifiNetworkActivity w24 = Robolectric.buildActivity(CreateYourWifiNetworkActivity.class).setup().get();
        // The 2.4 GHz form is filled from the router, so the test waits for the stub's SSID first.
        waitUntil(() -> text(w24, R.id.edt_ssid).equals("Home-2.4G"));
        // Try: an SSID with '&' and a 7-character password are refused; Next turns off.
        type(w24, R.id.edt_ssid, "Home&Co");
        assertEquals("Cannot contain any of the following characters: \u201c&\u2018",
                ((TextInputLayout) w24.findViewById(R.id.layout_ssid)).getError().toString());
        type(w24, R.id.edt_ssid, "MyHome-2.4G");
        // A 7-character password keeps Next off, while the 9-character "newpass24" turns it on.
        type(w24, R.id.edt_password, "short12");
        assertFalse(w24.findViewById(R.id.btn).isEnabled());
        type(w24, R.id.edt_password, "newpass24");
        assertTrue(w24.findViewById(R.id.btn).isEnabled());
        w24.findViewById(R.id.btn).performClick();

        Now5gWifiNetworkActivity w5 = next(w24, Now5gWifiNetworkActivity.class);
        waitUntil(() -> text(w5, R.id.edt_ssid).equals("Home-5G"));
        type(w5, R.id.edt_ssid, "MyHome-5G");
        w5.findViewById(R.id.btn).performClick();

        CreatingWifiNetworkActivity creating = next(w5, CreatingWifiNetworkActivity.class);
        // The creating screen writes both names and moves on. After that, radios[0] holds the 5
        // GHz name, radios[1] holds the 2.4 GHz name and password, and a Wi-Fi reload has been
        // requested.
        JoinYourWifiNetworkActivity rejoin = next(creating, JoinYourWifiNetworkActivity.class);
        RouterStub r = Stubs.router();
        assertEquals("MyHome-5G", r.radios[0].ssid[0].name);
        assertEquals("MyHome-2.4G", r.radios[1].ssid[0].name);
        assertEquals("newpass24", r.radios[1].ssid[0].password);
        assertTrue(Stubs.calls("GET-WIFI_BASIC_RELOAD") > 0);

        // The rejoin screen shows the new 2.4 GHz SSID, and copy puts its password on the
        // clipboard.
        assertEquals("MyHome-2.4G", text(rejoin, R.id.txt_ssid));
        rejoin.findViewById(R.id.txt_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("newpass24", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        rejoin.findViewById(R.id.btn).performClick();

        ConnectingActivity connecting = next(rejoin, ConnectingActivity.class);
        // Three seconds of main-looper time let the connecting screen's delayed step run before it
        // moves on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        next(connecting, AttachDeviceActivity.class);
    }

    @Test
    public void o5_unreachableRouterShowsOoopsAndItsRetryGetsThrough() {
        // With the router stub down, the connection attempt fails, the error screen opens and the
        // connecting screen finishes.
        Stubs.down(Stubs.ROUTER);
        ConnectingActivity connecting = Robolectric.buildActivity(ConnectingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        OoopsActivity ooops = next(connecting, OoopsActivity.class);
        assertTrue(connecting.isFinishing());

        // Bringing the stub back up before the retry lets the new connecting screen reach the
        // device binding screen.
        Stubs.up(Stubs.ROUTER);
        ooops.findViewById(R.id.btn).performClick();
        ConnectingActivity retry = next(ooops, ConnectingActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        next(retry, AttachDeviceActivity.class);
    }
}

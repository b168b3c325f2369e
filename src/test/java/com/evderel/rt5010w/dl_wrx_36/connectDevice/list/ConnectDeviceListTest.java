/*
 * Robolectric tests for the connected-device list and the detail, blocked-device and rename
 * screens it opens, checked against the data in Stubs.router(). setUp resets shared test state,
 * logs in, binds a router and builds the list, then waits for the Wi-Fi list's adapter because
 * loading is asynchronous. rows() renders each adapter position and collects its visible texts,
 * and tap() uses those texts to find and click a row and then builds the screen it started. After
 * a child screen finishes, controller.pause().resume() makes the list reload, and waitUntil polls
 * until the new rows appear.
 */
package com.evderel.rt5010w.dl_wrx_36.connectDevice.list;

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
import android.widget.ListView;
import android.widget.TextView;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.TestSupport;
import com.evderel.rt5010w.dl_wrx_36.connectDevice.blockedDevice.BlockedDeviceActivity;
import com.evderel.rt5010w.dl_wrx_36.connectDevice.changeName.ChangeDeviceNameActivity;
import com.evderel.rt5010w.dl_wrx_36.connectDevice.detail.DeviceDetailActivity;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.RouterStub;
import stubs.Stubs;

/** N1-N4: connected devices list, device detail (block), unblock, rename; against the router stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ConnectDeviceListTest {
    /**
     * Kept so tests can pause and resume the list, which is what makes it fetch the clients again
     * after a child screen changes them.
     */
    private ActivityController<ConnectDeviceList1Activity> controller;
    private ConnectDeviceList1Activity list;

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.loginAs();
        TestSupport.bindRouter();
        controller = Robolectric.buildActivity(ConnectDeviceList1Activity.class).setup();
        list = controller.get();
        // Until the adapter is set, rows() returns an empty list, so every test would read nothing
        // without this wait.
        TestSupport.waitUntil(() -> list.<ListView>findViewById(R.id.list_wifi).getAdapter() != null);
    }

    @Test
    public void showsWifiAndLanTabsAndRefreshReloads() {
        // Each section gives a header with its count followed by one entry per device, in the
        // order the adapter draws them.
        assertEquals(Arrays.asList("2.4G (1)", "Phone", "5G (1)", "Laptop"), rows(R.id.list_wifi));
        list.findViewById(R.id.txt_lan).performClick();
        assertEquals(Arrays.asList("Port (1)", "PC", "Blocked (1)", "TV"), rows(R.id.list_lan));

        // Only the router's client list changes here, so the screen shows nothing new until it
        // refreshes; the client is on wifi_5g, so the 5G header should go from 1 to 2.
        Stubs.router().clients.add(new RouterStub.Client("Tablet", "AA:00:00:00:00:04", "192.168.1.13", "wifi_5g", 2));
        list.findViewById(R.id.txt_wifi).performClick();
        list.findViewById(R.id.img_Refresh).performClick();
        // The refresh is asynchronous, so the test polls for the changed header before it compares
        // the whole list.
        TestSupport.waitUntil(() -> rows(R.id.list_wifi).contains("5G (2)"));
        assertEquals(Arrays.asList("2.4G (1)", "Phone", "5G (2)", "Laptop", "Tablet"), rows(R.id.list_wifi));
    }

    @Test
    public void deviceDetailBlocksTheDeviceAndOpensRename() {
        DeviceDetailActivity detail = (DeviceDetailActivity) tap(R.id.list_wifi, "Laptop", DeviceDetailActivity.class);
        // The detail fields fill in after a load, so the test waits on the MAC before reading the
        // name and IP.
        TestSupport.waitUntil(() -> "AA:00:00:00:00:02".contentEquals(text(detail, R.id.txt_mac)));
        assertEquals("Laptop", text(detail, R.id.txt_name));
        assertEquals("192.168.1.11", text(detail, R.id.txt_ip));

        detail.findViewById(R.id.txt_rename).performClick();
        // getNextStartedActivity removes the intent it returns, so the block step below starts
        // with an empty queue.
        Intent rename = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChangeDeviceNameActivity.class.getName(), rename.getComponent().getClassName());
        assertEquals("Laptop", rename.getStringExtra("name"));
        assertEquals("AA:00:00:00:00:02", rename.getStringExtra("mac"));

        detail.findViewById(R.id.txt_block).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(detail::isFinishing);
        // The comparison is by plain string equality, so the field order of the request body
        // matters as well as its values.
        assertEquals("{\"name\":\"Laptop\",\"mac\":\"AA:00:00:00:00:02\",\"connect_type\":\"wifi_5g\"}",
                Stubs.lastBody("SET-TABLE_DATA-BLOCK_DEVICE"));
        // A pause and resume cycle is what makes the list reload and show the device in its new
        // section.
        controller.pause().resume();
        TestSupport.waitUntil(() -> rows(R.id.list_wifi).contains("Blocked (1)"));
        // An emptied 5G section keeps its header and shows a "No device connected" row, and a
        // Blocked section appears holding Laptop.
        assertEquals(Arrays.asList("2.4G (1)", "Phone", "5G (0)", "No device connected", "Blocked (1)", "Laptop"),
                rows(R.id.list_wifi));
    }

    @Test
    public void thePhoneInUseCannotBeBlocked() {
        Activity detail = tap(R.id.list_wifi, "Phone", DeviceDetailActivity.class);
        // The block action is hidden with GONE rather than disabled, so the device the phone uses
        // can't be blocked from its own detail screen.
        assertEquals(View.GONE, detail.findViewById(R.id.txt_block).getVisibility());
    }

    @Test
    public void unblockAsksFirstAndCancelDoesNothing() {
        list.findViewById(R.id.txt_lan).performClick();
        Activity blocked = tap(R.id.list_lan, "TV", BlockedDeviceActivity.class);
        assertEquals("AA:00:00:00:00:09", text(blocked, R.id.txt_mac));

        blocked.findViewById(R.id.unblockBtn).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.settle();
        assertEquals(0, Stubs.calls("SET-TABLE_DATA-UNBLOCK_DEVICE"));

        blocked.findViewById(R.id.unblockBtn).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(blocked::isFinishing);
        controller.pause().resume();
        TestSupport.waitUntil(() -> rows(R.id.list_lan).contains("Port (2)"));
        // Once unblocked, TV moves to the Port section, and an empty Blocked section is dropped
        // entirely rather than shown with a placeholder.
        assertEquals(Arrays.asList("Port (2)", "PC", "TV"), rows(R.id.list_lan));
    }

    @Test
    public void renameKeepsALocalNicknameAndRejectsATrailingSpace() {
        Activity detail = tap(R.id.list_wifi, "Laptop", DeviceDetailActivity.class);
        TestSupport.waitUntil(() -> "Laptop".contentEquals(text(detail, R.id.txt_name)));
        detail.findViewById(R.id.txt_rename).performClick();
        ChangeDeviceNameActivity rename = Robolectric.buildActivity(ChangeDeviceNameActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        TextView edit = rename.findViewById(R.id.edt_device_name);
        View save = rename.findViewById(R.id.txt_save);

        // The error appears as soon as the text changes, without pressing save.
        edit.setText("Work laptop ");
        assertEquals("Cannot start or end with space",
                String.valueOf(rename.<TextInputLayout>findViewById(R.id.til_device_name).getError()));
        assertFalse(save.isEnabled());

        edit.setText("Work laptop");
        assertTrue(save.isEnabled());
        save.performClick();
        // Advancing the main looper by 1100 ms runs delayed work posted after save, and the finish
        // assertion below needs that work to have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(rename.isFinishing());
        controller.pause().resume();
        TestSupport.waitUntil(() -> rows(R.id.list_wifi).contains("Work laptop"));
        // The list shows the new name, but the router's client at index 1 still has its old name,
        // so the nickname is kept on the phone and not sent to the router.
        assertEquals("Laptop", Stubs.router().clients.get(1).name);
    }

    /** The texts of a list's rows, as its adapter draws them. */
    private List<String> rows(int listId) {
        ListView lv = list.findViewById(listId);
        List<String> texts = new ArrayList<>();
        // The adapter is checked on every pass, so a list with no adapter yet gives an empty
        // result instead of failing.
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            // A row adds one text for each of these ids it contains: a header adds its count text,
            // a device row its name and an empty section its placeholder.
            for (int id : new int[]{R.id.txtHeader, R.id.txt_device_name, R.id.txt_non}) {
                TextView t = row.findViewById(id);
                if (t != null) texts.add(t.getText().toString());
            }
        }
        return texts;
    }

    /** Taps the row showing `name` and builds the screen it opens. */
    private Activity tap(int listId, String name, Class<? extends Activity> next) {
        ListView lv = list.findViewById(listId);
        // The index of the text stands in for the adapter position, which holds only while each
        // row adds exactly one text; an absent name gives -1.
        int position = rows(listId).indexOf(name);
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        // The screen is built from the intent that was captured, so it sees the same extras the
        // list sent, and setup runs its own loading.
        return Robolectric.buildActivity(next, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}

/*
 * Robolectric tests for the firmware update flow against a stubbed router. next follows one
 * activity start by building the started screen from its intent. after advances the main looper
 * one simulated second at a time, so the screens' timers and polls run until a start appears. The
 * flow runs Settings, check, offer, downloading, updating, complete and back to the dashboard. The
 * stub's fota fields choose between up to date and a new version, or start a download already in
 * progress.
 */
package com.evderel.rt5010w.dl_wrx_36.fota;

import static com.evderel.rt5010w.TestSupport.app;
import static com.evderel.rt5010w.TestSupport.settle;
import static com.evderel.rt5010w.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evderel.rt5010w.MyApplication;
import com.evderel.rt5010w.R;
import com.evderel.rt5010w.TestSupport;
import com.evderel.rt5010w.dl_wrx_36.dashboard.DashboardActivity;
import com.evderel.rt5010w.dl_wrx_36.dashboard.menu.settings.SettingsActivity;
import com.evderel.rt5010w.dl_wrx_36.fota.regular.CheckUpdateActivity;
import com.evderel.rt5010w.dl_wrx_36.fota.regular.DownloadingActivity;
import com.evderel.rt5010w.dl_wrx_36.fota.regular.UpdateAvailableActiviy;
import com.evderel.rt5010w.dl_wrx_36.fota.regular.UpdatingActivity;
import com.evderel.rt5010w.dl_wrx_36.nonetowrk.NetworkCheckActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubs.Stubs;

/** Jobs F1-F2: check for firmware from Settings, download, install, count down and finish. */
@RunWith(RobolectricTestRunner.class)
public class FotaJobTest {

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.loginAs();
        TestSupport.bindRouter();
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent it returns, so nested next calls each consume
        // the next start made by their own activity.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Lets time pass second by second (the screens' timers and polls) until {@code from} starts an activity. */
    private static <T extends Activity> T after(Activity from, Class<T> cls) {
        // At most 200 rounds of settle plus one simulated second, about 200 s of screen time; the
        // loop stops as soon as from has started something.
        for (int s = 0; s < 200 && shadowOf(from).peekNextStartedActivity() == null; s++) {
            settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // next then asserts that the start is of the expected class.
        return next(from, cls);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void f1_settingsChecksForAnUpdate() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.layout_firmware).performClick();
        CheckUpdateActivity check = next(settings, CheckUpdateActivity.class);
        // With the stub's default fota version, the check screen reports that the router is
        // current and starts nothing further.
        waitUntil(() -> text(check, R.id.txt_description).equals("Your router is up to date."));

        Stubs.router().fotaVersion = "1.1.0";
        settings.findViewById(R.id.layout_firmware).performClick();
        // A newer version makes the same Settings click go from check straight to the offer: the
        // inner next takes check, the outer takes the offer it starts.
        UpdateAvailableActiviy offer = next(next(settings, CheckUpdateActivity.class), UpdateAvailableActiviy.class);
        assertEquals("1.1.0", text(offer, R.id.txt_description));
    }

    @Test
    public void f2_downloadInstallCountdownAndComplete() {
        Stubs.router().fotaVersion = "1.1.0";
        // fotaFirst on the stub and first_fota on the application are set together, matching what
        // the dashboard would have cached.
        Stubs.router().fotaFirst = true;
        ((MyApplication) app()).first_fota = true;  // what the dashboard caches from GET-GLOBAL_DATA
        Bundle version = new Bundle();
        version.putString("version", "1.1.0");
        UpdateAvailableActiviy offer = Robolectric.buildActivity(UpdateAvailableActiviy.class,
                new Intent(app(), UpdateAvailableActiviy.class).putExtra("version", version)).setup().get();

        // Try: Cancel in the confirm dialog does nothing.
        offer.findViewById(R.id.btn_download_and_install).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // After Cancel, no download request may have been sent.
        settle();
        assertEquals(0, Stubs.calls("PUT-FOTA_DOWNLOAD"));

        offer.findViewById(R.id.btn_download_and_install).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming starts the downloading screen; after then lets its polls run until it moves
        // on to updating.
        DownloadingActivity downloading = next(offer, DownloadingActivity.class);
        UpdatingActivity updating = after(downloading, UpdatingActivity.class);
        // By then the percent text reads 100% and the stub's firmware has changed to the offered
        // version.
        assertEquals("100%", text(downloading, R.id.txt_percent));
        assertEquals("1.1.0", Stubs.router().firmware);

        FotaCompleteActivity complete = after(updating, FotaCompleteActivity.class);
        assertEquals("Your router has been updated to 1.1.0.", text(complete, R.id.txt_description));
        complete.findViewById(R.id.btn_ok).performClick();
        next(complete, DashboardActivity.class);
        // The completion path must clear fotaFirst on the router; the stub log is the failure
        // message, so a failure shows the requests made.
        assertFalse(Stubs.log().toString(), Stubs.router().fotaFirst);
    }

    @Test
    public void f2_aDownloadScreenRecreatedMidwayPollsAndInstallsOnce() {
        Stubs.router().fotaVersion = "1.1.0";
        // The stub starts mid-download with a 40,000,000-byte total, so the screen's first poll
        // already finds a download in progress.
        Stubs.router().fotaDownloading = true;
        Stubs.router().fotaTotal = 40_000_000L;
        ActivityController<DownloadingActivity> controller = Robolectric.buildActivity(DownloadingActivity.class).setup();
        settle();
        // Recreating the activity replaces it while its polling is active.
        controller.recreate();
        after(controller.get(), UpdatingActivity.class);
        // Five more simulated seconds give any leftover timer or poll a chance to fire a second
        // install.
        for (int s = 0; s < 5; s++) {
            settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // Exactly one install request must reach the router.
        assertEquals(1, Stubs.calls("PUT-FOTA_UPDATE"));
    }

    @Test
    public void f2_routerLostDuringTheUpdateLeadsToTheNetworkCheck() {
        // With the router down, the updating screen's polls fail, and after moves on once it
        // starts NetworkCheckActivity.
        Stubs.down(Stubs.ROUTER);
        UpdatingActivity updating = Robolectric.buildActivity(UpdatingActivity.class).setup().get();
        after(updating, NetworkCheckActivity.class);
        // The network check must be the only start; no second activity is queued after it.
        assertNull(shadowOf(updating).getNextStartedActivity());
    }
}

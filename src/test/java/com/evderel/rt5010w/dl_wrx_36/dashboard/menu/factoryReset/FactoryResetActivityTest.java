/*
 * A Robolectric test of the factory-reset screen: answer() presses the reset button and then the
 * chosen button of the confirmation dialog. Cancelling must leave the router alone and the screen
 * unchanged, while confirming resets the router once, removes the stored remote token and moves to
 * login.
 */
package com.evderel.rt5010w.dl_wrx_36.dashboard.menu.factoryReset;

import static com.evderel.rt5010w.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.TestSupport;
import com.evderel.rt5010w.account.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.Stubs;

/** Job D10: factory reset. */
@RunWith(RobolectricTestRunner.class)
public class FactoryResetActivityTest {

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.loginAs();
        TestSupport.bindRouter();
    }

    /**
     * The dialog is an androidx AlertDialog, which is why the cast uses that class; idling the
     * main looper runs the work the button click posts.
     */
    private static void answer(FactoryResetActivity activity, int button) {
        activity.findViewById(R.id.btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void d10_cancelDoesNothingResetClearsTheTokenResetsTheRouterAndLandsOnLogin() {
        FactoryResetActivity activity = Robolectric.buildActivity(FactoryResetActivity.class).setup().get();

        answer(activity, DialogInterface.BUTTON_NEGATIVE);
        settle();
        assertEquals(0, Stubs.router().factoryResets);
        // The reset layout stays visible after a cancel.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_reset).getVisibility());

        answer(activity, DialogInterface.BUTTON_POSITIVE);
        settle();
        // Exactly one reset means the earlier cancel sent none.
        assertEquals(1, Stubs.router().factoryResets);
        // The REMOTETOKEN entry in the "remotetoken" preferences must be gone, not just emptied.
        assertNull(TestSupport.app().getSharedPreferences("remotetoken", 0).getString("REMOTETOKEN", null));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}

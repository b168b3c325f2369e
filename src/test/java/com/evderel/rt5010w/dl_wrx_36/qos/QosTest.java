/*
 * Robolectric tests cover the QoS screen and its bandwidth screen against Stubs.router(). setUp
 * opens the QoS screen and waits until the received-rate field reads "100", so each test starts
 * from loaded router values. Turning QoS on goes through a notice dialog whose positive button
 * makes the change, while turning it off needs no confirmation. Stubs.refuse and Stubs.calls are
 * used to make the router reject a command and to count how often it was sent.
 */
package com.evderel.rt5010w.dl_wrx_36.qos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.TestSupport;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.Stubs;

/** N5 QoS on/off, N6 bandwidth (Try: 0 and 2501), against the router stand-in. */
@RunWith(RobolectricTestRunner.class)
public class QosTest {
    /**
     * The screen and its switch are shared by each test and the userToggle helper.
     */
    private QosActivity qos;
    private Switch qosSwitch;

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.loginAs();
        TestSupport.bindRouter();
        // The screen is built with no extras.
        qos = Robolectric.buildActivity(QosActivity.class).setup().get();
        qosSwitch = qos.findViewById(R.id.switch_qos);
        // Waiting for the loaded rate keeps tests from acting on a screen that has not yet shown
        // the router's values.
        TestSupport.waitUntil(() -> "100".contentEquals(((TextView) qos.findViewById(R.id.txt_rx)).getText()));
    }

    @Test
    public void switchTurnsQosOnAfterTheBandwidthNoticeAndOffAtOnce() {
        // QoS starts off at the router.
        assertFalse(qosSwitch.isChecked());
        userToggle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The change is waited for because it reaches the router asynchronously.
        TestSupport.waitUntil(() -> Stubs.router().qosEnabled);
        assertEquals(View.VISIBLE, qos.findViewById(R.id.layout_qos_on).getVisibility());
        // After QoS is turned on, the stub holds an upstream of 20.
        assertEquals(20, Stubs.router().upstream);

        userToggle();
        // Turning off needs no dialog; the router flag clears after the tap alone.
        TestSupport.waitUntil(() -> !Stubs.router().qosEnabled);
        assertEquals(View.GONE, qos.findViewById(R.id.layout_qos_on).getVisibility());
    }

    @Test
    public void refusedChangePutsTheSwitchBack() {
        // The refusal is set before the tap so the one SET-QOS command sent is rejected.
        Stubs.refuse("SET-QOS");
        userToggle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting for exactly one call, then settling, lets the screen handle the refusal before
        // the switch is checked.
        TestSupport.waitUntil(() -> Stubs.calls("SET-QOS") == 1);
        TestSupport.settle();
        assertFalse(qosSwitch.isChecked());
        assertFalse(Stubs.router().qosEnabled);
    }

    @Test
    public void bandwidthSavesAValidChangeAndRejectsZeroAnd2501() {
        // The bandwidth row opens the bandwidth screen; it is built from the started intent.
        qos.findViewById(R.id.qos_item).performClick();
        Intent intent = shadowOf(qos).getNextStartedActivity();
        BandWidthActivity bw = Robolectric.buildActivity(BandWidthActivity.class, intent).setup().get();
        TextView down = bw.findViewById(R.id.edt_down), up = bw.findViewById(R.id.edt_up);
        View save = bw.findViewById(R.id.txt_save);
        // The down field is prefilled with the loaded rate, and Save stays off while nothing has
        // changed.
        assertEquals("100", down.getText().toString());
        assertFalse(save.isEnabled());

        // 0 and 2501 sit just outside the accepted range of 1 to 2500, so each sets the error and
        // keeps Save off.
        down.setText("0");
        assertEquals("Must be 1-2500", String.valueOf(bw.<TextInputLayout>findViewById(R.id.til_down).getError()));
        assertFalse(save.isEnabled());
        up.setText("2501");
        assertEquals("Must be 1-2500", String.valueOf(bw.<TextInputLayout>findViewById(R.id.til_up).getError()));
        assertFalse(save.isEnabled());

        // Both values are back in range, which clears the block on Save.
        down.setText("300");
        up.setText("50");
        assertTrue(save.isEnabled());
        save.performClick();
        TestSupport.waitUntil(bw::isFinishing);
        // After the save the router's QoS flag is true, along with the two new rates.
        assertTrue(Stubs.router().qosEnabled);
        assertEquals(300, Stubs.router().downstream);
        assertEquals(50, Stubs.router().upstream);
    }

    /** A user's tap: the screen ignores switch changes that are not pressed. */
    private void userToggle() {
        qosSwitch.setPressed(true);
        qosSwitch.performClick();
        qosSwitch.setPressed(false);
    }
}

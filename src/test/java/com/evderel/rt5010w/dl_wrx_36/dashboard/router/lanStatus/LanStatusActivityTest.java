/*
 * A Robolectric test of the LAN status screen: the IP, subnet mask and DNS values match
 * Stubs.router().lan, and the DHCP range is shown in short form.
 */
package com.evderel.rt5010w.dl_wrx_36.dashboard.router.lanStatus;

import static com.evderel.rt5010w.TestSupport.settle;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.RouterStub;
import stubs.Stubs;

/** Job D5: LAN status. */
@RunWith(RobolectricTestRunner.class)
public class LanStatusActivityTest {

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.loginAs();
        TestSupport.bindRouter();
    }

    @Test
    public void d5_showsIpMaskDnsAndDhcpRange() {
        RouterStub.Lan lan = Stubs.router().lan;
        LanStatusActivity activity = Robolectric.buildActivity(LanStatusActivity.class).setup().get();
        settle();
        assertEquals(lan.ip, text(activity, R.id.txt_ip));
        assertEquals(lan.submask, text(activity, R.id.txt_mask));
        assertEquals(lan.dns, text(activity, R.id.txt_dns));
        String start = lan.startIp.substring(lan.startIp.lastIndexOf('.') + 1);
        String end = lan.endIp.substring(lan.endIp.lastIndexOf('.') + 1);
        assertEquals(start + " - " + end, text(activity, R.id.txt_dhcp));
    }

    private static String text(LanStatusActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

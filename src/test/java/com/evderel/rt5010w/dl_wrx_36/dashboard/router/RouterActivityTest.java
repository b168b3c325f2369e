/*
 * A Robolectric test of the router overview, started with the intent the home tile sends: it
 * checks the model name and the CPU and memory readings taken from Stubs.router(), then clicks
 * each row in turn and checks the screen it starts. The traffic-usage screen is also built from
 * its intent, and the router-info intent must carry the router's MAC address.
 */
package com.evderel.rt5010w.dl_wrx_36.dashboard.router;

import static com.evderel.rt5010w.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.TestSupport;
import com.evderel.rt5010w.dl_wrx_36.dashboard.router.lanStatus.LanStatusActivity;
import com.evderel.rt5010w.dl_wrx_36.dashboard.router.routerInfo.RouterInfoActivity;
import com.evderel.rt5010w.dl_wrx_36.dashboard.router.trafficUsage.TrafficUsageActivity;
import com.evderel.rt5010w.dl_wrx_36.router.wanSettings.WanSettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.RouterStub;
import stubs.Stubs;

/** Jobs D4 and D6: router overview and the screens its rows open. */
@RunWith(RobolectricTestRunner.class)
public class RouterActivityTest {

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.loginAs();
        TestSupport.bindRouter();
    }

    @Test
    public void d4_showsCpuAndMemoryAndOpensItsRows() {
        RouterStub router = Stubs.router();
        // The intent the home tile sends.
        Intent intent = new Intent(TestSupport.app(), RouterActivity.class).putExtra("modelName", router.model);
        RouterActivity activity = Robolectric.buildActivity(RouterActivity.class, intent).setup().get();
        settle();

        assertEquals(router.model, ((TextView) activity.findViewById(R.id.txt_router_name)).getText().toString());
        // Both readings are shown with a percent sign appended.
        assertEquals(router.cpu + "%", ((TextView) activity.findViewById(R.id.cpu_percent)).getText().toString());
        assertEquals(router.memory + "%", ((TextView) activity.findViewById(R.id.memory_percent)).getText().toString());
        // The memory bar's progress is the memory value parsed as an integer, so that value must
        // be a whole number.
        assertEquals(Integer.parseInt(router.memory), ((ProgressBar) activity.findViewById(R.id.memory_progress)).getProgress());

        activity.findViewById(R.id.layout_usage).performClick();
        Intent usage = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrafficUsageActivity.class.getName(), usage.getComponent().getClassName());
        Robolectric.buildActivity(TrafficUsageActivity.class, usage).setup(); // D6: it opens
        activity.findViewById(R.id.layout_wan).performClick();
        assertEquals(WanSettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.layout_lan).performClick();
        assertEquals(LanStatusActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.layout_router).performClick();
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(RouterInfoActivity.class.getName(), info.getComponent().getClassName());
        // The router-info screen receives the router's MAC under the "mac" extra.
        assertEquals(router.mac, info.getStringExtra("mac"));
    }
}

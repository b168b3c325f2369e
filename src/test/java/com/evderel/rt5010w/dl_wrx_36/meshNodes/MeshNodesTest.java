/*
 * Robolectric test for the mesh node list, node detail, local rename and placement tips screens,
 * each started directly by intent. setUp loads the router's global data through the dashboard
 * first, because the rows' mesh-mode labels depend on that cache. The test then follows the
 * intents from screen to screen and reads each screen's views. After the rename it reloads the
 * list by pausing and resuming it.
 */
package com.evderel.rt5010w.dl_wrx_36.meshNodes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.TestSupport;
import com.evderel.rt5010w.dl_wrx_36.dashboard.DashboardActivity;
import com.evderel.rt5010w.dl_wrx_36.meshNodes.changeName.ChangeMeshNameActivity;
import com.evderel.rt5010w.dl_wrx_36.meshNodes.detail.MeshDetailActivity;
import com.evderel.rt5010w.dl_wrx_36.meshNodes.suggestion.SuggestionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;

/** N8: mesh node list (Primary first), node detail, local rename, placement tips; started by intent (nothing opens them). */
@RunWith(RobolectricTestRunner.class)
public class MeshNodesTest {

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.loginAs();
        TestSupport.bindRouter();
        // The mesh-mode names come with the router's global data, which the dashboard loads first.
        Robolectric.buildActivity(DashboardActivity.class).setup();
        // The wait ends when the API singleton holds a non-null mesh-mode list, so the node list
        // opens with labels available.
        TestSupport.waitUntil(() -> RT5010wMobileAPIImp.getInstance(TestSupport.app()).getCacheMeshModeList() != null);
    }

    @Test
    public void listsNodesWithPrimaryFirstAndOpensDetailRenameAndTips() {
        ActivityController<MeshNodesListActivity> controller = Robolectric.buildActivity(MeshNodesListActivity.class).setup();
        MeshNodesListActivity list = controller.get();
        ListView lv = list.findViewById(R.id.listview_mesh);
        // The adapter is set only once the node list has loaded.
        TestSupport.waitUntil(() -> lv.getAdapter() != null);
        // Each row reads as name plus type, so "RT5010W-3A62 Primary" must come before the
        // satellite.
        assertEquals(Arrays.asList("RT5010W-3A62 Primary", "Satellite Wifi"), rows(lv));

        // Clicking position 1 opens that node's detail; its MAC travels as the "mac" extra.
        lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals("AA:BB:CC:00:3A:70", intent.getStringExtra("mac"));
        MeshDetailActivity detail = Robolectric.buildActivity(MeshDetailActivity.class, intent).setup().get();
        // The info block becomes visible once the detail data has loaded.
        TestSupport.waitUntil(() -> detail.findViewById(R.id.re_info).getVisibility() == View.VISIBLE);
        assertEquals("Satellite", ((TextView) detail.findViewById(R.id.txt_mesh_node)).getText().toString());
        assertEquals("RT5010W-3A62", ((TextView) detail.findViewById(R.id.txt_connected_to)).getText().toString());

        // The pen icon starts the rename screen, which is built from the intent the detail screen
        // queued.
        detail.findViewById(R.id.img_pan).performClick();
        Activity rename = Robolectric.buildActivity(ChangeMeshNameActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ((EditText) rename.findViewById(R.id.edt_mesh_name)).setText("Attic");
        rename.findViewById(R.id.txt_save).performClick();
        // Pausing and resuming the list makes it reload, so the new name appears in the rows.
        controller.pause().resume();
        TestSupport.waitUntil(() -> rows(lv).contains("Attic Wifi"));

        list.findViewById(R.id.img_info).performClick();
        Intent tips = shadowOf(list).getNextStartedActivity();
        assertEquals(SuggestionActivity.class.getName(), tips.getComponent().getClassName());
        // Only checks that the tips screen builds and sets up from that intent.
        Robolectric.buildActivity(SuggestionActivity.class, tips).setup();
    }

    /**
     * Builds every row fresh from the adapter rather than reading on-screen children, so rows need
     * no layout pass.
     */
    private static List<String> rows(ListView lv) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            rows.add(((TextView) row.findViewById(R.id.txt_networkname)).getText() + " "
                    + ((TextView) row.findViewById(R.id.txt_type)).getText());
        }
        return rows;
    }
}

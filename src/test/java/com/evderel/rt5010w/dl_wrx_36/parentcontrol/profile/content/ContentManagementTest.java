/*
 * One Robolectric test walks a profile's keyword screen through removing a keyword, adding one
 * through the add screen's checks, coming back, and saving, then reads the stub's keyword list.
 * Profile 0 starts with "games" and "video". The screen is driven through its controller so it can
 * be paused and resumed around the add screen's result, as when a started activity returns. The
 * add screen flags a repeated keyword or an invalid one on its input layout and disables its
 * button until the text is valid.
 */
package com.evderel.rt5010w.dl_wrx_36.parentcontrol.profile.content;

import static com.evderel.rt5010w.TestSupport.settle;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.TestSupport;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import stubs.Stubs;

/** Job P12: a profile's content-restriction keywords: list, add, remove, save. Try: a bad or repeated keyword. */
@RunWith(RobolectricTestRunner.class)
public class ContentManagementTest {

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.loginAs();
        TestSupport.bindRouter();
        // Two preloaded keywords give the "(2/16)" label.
        Stubs.router().profiles.get(0).keyword.addAll(List.of("games", "video"));
    }

    private static View row(Activity a, int i) {
        RecyclerView rv = a.findViewById(R.id.rv_device);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void p12_addAndRemoveKeywords() {
        // The profile screen's Content row opens this screen with the profile's index.
        Intent intent = new Intent(TestSupport.app(), ContentManagementActivity.class).putExtra("index", 0);
        // The controller is kept so the screen can be paused and resumed around the returned
        // result.
        ActivityController<ContentManagementActivity> ctrl = Robolectric.buildActivity(ContentManagementActivity.class, intent).setup();
        ContentManagementActivity screen = ctrl.get();
        settle();
        Button save = screen.findViewById(R.id.btn_save);
        assertEquals("games", ((TextView) row(screen, 0).findViewById(R.id.txt_content)).getText().toString());
        assertEquals("Add a keyword (2/16)", ((TextView) screen.findViewById(R.id.txt_add_device)).getText().toString());
        // Save is off while the list matches what was loaded.
        assertFalse(save.isEnabled());

        row(screen, 0).performClick(); // games
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Remove this keyword?", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog posts its click
        // Removing "games" is a change, so Save turns on.
        assertTrue(save.isEnabled());

        screen.findViewById(R.id.layout_add_device).performClick();
        // The request is kept so the result can be handed back against the intent that started the
        // add screen.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        AddContentRestrictionActivity add = Robolectric.buildActivity(AddContentRestrictionActivity.class, request.intent).setup().get();
        EditText edt = add.findViewById(R.id.edt_websitename_name);
        Button addBtn = add.findViewById(R.id.btn_save);
        TextInputLayout til = add.findViewById(R.id.til_website_name);
        // "Video" counts as a repeat of "video", so the check ignores case.
        edt.setText("Video");
        assertFalse(addBtn.isEnabled());
        assertEquals("This keyword is already added", til.getError().toString());
        // The hyphen falls outside the allowed characters, so "bad-word" is refused.
        edt.setText("bad-word");
        assertFalse(addBtn.isEnabled());
        assertEquals("keyword can only be 0-9,a-z with total length 1-64", til.getError().toString());
        // "Chat" passes despite its capital and is stored as "chat", so input is lowercased.
        edt.setText("Chat");
        assertTrue(addBtn.isEnabled());
        addBtn.performClick();
        // Coming back reloads the profile; the removed keyword stays removed.
        ctrl.pause();
        shadowOf(screen).receiveResult(request.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        ctrl.resume();
        settle();
        // Back at two: "games" was removed and "chat" added, leaving "video" and "chat".
        assertEquals("Add a keyword (2/16)", ((TextView) screen.findViewById(R.id.txt_add_device)).getText().toString());
        save.performClick();
        settle();

        // Kept keywords stay first and the new one is appended.
        assertEquals(List.of("video", "chat"), Stubs.router().profiles.get(0).keyword);
        // The screen closes itself after a successful save.
        assertTrue(screen.isFinishing());
    }
}

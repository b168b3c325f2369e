/*
 * Dialog base whose dismiss() first lets the framework close the window and then calls the
 * subclass hook releaseDialog(). Every close that goes through dismiss, including cancel and back
 * press, therefore ends in cleanup.
 */
package com.evderel.rt5010w.helper;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;

import java.util.List;

public abstract class MeasureDialog extends Dialog {
    public MeasureDialog(Context context) {
        super(context);
    }

    public MeasureDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected MeasureDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        releaseDialog();
    }


    /**
     * Runs after each dismiss() call, even when the dialog was not showing, so it should cope with
     * being called repeatedly.
     */
    public abstract void releaseDialog();

    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}

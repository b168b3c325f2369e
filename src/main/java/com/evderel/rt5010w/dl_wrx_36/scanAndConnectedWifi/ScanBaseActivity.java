package com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.helper.BaseActivity;

/**
 * Base of the setup screens and the other MVP screens: BaseActivity plus the toast, simple dialog
 * and quit dialog that their view interfaces call.
 */
public class ScanBaseActivity extends BaseActivity {

    // Same text as HomeFragment's variant; it goes through showToast(String), which this app keeps silent.
    public void showToast(Context context, String errCode, String errMsg) {
        showToast("errorCode : " + errCode + " , errMsg : " + errMsg);
    }

    public void showSimpleDialog(String title, String message) {
        showErrorDialog(title, message);
    }

    // Leaving the setup closes the app, as the back key of JoinYourWifiNetworkActivity does.
    public void showQuitDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Quit setup?")
                .setMessage("The router setup is not finished.")
                .setPositiveButton("Quit", (dialog, which) -> finishAffinity())
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}

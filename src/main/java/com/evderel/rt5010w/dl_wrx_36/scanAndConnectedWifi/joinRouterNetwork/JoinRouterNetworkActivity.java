/*
 * Lets the user join the router's network by scanning a QR code. A button click checks the camera
 * permission, asks for it or opens the app settings, then starts a ZXing scan with a custom
 * capture screen. onActivityResult splits the scanned text on commas. For exactly five fields it
 * passes the SSID and password to DetectingActivity with auto connection on. The help link, or a
 * denied permission request, opens ConnectToRouterWifiActivity instead. The checkCameraPermission
 * flag ties the trip to app settings to onResume, which starts the scan once the permission has
 * been granted.
 */
package com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.joinRouterNetwork;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.ConnectToRouterWifiActivity;
import com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.detecting.DetectingActivity;
import com.evderel.rt5010w.helper.LocalErrorMsgHandler;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.journeyapps.barcodescanner.CaptureActivity;

public class JoinRouterNetworkActivity extends AppCompatActivity {

    private final static String TAG= "_TAG_" + JoinRouterNetworkActivity.class.getSimpleName();

    private LocalErrorMsgHandler msgHandler;
    private WifiManager wifiManager;

    private ProgressBar progressBar;

    private AlertDialog.Builder builder;
    private IntentIntegrator intentIntegrator;

    private int cameraPermission;
    /**
     * Set to true only when the user is sent to app settings, so onResume rechecks the permission
     * on return.
     */
    private boolean checkCameraPermission;
    /**
     * Request code matched in onRequestPermissionsResult; any value works as long as both sides
     * use this constant.
     */
    private static final int CAMERA_PERMISSION = 105;

    /**
     * Filled from a scanned QR code before DetectingActivity is started; ssid and password are
     * sent on as extras.
     */
    private String ssid,password,sn;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_router_network);


        initToolbar();

        msgHandler = new LocalErrorMsgHandler(this);
        progressBar = findViewById(R.id.progressBar);
        builder = new AlertDialog.Builder(this);

        TextView txt_help = findViewById(R.id.txt_help);
        txt_help.setOnClickListener(
                new View.OnClickListener()
                {
                   @Override
                   public void onClick(View v)
                   {
                       goToActivity(ConnectToRouterWifiActivity.class,false,false);
                   }
               }
        );

        final Button btn = findViewById(R.id.btn);
        btn.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {

                        checkCameraPermission();
                    }
                }
        );
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Only after a trip to app settings; a plain first start never opens the scanner by
        // itself.
        if(checkCameraPermission)
        {
            checkCameraPermission = false;
            reCheckCameraPermission();
        }
    }

    /**
     * Unlike checkCameraPermission, a missing permission here does nothing, so coming back from
     * settings without granting leaves the screen idle instead of opening settings again.
     */
    private void reCheckCameraPermission()
    {
        cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if(cameraPermission == PackageManager.PERMISSION_GRANTED)
        {
            startQRCodeScanning();
        }
    }

    private void checkCameraPermission()
    {
        // Check the permission(CAMERA) state
        cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        // Below API 23 a failed check matches neither branch, so the click does nothing.
        if(cameraPermission == PackageManager.PERMISSION_GRANTED)
        {
            // Permission granted. Can call the method which depend on it
            startQRCodeScanning();
        }
        else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // If user don't give permission and didn't select don't ask me again
            if(shouldShowRequestPermissionRationale(Manifest.permission.CAMERA))
            {
                // Let the user grant it in the app settings, then re-check in onResume
                checkCameraPermission = true;
                goToAppInfoMenu();
            }
            else
            {
                // Request camera permission
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA},CAMERA_PERMISSION);
            }
        }
    }

    /**
     * Opens the system details page for this app's own package, where the user can turn the camera
     * permission on by hand.
     */
    private void goToAppInfoMenu()
    {
        Intent settingIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        settingIntent.addCategory(Intent.CATEGORY_DEFAULT);
        settingIntent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(settingIntent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results for other request codes are ignored.
        if (requestCode ==  CAMERA_PERMISSION && grantResults.length > 0)
        {
            // A denial falls back to the manual connection screen instead of leaving the user on
            // this page.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                startQRCodeScanning();
            }
            else
            {
                goToActivity(ConnectToRouterWifiActivity.class,false,false);
            }
        }
    }

    private void startQRCodeScanning()
    {
        wifiManager = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // A new integrator is built for each scan. Orientation is left unlocked, the beep is off,
        // and CaptureActivity replaces the library's default scanner screen. The result comes back
        // through onActivityResult.
        intentIntegrator = new IntentIntegrator(this);
        intentIntegrator.setOrientationLocked(false);
        intentIntegrator.setBeepEnabled(false);
        intentIntegrator.setCaptureActivity(CaptureActivity.class);
        intentIntegrator.initiateScan();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // Returns null when the request code is not the integrator's own, so only such results go
        // to the superclass.
        IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode,resultCode,intent);

        if(intentResult != null)
        {
            // Null contents means the scan was cancelled, and that case is ignored without a
            // message.
            if(intentResult.getContents() != null)
            {
                String qrCode = intentResult.getContents();

                // Expected format: sn,?,ssid,password,?
                String[] data = qrCode.split(",");
                // String.split drops trailing empty strings. For example "A,B,C,D," gives four
                // parts and is rejected, while "A,B,C,D,E" gives ssid C and password D, with sn
                // taken from the first field.
                if(data.length == 5)
                {
                    ssid = data[2];
                    password = data[3];
                    sn = data[0];
                    Log.i(TAG, "ssid = " + ssid);

                    // Neither finishes this screen nor clears the stack, so back returns here.
                    goToActivityWithIntent(DetectingActivity.class,false,false);
                } else {
                    showDialog("Invalid QR code", "No valid QR code detected.");
                }
            }
        }
        else
        {
            super.onActivityResult(requestCode,resultCode,intent);
        }
    }

    /**
     * Reuses the single builder from onCreate, so each call overwrites the previous title and
     * message before showing a new dialog. The OK button has no listener and only dismisses it.
     */
    private void showDialog(String title,String message)
    {
        builder.setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK",null)
                .show();
    }

    /**
     * The navigation arrow closes this screen with the exit animation pair, the reverse of the
     * enter pair used in goToActivity.
     */
    private void initToolbar()
    {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        finish();
                        overridePendingTransition(R.anim.fin_anim, R.anim.fout_anim);
                    }
                }
        );
    }

    /**
     * clearStack makes the target the root of a fresh task and drops everything below it; isFinish
     * closes this activity after the start. The transition is applied in every case, after both
     * steps.
     */
    private void goToActivity(Class<?> cls,boolean isFinish , boolean clearStack)
    {
        Intent intent = new Intent(this,cls);
        if(clearStack)
        {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);
        if(isFinish)
        {
            finish();
        }

        overridePendingTransition(R.anim.in_anim, R.anim.out_anim);
    }

    /**
     * Same flag handling as goToActivity, but it carries the scanned credentials plus
     * isAutoConnection=true, and keeps the default transition.
     */
    private void goToActivityWithIntent(Class<?> cls,boolean isFinish , boolean clearStack)
    {
        Intent intent = new Intent(this,cls);
        if(clearStack)
        {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        intent.putExtra("ssid",ssid);
        intent.putExtra("password",password);
        intent.putExtra("isAutoConnection",true);
        startActivity(intent);
        if(isFinish)
        {
            finish();
        }
    }
}

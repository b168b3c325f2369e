/*
 * Shows one mesh node's status, which MeshDetailPresenter fills in piece by piece through the
 * IMeshDetailView callbacks. onCreate reads the target MAC from the launching intent and builds
 * the presenter; onResume asks it to fetch data, onPause stops receiving and onDestroy releases
 * it. Each update method either fills its widgets or hides the layout that holds them when given
 * the "NULL" string or -2. The name and MAC last reported are kept, so tapping the pencil icon or
 * the name opens the rename screen with them.
 */
package com.evderel.rt5010w.dl_wrx_36.meshNodes.detail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.dl_wrx_36.meshNodes.changeName.ChangeMeshNameActivity;
import com.evderel.rt5010w.helper.BaseProgressBar;

public class MeshDetailActivity extends MeshBaseActivity {

    private static final String TAG = "MeshDetailActivity";

    private Toolbar toolbar;

    private BaseProgressBar progressBar;
    /**
     * Shared by the access-error and timeout dialogs; each show call builds a new dialog from the
     * builder's current settings.
     */
    private AlertDialog.Builder builder;
    private MeshDetailPresenter presenter;

    /**
     * MAC passed in the launching intent; it is sent to the presenter on every resume to choose
     * which node to query.
     */
    private String tagetMac;
    /**
     * Name and MAC from the latest updateMeshInfo call. goToActivity puts them in every intent it
     * starts, so they are null until the first report arrives.
     */
    private String currentName;
    private String currentMac;

    private int meshMode;

    private ImageView imgSignal;
    private ImageView imgStrength;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mesh_detail2);
        // Must run before the presenter is used, since onResume passes tagetMac. It throws if the
        // intent carries no extras.
        getTargetMesh();
        builder = new AlertDialog.Builder(this);
        presenter = new MeshDetailPresenter(this, getApplicationContext());
        initViews();
        findViewById(R.id.img_pan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isTerminate false keeps this screen on the back stack, so returning from the
                // rename screen runs onResume and a fresh query.
                goToActivity(ChangeMeshNameActivity.class, false, false);
                overridePendingTransition(R.anim.in_anim, R.anim.out_anim);
            }
        });
    }

    private void getTargetMesh() {
        Bundle bundle = this.getIntent().getExtras();
        this.tagetMac = bundle.getString("mac");
        this.meshMode = bundle.getInt("meshmode");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers the receiver and requests fresh data each time the screen comes to the front.
        presenter.onResume(tagetMac);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the presenter's view reference, so callbacks posted afterwards are dropped.
        presenter.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops callbacks while the screen is not visible; onResume registers again.
        presenter.onPause();
    }

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.fin_anim, R.anim.fout_anim);
            }
        });
    }

    @Override
    public void showProgress() {
        // The progress dialog is created lazily and then reused; the isFinishing and isShowing
        // checks stop it being shown on a closing activity or shown twice.
        if (progressBar == null)
            progressBar = new BaseProgressBar(this);
        if (!isFinishing() && !progressBar.isShowing())
            progressBar.show();
    }

    @Override
    public void hideProgress() {
        // Does nothing if showProgress has never run.
        if (progressBar != null) {
            progressBar.dismiss();
        }
    }

    @Override
    public void goToActivity(Class<?> cls, boolean isTerminate, boolean isClearTop) {
        Intent intent = new Intent(this, cls);
        // Used for the login redirect: NEW_TASK with CLEAR_TASK replaces the whole task, so back
        // cannot return to this screen.
        if (isClearTop)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("name" ,currentName );
        intent.putExtra("mac",currentMac);
        startActivity(intent);
        // This screen is finished after startActivity, and the exit animation is applied to it.
        if (isTerminate) {
            finish();
            overridePendingTransition(R.anim.fin_anim, R.anim.fout_anim);
        }
    }

    @Override
    public void showAccessErrorDialog() {
        builder.setMessage(getResources().getString(R.string.access_error_tip))
                .setTitle(getResources().getString(R.string.access_error_title))
                .setPositiveButton("OK", null)
                .show();
    }

    @Override
    public void showTimeoutDialog(){
        builder.setMessage(getResources().getString(R.string.timeout_msg))
                .setTitle(getResources().getString(R.string.timeout_title))
                .setPositiveButton("OK", null)
                .show();
    }

    @Override
    public void updateCpu(int cpu) {
        // -2 marks the value as unavailable and hides the top block that holds both gauges.
        // Otherwise, for example with 37, the label reads "37%" and the bar's progress is set to
        // 37.
        if (cpu == -2) {
            findViewById(R.id.layout_top).setVisibility(View.GONE);
        } else {
            TextView temp_cpu_percent = findViewById(R.id.cpu_percent);
            ProgressBar cpu_progress = findViewById(R.id.cpu_progress);
            temp_cpu_percent.setText(cpu + "%");
            cpu_progress.setProgress(cpu);
        }
    }

    @Override
    public void updateMemory(int memory) {
        // Uses the same sentinel and the same block as updateCpu, so either value being -2 hides
        // both gauges.
        if (memory == -2) {
            findViewById(R.id.layout_top).setVisibility(View.GONE);
        } else {
            TextView temp_memory_percent = findViewById(R.id.memory_percent);
            ProgressBar memory_progress = findViewById(R.id.memory_progress);
            temp_memory_percent.setText(memory + "%");
            memory_progress.setProgress(memory);
        }

    }

    @Override
    public void updateDownload(String download_value, String download_unit) {
        TextView txt_down = findViewById(R.id.txt_down);
        TextView down_unit = findViewById(R.id.down_unit);

        // "NULL" hides the traffic block shared with upload. The presenter substitutes "NULL" for
        // a missing value, so it never passes null here.
        if (download_value.equals("NULL"))
            findViewById(R.id.layout_txrx).setVisibility(View.GONE);
        else {
            down_unit.setText(download_unit);
            // Values are shown as five characters, and shorter ones are left-padded with grey
            // zeros so the digits line up. For example, "9.50" becomes "09.50" with the first
            // character grey, and "1.5" becomes "001.5" with the first two grey. Any other length
            // leaves the previous number text in place, while the unit is still updated.
            if (download_value.length() == 5) {
                txt_down.setText(download_value);
            }
            if (download_value.length() == 4) {
                SpannableStringBuilder style = new SpannableStringBuilder("0" + download_value);
                // The grey span covers only the added padding, from index 0 up to the number of
                // zeros added.
                style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.Grey)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                txt_down.setText(style);
            }
            if (download_value.length() == 3) {
                SpannableStringBuilder style = new SpannableStringBuilder("00" + download_value);
                style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.Grey)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                txt_down.setText(style);
            }
        }
    }

    @Override
    public void updateUpload(String upload_value, String upload_unit) {
        TextView txt_up = findViewById(R.id.txt_up);
        TextView up_unit = findViewById(R.id.up_unit);

        // Mirrors updateDownload: "NULL" hides the same shared block, and values of 3 or 4
        // characters are padded to five with grey zeros.
        if (upload_value.equals("NULL"))
            findViewById(R.id.layout_txrx).setVisibility(View.GONE);
        else {
            up_unit.setText(upload_unit);
            if (upload_value.length() == 5) {
                txt_up.setText(upload_value);
            }
            if (upload_value.length() == 4) {
                SpannableStringBuilder style = new SpannableStringBuilder("0" + upload_value);
                style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.Grey)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                txt_up.setText(style);
            }
            if (upload_value.length() == 3) {
                SpannableStringBuilder style = new SpannableStringBuilder("00" + upload_value);
                style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.Grey)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                txt_up.setText(style);
            }
        }
    }

    @Override
    public void updateIp(String ip) {
        // Hides the lower CAP block when the presenter reports "NULL". The presenter does not call
        // this at all when the IP is null.
        if("NULL".equals(ip)){
            findViewById(R.id.cap_layout_down).setVisibility(View.GONE);
        }else{
            TextView txt_ip = findViewById(R.id.txt_ip);
            txt_ip.setText(ip);
        }
    }

    @Override
    public void updateEth() {
        // Wired uplink: the signal icon becomes a LAN symbol and the strength dot is hidden.
        // updateWifi makes the dot visible again.
        imgSignal = findViewById(R.id.img_signal);
        imgSignal.setImageResource(R.drawable.ic_lan);
        imgStrength = findViewById(R.id.img_strength);
        imgStrength.setVisibility(View.GONE);
    }

    @Override
    public void updateWifi(int rssi) {
        // -2 hides the top RE block. Levels 1 to 4 pick matching bar icons and dots, from red at 1
        // to blue at 4. Any other value keeps the previous icons but still makes the dot visible.
        if(rssi == -2 ){
            findViewById(R.id.re_layout_top).setVisibility(View.GONE);
        }else {
            imgSignal = findViewById(R.id.img_signal);
            imgStrength = findViewById(R.id.img_strength);
            imgStrength.setVisibility(View.VISIBLE);

            switch (rssi) {
                case 4:
                    imgSignal.setImageResource(R.drawable.ic_wifi_4);
                    imgStrength.setImageResource(R.drawable.ic_dot_bule);
                    break;
                case 3:
                    imgSignal.setImageResource(R.drawable.ic_wifi_3);
                    imgStrength.setImageResource(R.drawable.ic_dot_green);
                    break;
                case 2:
                    imgSignal.setImageResource(R.drawable.ic_wifi_2);
                    imgStrength.setImageResource(R.drawable.ic_dot_yellow);
                    break;
                case 1:
                    imgSignal.setImageResource(R.drawable.ic_wifi_1);
                    imgStrength.setImageResource(R.drawable.ic_dot_red);
                    break;
            }
        }
    }

    @Override
    public void updateConnectTo(String connectTo) {
        // "NULL" hides the middle RE block. Otherwise the presenter has already replaced the
        // hostname with a saved custom name when one exists.
        if("NULL".equals(connectTo)){
            findViewById(R.id.re_layout_middle).setVisibility(View.GONE);
        }else{
            TextView txt_connected_to = findViewById(R.id.txt_connected_to);
            txt_connected_to.setText(connectTo);
        }

    }

    @Override
    public void updateMeshInfo(String name, String mac, boolean isCAP, boolean isRE) {
        // Stored before any display work, so rename navigation uses the newest values, including
        // the "NULL" text when the MAC is unknown.
        this.currentMac = mac;
        this.currentName = name;
        TextView temp_mesh_name = findViewById(R.id.txt_mesh_node);
        // The "NULL" name is shown as empty text.
        if (name.equals("NULL")) {
            temp_mesh_name.setText("");
        } else {
            temp_mesh_name.setText(name);
        }
        ImageView img = findViewById(R.id.img);
        ConstraintLayout reLayout =  findViewById(R.id.re_layout_down);
        ConstraintLayout routerLayout = findViewById(R.id.router_layout_top);

        // The presenter sets exactly one of isCAP and isRE, so one branch runs. It picks the node
        // icon, reveals the CAP or RE info section, and fills that section's MAC field, or hides
        // the MAC row when the MAC is "NULL".
        if (isCAP) {
            img.setImageResource(R.drawable.ic_mesh_main);
            findViewById(R.id.cap_info).setVisibility(View.VISIBLE);
            if("NULL".equals(mac)){
                routerLayout.setVisibility(View.GONE);
            }else {
                TextView txt_mac = findViewById(R.id.txt_mac);
                txt_mac.setText(currentMac);
            }
        }
        if (isRE) {
            img.setImageResource(R.drawable.ic_mesh);
            findViewById(R.id.re_info).setVisibility(View.VISIBLE);
            if("NULL".equals(mac)){
                reLayout.setVisibility(View.GONE);
            }else {
                TextView txt_mac_re = findViewById(R.id.txt_re_mac);
                txt_mac_re.setText(currentMac);
            }
        }
        // Tapping the name opens the rename screen, the same as the pencil icon set up in
        // onCreate.
        temp_mesh_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity(ChangeMeshNameActivity.class, false, false);
                overridePendingTransition(R.anim.in_anim, R.anim.out_anim);
            }
        });
    }

    @Override
    public void showDialog(String title, String msg) {
        // Uses its own builder rather than the shared one.
        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setTitle(title)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}

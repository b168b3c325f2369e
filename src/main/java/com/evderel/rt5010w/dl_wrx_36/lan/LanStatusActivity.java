/*
 * Screen that lists LAN details as label/value rows and acts as the view for LanStatusPresenter.
 * onCreate builds the dialog, toolbar and list before creating the presenter. onResume registers
 * the presenter's receiver and requests LAN data, and onPause unregisters it. Each update callback
 * appends a row to the shared list and refreshes the adapter, so rows accumulate across calls
 * until onResume clears the list before requesting fresh data.
 */
package com.evderel.rt5010w.dl_wrx_36.lan;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.helper.BaseProgressBar;
import com.evderel.rt5010w.helper.ErrorMessageDecorator;

import java.util.ArrayList;

public class LanStatusActivity extends AppCompatActivity implements  ILanStatusView {
    private static final String TAG = "LanStatusActivity";
    /**
     * Backing list handed to the adapter by reference; appended to by updates, cleared in onResume.
     */
    private ArrayList<LanStatus> lanStatuses = new ArrayList<LanStatus>();
    private LanInfoAdapter adapter;
    private LanStatusPresenter lanStatusPresenter;
    private AlertDialog errorDialog;
    private BaseProgressBar baseProgressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lan_status);
        initializeErrorDialog();
        initToolbar();
        initListView();
        // Created last, after the list and adapter exist, because its callbacks add rows through
        // the adapter.
        lanStatusPresenter = new LanStatusPresenter(this,this.getApplicationContext());
    }

    public void initializeErrorDialog() {
        // One dialog is built once with empty text and reused; showDialog fills in the title and
        // message each time.
        errorDialog = new AlertDialog.Builder(this)
                .setTitle("")
                .setMessage("")
                .create();
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // The exit animation pair is applied right after finish so the close uses the
                // app's transition.
                overridePendingTransition(R.anim.fin_anim, R.anim.fout_anim );
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered before the request is sent, and is released again in onPause.
        lanStatusPresenter.registerDataReceiver();
        lanStatuses.clear();
        adapter.notifyDataSetChanged();
        lanStatusPresenter.getLAN();
    }

    @Override
    protected void onPause() {
        super.onPause();
        lanStatusPresenter.unregisterDataReceiver();
    }

    @Override
    public void goToActivity(Class<?> goActivity, boolean isFinishCurrentActivity, boolean isClearTopActivity) {

    }

    @Override
    public void showProgress() {
        // The progress bar is created on first use and then reused.
        if(baseProgressBar == null) {
            baseProgressBar = new BaseProgressBar(this);
        }

        // Skipped while the activity is finishing or the bar is already up, so repeated calls
        // never stack or show on a closing window.
        if(!isFinishing() && !baseProgressBar.isShowing()) {
            baseProgressBar.show();
        }
    }

    @Override
    public void hideProgress() {
        // Does nothing if progress was never shown.
        if(baseProgressBar != null)
            baseProgressBar.dismiss();
    }

    @Override
    public void runOnMainThread(Runnable runnable) {
        runOnUiThread(runnable);
    }

    @Override
    public void showDialog(String title, String msg) {
        // An open dialog is dismissed first so the new title and message are applied before it is
        // shown again.
        if(errorDialog.isShowing())
        {
            errorDialog.dismiss();
        }
        ErrorMessageDecorator.BaseMessage(this,errorDialog,title,msg);
        errorDialog.show();

    }
    private void initListView() {
        Log.i(TAG, "updateListView: ");
        adapter = new LanInfoAdapter(lanStatuses);
        ListView listLanStatus = findViewById(R.id.listLanStatus);

        listLanStatus.setAdapter(adapter);
    }

    @Override
    public void updateIP(String key, String message) {
        // All four update methods behave the same way: the key becomes the row title and the
        // message becomes its value.
        LanStatus lanStatus= new LanStatus(key,message);
        lanStatuses.add(lanStatus);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateDNS(String key, String message) {
        LanStatus lanStatus= new LanStatus(key,message);
        lanStatuses.add(lanStatus);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateDHCP(String key, String message) {
        LanStatus lanStatus= new LanStatus(key,message);
        lanStatuses.add(lanStatus);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateGateway(String key, String message) {
        LanStatus lanStatus= new LanStatus(key,message);
        lanStatuses.add(lanStatus);
        adapter.notifyDataSetChanged();
    }
}

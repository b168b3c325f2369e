/*
 * Asks the user to confirm a router factory reset and shows a progress layout while the reset
 * runs. The button opens a confirmation dialog. Its Reset button tells the presenter to
 * resetAndLogout and swaps the reset layout for the resetting layout. The presenter later calls
 * back through IFactoryResetView to hide the progress and open the login screen. The toolbar's
 * back arrow finishes the screen with a custom animation.
 */
package com.evderel.rt5010w.dl_wrx_36.dashboard.menu.factoryReset;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.ScanBaseActivity;

public class FactoryResetActivity extends ScanBaseActivity implements IFactoryResetView {
    private String TAG = "_TAG_" + FactoryResetActivity.class.getSimpleName();

    private ConstraintLayout layoutReset;
    private ConstraintLayout layoutResetting;
    private AlertDialog dialog;

    private FactoryResetPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_factory_reset);

        initErrorHandler(this);
        initToolbar();
        // The presenter gets this activity as its view, for progress and navigation calls, and the
        // application context rather than the activity.
        presenter = new FactoryResetPresenter(this, getApplicationContext());

        // showResetProgress and hideResetProgress always set one of these two layouts visible and
        // the other gone.
        layoutReset = (ConstraintLayout) findViewById(R.id.layout_reset);
        layoutResetting = (ConstraintLayout) findViewById(R.id.layout_resetting);

        Button btnReset = findViewById(R.id.btn);
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showResetDialog();
            }
        });
    }

    private void showResetDialog(){
        // A null listener on Cancel leaves the dialog to just dismiss without starting anything.
        dialog = new AlertDialog.Builder(this)
                .setTitle("Factory reset?")
                .setMessage("This device will be restored to its factory default settings. You will need to set up this router again.")
                .setPositiveButton("Reset", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.resetAndLogout();
                        // The progress layout is shown right after the reset is started, and the
                        // presenter hides it again when the reset callback reports back.
                        showResetProgress();
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FactoryResetActivity.this.finish();
                // The animation pair is set after finish so it applies to this screen's exit
                // transition.
                FactoryResetActivity.this.overridePendingTransition(R.anim.fin_anim, R.anim.fout_anim);
            }
        });
    }

    @Override
    public void showResetProgress() {
        layoutResetting.setVisibility(View.VISIBLE);
        layoutReset.setVisibility(View.GONE);
    }

    @Override
    public void hideResetProgress() {
        layoutResetting.setVisibility(View.GONE);
        layoutReset.setVisibility(View.VISIBLE);
    }
}

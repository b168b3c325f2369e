/*
 * Screen that lists mesh nodes and acts as the view for MeshNodesListPresenter. onResume asks the
 * presenter for the list and registers its receiver, onPause unregisters it, and the refresh
 * button reruns onResume. When the presenter delivers the lists, setMeshNodeList builds a fresh
 * adapter and click handler and hides progress. A click stores the node's MAC and mode and opens
 * the detail screen with them as extras.
 */
package com.evderel.rt5010w.dl_wrx_36.meshNodes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.dl_wrx_36.meshNodes.detail.MeshDetailActivity;
import com.evderel.rt5010w.dl_wrx_36.meshNodes.suggestion.SuggestionActivity;
import com.evderel.rt5010w.helper.BaseProgressBar;
import com.evderel.rt5010w.helper.ErrorMessageDecorator;

import java.util.ArrayList;
import java.util.Map;

public class MeshNodesListActivity extends AppCompatActivity implements IMeshNodesListView {
    private MeshNodesListPresenter mMeshNodesListPresenter;
    private MeshNodeListAdapter meshNodeListAdapter;
    private BaseProgressBar baseProgressBar;
    private AlertDialog errorDialog;
    /**
     * Set by the list click just before navigation; the four-argument goToActivity reads these
     * fields rather than its macAddress argument.
     */
    private String macSelected;
    private int meshmodeSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mesh_nodes);
        mMeshNodesListPresenter = new MeshNodesListPresenter(this,getApplicationContext());
        initToolBar();
        initializeErrorDialog();
    }
    public void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        findViewById(R.id.img_info).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                goToActivity(SuggestionActivity.class,false,false);
            }
        });
        findViewById(R.id.img_Refresh).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Refresh calls onResume directly, which repeats the list request and the receiver
                // registration.
                onResume();
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // The exit animation pair is applied right after finish.
                overridePendingTransition(R.anim.fin_anim, R.anim.fout_anim );
            }
        });
    }

    public void initializeErrorDialog() {
        // One dialog is built once with empty text and reused by showDialog.
        errorDialog = new AlertDialog.Builder(this)
                .setTitle("")
                .setMessage("")
                .create();
    }

    @Override
    public void showProgress() {
        if(baseProgressBar == null) {
            baseProgressBar = new BaseProgressBar(this);
        }

        // Skipped while the activity is finishing or the bar is already up, so repeated calls
        // never stack.
        if(!isFinishing() && !baseProgressBar.isShowing()) {
            baseProgressBar.show();
        }

    }

    @Override
    public void hideProgress() {
        if(baseProgressBar != null)
            baseProgressBar.dismiss();

    }

    @Override
    public void goToActivity(Class<?> goClass, boolean isFinishCurrentActivity, boolean isClearTopActivity) {
        Intent intent = new Intent(this,goClass);
        // Clear-task combined with new-task starts the target as the root of a fresh task,
        // removing this screen and everything beneath it.
        if( isClearTopActivity ) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);
        if( isFinishCurrentActivity ) {
            // After the new screen starts, this one is closed through onBackPressed.
            onBackPressed();
        }
    }

    @Override
    public void showDialog(String title,String msg) {
        // An open dialog is dismissed before the new title and message are applied.
        if(errorDialog.isShowing())
        {
            errorDialog.dismiss();
        }
        ErrorMessageDecorator.BaseMessage(this,errorDialog,title,msg);
        errorDialog.show();

    }

    @Override
    public void runOnMainThread(Runnable runnable) {
        runOnUiThread(runnable);
    }


    @Override
    protected void onResume() {
        super.onResume();
        mMeshNodesListPresenter.getMeshList();
        mMeshNodesListPresenter.registerDataReceiver();
    }

    @Override
    public void setMeshNodeList(ArrayList<String> networkname, ArrayList<Integer> signal, ArrayList<String> devicename, ArrayList<String> mac,  ArrayList<Integer> meshmode, Map<String, Integer> meshmodetype){
        // A new adapter and click listener are built on every delivery, so each refresh replaces
        // the whole list; the adapter keeps references to the lists passed in.
        meshNodeListAdapter = new MeshNodeListAdapter(this,signal,networkname,devicename,mac,meshmode,meshmodetype);
        ListView mlistview = findViewById(R.id.listview_mesh);
        mlistview.setAdapter(meshNodeListAdapter);
        mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){
                // Stored in fields first because goToActivity builds its extras from these fields.
                macSelected = mac.get(position);
                meshmodeSelected = meshmode.get(position);
                goToActivity(MeshDetailActivity.class,false,false,mac.get(position));
                // The enter animation is applied after the detail screen is started.
                MeshNodesListActivity.this.overridePendingTransition(R.anim.in_anim,R.anim.out_anim);
            }
        });
        // Progress is hidden only here, once the list is in place.
        hideProgress();
    }

    @Override
    public void goToActivity(Class<?> goClass, boolean isFinishCurrentActivity, boolean isClearTopActivity, String macAddress) {
        Intent intent = new Intent(this,goClass);
        // The extras carry the last clicked node's values; meshmode is 0 if no node has been
        // clicked yet.
        intent.putExtra("mac", macSelected);
        intent.putExtra("meshmode", meshmodeSelected);
        if( isClearTopActivity ) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);
        if( isFinishCurrentActivity ) {
            onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Counterpart of the registration in onResume.
        mMeshNodesListPresenter.unregisterDataReceiver();
    }
}

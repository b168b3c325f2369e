/*
 * Edits the keyword list of one parental-control profile, chosen by the "index" extra, and saves
 * it through the view model. The first profile load fills urlList and records orginSet, a snapshot
 * that checkHasChange compares with the current list so Save is enabled only when the keywords
 * differ. Keywords are added through AddContentRestrictionActivity, started for result with code
 * 123 and given the current list. They are removed after a confirm dialog, and each change calls
 * refresh to update the count, the add row and Save. A "save success" state updates the snapshot
 * and closes the screen.
 */
package com.evderel.rt5010w.dl_wrx_36.parentcontrol.profile.content;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.dl_wrx_36.fota.FotaCompleteViewModel;
import com.evderel.rt5010w.dl_wrx_36.parentalControl.addProfile.profileList.ParentalControlListActivity;
import com.evderel.rt5010w.dl_wrx_36.parentcontrol.profile.ProfileMemberActivity;
import com.evderel.rt5010w.helper.BaseActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class ContentManagementActivity extends BaseActivity {
    private static final String TAG = "DeviceManagementActivit";
    private ContentManagementViewModel viewModel;

    /**
     * Profile index from the launching intent; it picks the profile to load and save, and it is
     * passed back when returning to the member screen.
     */
    private int index = 0;
    private ContentListAdapter adapter;
    /**
     * True until the first profile load has been handled; it guards the one-time merge and the
     * snapshot.
     */
    private boolean first = true;
    /**
     * Keywords as last loaded or saved; null before the first load, and checkHasChange does
     * nothing while it is null.
     */
    private Set<String> orginSet;
    /**
     * Profile name, shown in the remove dialog's message.
     */
    private String name = "";
    private boolean addend = false;
    private int select = 1;
    /**
     * One dialog reused for every removal; its buttons are reassigned on each show so they act on
     * the newest position.
     */
    private AlertDialog removeConfirm;

    private ArrayList<String> urlList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_profile_content_restriction);
        viewModel = new ViewModelProvider(this).get(ContentManagementViewModel.class);

        init();
        init_viewModel(viewModel);

        Intent intent = getIntent();
        // The first load is requested from onResume, which runs after onCreate, once this index is
        // set.
        index = intent.getIntExtra("index",0);

        RecyclerView recyclerView = findViewById(R.id.rv_device);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Fires on every load, including each onResume; the router's keywords join the list on
        // the first load only, so unsaved removals and additions stay.
        viewModel.getProfileInfo().observe(this, new Observer<ProfileInfo>() {
            @Override
            public void onChanged(ProfileInfo profileInfo) {
                Log.i(TAG, "profileInfo.devices.size() :"+ profileInfo.devices.size());
                if(first && profileInfo.urlList!=null) {
                    urlList.addAll(profileInfo.urlList);
                    removeDuplicates();
                }
                name = profileInfo.name;
                // A new adapter is built on each load, so the click listener has to be set on it
                // again.
                adapter = new ContentListAdapter(urlList);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                adapterSetOnclickListener();
                if (first) {
                    // Later comparisons are done as sets, so a change in order alone never enables
                    // Save.
                    orginSet = new HashSet<String>(urlList);
                    first = false;
                }

                refresh();
            }
        });



        findViewById(R.id.layout_add_device).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                goToActivity(AddContentRestrictionActivity.class, false, false);

            }
        });

        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the whole current list for this profile; the outcome arrives as a string
                // through getState.
                viewModel.save(index,urlList);
            }
        });
        viewModel.getState().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                switch (s) {
                    case "save success":
                        showToast("success");
                        // Refreshing the snapshot before finishing leaves Save disabled, since the
                        // list now equals what was saved.
                        orginSet = new HashSet<String>(urlList);
                        checkHasChange();
                        finish();
                        break;
                    // Both profile-delete outcomes open the profile list and close this screen,
                    // through the overridden goToActivity, which also attaches the keyword list.
                    case "after_edelete_profile_has_profile":
                        goToActivity(ParentalControlListActivity.class, true, false);
                        break;
                    case "after_delete_profile_no_profile":
                        goToActivity(ParentalControlListActivity.class, true, false);
                        break;
                }
            }
        });

        Toolbar toolBar = findViewById(R.id.toolbar);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the member screen with this profile index and closes this one without
                // saving.
                backToActivity(ProfileMemberActivity.class, true, false);
                overridePendingTransition(R.anim.fin_anim, R.anim.fout_anim);
            }
        });
    }

    private void adapterSetOnclickListener() {
        adapter.setClickListener(new ContentListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Shows the position and keyword as a toast; the keyword is removed only after the
                // dialog's Remove button is pressed.
                showToast("position" + position + "  " + urlList.get(position));
                showRemoveConfirmDialog(position);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void init() {
        initErrorHandler(this);
        setToolBarWithBackListener(this);
        setToolBarTitle(this, "Content restrictions");
        removeConfirm = new AlertDialog.Builder(this).create();
    }

    /**
     * Takes the FotaCompleteViewModel type, so ContentManagementViewModel must extend it. It wires
     * the error, progress and toast LiveData into the base activity's handlers.
     */
    private void init_viewModel(FotaCompleteViewModel viewModel) {
        setupViewModelErrorMessage(viewModel.getErrorCode());
        setupViewModelErrorMessage_Custom(viewModel.getErrorInfo());
        setupViewModelProgressBar(viewModel.getProgressBarState());
        setupViewModelShowToast(viewModel.getErrorToast());
    }

    public void backToActivity(Class<?> targetActivity, boolean finish, boolean bNewTask) {
        Intent returnIntent = new Intent(this, targetActivity);
        returnIntent.putExtra("index", index);
        if (bNewTask)
            returnIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(returnIntent);
        overridePendingTransition(R.anim.fin_anim, R.anim.fout_anim);
        if (finish)
            finish();
    }

    private void checkHasChange() {
        Set<String> set = new HashSet<String>(urlList);
        // There is nothing to compare before the first load has set the snapshot.
        if (orginSet == null) {
            return;
        }
        // Set equality ignores order and duplicates: snapshot {a, b} and list [b, a] count as no
        // change, so Save stays disabled.
        if (orginSet.equals(set)) {
            setSaveBtnEnabled(false);
        } else {
            setSaveBtnEnabled(true);
        }
    }


    private void setSaveBtnEnabled(boolean bEnabled){
        Button btnSave = findViewById(R.id.btn_save);
        btnSave.setEnabled(bEnabled);
    }

    public void showRemoveConfirmDialog(int position) {

        removeConfirm.setTitle("Remove this keyword?");
        removeConfirm.setMessage("Websites with this keyword will not be blocked for " + name + ".");
        removeConfirm.setCancelable(false);
        removeConfirm.setCanceledOnTouchOutside(false);
        removeConfirm.setButton(AlertDialog.BUTTON_POSITIVE, "Remove", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // position is the value captured when the dialog was opened for this row.
                adapter.removeAt(position);
                adapter.notifyDataSetChanged();
                refresh();
            }
        });
        removeConfirm.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        removeConfirm.show();
        // The button texts are set after show, since the dialog's buttons exist only once it has
        // been shown.
        removeConfirm.getButton(AlertDialog.BUTTON_NEGATIVE).setText("Cancel");
        removeConfirm.getButton(AlertDialog.BUTTON_POSITIVE).setText("Remove");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 123 matches the request code used in goToActivity. A cancelled add screen returns a
        // different result code and skips this block.
        if (resultCode == RESULT_OK && requestCode == 123) {
            String str = data.getStringExtra("addUrl");
            if (str != null) {
                urlList.add(str);
                // Duplicates are dropped right after adding, and the first copy is kept.
                removeDuplicates();
                adapter.notifyDataSetChanged();
            }
            refresh();
        }
    }

    private void refresh() {
        setSumofwebSite();
        checkAddWebSite();
        checkHasChange();
    }

    private void setSumofwebSite() {
        TextView addText = findViewById(R.id.txt_add_device);
        // Shows the count against a cap of 16, for example "Add a keyword (3/16)".
        addText.setText(String.format("Add a keyword (%d/16)", urlList.size()));
    }

    private void checkAddWebSite() {
        ConstraintLayout layout_add_device = findViewById(R.id.layout_add_device);
        TextView addText = findViewById(R.id.txt_add_device);
        ImageView img_add = findViewById(R.id.img_add);
        // The add row is disabled once 16 or more keywords are listed: at 15 it stays enabled, and
        // at 16 it greys out.
        if (urlList.size() > 15) {
            layout_add_device.setEnabled(false);
            img_add.setEnabled(false);
            addText.setTextColor(getResources().getColor(R.color.Grey));
        } else {
            layout_add_device.setEnabled(true);
            img_add.setEnabled(true);
            addText.setTextColor(getResources().getColor(R.color.colorDynalinkBlue));
        }
    }

    @Override
    public void goToActivity(Class<?> targetorg_area_setting, boolean finish, boolean bNewTask) {

        Intent intent = new Intent(this, targetorg_area_setting);
        // Every screen started from here gets the current keywords, which the add screen uses for
        // its duplicate check.
        intent.putStringArrayListExtra("list",urlList);
        if (bNewTask)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Every target is started for result with 123, the code that onActivityResult checks for.
        startActivityForResult(intent, 123);
        overridePendingTransition(R.anim.in_anim, R.anim.out_anim);
        if (finish)
            finish();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the profile on each resume, including after returning from the add screen; the
        // observer then calls refresh.
        viewModel.getProfileInfo(index);
        checkHasChange();
    }

    /**
     * Keeps the first copy of each string in its original order, comparing case-sensitively: [a,
     * b, a, A] becomes [a, b, A]. urlList is then pointed at the new list rather than edited in
     * place.
     */
    private void removeDuplicates(){//rm duplicate
        Log.i(TAG, "removeDuplicates start");
        ArrayList<String> newList = new ArrayList<>();
        for(String event:urlList){
            boolean exist = false;
            for(String e : newList){
                if(e.equals(event)){
                    Log.i(TAG, "removeDuplicates: " +
                            "event"+event+" e :"+e);
                    exist = true;
                    break;
                }
            }
            if(!exist)
                newList.add(event);
        }
        urlList = newList;
    }
}

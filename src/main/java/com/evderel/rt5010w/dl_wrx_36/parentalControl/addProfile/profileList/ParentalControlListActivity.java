/*
 * Profile-list screen that holds two layouts in one content view: a first-add layout with a single
 * button, and a list layout with a RecyclerView and an add-profile row. The presenter is built
 * with this activity as its view, and onResume asks it for profiles each time the screen comes
 * back. updateProfileList shows the list layout and hideRecyclerView shows the first-add layout.
 * Every navigation starts the next activity and finishes this one. The back key and both toolbars
 * lead to DashboardActivity.
 */
package com.evderel.rt5010w.dl_wrx_36.parentalControl.addProfile.profileList;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.dl_wrx_36.dashboard.DashboardActivity;
import com.evderel.rt5010w.dl_wrx_36.parentalControl.addProfile.AddNewProfileActivity;
import com.evderel.rt5010w.dl_wrx_36.parentcontrol.profile.ProfileMemberActivity;
import com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.ScanBaseActivity;

import java.util.List;

import tw.com.evderel.rt5010wmobileapi.bean.GetParentalControlProfileResult;

public class ParentalControlListActivity extends ScanBaseActivity implements IParentalControlListView {

    private String TAG = "_TAG_" + ParentalControlListActivity.class.getSimpleName();

    private View viewToFirstAddNewProfile;
    private View viewToProfileList;

    private ParentalControlListPresenter presenter;

    private RecyclerView recyclerView;
    private Button btn;
    private Toolbar toolbarFirstAdd;
    private Toolbar toolbarList;
    private TextView addProfileTxt;
    private ConstraintLayout addProfile;
    private ImageView add;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parental_control_add_profile);

        initErrorHandler(this);

        viewToProfileList = findViewById(R.id.parental_control_list);
        viewToFirstAddNewProfile = findViewById(R.id.parental_controls);
        // These lookups must run before initToolbar and the button listener below, because those
        // use the toolbars and btn assigned here.
        initFirstAddProfileView(viewToFirstAddNewProfile);
        initAddProfileList(viewToProfileList);
        presenter = new ParentalControlListPresenter(this, getApplicationContext());
        initToolbar(toolbarList);
        initToolbar(toolbarFirstAdd);

        //Add New Profile
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ParentalControlListActivity.this, AddNewProfileActivity.class);
                // The "list" value makes AddNewProfileActivity start with an empty name instead of
                // the saved one.
                intent.putExtra("page", "list");
                startActivity(intent);
                overridePendingTransition(R.anim.in_anim, R.anim.out_anim);
                finish();
            }
        });
    }

    private void initFirstAddProfileView(View view) {
        btn = view.findViewById(R.id.btn);
        toolbarFirstAdd = view.findViewById(R.id.toolbar_first_add);
    }

    private void initAddProfileList(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        toolbarList = view.findViewById(R.id.toolbar_list);
        addProfileTxt = view.findViewById(R.id.txt_add_profile);
        addProfile = view.findViewById(R.id.layout_add_profile);
        add = view.findViewById(R.id.img_add);
    }
    private void initToolbar(Toolbar toolbar) {

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ParentalControlListActivity.this, DashboardActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fin_anim, R.anim.fout_anim);
                finish();
            }
        });
    }
    /**
     * The back key goes to the dashboard, the same target as the toolbar navigation icons.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, DashboardActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.fin_anim, R.anim.fout_anim);
            finish();
        }
        return super.onKeyDown (keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here also reloads the profiles every time the screen returns to the foreground,
        // not only when it is first created.
        presenter.getProfile();
    }

    @Override
    public void updateProfileList(List<GetParentalControlProfileResult.Profile> profileList, int profileAmount) {
        viewToFirstAddNewProfile.setVisibility(View.GONE);
        viewToProfileList.setVisibility(View.VISIBLE);
        // Each call builds a new adapter over the given list, replacing the rows shown before
        // rather than updating them.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ParentalControlListAdapter adapter = new ParentalControlListAdapter(profileList);
        adapter.setOnItemPauseListener(new ParentalControlListAdapter.OnItemPauseListener() {
            @Override
            public void onItemPause(boolean isChecked, int position) {
                // Forwards the new toggle state and the row position, which is the index the
                // profile had when its row was bound.
                presenter.setPause(isChecked, position);
                Log.i(TAG, "onItemPause: " + isChecked);
            }
        });

        adapter.setOnItemClickListener(new ParentalControlListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(ParentalControlListActivity.this, ProfileMemberActivity.class);
                // The row position travels as "index", the profile index ProfileMemberActivity
                // receives.
                intent.putExtra("index", position);
                Log.i(TAG, "profileIndex: " + position);
                startActivity(intent);
                overridePendingTransition(R.anim.in_anim, R.anim.out_anim);
                finish();
            }
        });
        recyclerView.setAdapter(adapter);
        updateProfileAmount(profileAmount);
    }

    @Override
    public void hideRecyclerView() {
        viewToFirstAddNewProfile.setVisibility(View.VISIBLE);
        viewToProfileList.setVisibility(View.GONE);
    }

    /**
     * Writes the count into the add-profile label and stops adding at more than 15 profiles. At
     * 15, the label stays in the active colour and both click listeners are set. At 16, the label
     * turns silver, its text is made unclickable, and the ic_add_d icon is shown.
     */
    private void updateProfileAmount(int profileAmount) {
        // The count is passed as a String, so the add_new_profile_btn resource needs a string
        // placeholder such as %s.
        String btnText = String.format(getResources().getString(R.string.add_new_profile_btn), String.valueOf(profileAmount));
        addProfileTxt.setText(btnText);

        if (profileAmount > 15) {

            addProfileTxt.setTextColor(getResources().getColor(R.color.colorSilver));
            addProfileTxt.setClickable(false);
            addProfile.setOnClickListener(null);
            add.setImageResource(R.drawable.ic_add_d);

        } else {

            addProfileTxt.setTextColor(getResources().getColor(R.color.colorDynalinkBlue));
            addProfileTxt.setClickable(true);

            // The whole row and its label both open AddNewProfileActivity with the same "list"
            // extra.
            addProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ParentalControlListActivity.this, AddNewProfileActivity.class);
                    intent.putExtra("page", "list");
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_anim, R.anim.out_anim);
                    finish();
                }
            });
            addProfileTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ParentalControlListActivity.this, AddNewProfileActivity.class);
                    intent.putExtra("page", "list");
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_anim, R.anim.out_anim);
                    finish();
                }
            });
        }
    }
}

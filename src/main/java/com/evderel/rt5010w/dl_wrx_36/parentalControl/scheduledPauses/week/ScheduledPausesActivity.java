/*
 * Screen that lists one profile's weekly pause schedule; the profile is picked by the "index"
 * intent extra. Each onResume asks the presenter to reload the profiles, which come back through
 * updateProfileList and rebuild the RecyclerView adapter. Flipping a day's switch sends the whole
 * schedule list through presenter.setScheduled. Tapping a day's times opens
 * DayScheduleSetting1Activity with that day's hours and the raw profile JSON.
 */
package com.evderel.rt5010w.dl_wrx_36.parentalControl.scheduledPauses.week;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.dl_wrx_36.parentalControl.scheduledPauses.day.DayScheduleSetting1Activity;
import com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.ScanBaseActivity;

import java.util.List;

import tw.com.evderel.rt5010wmobileapi.bean.GetParentalControlProfileResult;
import tw.com.evderel.rt5010wmobileapi.bean.Schedule;

public class ScheduledPausesActivity extends ScanBaseActivity implements IScheduledPausesView {

    private ScheduledPausesPresenter presenter;
    /**
     * Position of the shown profile in the profile list; 0 when the extra is absent.
     */
    public int index;
    private List<GetParentalControlProfileResult.Profile> profiles;
    private List<Schedule> schedules;
    private List<Schedule> scheduleList;
    private String profileForJson;
    private boolean needSendOnPausedApi = false;
    private String TAG = "_TAG_" + ScheduledPausesActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scheduled_pauses_list);
        initErrorHandler(this);
        initToolbar();
        index = getIntent().getIntExtra("index", 0);
        Log.i(TAG, "index: "+ index);
        presenter = new ScheduledPausesPresenter(this, getApplicationContext());
    }

    protected void onResume() {
        super.onResume();
        // Refetches every time the screen returns, including back from the day editor, so the rows
        // follow the server's current state.
        presenter.getProfile();
    }
    private void initToolbar() {
        Toolbar toolbar =  findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void updateProfileList(List<GetParentalControlProfileResult.Profile> profileList, String profileForJson) {
        profiles = profileList;
        // index must be within profileList; that profile's schedule is cached here.
        schedules = profileList.get(index).schedule;
        this.profileForJson = profileForJson;
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A new adapter is built on every update instead of notifying the old one; it reads the
        // same profile list and index.
        ScheduledPausesAdapter adapter = new ScheduledPausesAdapter(this, profileList,  index);
        adapter.setOnItemClickListener(new ScheduledPausesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index, int position, int start, int end, boolean tomorrow, String whichDate) {
                        Intent intent = new Intent(ScheduledPausesActivity.this, DayScheduleSetting1Activity.class);
                        intent.putExtra("index", index);
                        intent.putExtra("position", position);
                        intent.putExtra("startInt", start);
                        intent.putExtra("endInt", end);
                        intent.putExtra("isTomorrow", tomorrow);
                        intent.putExtra("whichDate", whichDate);
                        Log.i(TAG,"isTomorrow" +tomorrow);
                        // The raw profile JSON is passed on so the day editor has the whole
                        // profile.
                        intent.putExtra("profileForJson", profileForJson);
                ScheduledPausesActivity.this.startActivity(intent);
            }
        });
        adapter.setScheduledPausedListener(new ScheduledPausesAdapter.ScheduledPausedListener() {
            @Override
            public void scheduledPaused(int position, List<Schedule> scheduleList) {
                Log.w(TAG, "scheduledPaused: " + scheduleList.toString());
                presenter.setScheduled(index,position,scheduleList);
            }
        });
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void updateSchedulePaused(List<Schedule> scheduleList) {
        // Swaps in the new list for the shown profile and rebuilds the rows from the cached
        // profiles.
        profiles.get(index).schedule = scheduleList;
        updateProfileList(profiles,profileForJson);
    }

}

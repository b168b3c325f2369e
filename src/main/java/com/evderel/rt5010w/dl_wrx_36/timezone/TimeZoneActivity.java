/*
 * Shows a list of time zones with the current one checked, and lets the user pick and save
 * another. The list result is stored in TimeZones first. The current-zone result, which the
 * ViewModel requests only after posting the list, then finds its row, builds the adapter and wires
 * up taps. The select and originPos indices into TimeZones decide whether Save is enabled, and a
 * successful save closes the screen.
 */
package com.evderel.rt5010w.dl_wrx_36.timezone;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.helper.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import tw.com.evderel.rt5010wmobileapi.bean.Local.GetTimeZoneRequest;

public class TimeZoneActivity extends BaseActivity {

    private TimeZoneViewModel viewModel;
    private TimeZoneListAdapter adapter;

    /**
     * Index of the zone the device currently uses. findItem replaces it once the current zone
     * arrives, and select replaces it after a successful save.
     */
    private int originPos = 2;
    /**
     * Index of the row the user last tapped, or of the current zone until a row is tapped. Save
     * sends the zone at this index, so it has to be a
     * valid index into TimeZones.
     */
    private int select = 1;
    List<GetTimeZoneRequest.Timezone> TimeZones = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_zone);

        init();
        viewModel = new ViewModelProvider(this).get(TimeZoneViewModel.class);
        init_viewModel(viewModel);

        RecyclerView recyclerView = findViewById(R.id.rv_timezone);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        viewModel.getTimeZoneList().observe(this, new Observer<List<GetTimeZoneRequest.Timezone>>() {
            @Override
            public void onChanged(List<GetTimeZoneRequest.Timezone> timezones) {
                //save request data

                TimeZones = timezones;


            }
        });
        viewModel.getTimeZone().observe(this, new Observer<GetTimeZoneRequest.Timezone>() {
            @Override
            public void onChanged(GetTimeZoneRequest.Timezone timezone) {
                // Relies on TimeZones already holding the list. The ViewModel asks for the current
                // zone only after posting the list, so the list observer runs first. A result of
                // -1 leaves every row unchecked.
                originPos = findItem(timezone.timeLocation);
                select = originPos;
                checkHasChange();
                adapter = new TimeZoneListAdapter(TimeZones, originPos);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                recyclerView.scrollToPosition(originPos);
                onSelectClickListener();
            }
        });
        // Starts the chain: the list request, then the current-zone request, which feed the two
        // observers above.
        viewModel.getTimeZoneListState();



        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.setTimeZone(TimeZones.get(select).timeZone, TimeZones.get(select).timeLocation);
            }
        });

        viewModel.getSetTimeState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if(aBoolean){
                    // Makes the saved row the new baseline, so Save is disabled before the screen
                    // closes.
                    originPos = select;
                    checkHasChange();
                    finish();
                }
            }
        });
    }

    private void onSelectClickListener(){
        adapter.setClickListener(new TimeZoneListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position == RecyclerView.NO_POSITION) return;
                select = position;
                adapter.setSelect(position);
                checkHasChange();
                adapter.notifyDataSetChanged();
            }
        });
    }
    private void init(){
        initErrorHandler(this);
        setToolBarWithBackListener(this);
        setToolBarTitle(this,"Time zone");
    }
    private void init_viewModel(TimeZoneViewModel viewModel){
        this.setupViewModelErrorMessage(viewModel.getErrorCode());
        this.setupViewModelErrorMessage_Custom(viewModel.getErrorInfo());
        this.setupViewModelProgressBar(viewModel.getProgressBarState());
        this.setupViewModelShowToast(viewModel.getErrorToast());
    }
    /**
     * The body is empty and does not call super, so the back key does not close this screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Save is enabled only while the tapped row differs from the baseline. For example, select 5
     * with originPos 5 disables it, and select 6 enables it.
     */
    private void checkHasChange(){
        if(select == originPos){
            setSaveBtnEnabled(false);
        }else{
            setSaveBtnEnabled(true);
        }
    }
    private void setSaveBtnEnabled(boolean enabled){
        Button btn_finish = findViewById(R.id.btn_save);
        btn_finish.setEnabled(enabled);
    }

    /**
     * Returns the first index whose timeLocation contains the given text as a substring, not only
     * an exact match. Returns -1 when no entry matches or the list is empty.
     */
    public int findItem(String timeLocation) {
        int size = TimeZones.size();
        for (int i = 0; i < size; i++) {
            if (TimeZones.get(i).timeLocation.contains(timeLocation))
                return i;
        }
        return -1;
    }
}

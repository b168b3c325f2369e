/*
 * Screen for editing one day's paused period in a parental control schedule. It reads the day's
 * start and end times from the intent and lets the user change them with three number pickers for
 * day, hour and AM/PM. The pickers appear when either read-only time field gains focus, and the
 * result is handed to DayScheduleSettingPresenter. Each picker change rewrites start or end
 * through TimeUtilForAmPm24Hr, refreshes the field text and re-checks whether save is enabled.
 * Both fields share the same pickers, so focusing a field rebuilds their ranges, values and
 * listeners for that field.
 */
package com.evderel.rt5010w.dl_wrx_36.parentalControl.scheduledPauses.day;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.ScanBaseActivity;

import tw.com.evderel.rt5010wmobileapi.bean.Schedule;

public class DayScheduleSetting1Activity extends ScanBaseActivity implements IDayScheduleSettingView {
    private String TAG = "_TAG_" + DayScheduleSetting1Activity.class.getSimpleName();
    private DayScheduleSettingPresenter presenter;
    /**
     * Position of the profile in the JSON profile list, passed straight to the presenter.
     */
    private int index;
    private NumberPicker datePicker, timePicker, amPmPicker;
    private EditText edtStart, edtEnd;
    /**
     * Label sets swapped into the pickers. The one- and eleven-entry sets narrow the choices
     * depending on the other pickers.
     */
    private String[] todayTomorrow = {"Today", "Tomorrow"};
    private String[] today = {"Today"};
    private String[] timesFor12 = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
    private String[] timesFor11 = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11"};
    private String[] amPm = {"AM", "PM"};
    private String[] am = {"AM"};


    /**
     * Times in the integer form returned by TimeUtilForAmPm24Hr.to24hrFormat. Saving compares them
     * directly with start < end.
     */
    private int start, end;
    /**
     * Values received in the intent, kept to tell whether the user changed anything.
     */
    private int originalStart, originalEnd;
    private boolean originalIsEndTomorrow;
    private boolean isEndTomorrow;
    /**
     * Day row from the intent, expected 0 to 6, mapped to a schedule slot on save.
     */
    private int position;

    /**
     * Whole profile JSON from the intent. The presenter parses it and patches one schedule entry
     * into it.
     */
    private String profileForJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_schedule_setting);
        initErrorHandler(this);
        // Must run before the pickers are configured and before showStartTime and showEndTime,
        // which read the start, end and isEndTomorrow values filled here.
        getScheduleDataAndSetEdit();
        initToolbar();
        presenter = new DayScheduleSettingPresenter(this, getApplicationContext());

        datePicker = findViewById(R.id.datePicker);
        timePicker = findViewById(R.id.timePicker);
        amPmPicker = findViewById(R.id.amPmPicker);

        edtStart = findViewById(R.id.edt_start);
        edtEnd = findViewById(R.id.edt_end);

        // Pickers start hidden with neither field focused, so they appear only once a time field
        // gains focus.
        hidePicker();   //隱藏 picker
        setEditTextListener();

        findViewById(R.id.txt_save).setOnClickListener(v -> saveStartEndTime());

        showStartTime();
        showEndTime();

    }

    private void hidePicker() {
        edtStart.clearFocus();
        edtEnd.clearFocus();

        datePicker.setVisibility(View.GONE);
        timePicker.setVisibility(View.GONE);
        amPmPicker.setVisibility(View.GONE);
    }

    private void showPicker() {
        datePicker.setVisibility(View.VISIBLE);
        timePicker.setVisibility(View.VISIBLE);
        amPmPicker.setVisibility(View.VISIBLE);
    }

    private void saveStartEndTime() {
        // An end on the next day is accepted whatever the times are. Otherwise start must be
        // strictly earlier, so equal times are rejected.
        boolean isRightTime = isEndTomorrow || start < end;

        if (!isRightTime) {
            showSimpleDialog("Cannot save schedule", "The start time must be before the end time.");
        } else {
            // Example: position 0 goes to slot 1 and position 5 to slot 6, while position 6 goes
            // to slot 0.
            int profileIndex = 0;   //position 0~ 6
            if (position != 6) {
                profileIndex = position + 1;
            }
            // Built fresh from the current fields with true as its first value, and it replaces
            // whatever entry the profile held in that slot.
            Schedule schedule = new Schedule(true, start, end, isEndTomorrow);
            presenter.setScheduled(index, profileIndex, schedule, profileForJson);
        }
    }

    /**
     * Save stays disabled while both times and isEndTomorrow match the values received in the
     * intent.
     */
    private void setSaveBtn(int start, int end) {
        TextView save = findViewById(R.id.txt_save);
        save.setEnabled(false);

        Log.i(TAG, "setSaveBtn_start: " + start + ", end: " + end + ", oStart: " + originalStart + ", oEnd: " + originalEnd);
        Log.i(TAG, "setSaveBtn_is change color? " + (start == originalStart && end == originalEnd));

        // Example: with start and end unchanged, switching the end day from Today to Tomorrow
        // still enables save, because isEndTomorrow now differs from the original.
        if (start == originalStart && end == originalEnd && isEndTomorrow == originalIsEndTomorrow) {
            save.setEnabled(false);
            save.setTextColor(getResources().getColor(R.color.Grey));

        } else {
            save.setEnabled(true);
            save.setTextColor(getResources().getColor(R.color.dynalinkTextStyle));
        }
    }

    private void setEditTextListener() {
        // A null key listener stops typing into the field while it can still take focus, so focus
        // is the only way the pickers open.
        edtStart.setKeyListener(null);
        edtEnd.setKeyListener(null);

        edtStart.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showPicker();
                    setupPickersForStart();
                }
                // Runs both when the field gains focus and when it loses it. While start is
                // focused, the day picker is narrowed to Today only; losing focus restores both
                // entries.
                setupTodayTomorrowPicker(!hasFocus);
            }
        });
        edtEnd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showPicker();
                    setupPickersForEnd();
                }
            }
        });
    }

    private void setupPickersForEnd() {
        // The pickers are loaded from the current end value, and each listener recomputes end from
        // all three pickers.
        TimeUtilForAmPm24Hr.TimeAmPm time = TimeUtilForAmPm24Hr.toAmPmFormat(end);

        int todayTomorrow = 0;
        if (isEndTomorrow) {
            todayTomorrow = 1;
        }
        int finalTodayTomorrow = todayTomorrow;
        setupPicker(datePicker, this.todayTomorrow, finalTodayTomorrow, (picker, oldVal, newVal) -> {
            changePickersConfigWhenTodayTomorrowChangedAndEndSelected();
            updateEndTimeValue();
            showEndTime();
        });
        // Picker index is hour minus one, so hour 7 sits at index 6; updateEndTimeValue adds the
        // one back.
        setupPicker(timePicker, timesFor12, time.time - 1, (picker, oldVal, newVal) -> {
            updateEndTimeValue();
            showEndTime();
        });
        int amPm = 0;
        if (!time.isAm) {
            amPm = 1;
        }
        int finalAmPm = amPm;
        setupPicker(amPmPicker, this.amPm, finalAmPm, (picker, oldVal, newVal) -> {
            changePickersConfigWhenAmPmChangedAndEndSelected();
            updateEndTimeValue();
            showEndTime();
        });

        // Applied once after setup so the hour and AM/PM ranges match the starting day choice.
        changePickersConfigWhenTodayTomorrowChangedAndEndSelected();
    }

    private void changePickersConfigWhenAmPmChangedAndEndSelected() {
        // With the end on today, AM limits the hours to 1–11 and PM shows all 12. On tomorrow all
        // 12 are shown.
        boolean isToday = datePicker.getValue() == 0;
        boolean isAm = amPmPicker.getValue() == 0;
        if (isToday) {
            setupTimePicker(!isAm);
        } else {
            setupTimePicker(true);
        }
    }

    private void showEndTime() {
        // Only the end text carries a day suffix such as "(Tomorrow)"; showStartTime writes the
        // time alone.
        String time = TimeUtilForAmPm24Hr.toAmPmFormat(end).toString();
        String date = isEndTomorrow ? "Tomorrow" : "Today";
        edtEnd.setText(time + "  (" + date + ")");
    }

    private void updateEndTimeValue() {
        // All three pickers are read, so a change to any one of them recomputes end and the day
        // flag together.
        int time = timePicker.getValue() + 1;
        boolean isAm = amPmPicker.getValue() == 0;
        boolean isTomorrow = datePicker.getValue() == 1;
        end = TimeUtilForAmPm24Hr.to24hrFormat(new TimeUtilForAmPm24Hr.TimeAmPm(time, isAm));
        isEndTomorrow = isTomorrow;
        System.out.println("end = " + end + ", " + (isEndTomorrow ? "tomorrow" : "today"));

        setSaveBtn(start, end);
    }

    private void changePickersConfigWhenTodayTomorrowChangedAndEndSelected() {
        // Example: switching to Tomorrow with PM selected narrows AM/PM to AM only, which moves
        // the value to AM, and widens the hours to 12. Switching back to Today offers PM again
        // and, with AM selected, drops hour 12.
        boolean isToday = datePicker.getValue() == 0;
        boolean isAm = amPmPicker.getValue() == 0;
        if (isToday) {
            setupAmPmPicker(true);
            setupTimePicker(!isAm);
        } else {
            setupAmPmPicker(false);
            setupTimePicker(true);
        }
    }

    private void setupAmPmPicker(boolean showAmPm) {
        // The current value is read first so it can be restored after the range is rebuilt.
        int value = amPmPicker.getValue();

        if (showAmPm) {
            amPmPicker.setMinValue(0);
            // Clearing the labels before changing the max stops NumberPicker from checking the new
            // range against the old label array, which may be shorter.
            amPmPicker.setDisplayedValues(null);
            amPmPicker.setMaxValue(amPm.length - 1);
            amPmPicker.setDisplayedValues(amPm);
            amPmPicker.setValue(value);
        } else {
            // PM (index 1) is missing from the one-entry list, so the value moves to AM before
            // setValue.
            if (value == 1) value = 0;
            amPmPicker.setMinValue(0);
            amPmPicker.setDisplayedValues(null);
            amPmPicker.setMaxValue(am.length - 1);
            amPmPicker.setDisplayedValues(am);
            amPmPicker.setValue(value);
        }
    }

    private void setupTodayTomorrowPicker(boolean showTodayTomorrow) {
        int value = datePicker.getValue();

        if (showTodayTomorrow) {
            datePicker.setMinValue(0);
            datePicker.setDisplayedValues(null);
            datePicker.setMaxValue(todayTomorrow.length - 1);
            datePicker.setDisplayedValues(todayTomorrow);
            datePicker.setValue(value);
        } else {
            // Tomorrow (index 1) is missing from the one-entry list, so the value falls back to
            // Today.
            if (value == 1) value = 0;
            datePicker.setMinValue(0);
            datePicker.setDisplayedValues(null);
            datePicker.setMaxValue(today.length - 1);
            datePicker.setDisplayedValues(today);
            datePicker.setValue(value);
        }
    }

    private void setupPickersForStart() {
        TimeUtilForAmPm24Hr.TimeAmPm time = TimeUtilForAmPm24Hr.toAmPmFormat(start);

        // The day picker is set to Today (index 0) for start. Its listener recomputes start from
        // the hour and AM/PM pickers only.
        setupPicker(datePicker, todayTomorrow, 0, (picker, oldVal, newVal) -> {
            updateStartTimeValue();
            showStartTime();
        });
        setupPicker(timePicker, timesFor12, time.time - 1, (picker, oldVal, newVal) -> {
            updateStartTimeValue();
            showStartTime();
        });
        int amPm = 0;
        if (!time.isAm) {
            amPm = 1;
        }
        int finalAmPm = amPm;
        setupPicker(amPmPicker, this.amPm, finalAmPm, (picker, oldVal, newVal) -> {
            // Any AM/PM change for start restores all 12 hours, undoing a 1–11 limit left over
            // from the end field's setup.
            setupTimePicker(true);
            updateStartTimeValue();
            showStartTime();
        });
    }

    private void setupTimePicker(boolean showTwelve) {
        int value = timePicker.getValue();
        if (showTwelve) {
            timePicker.setMinValue(0);
            timePicker.setDisplayedValues(null);
            timePicker.setMaxValue(timesFor12.length - 1);
            timePicker.setDisplayedValues(timesFor12);
            timePicker.setValue(value);
        } else {
            // Index 11 is hour 12, which the 11-entry list lacks, so the value is clamped to index
            // 10, hour 11.
            if (value == 11) value = 10;
            timePicker.setMinValue(0);
            timePicker.setDisplayedValues(null);
            timePicker.setMaxValue(timesFor11.length - 1);
            timePicker.setDisplayedValues(timesFor11);
            timePicker.setValue(value);
        }
    }

    private void setupPicker(android.widget.NumberPicker picker, String[] values, int currentValue, android.widget.NumberPicker.OnValueChangeListener listener) {
        picker.setMinValue(0);
        picker.setDisplayedValues(null);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(currentValue);

        // Keeps the picker's own text input from taking focus, so values change only by scrolling.
        // With wrapping off, scrolling stops at the first and last entries.
        picker.setDescendantFocusability(android.widget.NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);

        // Replaces the listener left by the other field's setup, since both fields share these
        // three pickers.
        picker.setOnValueChangedListener(listener);
    }

    private void showStartTime() {
        String time = TimeUtilForAmPm24Hr.toAmPmFormat(start).toString();
        edtStart.setText(time);
    }

    private void updateStartTimeValue() {
        // Same index-to-hour mapping as for end. The day picker is not read here.
        int time = timePicker.getValue() + 1;
        boolean isAm = amPmPicker.getValue() == 0;
        start = TimeUtilForAmPm24Hr.to24hrFormat(new TimeUtilForAmPm24Hr.TimeAmPm(time, isAm));
        System.out.println("start = " + start);

        // The current end is passed too, so save is re-checked against both original times.
        setSaveBtn(start, end);
    }

    private void getScheduleDataAndSetEdit() {
        Intent i = getIntent();
        // Missing extras default to 0 for index, position and both times, and to true for
        // isTomorrow.
        index = i.getIntExtra("index", 0);
        position = i.getIntExtra("position", 0);
        start = i.getIntExtra("startInt", 0);           //default 0
        end = i.getIntExtra("endInt", 0);
        originalStart = start;
        originalEnd = end;
        Log.i(TAG, "getScheduleDataAndSetEdit_original start time:" + originalStart + ", end time:" + originalEnd);

        isEndTomorrow = i.getBooleanExtra("isTomorrow", true);
        originalIsEndTomorrow = isEndTomorrow;
        String whichDay = i.getStringExtra("whichDate");
        profileForJson = i.getStringExtra("profileForJson");

        TextView dayTxt = findViewById(R.id.toolbar_day);
        // setContentView must have run first, because this looks up the toolbar's day label.
        dayTxt.setText(whichDay);
    }


    private void initToolbar() {
        // Initializing toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation closes the screen without saving.
                finish();
            }
        });
    }

}

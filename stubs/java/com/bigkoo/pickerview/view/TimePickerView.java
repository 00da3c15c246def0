/*
 * Stand-in for the unserved Android-PickerView library: a dialog of year, month and day wheels,
 * starting at today.
 */
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private final NumberPicker yearWheel;
    private final NumberPicker monthWheel;
    private final NumberPicker dayWheel;

    public TimePickerView(PickerOptions options) {
        super(options);
        Calendar today = Calendar.getInstance();
        yearWheel = addWheel();
        yearWheel.setMinValue(1900);
        yearWheel.setMaxValue(2100);
        yearWheel.setValue(today.get(Calendar.YEAR));
        monthWheel = addWheel();
        monthWheel.setMinValue(1);
        monthWheel.setMaxValue(12);
        monthWheel.setValue(today.get(Calendar.MONTH) + 1);
        dayWheel = addWheel();
        dayWheel.setMinValue(1);
        updateDays();
        dayWheel.setValue(today.get(Calendar.DAY_OF_MONTH));
        yearWheel.setOnValueChangedListener((picker, oldVal, newVal) -> updateDays());
        monthWheel.setOnValueChangedListener((picker, oldVal, newVal) -> updateDays());
    }

    /**
     * The day wheel ends at the last day of the chosen month.
     */
    private void updateDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(yearWheel.getValue(), monthWheel.getValue() - 1, 1);
        dayWheel.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void onSubmit() {
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(yearWheel.getValue(), monthWheel.getValue() - 1, dayWheel.getValue());
        options.timeSelectListener.onTimeSelect(date.getTime(), null);
    }
}

// Stand-in for TimePickerView (com.bigkoo.pickerview): wheels for the year, month, day, hour, minute and second
// chosen by the builder's type, starting at now; confirm hands the chosen date to the OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] fieldWheels = new NumberPicker[FIELDS.length];
    private final Calendar calendar = Calendar.getInstance();
    private final OnTimeSelectListener selectListener;
    private final OnTimeSelectChangeListener changeListener;

    public TimePickerView(Context context, boolean isDialog, boolean[] type, OnTimeSelectListener selectListener,
                          OnTimeSelectChangeListener changeListener, View.OnClickListener cancelListener) {
        super(context, isDialog, "", 0, 0);
        this.selectListener = selectListener;
        this.changeListener = changeListener;
        this.cancelListener = cancelListener;
        calendar.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < FIELDS.length; i++) {
            if (type == null || (i < type.length && type[i])) {
                fieldWheels[i] = addWheel();
            }
        }
        showCalendar();
    }

    private void showCalendar() {
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker wheel = fieldWheels[i];
            if (wheel == null) continue;
            int field = FIELDS[i];
            // Years always run from 1900 to 2100, which is the library's default range. This stub
            // takes no start or end date, so the library's setRangDate narrowing is not available
            // here.
            int min = field == Calendar.YEAR ? 1900 : calendar.getActualMinimum(field);
            int max = field == Calendar.YEAR ? 2100 : calendar.getActualMaximum(field);
            int shift = field == Calendar.MONTH ? 1 : 0;
            wheel.setMinValue(min + shift);
            wheel.setMaxValue(max + shift);
            wheel.setValue(calendar.get(field) + shift);
        }
    }

    @Override
    protected void onWheelChanged(NumberPicker wheel) {
        for (int i = 0; i < FIELDS.length; i++) {
            if (fieldWheels[i] == wheel) {
                int field = FIELDS[i];
                int value = wheel.getValue() - (field == Calendar.MONTH ? 1 : 0);
                if (field == Calendar.YEAR || field == Calendar.MONTH) {
                    // keep the day within the new month
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    calendar.set(field, value);
                    calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
                } else {
                    calendar.set(field, value);
                }
            }
        }
        showCalendar();
        if (changeListener != null) {
            changeListener.onTimeSelectChanged(calendar.getTime());
        }
    }

    @Override
    protected void onConfirm(View v) {
        if (selectListener != null) {
            selectListener.onTimeSelect(calendar.getTime(), v);
        }
    }
}

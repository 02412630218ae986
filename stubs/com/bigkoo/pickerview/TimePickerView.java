// Stand-in for the unserved com.bigkoo.pickerview library: a dialog that picks a date and/or time.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * Bottom dialog with one wheel per field of its {@link Type}, starting at the current time. On
 * 确定 the listener gets the picked moment; fields the type does not show keep the current
 * values (seconds are zero).
 */
public class TimePickerView extends PickerDialog {

    /** Which fields the picker shows. */
    public enum Type {
        ALL(true, true, true, true, true),
        YEAR_MONTH_DAY(true, true, true, false, false),
        YEAR_MONTH(true, true, false, false, false),
        HOURS_MINS(false, false, false, true, true);

        final boolean[] shown;

        Type(boolean year, boolean month, boolean day, boolean hour, boolean minute) {
            shown = new boolean[]{year, month, day, hour, minute};
        }
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    private static final String[] LABELS = {"年", "月", "日", "时", "分"};

    private final OnTimeSelectListener listener;
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
    private final Calendar calendar = Calendar.getInstance();

    private TimePickerView(Builder builder) {
        super(builder);
        listener = builder.listener;
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        int[] min = {1900, 1, 1, 0, 0};
        int[] max = {2100, 12, 31, 23, 59};
        for (int i = 0; i < FIELDS.length; i++) {
            if (builder.type.shown[i]) {
                NumberPicker picker = addWheel();
                picker.setMinValue(min[i]);
                picker.setMaxValue(max[i]);
                picker.setValue(calendar.get(FIELDS[i]) + (i == 1 ? 1 : 0));
                TextView label = new TextView(context);
                label.setText(LABELS[i]);
                wheels.addView(label);
                pickers[i] = picker;
            }
        }
        NumberPicker.OnValueChangeListener monthChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        if (pickers[0] != null) {
            pickers[0].setOnValueChangedListener(monthChange);
        }
        if (pickers[1] != null) {
            pickers[1].setOnValueChangedListener(monthChange);
        }
        updateDayRange();
    }

    /** Limits the day wheel to the length of the picked month. */
    private void updateDayRange() {
        if (pickers[2] != null) {
            pickers[2].setMaxValue(readCalendar(false).getActualMaximum(Calendar.DAY_OF_MONTH));
        }
    }

    /** The base time with the shown wheels' values applied; the day only when withDay is set. */
    private Calendar readCalendar(boolean withDay) {
        Calendar picked = (Calendar) calendar.clone();
        picked.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (pickers[i] != null && (i != 2 || withDay)) {
                picked.set(FIELDS[i], pickers[i].getValue() - (i == 1 ? 1 : 0));
            }
        }
        if (withDay && pickers[2] == null) {
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            picked.set(Calendar.DAY_OF_MONTH, Math.min(day, picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        return picked;
    }

    @Override
    void onSubmit(View v) {
        if (listener != null) {
            listener.onTimeSelect(readCalendar(true).getTime(), v);
        }
    }

    public static class Builder extends BaseBuilder<Builder> {
        private final OnTimeSelectListener listener;
        private Type type = Type.ALL;

        public Builder(Context context, OnTimeSelectListener listener) {
            super(context);
            this.listener = listener;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}

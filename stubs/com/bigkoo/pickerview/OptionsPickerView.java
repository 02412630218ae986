// Stand-in for the unserved com.bigkoo.pickerview library: a dialog that picks from linked option lists.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

/**
 * Bottom dialog with up to three linked wheels: the second lists {@code options2.get(first)}, the
 * third {@code options3.get(first).get(second)}. Each wheel shows its items' toString(). On 确定
 * the listener gets the three picked indexes (0 for a missing level).
 */
public class OptionsPickerView<T> extends PickerDialog {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener listener;
    private final int selectOption1;
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;
    private NumberPicker wheel1;
    private NumberPicker wheel2;
    private NumberPicker wheel3;

    private OptionsPickerView(Builder builder) {
        super(builder);
        listener = builder.listener;
        selectOption1 = builder.selectOption1;
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        setPicker(options1, options2, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        wheels.removeAllViews();
        wheel1 = addWheel();
        wheel2 = options2 == null ? null : addWheel();
        wheel3 = options3 == null ? null : addWheel();
        fill(wheel1, options1, selectOption1);
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillSecond();
            }
        });
        if (wheel2 != null) {
            wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fillThird();
                }
            });
        }
        fillSecond();
    }

    private void fillSecond() {
        if (wheel2 != null) {
            fill(wheel2, item(options2, wheel1.getValue()), 0);
        }
        fillThird();
    }

    private void fillThird() {
        if (wheel3 != null) {
            fill(wheel3, item(item(options3, wheel1.getValue()), wheel2.getValue()), 0);
        }
    }

    private static <E> E item(List<E> list, int index) {
        return list != null && index < list.size() ? list.get(index) : null;
    }

    /** Shows the items' labels on the wheel; an empty or missing list shows one blank row. */
    private static void fill(NumberPicker wheel, List<?> items, int selected) {
        int count = items == null ? 0 : items.size();
        String[] labels = new String[Math.max(count, 1)];
        labels[0] = "";
        for (int i = 0; i < count; i++) {
            // Labels here always come from String.valueOf, whereas the library's wheel shows
            // getPickerViewText() for items that implement its IPickerViewData interface and uses
            // toString() only for other items.
            labels[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        // A NumberPicker wraps around when it holds more rows than it shows, unlike the library's
        // wheels, which are not cyclic unless setCyclic is called.
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(Math.min(selected, labels.length - 1));
    }

    @Override
    void onSubmit(View v) {
        if (listener != null && wheel1 != null) {
            listener.onOptionsSelect(wheel1.getValue(), wheel2 == null ? 0 : wheel2.getValue(),
                    wheel3 == null ? 0 : wheel3.getValue(), v);
        }
    }

    public static class Builder extends BaseBuilder<Builder> {
        private final OnOptionsSelectListener listener;
        private int selectOption1;

        public Builder(Context context, OnOptionsSelectListener listener) {
            super(context);
            this.listener = listener;
        }

        /** Index first selected on the first wheel. */
        public Builder setSelectOptions(int option1) {
            this.selectOption1 = option1;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}

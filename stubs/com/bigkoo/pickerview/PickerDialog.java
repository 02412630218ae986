// Stand-in for the unserved com.bigkoo.pickerview library: the bottom dialog both pickers share.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * A dialog at the bottom of the screen: a title bar with 取消, the title and 确定, and a row of
 * wheels below it. 确定 calls {@link #onSubmit(View)} and closes the dialog; 取消 only closes it.
 */
abstract class PickerDialog {

    final Context context;
    final LinearLayout wheels;
    private final Dialog dialog;
    private final float contentTextSize;
    private final int textColorCenter;

    PickerDialog(BaseBuilder<?> builder) {
        this.context = builder.context;
        this.contentTextSize = builder.contentTextSize;
        this.textColorCenter = builder.textColorCenter;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(builder.titleBgColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText("取消", builder.cancelColor);
        TextView titleView = barText(builder.title, builder.titleColor);
        titleView.setGravity(Gravity.CENTER);
        TextView submit = barText("确定", builder.submitColor);
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));

        View divider = new View(context);
        divider.setBackgroundColor(builder.dividerColor);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit(v);
                dialog.dismiss();
            }
        });
    }

    /** Called with the 确定 view when the user confirms. */
    abstract void onSubmit(View v);

    public void show() {
        dialog.show();
    }

    /** Adds a wheel to the row, styled with the builder's content text size and colour. */
    NumberPicker addWheel() {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Wheel text size and colour apply only on Android 10 and later, because these are
        // NumberPicker setters. The library draws its own wheels, so it applies them at every API
        // level.
        if (Build.VERSION.SDK_INT >= 29) {
            if (contentTextSize > 0) {
                picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, contentTextSize,
                        context.getResources().getDisplayMetrics()));
            }
            picker.setTextColor(textColorCenter);
        }
        wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    private TextView barText(String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setPadding(dp(16), 0, dp(16), 0);
        view.setGravity(Gravity.CENTER_VERTICAL);
        return view;
    }

    int dp(int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    /** Settings shared by the time and the options picker builders. */
    @SuppressWarnings("unchecked")
    abstract static class BaseBuilder<B extends BaseBuilder<B>> {
        final Context context;
        String title = "";
        int titleColor = Color.BLACK;
        int titleBgColor = Color.parseColor("#F5F5F5");
        int submitColor = Color.parseColor("#057DFF");
        int cancelColor = Color.parseColor("#057DFF");
        int dividerColor = Color.parseColor("#D5D5D5");
        int textColorCenter = Color.parseColor("#2A2A2A");
        float contentTextSize;
        boolean outSideCancelable = true;

        BaseBuilder(Context context) {
            this.context = context;
        }

        public B setTitleText(String title) {
            this.title = title;
            return (B) this;
        }

        public B setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return (B) this;
        }

        public B setTitleBgColor(int titleBgColor) {
            this.titleBgColor = titleBgColor;
            return (B) this;
        }

        public B setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return (B) this;
        }

        public B setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return (B) this;
        }

        /** Colour of the line between the title bar and the wheels. */
        public B setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return (B) this;
        }

        /** Text colour of the wheels (applied on Android 10 and later). */
        public B setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return (B) this;
        }

        /** Text size of the wheels in sp (applied on Android 10 and later). */
        public B setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return (B) this;
        }

        /** Whether a tap outside the dialog closes it; true by default. */
        public B setOutSideCancelable(boolean outSideCancelable) {
            this.outSideCancelable = outSideCancelable;
            return (B) this;
        }
    }
}

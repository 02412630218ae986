// Stand-in for the unserved com.flyco.tablayout library: a row of segment buttons, one selected.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * Segmented control: titles side by side in an outlined box, the current one filled. A tap makes
 * the tapped segment current and reports it to the {@link OnTabSelectListener}.
 */
public class SegmentTabLayout extends LinearLayout {

    private static final int SELECTED_COLOR = Color.WHITE;
    private static final int SELECTED_TEXT_COLOR = Color.parseColor("#333333");

    private OnTabSelectListener listener;
    private int currentTab;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        // The AttributeSet reaches only LinearLayout, so the library's tl_ styling attributes set
        // in XML have no effect here, and the colours and sizes are fixed.
        super(context, attrs);
        setOrientation(HORIZONTAL);
        GradientDrawable border = new GradientDrawable();
        border.setStroke(Math.max(1, dp(1)), SELECTED_COLOR);
        border.setCornerRadius(dp(3));
        setBackground(border);
    }

    public void setTabData(String[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tab.setPadding(dp(10), dp(4), dp(10), dp(4));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == currentTab) {
                        if (listener != null) {
                            listener.onTabReselect(position);
                        }
                    } else {
                        setCurrentTab(position);
                        if (listener != null) {
                            listener.onTabSelect(position);
                        }
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // An empty title array gives an empty row here, where the library's setTabData throws
        // IllegalStateException for null or empty titles.
        setCurrentTab(Math.min(currentTab, Math.max(0, titles.length - 1)));
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** Marks a segment as current without calling the listener. */
    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == currentTab;
            tab.setBackgroundColor(selected ? SELECTED_COLOR : Color.TRANSPARENT);
            tab.setTextColor(selected ? SELECTED_TEXT_COLOR : SELECTED_COLOR);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}

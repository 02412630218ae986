// Stand-in for the unserved com.paradoxie autoscrolltextview library: a one-line text cycling through a list.
package com.paradoxie.autoscrolltextview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one text of its list at a time; once auto-scroll is started each text stays for the still
 * time and then slides up out of view as the next slides in, wrapping to the first after the
 * last. A tap reports the index of the text on show.
 */
public class VerticalTextview extends TextSwitcher {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> textList = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private long stillTime = 3000;
    private int currentIndex = -1;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!textList.isEmpty()) {
                currentIndex = (currentIndex + 1) % textList.size();
                setText(textList.get(currentIndex));
                handler.postDelayed(this, stillTime);
            }
        }
    };

    public VerticalTextview(Context context) {
        this(context, null);
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < 2; i++) {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null && currentIndex >= 0) {
                        itemClickListener.onItemClick(currentIndex);
                    }
                }
            });
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
        setAnimTime(300);
    }

    private static Animation slide(float fromY, float toY) {
        return new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, fromY, Animation.RELATIVE_TO_PARENT, toY);
    }

    /** Replaces the texts; the list is copied. */
    public void setTextList(List<String> titles) {
        textList.clear();
        textList.addAll(titles);
        currentIndex = -1;
    }

    /** Text size in sp, padding in pixels on every side, and text colour of the shown text. */
    public void setText(float textSize, int padding, int textColor) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView textView = (TextView) getChildAt(i);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextColor(textColor);
        }
    }

    /** Milliseconds each text stays before the next slides in. */
    public void setTextStillTime(long time) {
        stillTime = time;
    }

    /** Milliseconds the slide takes. */
    public void setAnimTime(long animDuration) {
        getInAnimation().setDuration(animDuration);
        getOutAnimation().setDuration(animDuration);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /** Shows the first text at once if none is shown yet, then cycles; calling it again restarts the timer. */
    public void startAutoScroll() {
        handler.removeCallbacks(next);
        if (textList.isEmpty()) {
            return;
        }
        if (currentIndex < 0 || currentIndex >= textList.size()) {
            currentIndex = 0;
            setCurrentText(textList.get(0));
        }
        handler.postDelayed(next, stillTime);
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(next);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}

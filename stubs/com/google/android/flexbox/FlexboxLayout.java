// Stand-in for the unserved com.google.android:flexbox library: children laid out in wrapping rows.
package com.google.android.flexbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Places its children left to right, each with its margins, and starts a new row when the next
 * child would not fit the width. A row is as tall as its tallest child; children sit at its top.
 */
public class FlexboxLayout extends ViewGroup {

    /** Left and top of every child, filled in by onMeasure and applied by onLayout. */
    private int[] positions = new int[0];

    public FlexboxLayout(Context context) {
        super(context);
    }

    public FlexboxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Lays children out in left-to-right rows and always wraps, whatever flex attributes are set,
     * unlike the library's FlexboxLayout, which reads flexDirection and flexWrap (wrapping is off
     * there by default) plus the justify and align settings.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        positions = new int[count * 2];
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxRight = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int widest = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int horizontalMargins = lp.getMarginStart() + lp.getMarginEnd();
            child.measure(
                    getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight() + horizontalMargins, lp.width),
                    getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin, lp.height));
            int childWidth = child.getMeasuredWidth() + horizontalMargins;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            positions[i * 2] = x + lp.getMarginStart();
            positions[i * 2 + 1] = y + lp.topMargin;
            x += childWidth;
            widest = Math.max(widest, x);
            lineHeight = Math.max(lineHeight, childHeight);
        }
        setMeasuredDimension(
                resolveSize(widest + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + lineHeight + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount() && i * 2 < positions.length; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                int left = positions[i * 2];
                int top = positions[i * 2 + 1];
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    /** Size and margins of a child. */
    public static class LayoutParams extends MarginLayoutParams {

        /**
         * Only size and margin attributes are read here, unlike the library's LayoutParams, which
         * also reads flex attributes such as layout_flexGrow, layout_order and layout_wrapBefore.
         */
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}

/*
 * Computes per-item spacing for a RecyclerView so that grid cells get evenly sized gaps.
 * getItemOffsets branches on the layout manager. For GridLayoutManager it splits the spacing
 * across spans on the cross axis and adds a leading gap only to the first row or column. For
 * StaggeredGridLayoutManager it converts the spacing from dp and alternates it by column parity.
 * Other layout managers keep the offsets set by the superclass.
 */
package com.garsabex.decoration.util;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.TypedValue;
import android.view.View;

import com.garsabex.decoration.UserApplication;

public class GridLaoutManagerItemDecoration extends RecyclerView.ItemDecoration {
    private int topBottom;//上下
    /**
     * Horizontal gap. The grid branch uses it as raw pixels, while the staggered branch reads it
     * as dp and also uses it for the bottom gap.
     */
    private int leftRight;//左右

    public GridLaoutManagerItemDecoration(int leftRight, int topBottom) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) layoutManager;
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();

            // Despite its name, this holds the view's adapter position, which getSpanGroupIndex
            // turns into a row (or column) index.
            int childCount = parent.getChildAdapterPosition(view);
            int spanCount = manager.getSpanCount();
            // 如果是纵向滚动
            if (manager.getOrientation() == OrientationHelper.VERTICAL) {
                // 如果是第一行，则额外指定上分割线
                if (manager.getSpanSizeLookup().getSpanGroupIndex(childCount, spanCount) == 0) {
                    outRect.top = topBottom;
                }
                // Every item gets a bottom gap and only the first row gets a top gap, so each gap
                // between rows is topBottom wide rather than doubled.
                outRect.bottom = topBottom;

                // 如果占满一行
                if (lp.getSpanSize() == spanCount) {
                    outRect.left = leftRight;
                    outRect.right = leftRight;
                } else {// 如果不是占满一行
                    // 按 span 所在位置分配左右间距
                    outRect.left = (int) ((float) (spanCount - lp.getSpanIndex()) / spanCount * leftRight);
                    outRect.right = (int) (leftRight * (spanCount + 1) / ((float) spanCount) - outRect.left);
                }
            } else {// 如果是横向滚动
                // 如果是第一列，则额外指定左分割线
                if (manager.getSpanSizeLookup().getSpanGroupIndex(childCount, spanCount) == 0) {
                    outRect.left = leftRight;
                }
                outRect.right = leftRight;
                // 如果占满一列
                if (lp.getSpanSize() == spanCount) {
                    outRect.top = topBottom;
                    outRect.bottom = topBottom;
                } else {// 如果不是占满一列
                    // Same split as the vertical case, applied to top and bottom across the rows
                    // of a horizontal grid.
                    outRect.top = (int) ((float) (spanCount - lp.getSpanIndex()) / spanCount * topBottom);
                    outRect.bottom = (int) (topBottom * (spanCount + 1) / ((float) spanCount) - outRect.top);
                }
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            int column = params.getSpanIndex();
            // leftRight is treated as dp here and converted with the application's display
            // metrics, so 10dp at density 2 becomes 20px.
            int valueOfTwo = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftRight, UserApplication.getInstance().getApplicationContext().getResources().getDisplayMetrics());
            // Parity of the span index decides the split: even columns get the full gap on the
            // left and half on the right, odd columns the reverse. With 20px and two columns,
            // edges get 20 and the middle gap 10+10=20.
            if (column % 2 == 0) {
                outRect.left = valueOfTwo;
                outRect.right = valueOfTwo / 2;
            } else {
                outRect.left = valueOfTwo / 2;
                outRect.right = valueOfTwo;
            }
            outRect.bottom = valueOfTwo;
        }
    }
}

/*
 * Puts a paged list view inside a pull-to-refresh container and forwards list setup and loading
 * calls to it. The constructor builds the inner list, fills the container with it, and links the
 * two: a finished load on the inner list hides the spinner, and a pull asks for page 1. Every
 * public method only forwards to the inner list, so the data, paging state and listener all live
 * there.
 */
package com.bravivio.android.base.views.list;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;

import java.util.List;

/**
 * A BravivioRecyclerView inside a SwipeRefreshLayout: pulling down reloads the first page (when
 * auto load is on); the rest is the inner list's paging.
 */
public class BravivioSwipeRefreshRecyclerView<T> extends SwipeRefreshLayout {

    /**
     * The only child this layout creates; every public method below acts on it.
     */
    private final BravivioRecyclerView<T> recyclerView;

    public BravivioSwipeRefreshRecyclerView(Context context) {
        // Passing null attrs routes into the two-argument constructor, so instances built in code
        // and inflated ones get the same setup.
        this(context, null);
    }

    public BravivioSwipeRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Built from the context alone; the XML attributes go to the refresh layout, not to the
        // list.
        recyclerView = new BravivioRecyclerView<>(context);
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Turns the spinner off whenever the inner list reports a finished load, whether a pull or
        // a direct loadData call started it.
        recyclerView.setOnLoadFinished(new Runnable() {
            @Override
            public void run() {
                setRefreshing(false);
            }
        });
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With auto load off no load is started, so the spinner is cleared here rather
                // than waiting for the load-finished callback.
                if (recyclerView.isAutoLoad()) {
                    // Page 1 reloads the list from its start.
                    recyclerView.loadData(1);
                } else {
                    setRefreshing(false);
                }
            }
        });
    }

    public void setOnBravivioRecyclerDataListener(OnBravivioRecyclerDataListener<T> listener) {
        recyclerView.setOnBravivioRecyclerDataListener(listener);
    }

    /**
     * See BravivioRecyclerView.setAutoLoad; with it off a pull to refresh loads nothing.
     */
    public void setAutoLoad(boolean autoLoad) {
        recyclerView.setAutoLoad(autoLoad);
    }

    public void setTopFinalCount(int count) {
        recyclerView.setTopFinalCount(count);
    }

    public void setBottomFinalCount(int count) {
        recyclerView.setBottomFinalCount(count);
    }

    public void loadData(int page) {
        recyclerView.loadData(page);
    }

    public List<T> getData() {
        return recyclerView.getData();
    }

    public void notifyDataChanged() {
        recyclerView.notifyDataChanged();
    }

    /**
     * The inner list.
     */
    public BravivioRecyclerView<T> getSuperRecyclerView() {
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }
}

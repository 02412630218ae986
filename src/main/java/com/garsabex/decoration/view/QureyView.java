/*
 * Hosts a paged recycler view from qurey_view, hides the view_index1 child and registers itself as
 * the recycler's data listener. Its listener methods supply no data and no rows: getData never
 * calls back, and getItemViewLayout returns 0.
 */
package com.garsabex.decoration.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.garsabex.decoration.R;

/**
 * The class implements the raw listener type, so entities arrive as Object even though the
 * recycler is typed to String.
 */
public class QureyView extends FrameLayout implements OnBravivioRecyclerDataListener {
    private BravivioRecyclerView<String> recyclerView;
    private int type;

    public QureyView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.qurey_view, this);
        recyclerView = v.findViewById(R.id.recyclerView);
        v.findViewById(R.id.view_index1).setVisibility(GONE);

        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(int page, PageDataCallBack back) {

    }

    @Override
    public int getItemViewLayout(Object entity, int viewType, int index) {

        return 0;
    }

    @Override
    public void onRenderView(Object entity, int viewType, int index, BravivioViewHolder holder) {

    }

}

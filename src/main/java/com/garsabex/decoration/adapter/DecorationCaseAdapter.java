/*
 * Shows similar decoration cases in a RecyclerView, one row per case with a cover image and a
 * description. Tapping a row opens the case detail screen for that case's code. The adapter keeps
 * the list it is given and reads it by position both when binding a row and when the row is
 * tapped. Every row uses the same layout and holder type, and a null list counts as no rows.
 */
package com.garsabex.decoration.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.utils.ImageUtils;
import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.tab1.DesignerCaseDetailActivity;
import com.garsabex.decoration.entity.SimilarDecorationCaseEntity;

import java.util.List;

public class DecorationCaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The items are read by index on each bind, so the caller must notify the adapter after
     * changing this list.
     */
    private List<SimilarDecorationCaseEntity> similarCase;

    public DecorationCaseAdapter(Context context, List<SimilarDecorationCaseEntity> similarCase) {
        this.context = context;
        this.similarCase = similarCase;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_decoration_case, parent, false);
        RecyclerView.ViewHolder viewHolder = new CaseViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only CaseViewHolder is ever created by onCreateViewHolder, so this check passes for
        // every row here.
        if (holder instanceof CaseViewHolder) {
            CaseViewHolder caseViewHolder = (CaseViewHolder) holder;
            ImageUtils.displayImage(caseViewHolder.img_path, similarCase.get(position).getCoverImgUrl());
            caseViewHolder.tv_describe.setText(similarCase.get(position).getCaseDescribe());

            // The click reads the list at the position captured when the row was bound, so that
            // index must still hold the same case when the row is tapped.
            caseViewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, DesignerCaseDetailActivity.class);
                    // The detail screen gets the case code under the key "case_code".
                    intent.putExtra("case_code", similarCase.get(position).getCaseCode());
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, so onBindViewHolder never indexes a null list.
        return similarCase == null ? 0 : similarCase.size();
    }


    /**
     * Looks up the three child views once for each inflated row, so binding does not search the
     * view tree again.
     */
    public class CaseViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_path;
        private LinearLayout ll_item;
        private TextView tv_describe;

        public CaseViewHolder(View view) {
            super(view);
            img_path = view.findViewById(R.id.img_path);
            ll_item = view.findViewById(R.id.ll_item);
            tv_describe = view.findViewById(R.id.tv_describe);
        }
    }
}

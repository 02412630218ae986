/*
 * Shows a designer's rendered effect pictures or videos as rows with a cover, a play or VR badge,
 * a name line and a house summary. The constructor also builds a second, parallel list that holds
 * only the cover image and cover type of each entry, in the same order. A tap sends that whole
 * list to the effect detail screen, together with the tapped index and the case code. Binding goes
 * through the holder's setData, which is given both the entity and its position.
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
import com.bravivio.android.base.utils.NumberUtils;
import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.tab1.EffectDetailActivity;
import com.garsabex.decoration.entity.DecorationcaseEntity;
import com.garsabex.decoration.entity.SupervisorCaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 设计师效果图adapter
 */
public class DesignerEffectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<SupervisorCaseEntity> list;
    /**
     * Filled only in the constructor, in the same order as list, so index i here matches index i
     * there. Later changes to list are not reflected here.
     */
    private List<DecorationcaseEntity> caseList = new ArrayList<>();

    public DesignerEffectAdapter(Context context, List<SupervisorCaseEntity> list) {
        this.context = context;
        this.list = list;
        // A null or empty list leaves caseList empty but still non-null.
        if (list != null && list.size() > 0) {
            for (SupervisorCaseEntity caseEntity : list) {
                DecorationcaseEntity decorationcaseEntity = new DecorationcaseEntity();
                decorationcaseEntity.setCoverImg(caseEntity.getCoverImg());
                decorationcaseEntity.setCoverType(caseEntity.getCoverType());
                caseList.add(decorationcaseEntity);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_designer_effect, parent, false);
        return new DesignerEffectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DesignerEffectViewHolder) {
            DesignerEffectViewHolder designerEffectViewHolder = (DesignerEffectViewHolder) holder;
            // The position is passed on so the click can tell the detail screen which entry of
            // caseList was tapped.
            designerEffectViewHolder.setData(list.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        // Counts list, not caseList. The two sizes match only while list is unchanged since
        // construction.
        return list == null ? 0 : list.size();
    }

    /**
     * Keeps the five child views of one row, found once when the row is inflated.
     */
    private class DesignerEffectViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_cover;
        private ImageView img_playing_button;
        private TextView tv_name;
        private TextView tv_house_describe;
        private LinearLayout ll_item;

        public DesignerEffectViewHolder(View view) {
            super(view);
            img_cover = view.findViewById(R.id.img_cover);
            img_playing_button = view.findViewById(R.id.img_playing_button);
            tv_name = view.findViewById(R.id.tv_name);
            tv_house_describe = view.findViewById(R.id.tv_house_describe);
            ll_item = view.findViewById(R.id.ll_item);
        }

        /**
         * A null entity skips every setter, so a recycled row keeps its earlier badge, texts and
         * listener.
         */
        public void setData(final SupervisorCaseEntity designerCaseEntity, final int position) {
            if (designerCaseEntity != null) {
                // A cover type above 0 shows the badge. 0 or a negative value hides it.
                img_playing_button.setVisibility(designerCaseEntity.getCoverType() > 0 ? View.VISIBLE : View.GONE);
                // Type 1 gets the play icon, and any other value gets the VR icon, for example 2.
                // The icon is set even when the badge is hidden.
                img_playing_button.setImageResource(designerCaseEntity.getCoverType() == 1 ? R.mipmap.icon_effect_play_button : R.mipmap.icon_vr_playing);
                ImageUtils.displayImage(img_cover, designerCaseEntity.getCoverImgUrl(), R.mipmap.logo);
                tv_name.setText(designerCaseEntity.getName() + "\t\t\t\t" + designerCaseEntity.getScreenName());
                // With 2 rooms and 1 hall the text begins "2室1厅". The area is then formatted with
                // the pattern "#.##" and followed by "㎡".
                tv_house_describe.setText(designerCaseEntity.getRoom() + "室" +
                        designerCaseEntity.getHall() + "厅\t\t\t" + NumberUtils.numberFormat(Double.valueOf(designerCaseEntity.getHouseArea()), "#.##") + "㎡");
                ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, EffectDetailActivity.class);
                        intent.putExtra("case_code", designerCaseEntity.getCaseCode());
                        // The position captured at bind time becomes the index into the
                        // effect_data list.
                        intent.putExtra("scroll_index", position);
                        // The cast is valid because caseList is an ArrayList. The whole list goes
                        // into the intent, not just the tapped item.
                        intent.putExtra("effect_data", (Serializable) caseList);
                        context.startActivity(intent);
                    }
                });
            }
        }
    }
}

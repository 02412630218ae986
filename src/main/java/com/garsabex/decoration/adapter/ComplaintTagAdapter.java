/*
 * Displays complaint tags as checkable items using the complaint_tag layout. The BaseQuickAdapter
 * base inflates the rows and calls convert for each bound item.
 */
package com.garsabex.decoration.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.Tag;

import java.util.List;

public class ComplaintTagAdapter extends BaseQuickAdapter<Tag, BaseViewHolder> {

    public ComplaintTagAdapter(List<Tag> list) {
        super(R.layout.complaint_tag, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, Tag item) {
        helper.setText(R.id.cb, item.getTag());
        // The check state comes from the Tag on every bind, so a recycled row reflects its own Tag
        // rather than the one it showed before.
        helper.setChecked(R.id.cb, item.isChecked());
    }
}

/*
 * Renders a list of tags as outlined, rounded text chips inside a FlexboxLayout. When a tag's type
 * string is present, it is parsed as a color for both text and border; otherwise fixed resource
 * colors are used. The singleton uses the context of the first getInstance call for inflation and
 * resources.
 */
package com.garsabex.decoration.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.bravivio.android.base.utils.DensityUtils;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.TagEntity;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class TagUtils {
    private static Context context;
    private static TagUtils tagUtils;

    public TagUtils(final Context context) {
        // Writes the static context, so creating an instance directly also changes the context the
        // singleton uses.
        this.context = context;
    }

    public static TagUtils getInstance(Context context) {
        if (tagUtils == null) {
            synchronized (TagUtils.class) {
                if (tagUtils == null) {
                    tagUtils = new TagUtils(context);
                }
            }
        }
        // Later calls return the existing instance and ignore their context argument.
        return tagUtils;
    }

    public void showTag(FlexboxLayout view, List<TagEntity> list) {
        // Cleared first so repeated calls replace the tags; a null or empty list leaves the layout
        // empty.
        view.removeAllViews();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                TagEntity tagEntity = list.get(i);
                TextView inflate = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tags, null);
                inflate.setText(tagEntity.getName());
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(5);


                inflate.setBackground(gradientDrawable);

                if (StringUtils.isNotEmpty(tagEntity.getType())) {
                    // The type is trimmed before parsing, so " #FF5722 " becomes #FF5722.
                    // Color.parseColor throws IllegalArgumentException on a string it cannot
                    // parse.
                    inflate.setTextColor(Color.parseColor(tagEntity.getType().trim()));
                    gradientDrawable.setStroke(DensityUtils.dip2px(1), Color.parseColor(tagEntity.getType().trim()));
                } else {
                    inflate.setTextColor(context.getResources().getColor(R.color.textColor3));
                    gradientDrawable.setStroke(DensityUtils.dip2px(1), context.getResources().getColor(R.color.textColor6));
                }
                FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                // The first chip gets no start margin and each later chip gets 3dp, so spacing
                // appears only between chips.
                params.setMarginStart(i == 0 ? 0 : DensityUtils.dip2px(3));
                inflate.setLayoutParams(params);
                view.addView(inflate);
            }
        }
    }
}

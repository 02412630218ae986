/*
 * Shows a text message in a popup with a close image that closes the popup.
 */
package com.garsabex.decoration.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.garsabex.decoration.R;

public class ShowView extends FrameLayout {

    public ShowView(Context context, String name, BravivioPopupMenu bravivioPopupMenu) {
        super(context);
        // Inflated without a parent and added afterwards, so addView gives the inflated root
        // default FrameLayout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_show_view, null);
        TextView tv_describe=view.findViewById(R.id.tv_describe);
        view.findViewById(R.id.img_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bravivioPopupMenu.close();
            }
        });
        tv_describe.setText(name);
        addView(view);
    }
}

/*
 * Fills in a shared title bar inside an activity's layout. It sets the title text, shows or hides
 * a back button that finishes the activity, and shows an optional right-side text or icon. Each
 * method looks views up by fixed ids in the given activity, so that layout must contain them. The
 * views are stored in static fields, which keep those of the last activity set up.
 */
package com.garsabex.decoration.util;

import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsabex.decoration.R;

public class HeadUntils {
    public static LinearLayout ll_back;
    public static TextView tv_title;
    public static LinearLayout ll_right;
    public static TextView tv_right;
    private static ImageView img_back;
    public static ImageView img_right;

    public static void setHeadAndBack(final AppCompatActivity activity, String title, boolean isHide) {
        ll_back = activity.findViewById(R.id.ll_back);
        tv_title = activity.findViewById(R.id.tv_title);
        tv_title.setText(title);
        // When isHide is true, the back area is set to GONE so it takes no space; otherwise it is
        // shown and closes the activity on click.
        if (isHide) {
            ll_back.setVisibility(View.GONE);
        } else {
            ll_back.setVisibility(View.VISIBLE);
            ll_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.finish();
                }
            });
        }

    }

    public static void setImgRight(final AppCompatActivity activity, int resId) {
        ll_right = activity.findViewById(R.id.ll_right);
        img_right = activity.findViewById(R.id.img_right);
        // The icon is made visible here, so the layout can keep it hidden until an image is set.
        img_right.setVisibility(View.VISIBLE);
        img_right.setImageResource(resId);
    }
    public static void setImageBack(final AppCompatActivity activity, int resId) {
        img_back = activity.findViewById(R.id.img_back);
        img_back.setImageResource(resId);
    }

    public static void setTextRight(final AppCompatActivity activity, String name, boolean isBlack) {
        ll_right = activity.findViewById(R.id.ll_right);
        tv_right = activity.findViewById(R.id.tv_right);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(name);
        // With isBlack false, the text color is left as set in the layout or by an earlier call.
        if (isBlack){
            tv_right.setTextColor(Color.BLACK);
        }
    }
}

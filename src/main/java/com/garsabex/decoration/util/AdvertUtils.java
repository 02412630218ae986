/*
 * Turns a tapped advert into navigation. advertJump reads the entity's jump type and its advertUrl
 * field, then either opens the browser or starts a detail activity with advertUrl passed as the
 * extra that identifies the item. Only the values of Constant.JUMP_TYPE1 to JUMP_TYPE9 (0 to 8)
 * have a branch. Any other type, or a null entity, does nothing.
 */
package com.garsabex.decoration.util;

import android.content.Context;
import android.content.Intent;

import com.bravivio.android.base.AIntent;
import com.garsabex.decoration.activity.tab1.CaseDetailActivity;
import com.garsabex.decoration.activity.tab1.CommodityDetailActivity;
import com.garsabex.decoration.activity.tab1.CustomAdvertDetailActivity;
import com.garsabex.decoration.activity.tab1.DecorationCompanyDetailActivity;
import com.garsabex.decoration.activity.tab1.MasterWorkerDetailActivity;
import com.garsabex.decoration.activity.tab1.SupervisorDetailActivity;
import com.garsabex.decoration.entity.AdvertEntity;

import org.apache.commons.lang3.StringUtils;

public class AdvertUtils {

    /**
     * The context is used directly to start activities, so it should be one that can launch them,
     * such as an Activity.
     */
    public static void advertJump(Context context, AdvertEntity entity) {
        if (entity != null) {
            int jumpType = entity.getJumpType();
            // For type 0 this field holds a web address. For every other type it holds the code of
            // the target item and becomes the intent extra.
            String advertUrl = entity.getAdvertUrl();
            if (jumpType == Constant.JUMP_TYPE1) {
                // A null or empty address for type 0 opens nothing and gives no feedback.
                if (StringUtils.isNotEmpty(advertUrl)) {
                    if (advertUrl.startsWith("http://") || advertUrl.startsWith("https://")) {
                        AIntent.startBrowser(context, advertUrl);
                    } else {
                        AIntent.startBrowser(context, "http://" + advertUrl);
                    }
                }
            } else if (jumpType == Constant.JUMP_TYPE2) {
                Intent intent = new Intent(context, CustomAdvertDetailActivity.class);
                intent.putExtra("id", advertUrl);
                context.startActivity(intent);
            } else if (jumpType == Constant.JUMP_TYPE3) {
                Intent intent = new Intent(context, CaseDetailActivity.class);
                intent.putExtra("case_code", advertUrl);
                context.startActivity(intent);
            } else if (jumpType == Constant.JUMP_TYPE4) {
                // Jump types 2 and 3 lead to the same screen with the same extra, so that screen
                // cannot tell them apart.
                Intent intent = new Intent(context, CaseDetailActivity.class);
                intent.putExtra("case_code", advertUrl);
                context.startActivity(intent);
            } else if (jumpType == Constant.JUMP_TYPE5) {
                Intent intent = new Intent(context, SupervisorDetailActivity.class);
                intent.putExtra("supervisor_code", advertUrl);
                // Types 4 and 5 share SupervisorDetailActivity. title_type, 0 here and 1 below, is
                // the only thing that separates them there.
                intent.putExtra("title_type", 0);
                context.startActivity(intent);
            } else if (jumpType == Constant.JUMP_TYPE6) {
                Intent intent = new Intent(context, SupervisorDetailActivity.class);
                intent.putExtra("supervisor_code", advertUrl);
                intent.putExtra("title_type", 1);
                context.startActivity(intent);
            } else if (jumpType == Constant.JUMP_TYPE7) {
                Intent intent = new Intent(context, MasterWorkerDetailActivity.class);
                intent.putExtra("worker_code", advertUrl);
                context.startActivity(intent);
            } else if (jumpType == Constant.JUMP_TYPE8) {
                Intent intent = new Intent(context, DecorationCompanyDetailActivity.class);
                intent.putExtra("company_code", advertUrl);
                context.startActivity(intent);
            } else if (jumpType == Constant.JUMP_TYPE9) {
                // There is no final else, so JUMP_TYPE10 to JUMP_TYPE14 (9 to 13) are ignored
                // without notice.
                Intent intent = new Intent(context, CommodityDetailActivity.class);
                intent.putExtra("commodity_code", advertUrl);
                context.startActivity(intent);
            }
        }

    }
}

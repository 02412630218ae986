/*
 * Asks the user to confirm, then opens the dialer with the given number filled in. An empty or
 * null number shows a toast instead.
 */
package com.garsabex.decoration.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.bravivio.android.base.utils.DialogUtils;

import org.apache.commons.lang3.StringUtils;

public class PhoneUtils {
    public static void callPhone(final Context context, final String phone) {
        if (StringUtils.isEmpty(phone)) {
            Toast.makeText(context, "暂无联系方式", Toast.LENGTH_LONG).show();
            return;
        }
        DialogUtils.confirm(context, "温馨提示", "是否拨打电话：" + phone, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // ACTION_DIAL only fills in the number, and the user still places the call.
                // NEW_TASK lets this start from a context that is not an activity.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }
}

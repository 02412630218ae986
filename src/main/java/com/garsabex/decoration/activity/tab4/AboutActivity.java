/*
 * Shows the "About us" screen. onCreate sets the header, fills the version label from the
 * installed package info and wires two taps. One tap opens a web page through ACTION_VIEW. The
 * other opens a dialog that cannot be cancelled, whose call button starts a direct phone call only
 * if CALL_PHONE is already granted.
 */
package com.garsabex.decoration.activity.tab4;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.garsabex.decoration.R;
import com.garsabex.decoration.util.HeadUntils;

public class AboutActivity extends BravivioBaseSlidingActivity {
    private TextView tvVersionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        HeadUntils.setHeadAndBack(this, "关于我们", false);
        // getView is inherited from the base activity and is used here instead of findViewById
        // with a cast.
        tvVersionName = this.getView(R.id.tvVersionName);
        try {
            // Reads versionName from the PackageManager entry for this app's own package, with
            // flag 0 requesting no extra info. For example, a versionName of "1.2.0" is shown as
            // "V 1.2.0".
            String versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            tvVersionName.setText("V " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        findViewById(R.id.ipc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // The system resolves ACTION_VIEW with an https Uri to a handling app.
                // startActivity throws ActivityNotFoundException if no app can handle it.
                intent.setData(Uri.parse("https://beian.miit.gov.cn/#/home"));
                startActivity(intent);
            }
        });

        /**
         * 拨打客服电话
         */
        ((LinearLayout)getView(R.id.llCallPhone)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(AboutActivity.this.context)
                        .setTitle("客服电话")
                        .setMessage("000-00000000")
                        .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // ACTION_CALL places the call at once without showing the dialer,
                                // which is why the permission check follows.
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel: " + "000-00000000"));
                                // If the permission is missing, the handler returns without
                                // requesting it, so the dialog just closes and no call is made.
                                if (ActivityCompat.checkSelfPermission(AboutActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                AboutActivity.this.startActivity(intent);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        }).setCancelable(false);
                builder.show();
            }
        });

    }
}

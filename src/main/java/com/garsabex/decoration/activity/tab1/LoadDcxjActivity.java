/*
 * Fetches a download entry that holds an image and an APK URL, shows the image, and on tap opens
 * the URL in a browser the user picks from a chooser. apkUrl is set only inside the asynchronous
 * callback. A tap before the response arrives, or after a failed request, returns without doing
 * anything.
 */
package com.garsabex.decoration.activity.tab1;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.DownloadWhzHttpCallBack;
import com.bravivio.android.base.utils.ImageUtils;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.DownloadEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.HeadUntils;

import org.apache.commons.lang3.StringUtils;

public class LoadDcxjActivity extends BravivioBaseSlidingActivity {

    private ImageView img_download;

    /**
     * Null until the download request succeeds. It is read only by openBrowser.
     */
    private String apkUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_dcxj);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        img_download = (ImageView) getView(R.id.img_download);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "大城小家", false);

        RequestServer.downloadDcxj(new DownloadWhzHttpCallBack<DownloadEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String message, DownloadEntity downloadEntity) {
                super.onCallBackEntity(success, message, downloadEntity);
                if (success && downloadEntity != null) {
                    // The image and the URL are taken from the same response, so the shown image
                    // always belongs to the URL that a tap opens.
                    apkUrl = downloadEntity.getApk();
                    ImageUtils.displayImage(img_download, downloadEntity.getImage(), R.mipmap.logo);
                }
            }
        });
    }

    private void initListener() {
        img_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click only forwards to openBrowser, which does all the checks.
                openBrowser();
            }
        });
    }

    /**
     * 打开浏览器下载app文件
     */
    private void openBrowser() {
        // Only a non-empty URL containing ".apk" anywhere gets past these checks. For example,
        // "x/app.apk?v=1" passes, while "x/app.zip" returns silently with no message.
        if (StringUtils.isEmpty(apkUrl)) {
            return;
        }
        if (StringUtils.isNotEmpty(apkUrl) && !apkUrl.contains(".apk")) {
            return;
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(apkUrl);
        // The ACTION_VIEW intent carries the parsed URL, so any app that can view it, usually a
        // browser, can handle it.
        intent.setData(content_url);

        // When no installed app can view the URL, the user gets a toast instead of a chooser.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            ComponentName componentName = intent.resolveActivity(context.getPackageManager()); //系统已安装的默认的浏览器
            // A chooser is shown on every tap, so the user picks the app each time instead of a
            // default being used.
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));//将用户的选择浏览器显示出来
        } else {
            toast("请下载浏览器");
        }
    }
}

/*
 * Shows a share sheet in a popup that sends a web link to QQ, WeChat, WeChat Moments or Sina Weibo
 * through the UMeng social SDK. Each platform button calls share with a display name and the
 * platform, then closes the popup; cancel only closes it. share checks login and that the
 * platform's client is installed, builds a link page with the given title, thumbnail and
 * description, and reports the outcome through umShareListener toasts. The Context must be an
 * Activity, because share casts it.
 */
package com.garsabex.decoration.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.garsabex.decoration.R;
import com.garsabex.decoration.UserApplication;
import com.garsabex.decoration.util.AppUserInfo;
import com.garsabex.decoration.util.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.apache.commons.lang3.StringUtils;

public class ShareView extends FrameLayout implements View.OnClickListener {

    private Context context;
    private BravivioPopupMenu bravivioPopupMenu;
    /**
     * Created on the first share and reused for later shares from this view.
     */
    private ShareAction shareAction;
    private String shareTitle;
    private String shareImg;
    private String shareContent;
    private String shareId;

    public ShareView(Context context, BravivioPopupMenu bravivioPopupMenu, String shareTitle, String shareImg, String shareContent, String shareId) {
        super(context);
        this.context = context;
        this.bravivioPopupMenu = bravivioPopupMenu;
        this.shareTitle = shareTitle;
        this.shareImg = shareImg;
        this.shareContent = shareContent;
        this.shareId = shareId;
        // When no image is given, the logo's resource id, turned into text, is used as the
        // thumbnail source.
        if (StringUtils.isEmpty(shareImg)) {
            this.shareImg = String.valueOf(R.mipmap.logo);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.share_view, this);
        view.findViewById(R.id.llShareQQ).setOnClickListener(this);
        view.findViewById(R.id.llShareWeChat).setOnClickListener(this);
        view.findViewById(R.id.llShareWxFriends).setOnClickListener(this);
        view.findViewById(R.id.llShareSinaWeibo).setOnClickListener(this);
        view.findViewById(R.id.tvCancelShare).setOnClickListener(this);
    }

    @Override
    public void onClick(View p1) {
        switch (p1.getId()) {
            case R.id.llShareQQ:
                // The popup is closed right after share is called, whether or not share stopped at
                // one of its checks.
                share("qq", SHARE_MEDIA.QQ);
                bravivioPopupMenu.close();
                break;
            case R.id.llShareWeChat:
                share("微信", SHARE_MEDIA.WEIXIN);
                bravivioPopupMenu.close();
                break;
            case R.id.llShareWxFriends:
                share("微信", SHARE_MEDIA.WEIXIN_CIRCLE);
                bravivioPopupMenu.close();
                break;
            case R.id.llShareSinaWeibo:
                share("新浪微博", SHARE_MEDIA.SINA);
                bravivioPopupMenu.close();
                break;
            case R.id.tvCancelShare:
                bravivioPopupMenu.close();
                break;
        }
    }

    public void share(String type, SHARE_MEDIA share_media) {
        // When goLogin returns false, the share ends with nothing sent.
        if (!AppUserInfo.goLogin(context)) {
            return;
        }

        // The platform's client must be installed; otherwise a toast naming the type argument is
        // shown.
        if (!UserApplication.getInstance().mUMShareAPI.isInstall((Activity) context, share_media)) {
            ToastUtils.showToastLong(context, "请先安装" + type + "客户端");
            return;
        }
        if (shareAction == null) {
            shareAction = new ShareAction((Activity) context);
        }
        UMImage image = new UMImage(context, shareImg);
        // The link is a fixed host plus the shareUrl string resource, with shareId as the value of
        // the param query.
        UMWeb web = new UMWeb("https://api.example/" + context.getResources().getString(R.string.shareUrl) + "?param=" + shareId);
        web.setTitle(shareTitle);
        web.setThumb(image);
        web.setDescription(shareContent);
        shareAction
                .setPlatform(share_media)
                .setCallback(umShareListener)
                .withMedia(web)
                .share();
    }

    /**
     * Toasts the result, error or cancel outcome; onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showToastLong(context, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showToastLong(context, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showToastLong(context, "取消了分享");
        }
    };
}

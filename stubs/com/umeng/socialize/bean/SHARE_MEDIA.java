// Stand-in for the unserved Umeng share SDK: the share platforms and the package of each one's app.
package com.umeng.socialize.bean;

/**
 * Only four platforms; Umeng's enum lists many more, such as QZONE.
 */
public enum SHARE_MEDIA {
    QQ("com.tencent.mobileqq"),
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    SINA("com.sina.weibo");

    private final String appPackage;

    SHARE_MEDIA(String appPackage) {
        this.appPackage = appPackage;
    }

    /** The package name of the platform's app. */
    public String getAppPackage() {
        return appPackage;
    }
}

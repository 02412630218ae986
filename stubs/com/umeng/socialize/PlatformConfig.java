// Stand-in for the unserved Umeng share SDK: platform app keys, unused as no share leaves this build.
package com.umeng.socialize;

/** No share reaches a platform (see ShareAction), so the keys are accepted and not kept. */
public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setWXFileProvider(String authority) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }

    public static void setSinaFileProvider(String authority) {
    }

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setQQFileProvider(String authority) {
    }
}

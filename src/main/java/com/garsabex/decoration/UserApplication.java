/*
 * Application object that keeps a static reference to itself and points AppUserInfo at a private
 * preferences store in onCreate. Analytics is only pre-initialised there; the full SDK setup waits
 * for init(), which MainActivity calls later. init() runs, in order, the common request
 * parameters, the share platforms, the chat UI and push. The chat UI gets avatars and nicknames
 * from shared preferences through getUserInfo. initParams attaches a city to every request, either
 * from a location callback or from a fixed fallback.
 */
package com.garsabex.decoration;

import android.Manifest;
import android.content.pm.PackageManager;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.bravivio.android.base.AConstant;
import com.bravivio.android.base.BaseApplication;
import com.bravivio.android.base.utils.OKHttpUtils;
import com.bravivio.base.map.listener.OnBravivioLocationListener;
import com.bravivio.base.map.utils.BravivioMapUtils;
import com.garsabex.decoration.util.AppUserInfo;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseAvatarOptions;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseSharedPrefenUtils;
import com.tencent.tauth.Tencent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

public class UserApplication extends BaseApplication {
    /**
     * Assigned in onCreate; getInstance hands it out.
     */
    private static UserApplication application;
    //微信appid
    public static String WX_APPID = "YOUR_WX_APP_ID";

    public UMShareAPI mUMShareAPI;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        // Assigned first, so that anything reading through AppUserInfo later finds the store
        // already set.
        AppUserInfo.CacheDataInfo = getSharedPreferences("localData", MODE_PRIVATE);
        // Turns off one built-in base feature, picked by its enum constant, before analytics
        // pre-initialisation; full analytics setup waits for init().
        removeBaseFunction(AConstant.BaseFunctionEnum.相册识别二维码);
        //友盟预初始化
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "umeng");
    }

    /**
     * Runs the SDK setup held back from onCreate; MainActivity calls it after the privacy dialog's
     * OK button, or straight away when no dialog is shown. Request parameters are registered
     * before the share, chat and push setup.
     */
    public void init() {
        initParams();
        initUMShare();
        initEaseUI();
        initJPush();
    }

    private void initJPush() {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }

    private void initEaseUI() {
        EaseUI.getInstance().init(this, null);
        EaseAvatarOptions avatarOptions = new EaseAvatarOptions();
        avatarOptions.setAvatarShape(1);
        EaseUI.getInstance().setAvatarOptions(avatarOptions);
        // Every message may notify, play a sound and vibrate, and the speaker stays off, whatever
        // the message is.
        EaseUI.getInstance().setSettingsProvider(new EaseUI.EaseSettingsProvider() {

            @Override
            public boolean isMsgNotifyAllowed(EMMessage message) {

                return true;
            }

            @Override
            public boolean isMsgSoundAllowed(EMMessage message) {
                return true;
            }

            @Override
            public boolean isMsgVibrateAllowed(EMMessage message) {
                return true;
            }

            @Override
            public boolean isSpeakerOpened() {
                return false;
            }
        });
        // Profile lookups for each chat user are answered from local preferences by getUserInfo.
        EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {

            @Override
            public EaseUser getUser(String username) {
                return getUserInfo(username);
            }
        });
    }

    /**
     * Builds a profile from preferences. The logged-in user reads the plain keys; any other user
     * reads keys prefixed with the username, e.g. user alice reads aliceheadurl and alicenickname.
     * Missing values come back as empty strings. username must be non-null, since equals is called
     * on it.
     */
    private EaseUser getUserInfo(String username) {
        EaseUser user = new EaseUser(username);
        if (username.equals(EMClient.getInstance().getCurrentUser())) {
            user.setAvatar(EaseSharedPrefenUtils.getStringPreferences(this, "headurl", ""));
            user.setNickname(EaseSharedPrefenUtils.getStringPreferences(this, "nickname", ""));
        } else {
            user.setAvatar(EaseSharedPrefenUtils.getStringPreferences(this,
                    username + "headurl", ""));
            user.setNickname(EaseSharedPrefenUtils.getStringPreferences(this,
                    username + "nickname", ""));
        }
        return user;
    }

    //进行微信、QQ和新浪微博的配置
    private void initUMShare() {
        // Full analytics init uses the phone device type. Each share platform below gets its keys
        // and the same FileProvider authority, so all three pass shared files through one
        // provider.
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        //友盟分享
        // 微信 appid appsecret
        PlatformConfig.setWeixin(WX_APPID, "YOUR_WX_APP_SECRET");
        PlatformConfig.setWXFileProvider("com.garsabex.decoration.fileprovider");
        // 新浪微博 参数1为appkey,参数2为appsecret,参数3为该应用回调页
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET", "http://sns.whalecloud.com");
        PlatformConfig.setSinaFileProvider("com.garsabex.decoration.fileprovider");
        // QQ 参数1为APP ID,参数2为APP KEY
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setQQFileProvider("com.garsabex.decoration.fileprovider");
        // Tells the QQ SDK that permission is granted before the share API instance is obtained.
        Tencent.setIsPermissionGranted(true);
        mUMShareAPI = UMShareAPI.get(this);
        UMConfigure.setLogEnabled(true);
    }


    /**
     * Returns the instance stored by onCreate. The null check is repeated inside the class lock,
     * so only one thread can assign the field.
     */
    public static UserApplication getInstance() {
        if (application == null) {
            synchronized (UserApplication.class) {
                if (application == null) {
                    application = new UserApplication();
                }
            }
        }
        return application;
    }

    /**
     * 加载请求公共参数
     */
    public void initParams() {
        // Fixed parameters are sent with every request: client type 0, and the current user's code
        // or an empty string when no user is stored.
        OKHttpUtils.addFinalParams("clientType", 0);
        OKHttpUtils.addFinalParams("userCode", AppUserInfo.getUser() != null ? AppUserInfo.getUser().getUserCode() : "");
        // With both location permissions granted, the city comes from a single location callback.
        // A null fix sets the fallback city, a fix with error code 0 sets its own city, and a fix
        // with any other error code sets nothing. Without both permissions, the fallback city is
        // set at once.
        if (checkPermission(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})) {
            //存在权限
            BravivioMapUtils.getInstance(this).startLocation(new OnBravivioLocationListener() {
                @Override
                public void onLocation(AMapLocation location) {
                    if (location != null) {
                        if (location.getErrorCode() == 0) {
                            OKHttpUtils.addFinalParams("city", location.getCity());
                        }
                    } else {
                        OKHttpUtils.addFinalParams("city", "合肥市");
                    }
                }
            });
        } else {
            //不存在权限
            OKHttpUtils.addFinalParams("city", "合肥市");
        }
    }

    /**
     * 权限检测
     */
    public boolean checkPermission(String[] permissions) {
        // Returns false at the first permission the package has been denied, and true only when
        // every one passes; an empty array yields true.
        PackageManager pm = this.getPackageManager();
        String packageName = this.getPackageName();
        for (String permission : permissions) {
            if (PackageManager.PERMISSION_DENIED == pm.checkPermission(permission, packageName)) {
                return false;
            }
        }
        return true;
    }

}

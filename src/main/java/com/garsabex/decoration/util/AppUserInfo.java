/*
 * Keeps the signed-in user plus a few app-wide helpers. The user is held in a static field and
 * mirrored as JSON under "UserInfo" in the CacheDataInfo preferences. getUser restores it from
 * there on demand, setUser writes or removes it, and goLogin relies on getUser to decide whether
 * to prompt for login. CacheDataInfo must be assigned before any of these three run, because they
 * dereference it. The other helpers cover splitting comma lists, a first-launch flag in the
 * "launch" ARecord, showing HTML in a WebView, reading asset text, routing type/code pairs to
 * screens and checking for an installed package.
 */
package com.garsabex.decoration.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.bravivio.android.base.ARecord;
import com.bravivio.android.base.utils.DialogUtils;
import com.garsabex.decoration.activity.login.LoginActivity;
import com.garsabex.decoration.activity.tab1.ActDetailActivity;
import com.garsabex.decoration.activity.tab1.ArticleDetailActivity;
import com.garsabex.decoration.activity.tab3.SystemMsgActivity;
import com.garsabex.decoration.activity.tab4.ConstructionListDetailActivity;
import com.garsabex.decoration.activity.tab4.LogisticsDetailActivity;
import com.garsabex.decoration.entity.UserEntity;
import com.garsabex.decoration.view.ArticleWebViewClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AppUserInfo {

    /**
     * In-memory copy of the user. null means it has not been loaded yet or the user is logged out.
     */
    private static UserEntity user;
    /**
     * Public and assigned outside this class. Until it is set, getUser and setUser throw a
     * NullPointerException.
     */
    public static SharedPreferences CacheDataInfo;

    private static ARecord record = ARecord.get("launch");

    public static UserEntity getUser() {
        // Preferences are read only while no user is in memory. After setUser(null) the key is
        // gone, so later calls return null without parsing anything.
        if (user == null && CacheDataInfo.getString("UserInfo", null) != null) {
            // Restoring goes through setUser, so the parsed user is written back and committed
            // once more on first access.
            setUser(JSON.parseObject(CacheDataInfo.getString("UserInfo", null), UserEntity.class));
        }
        return user;
    }

    /**
     * Returns its argument so a call can be chained. commit() writes synchronously on the calling
     * thread.
     */
    public static UserEntity setUser(UserEntity user) {
        SharedPreferences.Editor editor = CacheDataInfo.edit();
        AppUserInfo.user = user;
        if (user != null) {
            editor.putString("UserInfo", JSON.toJSONString(user));
        } else {
            editor.remove("UserInfo");
        }
        editor.commit();
        return user;
    }

    /**
     * 检测用户是否登录
     *
     * @param context
     * @return
     */
    public static boolean goLogin(Context context) {
        // Returns false at once, while the dialog is still showing. LoginActivity opens only if
        // the user confirms, so callers should abandon their action on false.
        if (AppUserInfo.getUser() == null) {
            DialogUtils.confirm(context, "温馨提示", "请先登录！", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);

                }
            });
            return false;
        }
        return true;
    }

    //字符串变为list
    public static List<String> strConversationList(String conversationStr) {
        List<String> stringList = new ArrayList<>();
        // A null or empty input gives an empty, modifiable list rather than null.
        if (StringUtils.isEmpty(conversationStr)) {
            return stringList;
        }
        // StringUtils.split merges adjacent separators and drops empty tokens without trimming, so
        // "a,,b," gives [a, b] and "a, b" gives ["a", " b"].
        String[] split = StringUtils.split(conversationStr, ",");
        for (int i = 0; i < split.length; i++) {
            stringList.add(split[i]);
        }
        return stringList;
    }

    public static boolean isShowWelcome() {
        // Defaults to true, so the welcome screen shows until setIsFirstIntoApp(false) is stored.
        return record.getBoolean("first", true);
    }

    public static void setIsFirstIntoApp(boolean isFirst) {
        record.setAttr("first", isFirst);
    }

    public static void loadWebviewUrl(WebView webView, String url) {
        webView.getSettings().setJavaScriptEnabled(true);  //设置webview支持javascript脚本
        webView.setVerticalScrollBarEnabled(false);
        webView.setWebViewClient(new ArticleWebViewClient(webView));
        // The url argument is loaded as HTML content, not fetched as an address. If loadData
        // throws, the same markup is loaded against an about:blank base instead.
        try {
            webView.loadData(url, "text/html", "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            webView.loadDataWithBaseURL("about:blank", url, "text/html", "utf-8", null);
        }

    }

    //获取本地json文件数据
    public static String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader reader = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
            String line;
            // Lines are joined with no separator, so a file holding "a" and "b" on two lines comes
            // back as "ab".
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // On an IOException the text read so far is returned, which can be an empty string.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    //跳转页面
    public static void jumpPage(Context context, String type, String code) {
        // type must not be null. Codes are compared as strings, "4" and unknown values do nothing,
        // and "5", "6" and "7" all open the same screen with the same extra.
        if (type.equals(String.valueOf(0))) {
            context.startActivity(new Intent(context, SystemMsgActivity.class));
        } else if (type.equals(String.valueOf(1))) {
            context.startActivity(new Intent(context, ArticleDetailActivity.class).putExtra("article_code", code));
        } else if (type.equals(String.valueOf(2))) {
            context.startActivity(new Intent(context, ActDetailActivity.class).putExtra("activity_code", code));
        } else if (type.equals(String.valueOf(3))) {
            context.startActivity(new Intent(context, LogisticsDetailActivity.class).putExtra("order_code", code));
        } else if (type.equals(String.valueOf(5))) {
            context.startActivity(new Intent(context, ConstructionListDetailActivity.class).putExtra("construction_code", code));
        } else if (type.equals(String.valueOf(6))) {
            context.startActivity(new Intent(context, ConstructionListDetailActivity.class).putExtra("construction_code", code));
        } else if (type.equals(String.valueOf(7))) {
            context.startActivity(new Intent(context, ConstructionListDetailActivity.class).putExtra("construction_code", code));
        }
    }

    //判断是否存在应用
    public static boolean checkPackInfo(Context context, String packageName) {
        PackageInfo pi = null;
        try {
            // 获取包名信息
            pi = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // true only when getPackageInfo succeeds. A missing package is logged and reported as
        // false.
        return pi != null;
    }
}

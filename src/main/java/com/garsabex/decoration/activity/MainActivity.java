/*
 * Main screen that hosts four tab fragments under a bottom navigation bar and draws unread badges
 * on it. On create it either shows a consent dialog, whose OK button runs the deferred application
 * init and registers this activity as a chat connection listener, or does both at once. It then
 * builds the fragments and shows tab 0. Menu taps map to fragment indexes through selectFragment,
 * and the release tab requires login. Bus events and default events update the chat and order
 * badge counts or route pushes, and every onResume fetches the order counts from the server again.
 */
package com.garsabex.decoration.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bravivio.android.base.activity.BravivioBaseActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.ExitApplication;
import com.bravivio.base.map.listener.OnBravivioLocationListener;
import com.bravivio.base.map.utils.BravivioMapUtils;
import com.garsabex.decoration.R;
import com.garsabex.decoration.UserApplication;
import com.garsabex.decoration.activity.login.LoginActivity;
import com.garsabex.decoration.activity.tab4.AllOrderActivity;
import com.garsabex.decoration.activity.tab4.RechargeAgreementActivity;
import com.garsabex.decoration.entity.OrderUnreadEntity;
import com.garsabex.decoration.fragment.Tab1Fragment;
import com.garsabex.decoration.fragment.Tab2Fragment;
import com.garsabex.decoration.fragment.Tab3Fragment;
import com.garsabex.decoration.fragment.Tab4Fragment;
import com.garsabex.decoration.helper.BottomNavigationViewHelper;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.AppUserInfo;
import com.garsabex.decoration.util.Constant;
import com.garsabex.decoration.util.NotificationUtils;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * 首页
 */
public class MainActivity extends BravivioBaseActivity implements EMConnectionListener {
    private BottomNavigationView bottom_navigation;
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Index of the fragment now shown. It starts at 0, so the first selectFragment(0) hides and
     * shows the same fragment.
     */
    private int lastIndex;
    /**
     * Chat unread count and the nav item it is drawn on; both are filled from the unReadAction
     * event.
     */
    private int unReadCount;
    private int unReadIndex;
    private Badge msgBadge;
    private Badge orderBadge;//未读订单

    private int unReadOrderCount;
    /**
     * The order badge is always drawn on the fourth nav item.
     */
    private int unReadOrderIndex = 3;//未读订单

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        isEvent = true;
        showInfos();
        checkVersion();
        initView();
        initData();
        initClick();
    }

    private void showInfos() {
        // While the welcome state is set, back presses and outside taps cannot dismiss the dialog,
        // so init only runs after OK is pressed.
        if (AppUserInfo.isShowWelcome()) {
            View mShowCanle = LayoutInflater.from(context).inflate(R.layout.item_privacy_view, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(mShowCanle);
            AlertDialog dialog = builder.show();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            mShowCanle.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records that first entry is done, then runs the deferred init and registers
                    // the chat connection listener.
                    AppUserInfo.setIsFirstIntoApp(false);
                    UserApplication.getInstance().init();
                    //添加环信连接监听
                    EMClient.getInstance().addConnectionListener(MainActivity.this);
                    dialog.dismiss();
                }
            });
            mShowCanle.findViewById(R.id.tv_privacy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the agreement page with its type extra; the dialog stays open behind
                    // it.
                    getActivity(RechargeAgreementActivity.class)
                            .putExtra("type", 27).startActivity();
                }
            });

        } else {
            // No dialog is needed, so this does the same init and listener registration as the OK
            // button, in the same order.
            UserApplication.getInstance().init();
            //添加环信连接监听
            EMClient.getInstance().addConnectionListener(this);
        }
    }

    private void checkVersion() {
    }

    private void initView() {
        bottom_navigation = (BottomNavigationView) findViewById(R.id.bottom_navigation);
    }

    private void initData() {
        initFragments();
        // Shows the home tab; this depends on initFragments having filled fragmentList just
        // before.
        selectFragment(0);
        BottomNavigationViewHelper.disableShiftMode(bottom_navigation);
    }

    /**
     * List order defines the indexes used by selectFragment: 0 home, 1 release, 2 message, 3 my.
     */
    private void initFragments() {
        fragmentList.add(new Tab1Fragment());
        fragmentList.add(new Tab2Fragment());
        fragmentList.add(new Tab3Fragment());
        fragmentList.add(new Tab4Fragment());
    }

    private void initClick() {
        bottom_navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.homepage:
                        selectFragment(0);//首页
                        break;
                    case R.id.message:
                        selectFragment(2);//消息
                        break;
                    case R.id.my:
                        selectFragment(3);//我的
                        break;
                    case R.id.release:
                        // Release needs a logged-in user. Returning false keeps the previous item
                        // highlighted and leaves the fragment unchanged.
                        if (!AppUserInfo.goLogin(context))
                            return false;
                        selectFragment(1);//发布
                        break;
                }
                return true;
            }
        });

    }

    /**
     * Hides the previous fragment and shows the chosen one in a single transaction, adding it to
     * frame_layout on first use. A fragment not yet added is first removed in a separate
     * transaction. Committing with state loss allowed lets a tab switch go through even after
     * state has been saved.
     */
    private void selectFragment(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = fragmentList.get(index);
        Fragment lastFragment = fragmentList.get(lastIndex);
        // Updated before the commit, so the next call hides this fragment.
        lastIndex = index;
        transaction.hide(lastFragment);
        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            transaction.add(R.id.frame_layout, fragment);
        }
        transaction.show(fragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onDisconnected(int errorCode) {
        // USER_REMOVED is ignored and any other code except a login on another device does
        // nothing; only that case forces a logout.
        if (errorCode == EMError.USER_REMOVED) {
            //账号被移除时不做处理
        } else if (errorCode == EMError.USER_LOGIN_ANOTHER_DEVICE) {//用户在其他设备登录
            //显示在其他设备登录的对话框
            runOnUiThread(new Runnable() {
                public void run() {
                    // Posted to the UI thread. It clears the stored user, logs out of chat and
                    // opens login with a flag asking it to show a dialog.
                    AppUserInfo.setUser(null);
                    EMClient.getInstance().logout(true);
                    getActivity(LoginActivity.class)
                            .putExtra("isShowDialgo", true)
                            .startActivity();
                }
            });
        }
    }


    /**
     * 定位
     */
    public void location2(OnBravivioLocationListener listener) {
        // When both permissions are already granted location starts at once; otherwise the
        // request below brings up a prompt.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            BravivioMapUtils.getInstance(MainActivity.this).startLocation(listener);
        } else {
            // If the user refuses, the listener is never called.
            rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean permission) {
                            if (permission) {
                                BravivioMapUtils.getInstance(MainActivity.this).startLocation(listener);
                            }
                        }
                    });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Order counts are fetched again each time this screen comes back to the foreground.
        showOrderUnreadCount();
    }

    @Subscribe
    public void onEvent(String type) {
        // Calls ExitApplication.finishUpActivity first. It then selects the fourth item, which
        // runs the selection listener and shows tab 3, and opens the order list on top.
        if ("seeOrderAction".equals(type)) {//去查看订单
            ExitApplication.finishUpActivity(this);
            bottom_navigation.setSelectedItemId(bottom_navigation.getMenu().getItem(3).getItemId());
            getActivity(AllOrderActivity.class).startActivity();
        } else if ("go_notice".equals(type)) {//查看未读消息
            // go_notice clears both counts, and a QBadgeView badge with number 0 is hidden.
            unReadCount = 0;
            showChatBadgeView();

            unReadOrderCount = 0;
            showOrderBadgeView();
        }
    }

    @Override
    public void onDefaultEvent(final String type, Intent intent) {
        super.onDefaultEvent(type, intent);
        if ("unReadAction".equals(type)) {
            // Both extras default to 0, so a missing index draws the chat badge on the first item.
            unReadCount = intent.getIntExtra("unReadCount", 0);
            unReadIndex = intent.getIntExtra("unReadCount_page_index", 0);
            showChatBadgeView();
        } else if ("PushInfos".equals(type)) {
            // A push payload is JSON; only jumpType and jumpValue are passed to
            // AppUserInfo.jumpPage for navigation. Null or empty data is skipped.
            String mData = intent.getStringExtra("data");
            if (StringUtils.isNotEmpty(mData)) {
                JSONObject object = JSON.parseObject(mData.toString());
                String jumpType = object.getString("jumpType");
                String jumpValue = object.getString("jumpValue");
                String noticeId = object.getString("noticeId");
                String pushType = object.getString("pushType");
                AppUserInfo.jumpPage(context, jumpType, jumpValue);
            }
        } else if (Constant.CLOSE_NOTIFICATION.equals(type)) {
            new NotificationUtils(context).clearNotification();
        }
    }

    /**
     * 获取订单数量
     */
    private void showOrderUnreadCount() {
        // Sums payment, shipped and received counts, e.g. 2 + 1 + 0 = 3 on the order badge. A
        // failed call or a null entity leaves the previous count and badge in place.
        RequestServer.paymentCount(new SimpleHttpCallBack<OrderUnreadEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String info, OrderUnreadEntity oe) {
                super.onCallBackEntity(isSuccess, info, oe);
                if (isSuccess && oe != null) {
                    int paymentCount = oe.getPaymentCount();
                    int shippedCount = oe.getShippedCount();
                    int receivedCount = oe.getReceivedCount();
                    unReadOrderCount = paymentCount + shippedCount + receivedCount;
                    showOrderBadgeView();
                }
            }
        });
    }

    private void showChatBadgeView() {
        // The bar's first child is its menu view. The index check skips drawing when the bar has
        // fewer items than the stored index.
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) bottom_navigation.getChildAt(0);
        if (unReadIndex < bottomNavigationMenuView.getChildCount()) {
            View notification = bottomNavigationMenuView.getChildAt(unReadIndex);
            View redPoint = notification.findViewById(R.id.icon);
            int imageWith = redPoint.getWidth();
            int itemWidth = notification.getWidth();
            // The horizontal offset is half the item width minus the icon width, e.g. a 180 px
            // item with a 48 px icon gives 90 - 48 = 42. Before layout both widths are 0, so the
            // offset is 0.
            int spaceLen = itemWidth / 2 - imageWith;
            // One badge view is created lazily and rebound to the item on later calls.
            if (msgBadge == null) {
                msgBadge = new QBadgeView(this);
            }
            msgBadge.bindTarget(notification).setGravityOffset(spaceLen, 1, false).setBadgeNumber(unReadCount);
        }
    }

    private void showOrderBadgeView() {
        // Same placement as the chat badge, but always on item 3 and showing the summed order
        // count.
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) bottom_navigation.getChildAt(0);
        if (unReadOrderIndex < bottomNavigationMenuView.getChildCount()) {
            View notification = bottomNavigationMenuView.getChildAt(unReadOrderIndex);
            View redPoint = notification.findViewById(R.id.icon);
            int imageWith = redPoint.getWidth();
            int itemWidth = notification.getWidth();
            int spaceLen = itemWidth / 2 - imageWith;
            if (orderBadge == null) {
                orderBadge = new QBadgeView(this);
            }
            orderBadge.bindTarget(notification).setGravityOffset(spaceLen, 1, false).setBadgeNumber(unReadOrderCount);
        }
    }
}

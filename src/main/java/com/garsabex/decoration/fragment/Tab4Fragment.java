/*
 * Drives the profile tab: a scrolling page with the user's avatar, name, points and motto, order
 * badges, and a grid of shortcuts to other screens. onActivityCreated registers with EventBus,
 * binds the views, sets up the header and attaches the listeners. Each onResume then refreshes the
 * user block from AppUserInfo and asks RequestServer.paymentCount for order counts. String events
 * on the bus either switch the header to its logged-out look or refresh it, and the registration
 * ends in onDestroy. Scrolling toggles the title text, and most shortcuts must pass the login
 * check before their screen opens.
 */
package com.garsabex.decoration.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.fragment.BravivioBaseFragment;
import com.bravivio.android.base.utils.ImageUtils;
import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.login.LoginActivity;
import com.garsabex.decoration.activity.tab4.AllOrderActivity;
import com.garsabex.decoration.activity.tab4.ClickAdvertActivity;
import com.garsabex.decoration.activity.tab4.ConsEvaluateListActivity;
import com.garsabex.decoration.activity.tab4.ConstructionSpeedActivity;
import com.garsabex.decoration.activity.tab4.DecorationMasterActivity;
import com.garsabex.decoration.activity.tab4.FollowCaseActivity;
import com.garsabex.decoration.activity.tab4.FollowDecorationCompanyActivity;
import com.garsabex.decoration.activity.tab4.FollowDesignActivity;
import com.garsabex.decoration.activity.tab4.FollowDesignerActivity;
import com.garsabex.decoration.activity.tab4.FollowProductActivity;
import com.garsabex.decoration.activity.tab4.FollowSoftwearActivity;
import com.garsabex.decoration.activity.tab4.FollowSupervisorActivity;
import com.garsabex.decoration.activity.tab4.InviterIntegralActivity;
import com.garsabex.decoration.activity.tab4.MyAccountBookActivity;
import com.garsabex.decoration.activity.tab4.MyConstructionActivity;
import com.garsabex.decoration.activity.tab4.NewhandGuideActivity;
import com.garsabex.decoration.activity.tab4.QuestionAndAnswerActivity;
import com.garsabex.decoration.activity.tab4.RechargeActivity;
import com.garsabex.decoration.activity.tab4.SetActivity;
import com.garsabex.decoration.activity.tab4.SetUserInfoActivity;
import com.garsabex.decoration.activity.tab4.ShopListActivity;
import com.garsabex.decoration.activity.tab4.StrategyActivity;
import com.garsabex.decoration.entity.OrderUnreadEntity;
import com.garsabex.decoration.entity.UserEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.AppUserInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的
 */
public class Tab4Fragment extends BravivioBaseFragment implements NestedScrollView.OnScrollChangeListener {
    /**
     * 定义属性
     */
    private CircleImageView cir_head;
    /**
     * tv_nickName, tv_my_points and tv_motto are written only by setUserInfo; cir_head is also
     * reset to the default avatar by a go_notice event.
     */
    private TextView tv_nickName;
    private TextView tv_my_points;
    private TextView tv_motto;
    /**
     * These are badges for the three order states; showOrderUnreadCount shows each one only while
     * its count is above zero.
     */
    private TextView tv_dfk_unread;
    private TextView tv_dfh_unread;
    private TextView tv_dsh_unread;
    private TextView tv_allorder_unread;
    private NestedScrollView nestedScrollView;
    /**
     * tv_title, ll_back and img_right belong to the title bar, which initData turns into a tab
     * header with no back button and a settings icon.
     */
    private TextView tv_title;
    private LinearLayout ll_back;
    private ImageView img_right;

    /**
     * 初始化布局
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, as in the other tabs, so the root's layout attributes are
        // not resolved against container.
        return inflater.inflate(R.layout.fragment_tab4, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The subscription lasts until onDestroy, so events posted while the tab is hidden but not
        // destroyed still update its views.
        EventBus.getDefault().register(this);
        initView();
        initData();
        initListener();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        nestedScrollView = (NestedScrollView) getView(R.id.nestedScrollView);
        cir_head = (CircleImageView) getView(R.id.cir_head);
        tv_nickName = (TextView) getView(R.id.tv_nickName);
        tv_my_points = (TextView) getView(R.id.tv_my_points);
        tv_motto = (TextView) getView(R.id.tv_motto);
        tv_dfk_unread = (TextView) getView(R.id.tv_dfk_unread);
        tv_dfh_unread = (TextView) getView(R.id.tv_dfh_unread);
        tv_dsh_unread = (TextView) getView(R.id.tv_dsh_unread);
        tv_allorder_unread = (TextView) getView(R.id.tv_allorder_unread);
        tv_title = (TextView) getView(R.id.tv_title);
        ll_back = (LinearLayout) getView(R.id.ll_back);
        img_right = (ImageView) getView(R.id.img_right);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The title starts empty because the page starts at scroll 0; onScrollChange fills it in
        // once the page moves.
        tv_title.setText("");
        ll_back.setVisibility(View.GONE);
        img_right.setVisibility(View.VISIBLE);
        img_right.setImageResource(R.mipmap.icon_set);

        nestedScrollView.setOnScrollChangeListener(this);
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // At the top, the title is cleared; any vertical movement away from the top, up or down,
        // shows the title. Scrolling from 0 to 40 sets it, and returning to 0 clears it again. A
        // call where scrollY equals oldScrollY and is not zero leaves the title as it is.
        if (scrollY == 0) {
            tv_title.setText("");
        } else if (scrollY > oldScrollY || scrollY < oldScrollY) {
            tv_title.setText("我的");
        }
    }


    private void initListener() {
        // Every id registered here has a case in onClick; an id registered without a case would
        // run only the base onClick.
        findViewById(R.id.ll_right).setOnClickListener(this);
        findViewById(R.id.ll_user_info).setOnClickListener(this);
        findViewById(R.id.ll_decoration_company).setOnClickListener(this);
        findViewById(R.id.ll_design).setOnClickListener(this);
        findViewById(R.id.ll_case).setOnClickListener(this);
        findViewById(R.id.ll_release).setOnClickListener(this);
        findViewById(R.id.ll_decoration_master).setOnClickListener(this);
        findViewById(R.id.ll_account_book).setOnClickListener(this);
        findViewById(R.id.ll_new_guide).setOnClickListener(this);
        findViewById(R.id.ll_strategy).setOnClickListener(this);
        findViewById(R.id.ll_product).setOnClickListener(this);
        findViewById(R.id.ll_designer).setOnClickListener(this);
        findViewById(R.id.ll_softwear).setOnClickListener(this);
        findViewById(R.id.ll_supervisor).setOnClickListener(this);
        findViewById(R.id.ll_speed).setOnClickListener(this);
        findViewById(R.id.ll_evaluate).setOnClickListener(this);
        findViewById(R.id.ll_recharge).setOnClickListener(this);
        findViewById(R.id.ll_inviters_points).setOnClickListener(this);
        findViewById(R.id.ll_click_advert).setOnClickListener(this);
        findViewById(R.id.ll_shop).setOnClickListener(this);
        findViewById(R.id.ll_all_order).setOnClickListener(this);
        findViewById(R.id.ll_order_dfk).setOnClickListener(this);
        findViewById(R.id.ll_order_dfh).setOnClickListener(this);
        findViewById(R.id.ll_order_dsh).setOnClickListener(this);
        findViewById(R.id.ll_question).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // There are three kinds of case. ll_right, ll_new_guide and ll_question open their screen
        // for anyone. ll_user_info picks its screen by whether a user is stored. Every other case
        // first calls AppUserInfo.goLogin and returns early when it gives false.
        switch (v.getId()) {
            case R.id.ll_right://跳转到设置界面
                getActivity(SetActivity.class).startActivity();
                break;
            case R.id.ll_user_info://登录/个人信息
                // A null stored user sends this tile to LoginActivity instead of the profile
                // editor, without going through goLogin.
                if (AppUserInfo.getUser() == null)
                    getActivity(LoginActivity.class).startActivity();
                else
                    getActivity(SetUserInfoActivity.class).startActivity();
                break;
            case R.id.ll_decoration_company://关注装饰公司
                // A false result from goLogin returns from onClick before any screen opens; the
                // same guard repeats in each gated case below.
                if (!AppUserInfo.goLogin(context))//跳转到登录
                    return ;

                getActivity(FollowDecorationCompanyActivity.class).startActivity();
                break;
            case R.id.ll_design://关注设计
                if (!AppUserInfo.goLogin(context))//跳转到登录
                    return ;

                getActivity(FollowDesignActivity.class).startActivity();
                break;
            case R.id.ll_case://关注案例
                if (!AppUserInfo.goLogin(context))//跳转到登录
                    return ;

                getActivity(FollowCaseActivity.class).startActivity();
                break;
            case R.id.ll_release://我的施工
                if (!AppUserInfo.goLogin(context))//跳转到登录
                    return ;

                getActivity(MyConstructionActivity.class).startActivity();
                break;
            case R.id.ll_decoration_master://我的装饰师
                if (!AppUserInfo.goLogin(context))//跳转到登录
                    return ;

                getActivity(DecorationMasterActivity.class).startActivity();
                break;
            case R.id.ll_account_book://记账本
                if (!AppUserInfo.goLogin(context))//跳转到登录
                    return ;

                getActivity(MyAccountBookActivity.class).startActivity();
                break;
            case R.id.ll_new_guide://新手导航
                getActivity(NewhandGuideActivity.class).startActivity();
                break;
            case R.id.ll_strategy://我的攻略
                if (!AppUserInfo.goLogin(context))//跳转到登录
                    return ;

                getActivity(StrategyActivity.class).startActivity();
                break;
            case R.id.ll_product://关注产品
                if (!AppUserInfo.goLogin(context))//跳转到登录
                    return ;

                getActivity(FollowProductActivity.class).startActivity();
                break;
            case R.id.ll_designer://关注设计师
                if (!AppUserInfo.goLogin(context))//跳转到登录
                    return ;

                getActivity(FollowDesignerActivity.class).startActivity();
                break;
            case R.id.ll_softwear://关注软装
                if (!AppUserInfo.goLogin(context))//跳转到登录
                    return ;

                getActivity(FollowSoftwearActivity.class).startActivity();
                break;
            case R.id.ll_supervisor://关注监理
                if (!AppUserInfo.goLogin(context))//跳转到登录
                    return ;

                getActivity(FollowSupervisorActivity.class).startActivity();
                break;

            case R.id.ll_speed://施工进程
                if (!AppUserInfo.goLogin(context))//跳转到登录
                    return ;

                getActivity(ConstructionSpeedActivity.class).startActivity();
                break;
            case R.id.ll_evaluate://施工评价
                if (!AppUserInfo.goLogin(context))//跳转到登录
                    return ;

                getActivity(ConsEvaluateListActivity.class).startActivity();
                break;
            case R.id.ll_recharge://充值
                if (!AppUserInfo.goLogin(context))//跳转到登录
                    return ;

                getActivity(RechargeActivity.class).startActivity();
                break;
            case R.id.ll_inviters_points://邀好友得积分
                if (!AppUserInfo.goLogin(context))//跳转到登录
                    return ;

                getActivity(InviterIntegralActivity.class).startActivity();
                break;
            case R.id.ll_click_advert://点击广告
                if (!AppUserInfo.goLogin(context))//跳转到登录
                    return ;

                getActivity(ClickAdvertActivity.class).startActivity();
                break;
            case R.id.ll_shop://商城
                if (!AppUserInfo.goLogin(context))//跳转到登录
                    return ;

                getActivity(ShopListActivity.class).startActivity();
                break;
            case R.id.ll_all_order:
                if (!AppUserInfo.goLogin(context))//跳转到登录
                    return ;

                // The all-orders tile passes no into_index; the three tiles below pass 1, 2 and 3
                // for ll_order_dfk, ll_order_dfh and ll_order_dsh.
                getActivity(AllOrderActivity.class).startActivity();
                break;
            case R.id.ll_order_dfk:
                if (!AppUserInfo.goLogin(context))//跳转到登录
                    return ;

                getActivity(AllOrderActivity.class).putExtra("into_index",1).startActivity();
                break;
            case R.id.ll_order_dfh:
                if (!AppUserInfo.goLogin(context))//跳转到登录
                    return ;

                getActivity(AllOrderActivity.class).putExtra("into_index",2).startActivity();
                break;
            case R.id.ll_order_dsh:
                if (!AppUserInfo.goLogin(context))//跳转到登录
                    return ;

                getActivity(AllOrderActivity.class).putExtra("into_index",3).startActivity();
                break;
            case R.id.ll_question:
                getActivity(QuestionAndAnswerActivity.class).startActivity();
                break;

        }
    }

    @Override
    public void onResume() {
        // Both refreshes run on every resume, so the header and badges are rebuilt each time the
        // user comes back from any screen this tab opened.
        super.onResume();
        setUserInfo();
        showOrderUnreadCount();
    }

    private void showOrderUnreadCount() {
        // One response updates all three badges inside the callback, which runs after the request
        // ends.
        RequestServer.paymentCount(new SimpleHttpCallBack<OrderUnreadEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, OrderUnreadEntity entity) {
                super.onCallBackEntity(success, msg, entity);
                if (success) {
                    // A successful response with a null entity leaves the badges as they were,
                    // unlike a failure, which hides all three.
                    if (entity != null) {
                        int paymentCount = entity.getPaymentCount();
                        int shippedCount = entity.getShippedCount();
                        int receivedCount = entity.getReceivedCount();

                        // Only positive counts are shown; 0 or a negative value hides the badge.
                        // For example, a paymentCount of 3 shows "3" on tv_dfk_unread, and a later
                        // count of 0 hides it again.
                        if (paymentCount > 0) {
                            tv_dfk_unread.setVisibility(View.VISIBLE);
                            tv_dfk_unread.setText(String.valueOf(paymentCount));
                        } else
                            tv_dfk_unread.setVisibility(View.GONE);

                        if (shippedCount > 0) {
                            tv_dfh_unread.setVisibility(View.VISIBLE);
                            tv_dfh_unread.setText(String.valueOf(shippedCount));
                        } else
                            tv_dfh_unread.setVisibility(View.GONE);

                        if (receivedCount > 0) {
                            tv_dsh_unread.setVisibility(View.VISIBLE);
                            tv_dsh_unread.setText(String.valueOf(receivedCount));
                        } else
                            tv_dsh_unread.setVisibility(View.GONE);
                    }
                } else {
                    // On failure all three badges are hidden, so counts from an earlier resume do
                    // not stay visible.
                    tv_dfk_unread.setVisibility(View.GONE);
                    tv_dfh_unread.setVisibility(View.GONE);
                    tv_dsh_unread.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 设置用户数据
     */
    @Subscribe
    public void onEvent(String action) {
        // go_notice resets the header to its logged-out look: default avatar, tv_user_no shown and
        // ll_user_has hidden. It does not clear the name, points or motto text, which stay hidden
        // until setUserInfo shows ll_user_has again.
        if ("go_notice".equals(action)) {
            cir_head.setImageResource(R.mipmap.icon_headdefault_me);
            findViewById(R.id.tv_user_no).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_user_has).setVisibility(View.GONE);
        } else if ("update_user_info".equals(action))
            setUserInfo();
    }

    private void setUserInfo() {
        UserEntity user = AppUserInfo.getUser();
        // With no stored user nothing changes here, so the header keeps whatever state it already
        // had, such as the one a go_notice event left.
        if (user != null) {
            findViewById(R.id.tv_user_no).setVisibility(View.GONE);
            findViewById(R.id.ll_user_has).setVisibility(View.VISIBLE);
            // The fallback passed here is icon_headdefault_me, the same drawable that go_notice
            // sets.
            ImageUtils.displayImage(cir_head, user.getUserIconUrl(), R.mipmap.icon_headdefault_me);
            tv_nickName.setText(user.getNickname());
            // The score is joined into the label by string concatenation, so a score of 120 reads
            // 我的积分：120大城币.
            tv_my_points.setText("我的积分：" + user.getUserScore() + "大城币");
            tv_motto.setText(user.getUserMotto());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This ends the subscription opened in onActivityCreated; without it the bus would keep
        // delivering events to this destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}

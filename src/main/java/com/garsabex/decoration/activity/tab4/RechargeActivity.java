/*
 * Shows the recharge screen: the user from AppUserInfo (avatar, nickname, score) when one exists,
 * a three-column grid of recharge panels fetched from the server, a summary web page, and a choice
 * between two pay types. Tapping a grid cell stores its panel id in rechargePanelId, shows the
 * amount to pay and redraws the grid so cells whose id matches get the selected background. The
 * recharge button checks the agreement flag and that a panel was picked, then passes panel id and
 * pay type to PayUtils. On success it opens IntegralResultActivity with the order code, and a
 * "finish" string event closes the screen.
 */
package com.garsabex.decoration.activity.tab4;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.Html;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.RechargeEntity;
import com.garsabex.decoration.entity.UserEntity;
import com.garsabex.decoration.helper.listener.OnPayListener;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.AppUserInfo;
import com.garsabex.decoration.util.HeadUntils;
import com.garsabex.decoration.util.PayUtils;
import com.garsabex.decoration.view.ArticleWebViewClient;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/*
 * 充值
 */
public class RechargeActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<RechargeEntity> {
    private CircleImageView cir_head;
    private TextView tv_name,tv_integral,tv_shouldpay,tv_xieyi;
    private ImageView img_alipay,img_wxpay;
    private CheckBox cb_xieyi;
    private WebView webView;
    private BravivioRecyclerView<RechargeEntity> recyclerView;

    // 充值方式（1支付宝、2微信）
    private int payType=1;
    // 是否同意服务协议
    private boolean isXieyi=true;
    // 充值方案id
    private int rechargePanelId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        // Sets the base-class isEvent flag; this activity receives the "finish" string through its
        // @Subscribe onEvent method.
        isEvent=true;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        cir_head=getView(R.id.cir_head);
        tv_name=getView(R.id.tv_name);
        tv_integral=getView(R.id.tv_integral);
        tv_shouldpay=getView(R.id.tv_shouldpay);
        tv_xieyi=getView(R.id.tv_xieyi);
        img_alipay=getView(R.id.img_alipay);
        img_wxpay=getView(R.id.img_wxpay);
        cb_xieyi=getView(R.id.cb_xieyi);
        webView=getView(R.id.webView);
        recyclerView=getView(R.id.recyclerView);
        // Three columns, so panels lay out three per row; the grid gets its data and cells from
        // this activity's getData, getItemViewLayout and onRenderView through the listener set
        // below.
        GridLayoutManager gm=new GridLayoutManager(context,3);
        recyclerView.setLayoutManager(gm);
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "充值", false);
        UserEntity user= AppUserInfo.getUser();
        // Without a stored user the avatar, name and score views keep their layout defaults.
        if (user!=null){
            ImageUtils.displayImage(cir_head,user.getUserIconUrl(),R.mipmap.icon_headdefault_me);
            tv_name.setText(user.getNickname());
            tv_integral.setText(String.valueOf("我的大城币积分："+user.getUserScore()));
        }
        // Html.fromHtml renders the font tag so only the agreement title is colored, while the
        // whole TextView is the click target registered in initListener.
        String html = "已阅读并同意 <font color='#1E94C3'>《充值服务协议》</font>";
        tv_xieyi.setText(Html.fromHtml(html));
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        //设置在本app也获取url加载，而不是跳转到系统的浏览器
        webView.setWebViewClient(new ArticleWebViewClient(webView));
        // Loads the summary page for keyOrdinal 9; RechargeAgreementActivity builds the same
        // address from its type extra.
        webView.loadUrl("https://api.example/interface/common/getSummaryInfo?keyOrdinal=9");
    }

    private void initListener() {
        // All four views route to this activity's onClick; the checkbox updates isXieyi directly
        // instead.
        findViewById(R.id.ll_alipay).setOnClickListener(this);
        findViewById(R.id.ll_wxpay).setOnClickListener(this);
        findViewById(R.id.tv_recharge).setOnClickListener(this);
        findViewById(R.id.tv_xieyi).setOnClickListener(this);
        cb_xieyi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isXieyi starts true and follows the checkbox from here, so recharge() reads the
                // latest checked state.
                isXieyi=isChecked;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first so any handling the base class does for shared views still
        // happens.
        super.onClick(v);
        switch (v.getId()){
            // 选择支付宝
            case R.id.ll_alipay:
                // payType 1 or 2 is the value later passed to PayUtils.pay; the two icons are
                // swapped so one shows as checked.
                payType=1;
                img_alipay.setImageResource(R.mipmap.icon_check);
                img_wxpay.setImageResource(R.mipmap.icon_uncheck);
                break;
            // 选择微信
            case R.id.ll_wxpay:
                payType=2;
                img_alipay.setImageResource(R.mipmap.icon_uncheck);
                img_wxpay.setImageResource(R.mipmap.icon_check);
                break;
            // 立即充值
            case R.id.tv_recharge:
                recharge();
                break;
            // 充值协议
            case R.id.tv_xieyi:
                // Opens the agreement screen with type 21 and no title extra, so that screen falls
                // back to its default title.
                getActivity(RechargeAgreementActivity.class).putExtra(RechargeAgreementActivity.EXTRA_XIEYI_TYPE,21).startActivity();
                break;
        }
    }

    /**
     * Guards run in order, agreement first and then panel choice; rechargePanelId stays 0 until a
     * grid cell is tapped, so 0 means nothing chosen. The pay result is wrapped in runOnUiThread
     * so the toast or activity start runs on the main thread whichever thread PayUtils calls back
     * on.
     */
    private void recharge() {
        if (!isXieyi){
            toast("请同意充值服务协议");
            return;
        }
        if (rechargePanelId==0){
            toast("请选择充值数量");
            return;
        }
        PayUtils.getInstance().pay(this, rechargePanelId, payType, new OnPayListener() {
            @Override
            public void onPay(boolean success, String msg, String orderCode) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (success){
                            // The order code is passed under the "order_code" key for the result
                            // screen.
                            getActivity(IntegralResultActivity.class).putExtra("order_code",orderCode).startActivity();
                        }else {
                            toast(msg);
                        }
                    }
                });
            }
        });
    }

    /**
     * The page argument is not used: one request returns the whole panel list, which is handed to
     * callBack as page 1 with the model as received.
     */
    @Override
    public void getData(int page, final PageDataCallBack<RechargeEntity> callBack) {
        RequestServer.rechargePanel(new SimpleHttpCallBack<List<RechargeEntity>>(){
            @Override
            public void onCallBackEntity(boolean isSuccess, String msg, List<RechargeEntity> model) {
                super.onCallBackEntity(isSuccess, msg, model);
                callBack.loadData(1, model, true);
            }
        });
    }

    /**
     * Runs for each bound cell, including after notifyDataChanged, so every cell's background is
     * reset from rechargePanelId here.
     */
    @Override
    public void onRenderView(final RechargeEntity obj, int position, int itemViewType, BravivioViewHolder holder) {
        holder.setTextView(R.id.tv_integral,"积分："+obj.getRechargeValue());
        // Money values use the "#.##" pattern, so 12.5 shows as 12.5 and 12.00 as 12.
        holder.setTextView(R.id.tv_money,"金额："+ NumberUtils.numberFormat(obj.getPayMoney(),"#.##")+"元");
        holder.setTextView(R.id.tv_before_money,NumberUtils.numberFormat(obj.getShowMoney(),"#.##")+"元");
        TextView tv_before_money=holder.getView(R.id.tv_before_money);
        // setFlags replaces the paint flags with strike-through alone rather than adding it to the
        // existing ones.
        tv_before_money.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The crossed-out original price row shows only when showMoney is above 0; zero or
        // negative hides it.
        if (obj.getShowMoney() > 0){
            holder.setVisibility(R.id.ll_before_money, View.VISIBLE);
        }else{
            holder.setVisibility(R.id.ll_before_money, View.GONE);
        }
        final LinearLayout ll_item=holder.getView(R.id.ll_item);
        // Matching ids get the selected image and all others are reset to the plain background,
        // because a reused holder may still carry an earlier selection.
        if (obj.getRechargePanelId()==rechargePanelId){
            ll_item.setBackgroundResource(R.mipmap.icon_choose_recharge);
        }else {
            ll_item.setBackground(getResources().getDrawable(R.drawable.time_select_bg));
        }
        holder.onClick(R.id.ll_item, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 设置选择背景图片
                ll_item.setBackgroundResource(R.mipmap.icon_choose_recharge);
                // Storing the id before notifyDataChanged lets the redraw highlight this cell and
                // reset the previously selected one.
                rechargePanelId=obj.getRechargePanelId();
                // Builds the amount-to-pay line with the same "#.##" format as the cell, e.g.
                // payMoney 30.0 gives 应付 30 元.
                String money="应付 <font color='"+getResources().getColor(R.color.colorAccent)+"'>"+NumberUtils.numberFormat(obj.getPayMoney(),"#.##")+"</font> 元";
                tv_shouldpay.setText(Html.fromHtml(money));
                recyclerView.notifyDataChanged();
            }
        });
    }

    // 收到finish事件时关闭页面
    @Subscribe
    public void onEvent(String action){
        // Any other string posted on the bus is ignored.
        if ("finish".equals(action)){
            finish();
        }
    }

    @Override
    public int getItemViewLayout(RechargeEntity model, int position, int itemViewType) {
        // Every cell uses item_recharge whatever the model or view type.
        return R.layout.item_recharge;
    }
}

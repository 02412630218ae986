/*
 * Shows the consent screen that must be accepted before the app starts. The tip text is built with
 * tappable bracketed titles that open RechargeAgreementActivity with a page title and a type.
 * Confirming works only after the checkbox is ticked. It then stores the "xieyi" flag, enables
 * JCollectionAuth, runs UserApplication init, opens LaunchActivity and closes this screen.
 * Cancelling shows a dialog whose listener turns collection auth off and finishes the activity. A
 * separate location helper requests the two location permissions and starts location through
 * BravivioMapUtils.
 */
package com.garsabex.decoration.activity.login;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.jiguang.api.utils.JCollectionAuth;

import com.bravivio.android.base.activity.BravivioBaseActivity;
import com.bravivio.android.base.utils.DialogUtils;
import com.bravivio.android.base.utils.SharedPrefenUtils;
import com.bravivio.base.map.listener.OnBravivioLocationListener;
import com.bravivio.base.map.utils.BravivioMapUtils;
import com.garsabex.decoration.R;
import com.garsabex.decoration.UserApplication;
import com.garsabex.decoration.activity.LaunchActivity;
import com.garsabex.decoration.activity.tab4.RechargeAgreementActivity;

import io.reactivex.functions.Consumer;

public class XieYiActivity extends BravivioBaseActivity {

    /**
     * Consent checkbox; its checked state is read directly when tv_sure is tapped.
     */
    private CheckBox cb_xieyi;
    TextView tv_tip;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_cancel:
                // The listener is attached to one button of the confirm dialog; which button
                // depends on DialogUtils.confirm. It disables collection auth and finishes only
                // this activity.
                DialogUtils.confirm(context, "温馨提示", getResources().getString(R.string.tip), "我知道了", "退出App", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        JCollectionAuth.setAuth(context, false);
                        XieYiActivity.this.finish();
                    }
                });
                break;
            case R.id.tv_sure:
                // Returning here leaves the stored flag and the auth state unchanged until the box
                // is ticked.
                if (cb_xieyi.isChecked() == false){
                    toast("请选择是否同意我惠装 《用户协议》与《隐私政策》");
                    return;
                }
                // The order matters: the consent flag is saved and collection auth enabled before
                // the application init runs, and LaunchActivity is started before this screen
                // finishes.
                SharedPrefenUtils.saveBoolPreferences(context, "xieyi", true);
                JCollectionAuth.setAuth(context, true);
                UserApplication.getInstance().init();
                getActivity(LaunchActivity.class).startActivity();
                finish();
                break;

            case R.id.tv_user_agreement:
                // Types 0 and 27 match the ones the link spans in updateTextStyle use, so both
                // entry points open the same pages.
                getActivity(RechargeAgreementActivity.class).putExtra("page_title", "用户协议").putExtra("type", 0).startActivity();
                break;
            case R.id.tv_privacy_policy:
                getActivity(RechargeAgreementActivity.class).putExtra("page_title", "隐私政策").putExtra("type", 27).startActivity();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xieyi);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_tip = ((TextView) getView(R.id.tv_tip));
        // LinkMovementMethod is what lets the ClickableSpans in the built text receive taps;
        // without it the titles would only be coloured.
        tv_tip.setText(updateTextStyle());
        tv_tip.setMovementMethod(LinkMovementMethod.getInstance());

        cb_xieyi = ((CheckBox) getView(R.id.cb_xieyi));
        // The listener does nothing; consent is checked only in onClick.
        cb_xieyi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });

    }

    private void initListener() {
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        findViewById(R.id.tv_user_agreement).setOnClickListener(this);
        findViewById(R.id.tv_privacy_policy).setOnClickListener(this);
    }

    private void initData() {

    }

    /**
     * The same permission request is made whether or not both location permissions are already
     * granted. The subscriber starts location only when the emitted value is true.
     */
    public void location(OnBravivioLocationListener onBravivioLocationListener) {
        //判断是否有权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED && ContextCompat
                .checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            //有权限
            rxPermissions.request(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) {
                    if (aBoolean) {
                        BravivioMapUtils.getInstance(XieYiActivity.this).startLocation(onBravivioLocationListener);
                    }
                }
            });
        } else {
            rxPermissions.request(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) {
                    if (aBoolean) {
                        BravivioMapUtils.getInstance(XieYiActivity.this).startLocation(onBravivioLocationListener);
                    }
                }
            });
        }
    }

    /*
       更新textView中的字显示格式
    */
    private SpannableStringBuilder updateTextStyle() {
        // The resource text must hold at least one 《》 pair. If it holds none, indexOf gives -1 and
        // setSpan rejects the negative start.
        String text = getResources().getString(R.string.tip_authorize);
        //定义样式
        UnderlineSpan style1 = new UnderlineSpan() {
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#EE732F"));
                ds.setUnderlineText(false);
            }
        };
        UnderlineSpan style2 = new UnderlineSpan() {
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#EE732F"));
                ds.setUnderlineText(false);
            }
        };
        UnderlineSpan style3 = new UnderlineSpan() {
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#EE732F"));
                ds.setUnderlineText(false);
            }
        };

        //筛选所标记区域的文字,并转换成SpannableString格式
        //《》标记框内的文字

        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(text);
        // The first pair is found from the start. The last pair is found from the end, and the
        // middle pair is searched from just after the first closing bracket. For "A《X》B《Y》C《Z》"
        // the ranges are 1–4, 5–8 and 9–12. The +1 keeps the closing bracket inside each range.
        int tokenOneFrom = text.indexOf("《");
        int tokenOneTo = text.indexOf("》") + 1;

        int tokenThreeFrom = text.lastIndexOf("《");
        int tokenThreeTo = text.lastIndexOf("》") + 1;

        // If the text has only two pairs, the middle and last ranges are the same and both get
        // spans.
        int tokenTwoFrom = text.indexOf("《", tokenOneTo);
        int tokenTwoTo = text.indexOf("》", tokenOneTo) + 1;

        // The first title opens type 0. The middle and last titles both open type 27.
        final ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                getActivity(RechargeAgreementActivity.class).putExtra("page_title", "用户协议").putExtra("type", 0).startActivity();
            }
        };
        final ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                getActivity(RechargeAgreementActivity.class).putExtra("page_title", "隐私政策").putExtra("type", 27).startActivity();
            }
        };
        ClickableSpan clickableSpan3 = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                getActivity(RechargeAgreementActivity.class).putExtra("page_title", "隐私政策").putExtra("type", 27).startActivity();
            }
        };
        // With SPAN_EXCLUSIVE_INCLUSIVE, text added at a range's end would join the span. This
        // text is never edited after it is built.
        style.setSpan(clickableSpan3, tokenTwoFrom, tokenTwoTo, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(clickableSpan2, tokenThreeFrom, tokenThreeTo, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(clickableSpan, tokenOneFrom, tokenOneTo, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);


        style.setSpan(style2, tokenTwoFrom, tokenTwoTo, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(style3, tokenThreeFrom, tokenThreeTo, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(style1, tokenOneFrom, tokenOneTo, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        return style;
    }
}

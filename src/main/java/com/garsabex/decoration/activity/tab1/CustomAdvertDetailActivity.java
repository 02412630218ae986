/*
 * Loads one advert by the id passed in the Intent and shows its title, creation time and content
 * in three text views. The single request is made from initData once the views are bound. The
 * callback fills the views only when the call succeeds with a non-null result.
 */
package com.garsabex.decoration.activity.tab1;

import android.os.Bundle;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.ArticleEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.HeadUntils;

/**
 * 广告详情
 */

public class CustomAdvertDetailActivity extends BravivioBaseSlidingActivity {

    /**
     * 广告id
     */
    public static final String EXTRA_ADVERD_ID = "id";
    /**
     * 标题
     */
    private TextView tv_article_title;
    /**
     * 时间
     */
    private TextView tv_article_time;
    /**
     * 内容
     */
    private TextView tv_article_content;
    /**
     * Sent as is with the advert info request; it is null when the launching Intent carries no id
     * extra.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_advert_detail);
        id =getIntent().getStringExtra(EXTRA_ADVERD_ID);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_article_title = (TextView) getView(R.id.tv_article_title);
        tv_article_time = (TextView) getView(R.id.tv_article_time);
        tv_article_content = (TextView) getView(R.id.tv_article_content);
    }


    private void initData() {
        HeadUntils.setHeadAndBack(this, "详情", false);
        showAdvertDetail();
    }

    private void showAdvertDetail() {
        RequestServer.showAdvertInfo(id, new SimpleHttpCallBack<ArticleEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, ArticleEntity result) {
                super.onCallBackEntity(success, msg, result);
                // A failed call falls through without touching the views or showing a toast here.
                // A successful call with no result shows the failure toast instead.
                if (success){
                    if (result != null){
                        tv_article_title.setText(result.getTitle());
                        tv_article_time.setText(result.getCreate_time());
                        tv_article_content.setText(result.getContent());
                    }else {
                        toast("获取数据失败");
                    }

                }
            }
        });
    }

    private void initListener() {
    }

}

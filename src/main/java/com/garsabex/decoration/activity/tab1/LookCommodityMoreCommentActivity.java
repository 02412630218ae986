/*
 * Shows every comment for one commodity in a paged, swipe-refresh list. onCreate reads the
 * commodity and shop codes from the intent and then registers the activity as the list's data
 * listener. The list calls getData for each page it needs, which asks RequestServer for that page
 * of comments filtered by both codes and hands the reply back through the page callback.
 * onRenderView fills each row, and every row's nine-grid of photos uses one shared adapter field
 * that loads thumbnails and opens a full-screen viewer on tap.
 */
package com.garsabex.decoration.activity.tab1;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.CommodityCommentEntity;
import com.garsabex.decoration.entity.FileEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.HeadUntils;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;

import java.util.List;

/**
 * 全部评论
 */
public class LookCommodityMoreCommentActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<CommodityCommentEntity> {
    /**
     * Intent extra keys callers set; a missing extra leaves the matching code null, and it is
     * passed unchanged to every page request.
     */
    public static final String EXTRA_COMMODITY_CODE = "commodity_code";
    public static final String EXTRA_SHOP_CODE = "shop_code";

    private BravivioSwipeRefreshRecyclerView<CommodityCommentEntity> recyclerView;
    private String commodityCode;//商品编码
    private String shopCode;//商店编码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_commodity_more_comment);
        // Read before initListener registers the data listener, so both codes are in place before
        // the list can ask for a page.
        commodityCode = getIntent().getStringExtra(EXTRA_COMMODITY_CODE);
        shopCode = getIntent().getStringExtra(EXTRA_SHOP_CODE);
        initView();
        initData();
        initListener();
    }


    /**
     * 初始化界面
     */
    private void initView() {
        recyclerView = (BravivioSwipeRefreshRecyclerView<CommodityCommentEntity>) getView(R.id.recyclerView);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        HeadUntils.setHeadAndBack(this,"全部评价",false);
    }

    /**
     * 初始化事件
     */
    private void initListener() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(int page, PageDataCallBack<CommodityCommentEntity> callBack) {
        // callBack.loadData runs on success and failure alike, so the list always gets an answer
        // for the page it asked for, with the entity list exactly as the callback received it.
        RequestServer.showCommodityComments(page, commodityCode, shopCode, new SimpleHttpCallBack<List<CommodityCommentEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String errorMsg, List<CommodityCommentEntity> commodityCommentEntityList) {
                super.onCallBackEntity(success, errorMsg, commodityCommentEntityList);
                callBack.loadData(page, commodityCommentEntityList);
            }
        });
    }

    @Override
    public int getItemViewLayout(CommodityCommentEntity obj, int viewType, int position) {
        // Every comment row uses the same layout, whatever its view type or position.
        return R.layout.item_commodity_list;
    }

    @Override
    public void onRenderView(CommodityCommentEntity obj, int viewType, int position, BravivioViewHolder holder) {
        holder.displayImage(R.id.cir_head, obj.getUserIconUrl(), R.mipmap.icon_comment_header);
        holder.setTextView(R.id.tv_name, obj.getUserName());
        holder.setTextView(R.id.tv_time_and_spec, obj.getFormatIntroduce());
        holder.setTextView(R.id.tv_comment_content, obj.getComment());
        // A null commentStr means there is no merchant reply, so the reply line is hidden; rows
        // are recycled, so the other branch must set it back to VISIBLE whenever a reply exists.
        if (obj.getCommentStr() == null) {
            holder.setVisibility(R.id.tv_shop_replyname, View.GONE);
        } else {
            holder.setVisibility(R.id.tv_shop_replyname, View.VISIBLE);
            holder.setTextView(R.id.tv_shop_replyname, "商家回复：" + obj.getCommentStr().getComment());
        }
        NineGridImageView gridImageview = (NineGridImageView) holder.getView(R.id.gridImageview);
        // All rows share the single adapter field below; it keeps no per-row state and only
        // renders the list handed over by setImagesData.
        gridImageview.setAdapter(adapter);
        gridImageview.setImagesData(obj.getCommentImgs());
    }

    private NineGridImageViewAdapter<FileEntity> adapter = new NineGridImageViewAdapter<FileEntity>() {
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, FileEntity t) {
            // R.mipmap.logo is the placeholder shown for each grid image until its URL loads.
            ImageUtils.displayImage(imageView, t.getFilePathUrl(),R.mipmap.logo);
        }
        @Override
        protected void onItemImageClick(Context context, ImageView imageView, int index, List<FileEntity> list) {
            super.onItemImageClick(context, imageView, index, list);
            // Collects the URL of every image in the tapped grid so the viewer can page through
            // all of them, starting at the tapped one; for example, tapping index 1 of three
            // images opens the second URL with all three available.
            String[] showImgs  = new String[list.size()];
            if(list != null && list.size() > 0){
                for(int i=0;i<list.size();i++){
                    showImgs[i] = list.get(i).getFilePathUrl();
                }
            }
            AIntent.startShowImage(context, list.get(index).getFilePathUrl(), showImgs);
        }
    };
}

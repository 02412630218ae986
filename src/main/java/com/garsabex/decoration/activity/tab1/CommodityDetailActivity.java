/*
 * Shows one commodity's detail screen. The commodity code from the launching intent drives a
 * single detail request, and its response fills the header text, the follow icon, a carousel of
 * VR, video and picture slides, the detail images, the comments and the questions. Share, spec and
 * coupon actions open bottom popups built from fields that response caches, so they get null share
 * values if tapped before it arrives. Spec choices come back through onDefaultEvent, where a
 * buy-now event builds a one-shop, one-item order list and opens the payment screen.
 */
package com.garsabex.decoration.activity.tab1;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.AdvertEntity;
import com.garsabex.decoration.entity.BrandEntity;
import com.garsabex.decoration.entity.CommodityCommentEntity;
import com.garsabex.decoration.entity.CommodityEntity;
import com.garsabex.decoration.entity.CommodityQuestionEntity;
import com.garsabex.decoration.entity.FileEntity;
import com.garsabex.decoration.entity.ShopcarEntity;
import com.garsabex.decoration.helper.listener.OnAdvertListener;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.server.ServerUrl;
import com.garsabex.decoration.util.AppUserInfo;
import com.garsabex.decoration.util.HeadUntils;
import com.garsabex.decoration.view.CommodityCouponView;
import com.garsabex.decoration.view.CommoditySpecView;
import com.garsabex.decoration.view.CustomerMultipleAdvertView;
import com.garsabex.decoration.view.ShareView;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;

/***
 * 商品详情
 */

public class CommodityDetailActivity extends BravivioBaseSlidingActivity {
    /**
     * Follow icon, set from the server flag in initValue and swapped again in showFollow after
     * each successful toggle.
     */
    private ImageView img_follow;

    /**
     * Intent extra key the caller must set. Its value becomes commodityCode, and the same literal
     * key is reused when forwarding the code to the question list and more-comments screens.
     */
    public static final String EXTRA_SHOP_DETAIL_CODE = "commodity_code";
    private TextView tv_shop_name, tv_shop_price, tv_shop_freight, tv_shop_savolume, tv_spec, tv_old_price, tv_comment_count, tv_question_list;
    private LinearLayout ll_advert, ll_shop_comment, ll_shop_question, ll_shop_image;
    private NineGridImageViewAdapter<FileEntity> gridAdapter;
    private String commodityCode;//商品code
    /**
     * The first three are cached from the detail response for the shop link and the order built in
     * setBuyData. count arrives as a string from spec events and is parsed only when the order is
     * built.
     */
    private String shopCode, commodityTitle, shopName, count;
    /**
     * Filled in initValue and handed to the share and spec popups, so they stay null until the
     * detail request succeeds.
     */
    private String shareContent, shareImg, shareTitle, shareId;
    /**
     * Mirrors the server's focus flag: 0 means not followed and any other value shows the followed
     * icon. showFollow only ever writes 0 or 1.
     */
    private int follow;
    /**
     * Unit price from the latest spec event, 0 when that event carries no price.
     */
    private double price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_detail);
        // Must be read before initData, because showShopDetail sends this code straight away.
        commodityCode = getIntent().getStringExtra(EXTRA_SHOP_DETAIL_CODE);
        // The spec popup reports the chosen spec and buy-now through EventBus (onDefaultEvent).
        isEvent = true;
        // initView must run first, because the detail callback and initValue write into the views
        // it looks up.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        ll_advert = (LinearLayout) getView(R.id.ll_advert);
        ll_shop_comment = (LinearLayout) getView(R.id.ll_shop_comment);
        ll_shop_question = (LinearLayout) getView(R.id.ll_shop_question);
        ll_shop_image = (LinearLayout) getView(R.id.ll_shop_image);
        tv_shop_name = (TextView) getView(R.id.tv_shop_name);
        tv_shop_price = (TextView) getView(R.id.tv_shop_price);
        tv_shop_freight = (TextView) getView(R.id.tv_shop_freight);
        tv_shop_savolume = (TextView) getView(R.id.tv_shop_savolume);
        tv_spec = (TextView) getView(R.id.tv_spec);
        tv_old_price = (TextView) getView(R.id.tv_old_price);
        tv_comment_count = (TextView) getView(R.id.tv_comment_count);
        tv_question_list = (TextView) getView(R.id.tv_question_list);
        img_follow = (ImageView) getView(R.id.img_follow);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(CommodityDetailActivity.this, "商品详情", false);
        // One adapter instance is shared by every comment's image grid in showShopComment.
        gridAdapter = new com.garsabex.decoration.adapter.NineGridImageViewAdapter();
        showShopDetail();
    }

    private void initListener() {
        // The activity is the listener for every view below, and onClick dispatches on the view
        // id.
        findViewById(R.id.ll_share).setOnClickListener(this);
        findViewById(R.id.ll_securities).setOnClickListener(this);
        findViewById(R.id.ll_select_spec).setOnClickListener(this);
        findViewById(R.id.tv_see_more).setOnClickListener(this);
        findViewById(R.id.ll_shop).setOnClickListener(this);
        findViewById(R.id.tv_add_shopcar).setOnClickListener(this);
        findViewById(R.id.tv_now_buy).setOnClickListener(this);
        findViewById(R.id.ll_commodity_follow).setOnClickListener(this);//关注
        findViewById(R.id.ll_question_list).setOnClickListener(this);//商品问题列表
        // The row and its count label both open the question list through the same case.
        tv_question_list.setOnClickListener(this);//商品问题列表
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_commodity_follow://关注
                // When goLogin returns false, no follow request is sent.
                if (!AppUserInfo.goLogin(context)) {
                    return;
                }
                showFollow();
                break;
            case R.id.ll_question_list://商品问题列表
            case R.id.tv_question_list:
                // Only the commodity code is passed, under the same key as EXTRA_SHOP_DETAIL_CODE.
                getActivity(ShopQuestionListActivity.class).putExtra("commodity_code", commodityCode).startActivity();
                break;
            case R.id.ll_securities://领取优惠卷
                if (!AppUserInfo.goLogin(context)) {
                    return;
                }
                /**
                 * 优惠卷
                 */
                BravivioPopupMenu.newInstance(context).addItem(new CommodityCouponView(context, commodityCode)).showFromBottomMask();
                break;
            case R.id.ll_select_spec://商品规格
                /**
                 * 加入购物车，立即购买调用商品规格页面
                 */
                BravivioPopupMenu spec_menu = BravivioPopupMenu.newInstance(context);
                // The three CommoditySpecView popups differ only in the mode int: 0 here for
                // picking a spec, 1 for add-to-cart and 2 for buy-now. Each receives the menu it
                // sits in.
                spec_menu.addItem(new CommoditySpecView(context, 0, commodityCode, shareImg, shareTitle, shareContent, spec_menu)).showFromBottomMask();
                break;
            case R.id.ll_share:
                /**
                 * 分享
                 */
                BravivioPopupMenu menu = BravivioPopupMenu.newInstance(context);
                menu.addItem(new ShareView(context, menu, shareTitle, shareImg, shareContent, shareId)).showFromBottomMask();
                break;
            case R.id.ll_shop://店铺
                // shopCode is null until the detail response has arrived.
                getActivity(ShopDetailActivity.class).putExtra("shop_code", shopCode).startActivity();
                break;
            case R.id.tv_see_more://查看更多评论
                getActivity(LookCommodityMoreCommentActivity.class).putExtra("commodity_code", commodityCode).putExtra("shop_code", shopCode).startActivity();
                break;
            case R.id.tv_add_shopcar://加入购物车
                /**
                 * 加入购物车，立即购弹出框
                 */
                BravivioPopupMenu shopcar_menu = BravivioPopupMenu.newInstance(context);
                shopcar_menu.addItem(new CommoditySpecView(context, 1, commodityCode, shareImg, shareTitle, shareContent, shopcar_menu)).showFromBottomMask();
                break;
            case R.id.tv_now_buy://立即购买
                BravivioPopupMenu buy_menu = BravivioPopupMenu.newInstance(context);
                buy_menu.addItem(new CommoditySpecView(context, 2, commodityCode, shareImg, shareTitle, shareContent, buy_menu)).showFromBottomMask();
                break;
        }
    }

    /**
     * 关注
     **/
    private void showFollow() {
        // The same request serves both follow and unfollow. Nothing here sends a direction, so the
        // local flag decides which icon to show after success.
        RequestServer.addRelation(commodityCode, 16, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String t, Object response) {
                super.onCallBack(isSuccess, t, response);
                // The server message is shown whether or not the request succeeded.
                toast(t);
                if (isSuccess) {
                    // Flips the flag: a successful call when follow is 0 makes it 1 with the
                    // followed icon, and any other value becomes 0 with the unfollowed icon.
                    if (follow == 0) {
                        follow = 1;
                        img_follow.setImageResource(R.mipmap.icon_follow);
                    } else {
                        follow = 0;
                        img_follow.setImageResource(R.mipmap.icon_unfollow);
                    }
                }
            }
        });
    }

    /**
     * 商品详情
     */
    private void showShopDetail() {
        // The progress indicator stays up until the callback, which hides it on success and on
        // failure alike.
        showProgress("详情……");
        RequestServer.showCommodityDetails(commodityCode, new SimpleHttpCallBack<CommodityEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String t, CommodityEntity entity) {
                super.onCallBackEntity(isSuccess, t, entity);
                hideProgress();
                // On failure or a null entity, the screen keeps its layout defaults and every
                // cached field stays null.
                if (isSuccess && entity != null) {
                    shopCode = entity.getShopCode();
                    shopName = entity.getShopName();
                    commodityTitle = entity.getCommodityTitle();
                    // initValue runs first so the share fields and the follow flag exist before
                    // the user can act. Each later section handles a null list itself.
                    initValue(entity);
                    showAdvert(entity);
                    List<FileEntity> commodityDetailsList = entity.getCommodityDetailsList();//商品详情内容
                    showShopDetailImage(commodityDetailsList);
                    List<CommodityCommentEntity> commentEntities = entity.getComments();
                    showShopComment(commentEntities);
                    List<CommodityQuestionEntity> questionEntities = entity.getQuestions();
                    showShopQuestion(questionEntities);

                }
            }

        });
    }

    private void initValue(CommodityEntity entity) {
        shareTitle = entity.getCommodityTitle();
        // Share text is the sale price with a yen sign, and shareId is the commodity code prefixed
        // with "commodity".
        shareContent = "¥" + entity.getSalePrice();
        shareImg = entity.getCommodityCoverUrl();
        shareId = "commodity" + commodityCode;
        // The follow icon reflects the server value: for example, 0 gives the unfollow icon and 1
        // gives the follow icon.
        follow = entity.getIsFocusOn();
        if (follow == 0) {
            img_follow.setImageResource(R.mipmap.icon_unfollow);
        } else {
            img_follow.setImageResource(R.mipmap.icon_follow);
        }
        tv_shop_name.setText(entity.getCommodityTitle());
        tv_shop_price.setText("¥" + entity.getSalePrice());
        tv_old_price.setText("¥" + entity.getOldPrice());
        // setFlags replaces the paint's whole flag set with just strike-through, so the old price
        // appears crossed out.
        tv_old_price.getPaint().setFlags(tv_old_price.getPaint().STRIKE_THRU_TEXT_FLAG);
        tv_shop_freight.setText("运费：¥" + NumberUtils.numberFormat(entity.getFreight(), "#.##"));
        tv_shop_savolume.setText("销量：" + entity.getSalesVolume());
        tv_comment_count.setText("商品评价(" + entity.getTotalComment() + ")");
        tv_question_list.setText("查看全部" + entity.getQuestionCount() + "条问题");
    }

    /**
     * 轮播图
     *
     * @param entity
     */
    private void showAdvert(CommodityEntity entity) {
        // Two parallel lists: titleList holds one tab title per media kind present, in the order
        // VR, video, pictures. list holds one slide per VR link, per video and per picture.
        List<AdvertEntity> list = new ArrayList<>();
        final List<String> titleList = new ArrayList<>();
        if (entity != null) {
            String crrUrl = entity.getCommodityVr();

            String video = entity.getCommodityVideo();
            List<FileEntity> spacePicList = entity.getCommodityImgsList();

            // The VR slide stores its link in vrUrl and shows a fixed cover image, so it always
            // sits at list index 0 when present.
            if (StringUtils.isNotEmpty(crrUrl)) {//vr资源
                titleList.add("VR全景");
                AdvertEntity advertEntity = new AdvertEntity();
                advertEntity.setType(0);//标记vr
                advertEntity.setVrUrl(crrUrl);
                advertEntity.setAdvertImage("https://media.example/tempFolder/brokerImage/429c70075a9016ad4816fa533e701ca4.jpg");
                advertEntity.setTypeStr("VR全景");
                list.add(advertEntity);
            }
            if (StringUtils.isNotEmpty(video)) {//视频资源
                titleList.add("视频");
                AdvertEntity spaceEntity = new AdvertEntity();
                //是否有VR 有vr视频排在vr后面，没有的话，视频在首个
                spaceEntity.setType(titleList.contains("VR全景") ? 1 : 0);
                // The video's relative path is prefixed with the server base URL. The click
                // handler later reads this advertImage field as the video path.
                spaceEntity.setAdvertImage(ServerUrl.MAIN_URL + video);
                spaceEntity.setTypeStr("视频");
                list.add(spaceEntity);
            }
            if (spacePicList != null && spacePicList.size() > 0) {//图片资源
                titleList.add("图片");
                for (FileEntity fileEntity : spacePicList) {
                    AdvertEntity spaceEntity = new AdvertEntity();
                    spaceEntity.setTypeStr("图片");
                    // titleList already includes "图片" here, so its size gives this tab's index.
                    // For example, pictures alone give 1 and type 0, VR or video plus pictures
                    // give 2 and type 1, and all three give 3 and type 2.
                    if (titleList.size() == 1) {//只有图片
                        spaceEntity.setType(0);
                    } else if (titleList.size() == 2) {//有可能是VR或者视频
                        spaceEntity.setType(1);
                    } else {//VR,视频，图片都存在
                        spaceEntity.setType(2);
                    }
                    spaceEntity.setAdvertImage(fileEntity.getFilePathUrl());
                    list.add(spaceEntity);
                }
            }
            // With no media at all, the logo becomes the container background and no carousel is
            // added.
            if (titleList.size() == 0) {
                ll_advert.setBackgroundResource(R.mipmap.logo);
            } else {
                CustomerMultipleAdvertView spaceDetailVrAdvertView = new CustomerMultipleAdvertView(context);

                spaceDetailVrAdvertView.setTitles(titleList);
                spaceDetailVrAdvertView.setImages(list);
                spaceDetailVrAdvertView.start();
                ll_advert.addView(spaceDetailVrAdvertView);
                spaceDetailVrAdvertView.setOnAdvertListener(new OnAdvertListener() {
                    @Override
                    public void onAdvertClick(int position) {

                        // position indexes list. With VR, video and three pictures, 0 is VR, 1 is
                        // the video and 2 to 4 are pictures.
                        if (position == 0 && titleList.contains("VR全景")) {//VR全景
                            if (StringUtils.isEmpty(list.get(0).getVrUrl())) {
                                toast("暂无VR全景资源");
                            } else {
                                AIntent.startBrowser(context, list.get(0).getVrUrl());
                            }
                        } else if (position == 0 && titleList.contains("视频")) {//视频
                            if (StringUtils.isEmpty(list.get(0).getAdvertImage())) {
                                toast("暂无视频资源");
                            } else {
                                getActivity(PlayVideoWebviewActivity.class).putExtra("video_path", list.get(0).getAdvertImage()).startActivity();
                            }
                        } else if (position == 1 && titleList.contains("VR全景") && titleList.contains("视频")) {//VR后的视频
                            if (StringUtils.isEmpty(list.get(1).getAdvertImage())) {
                                toast("暂无视频资源");
                            } else {
                                getActivity(PlayVideoWebviewActivity.class).putExtra("video_path", list.get(1).getAdvertImage()).startActivity();
                            }
                        } else {
                            // The viewer receives every slide's advertImage, including the VR
                            // cover and the video path, so that position lines up with the same
                            // index in urls.
                            List<String> picList = new ArrayList<>();
                            for (AdvertEntity advertEntity : list) {
                                picList.add(advertEntity.getAdvertImage());
                            }
                            String[] urls = picList.toArray(new String[picList.size()]);

                            AIntent.startShowImage(context, picList.get(position), urls);
                        }
                    }
                });
            }

        }
    }

    /**
     * 商品详情图片
     */
    private void showShopDetailImage(List<FileEntity> commodityDetailsList) {
        // Clearing first means a repeated load replaces the images instead of appending to them.
        ll_shop_image.removeAllViews();
        if (commodityDetailsList != null && commodityDetailsList.size() > 0) {
            for (FileEntity fileEntity : commodityDetailsList) {
                // Each detail image is its own inflated ImageView, stacked vertically, with the
                // logo as placeholder.
                View view = LayoutInflater.from(context).inflate(R.layout.item_imageview, null);
                ImageView imageview = (ImageView) view;
                ImageUtils.displayImage(imageview, fileEntity.getFilePathUrl(), R.mipmap.logo);
                ll_shop_image.addView(view);
            }
        }
    }

    /**
     * 商品评论
     */
    private void showShopComment(List<CommodityCommentEntity> commodityDetailsList) {
        ll_shop_comment.removeAllViews();
        if (commodityDetailsList != null && commodityDetailsList.size() > 0) {
            for (CommodityCommentEntity commodityCommentEntity : commodityDetailsList) {
                View item = LayoutInflater.from(context).inflate(R.layout.item_first_comment, null);
                TextView tv_name = (TextView) item.findViewById(R.id.tv_name);
                TextView tv_shop_replyname = (TextView) item.findViewById(R.id.tv_shop_replyname);
                TextView tv_comments = (TextView) item.findViewById(R.id.tv_comments);
                NineGridImageView gridView = (NineGridImageView) item.findViewById(R.id.gridImageview);
                tv_name.setText(commodityCommentEntity.getUserName());
                tv_comments.setText(commodityCommentEntity.getComment());
                // The merchant reply line is hidden when the comment has no reply object and shown
                // with a prefix when it does.
                if (commodityCommentEntity.getCommentStr() == null) {
                    tv_shop_replyname.setVisibility(View.GONE);
                } else {
                    tv_shop_replyname.setVisibility(View.VISIBLE);
                    tv_shop_replyname.setText("商家回复：" + commodityCommentEntity.getCommentStr().getComment());
                }

                // All grids share one adapter. Each grid gets its own data through setImagesData.
                gridView.setAdapter(gridAdapter);
                gridView.setImagesData(commodityCommentEntity.getCommentImgs());


                ll_shop_comment.addView(item);
            }

        }
    }

    /**
     * 商品问题列表
     */
    private void showShopQuestion(List<CommodityQuestionEntity> commodityDetailsList) {
        // Cleared before rebuilding, as with the images and comments. Only the question text and
        // its answer count are shown per item.
        ll_shop_question.removeAllViews();

        if (commodityDetailsList != null && commodityDetailsList.size() > 0) {
            for (CommodityQuestionEntity commodityQuestionEntity : commodityDetailsList) {
                View item = LayoutInflater.from(context).inflate(R.layout.item_shop_question, null);
                TextView tv_ask = (TextView) item.findViewById(R.id.tv_ask);
                TextView tv_answer = (TextView) item.findViewById(R.id.tv_answer);

                tv_ask.setText(commodityQuestionEntity.getQuestion());
                tv_answer.setText(commodityQuestionEntity.getAnswerCount() + "个回答");
                ll_shop_question.addView(item);
            }
        }
    }

    @Override
    public void onDefaultEvent(String eventName, Intent data) {
        super.onDefaultEvent(eventName, data);
        // A spec selection updates the label and caches count and price for a later order. Levels
        // are joined with commas, and a missing level shows as the text "null" because of string
        // concatenation.
        if ("specAction".equals(eventName)) {
            String oneLevel = data.getStringExtra("oneLevel");
            String twoLevel = data.getStringExtra("twoLevel");
            String threeLevel = data.getStringExtra("threeLevel");
            count = data.getStringExtra("count");
            price = data.getDoubleExtra("price", 0);
            tv_spec.setText(oneLevel + "," + twoLevel + "," + threeLevel);
        } else if ("nowBuyAction".equals(eventName)) {
            String oneLevel = data.getStringExtra("oneLevel");
            String twoLevel = data.getStringExtra("twoLevel");
            String threeLevel = data.getStringExtra("threeLevel");
            String img = data.getStringExtra("img");
            count = data.getStringExtra("count");
            price = data.getDoubleExtra("price", 0);
            String propertyValues = data.getStringExtra("propertyValue");

            String spec = oneLevel + "," + twoLevel + "," + threeLevel;
            List<BrandEntity> brandEntities = setBuyData(spec, img, propertyValues);
            // The list is cast to Serializable to pick the putExtra overload. data_type 1 is
            // passed alongside the order list.
            getActivity(PaymentDetailActivity.class).putExtra("buy_info", (Serializable) brandEntities).putExtra("data_type", 1).startActivity();
        }

    }

    /**
     * A bare string posted on the event bus replaces the spec label text wholesale.
     */
    @Subscribe
    public void onEvent(String eventName) {
        tv_spec.setText(eventName);
    }

    /**
     * Builds the cart-shaped structure the payment screen receives: a list of shops, each with a
     * list of commodities. Here it is always exactly one shop holding one checked item of type 1.
     */
    private List<BrandEntity> setBuyData(String spec, String img, String propertyValues) {
        List<BrandEntity> brandEntities = new ArrayList<>();
        BrandEntity brandEntity = new BrandEntity();
        brandEntity.setShopName(shopName);
        brandEntity.setShopCode(shopCode);
        List<ShopcarEntity> shopcarEntities = new ArrayList<>();
        ShopcarEntity shopcarEntity = new ShopcarEntity();
        shopcarEntity.setCommodityCover(img);
        shopcarEntity.setCommodityTitle(commodityTitle);
        shopcarEntity.setCommodityCode(commodityCode);
        shopcarEntity.setSalePrice(price);
        shopcarEntity.setType(1);
        // An empty or null count gives 0, and "3" gives 3. A non-numeric string would throw
        // NumberFormatException from Integer.valueOf.
        shopcarEntity.setCommodityCount(StringUtils.isEmpty(count) ? 0 : Integer.valueOf(count));
        shopcarEntity.setCheck(true);
        shopcarEntity.setPropertyValues(propertyValues);
        shopcarEntity.setSpec(spec);
        shopcarEntities.add(shopcarEntity);
        brandEntity.setCommodityList(shopcarEntities);
        brandEntities.add(brandEntity);
        return brandEntities;

    }

}

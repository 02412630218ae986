/*
 * Collects a review for each commodity of an order passed in through the intent. Each row has a
 * comment box, a rating bar and an image area holding up to three pictures. Text and rating are
 * written straight into the row's entity as the user edits them. Picked images are uploaded at
 * once, and the returned file list is stored on the entity as JSON. The three fields flexbox_img,
 * orderCommodityEntity and imgPathList together mark the "current row": binding sets them, a row's
 * add or delete tap restores them, and the album result in onDefaultEvent acts on them. The
 * header's right button submits the whole list.
 */
package com.garsabex.decoration.activity.tab4;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatRatingBar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.bravivio.android.base.AConstant;
import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.FileEntity;
import com.garsabex.decoration.entity.OrderCommodityEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.AppUserInfo;
import com.garsabex.decoration.util.HeadUntils;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ShopEvaluateActivity extends BravivioBaseSlidingActivity
        implements OnBravivioRecyclerDataListener<OrderCommodityEntity> {
    /**
     * Intent key whose value must be a Serializable List of OrderCommodityEntity. When it is
     * absent the list is null and getData reports loading as done.
     */
    public static final String EXTRA_COMMODITY_ORDER_DATA = "data";
    /**
     * Serves both as the album's EXTRA_DO_ACTION and as the event name matched in onDefaultEvent,
     * which ties the album result back to this screen.
     */
    public static final String EXTRA_UPLOAD_IMAGE_ACTION = "upload_image_action";

    private BravivioRecyclerView<OrderCommodityEntity> recyclerView;
    private List<OrderCommodityEntity> orderCommodityEntityList;
    /**
     * The image area of the current row. showImgList rebuilds this view and showDefaultImg appends
     * to it.
     */
    private FlexboxLayout flexbox_img;
    private OrderCommodityEntity orderCommodityEntity;
    private List<String> imgPathList = new ArrayList<>();
    /**
     * The picked paths of each item; imgPathList points at the list of orderCommodityEntity.
     */
    private Map<OrderCommodityEntity, List<String>> imgPathLists = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_evaluate);
        isEvent = true;
        orderCommodityEntityList = (List<OrderCommodityEntity>) getIntent().getSerializableExtra(EXTRA_COMMODITY_ORDER_DATA);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "发表评价", false);
        HeadUntils.setTextRight(this, "立即评价", false);
    }

    private void initListener() {
        HeadUntils.ll_right.setOnClickListener(this);
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_right:
                // Submission happens only when goLogin returns true.
                if (!AppUserInfo.goLogin(context)) return;
                comfirmEvaluate();
                break;
        }
    }

    /**
     * Sends every entity with the comment, caseScore and commentImgs gathered by the row
     * listeners. commentImgs is written asynchronously by the upload callback, so an upload still
     * running at submit time has not yet replaced the previous value. On success the screen closes
     * and "refreshOrderList" is posted.
     */
    private void comfirmEvaluate() {
        showProgress("发表中……");
        RequestServer.addCommodityComment(orderCommodityEntityList, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean result, String message, Object object) {
                super.onCallBack(result, message, object);
                hideProgress();
                toast(message);
                if (result) {
                    finish();
                    EventBus.getDefault().post("refreshOrderList");
                }
            }
        });
    }

    @Override
    public void getData(int pageIndex, PageDataCallBack<OrderCommodityEntity> callBack) {
        // The whole list is delivered as page 1 in one call, whatever pageIndex asks for.
        if (this.orderCommodityEntityList != null){
            callBack.loadData(1, orderCommodityEntityList, true);
        }else {
            callBack.loadDone();
        }
    }

    @Override
    public void onRenderView(final OrderCommodityEntity obj, final int position, int viewType, BravivioViewHolder holder) {
        // Holds the last rendered item until a row's add tile is tapped. The tap then points it at
        // that row's item.
        this.orderCommodityEntity = obj;
        // The first bind creates an empty path list, and later binds of the same item reuse it, so
        // picked paths outlive view recycling. The lookup uses the entity's equals and hashCode.
        if (!imgPathLists.containsKey(obj)) {
            imgPathLists.put(obj, new ArrayList<String>());
        }
        imgPathList = imgPathLists.get(obj);
        holder.displayImage(R.id.img_commodity, obj.getCommodityCoverUrl(), R.mipmap.logo);
        holder.setTextView(R.id.tv_commodity_name, obj.getCommodityTitle());
        EditText et_evaluate = holder.getView(R.id.et_evaluate);
        // The listener from an earlier bind is removed, so a recycled EditText writes only to the
        // item bound now.
        Object oldWatcher = et_evaluate.getTag(R.id.et_evaluate);
        if (oldWatcher instanceof TextWatcher) et_evaluate.removeTextChangedListener((TextWatcher) oldWatcher);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit overwrites the item's comment with the full current text.
                obj.setComment(s.toString());
            }
        };
        et_evaluate.addTextChangedListener(watcher);
        et_evaluate.setTag(R.id.et_evaluate, watcher);

        AppCompatRatingBar ratingbar = holder.getView(R.id.ratingbar);
        // The listener is replaced on each bind, so the bar writes only to the item bound now. The
        // float is truncated: 3.5 stars stores 3.
        ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                obj.setCaseScore((int) rating);
            }
        });
        // Like orderCommodityEntity, this points at the last bound row's image area until a row's
        // add tile is tapped.
        flexbox_img = holder.getView(R.id.flexbox_img);
        showDefaultImg();
    }

    /**
     * Captures the current row's view, entity and path list when the add tile is created. A tap
     * restores them, so the album result lands on this row even after other rows have been bound.
     * The album's limit is three minus the paths held; with one picture already chosen, two more
     * may be picked.
     */
    private void showDefaultImg() {
        final FlexboxLayout rowFlexbox = flexbox_img;
        final OrderCommodityEntity rowEntity = orderCommodityEntity;
        final List<String> rowPaths = imgPathList;
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_uploda_img, null);
        inflate.findViewById(R.id.img_default).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flexbox_img = rowFlexbox;
                orderCommodityEntity = rowEntity;
                imgPathList = rowPaths;
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_DO_ACTION", EXTRA_UPLOAD_IMAGE_ACTION);
                bundle.putInt(AConstant.BravivioAlbumActivity.EXTRA_MAX_SELECT.name(), 3 - imgPathList.size());
                AIntent.startAlbum(context, bundle);
            }
        });
        flexbox_img.addView(inflate);
    }

    @Override
    public void onDefaultEvent(String event, Intent data) {
        super.onDefaultEvent(event, data);
        if (EXTRA_UPLOAD_IMAGE_ACTION.equals(event)) {
            // The picked paths are appended to imgPathList, which is the list restored by the last
            // add-tile tap. That row's area is then rebuilt and uploaded.
            String[] imgPaths = data.getStringArrayExtra(AConstant.BravivioAlbumActivity.RESULT_IMAGES_PATH.name());
            List<String> strings = Arrays.asList(imgPaths);
            imgPathList.addAll(strings);
            showImgList();
        }
    }

    /**
     * Rebuilds the current row's image area: it captures the current-row fields, clears the view,
     * then adds one tile with a delete button per path. The add tile follows unless exactly three
     * paths are held. Two pictures, for example, give two image tiles plus an add tile.
     */
    private void showImgList() {
        final FlexboxLayout rowFlexbox = flexbox_img;
        final OrderCommodityEntity rowEntity = orderCommodityEntity;
        final List<String> rowPaths = imgPathList;
        flexbox_img.removeAllViews();
        if (imgPathList.size() > 0) {
            for (int i = 0; i < imgPathList.size(); i++) {
                // Each tile keeps its own index. A delete restores the captured row, removes that
                // index and rebuilds, which renumbers the remaining tiles.
                final int positon = i;
                View inflate = LayoutInflater.from(context).inflate(R.layout.item_show_image, null);
                ImageView imageView = inflate.findViewById(R.id.img_path);
                ImageView img_delete = inflate.findViewById(R.id.img_delete);
                ImageUtils.displayImage(imageView, imgPathList.get(i), R.mipmap.ic_launcher);
                img_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        flexbox_img = rowFlexbox;
                        orderCommodityEntity = rowEntity;
                        imgPathList = rowPaths;
                        imgPathList.remove(positon);
                        showImgList();
                    }
                });
                flexbox_img.addView(inflate);
            }
        }
        if (imgPathList.size() != 3) showDefaultImg();
        // Every change, including a delete, uploads the full current set again and replaces the
        // stored JSON. When the last image is deleted nothing is uploaded and the stored JSON is
        // cleared.
        if (imgPathList!=null && imgPathList.size() > 0) {
            File[] upfiles = new File[imgPathList.size()];
            for (int i = 0; i < imgPathList.size(); i++) {
                File file = new File(imgPathList.get(i));
                upfiles[i] = file;
            }
            // Captured so the callback writes to the row that was current when the upload began,
            // even if the shared fields point elsewhere by then. A failed upload leaves
            // commentImgs as it was.
            final OrderCommodityEntity target = orderCommodityEntity;
            RequestServer.showUploadFile(upfiles, new SimpleHttpCallBack<List<FileEntity>>() {
                @Override
                public void onCallBackEntity(boolean result, String message, List<FileEntity> object) {
                    super.onCallBackEntity(result, message, object);
                    if (result) {
                        Gson gson = new Gson();
                        // Gson turns the FileEntity list returned by the server into the JSON
                        // string kept in commentImgs.
                        String s = gson.toJson(object);
                        target.setCommentImgs(s);
                    }
                }
            });
        } else {
            orderCommodityEntity.setCommentImgs(null);
        }
    }

    @Override
    public int getItemViewLayout(OrderCommodityEntity obj, int viewType, int position) {
        // Every row uses the same layout.
        return R.layout.item_commodity_order_comment;
    }
}

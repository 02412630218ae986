package com.garsabex.decoration.activity.tab1;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.utils.ImageUtils;
import com.garsabex.decoration.R;
import com.garsabex.decoration.adapter.WelcomePagerAdapter;
import com.garsabex.decoration.entity.DecorationcaseEntity;
import com.garsabex.decoration.util.HeadUntils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 效果图详情: pages through the effect list handed over by the list screens, one page per effect.
 * A picture (coverType 0) opens full screen with the pictures of the list; a video (1) or VR (2)
 * effect plays its link. The header's right action opens the case detail of the current page.
 */
public class EffectDetailActivity extends BravivioBaseSlidingActivity {

    /**
     * Intent keys read in onCreate: the tapped case code, its position as the fallback, and the
     * serializable list of effects to page through.
     */
    public static final String EXTRA_CASE_CODE = "case_code";
    public static final String EXTRA_SCROLL_INDEX = "scroll_index";
    public static final String EXTRA_EFFECT_DATA = "effect_data";

    private ViewPager viewPager;
    private TextView tv_name;
    private TextView tv_index;

    private List<DecorationcaseEntity> effectList = new ArrayList<>();
    private int currentIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effect_detail);
        // The cast is unchecked. A missing extra leaves the list empty, and the screen still opens
        // with no pages.
        List<DecorationcaseEntity> data = (List<DecorationcaseEntity>) getIntent().getSerializableExtra(EXTRA_EFFECT_DATA);
        if (data != null) {
            effectList.addAll(data);
        }
        // This must run after the list is filled, because startIndex searches the list for the
        // case code.
        currentIndex = startIndex(getIntent().getStringExtra(EXTRA_CASE_CODE), getIntent().getIntExtra(EXTRA_SCROLL_INDEX, 0));
        initView();
        initData();
        initListener();
    }

    /**
     * The callers' positions may count header rows, so the page is found by the tapped case code
     * first; the index is only the fallback, kept inside the list.
     */
    private int startIndex(String caseCode, int scrollIndex) {
        for (int i = 0; i < effectList.size(); i++) {
            if (caseCode != null && caseCode.equals(effectList.get(i).getCaseCode())) {
                return i;
            }
        }
        // Clamps the fallback into the list: scrollIndex 7 with 5 items gives 4. On an empty list
        // min gives -1 and max lifts it to 0.
        return Math.max(0, Math.min(scrollIndex, effectList.size() - 1));
    }

    private void initView() {
        viewPager = getView(R.id.viewPager);
        tv_name = getView(R.id.tv_name);
        tv_index = getView(R.id.tv_index);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "效果图详情", false);
        HeadUntils.setTextRight(this, "详情", false);
        List<View> pages = new ArrayList<>();
        for (DecorationcaseEntity entity : effectList) {
            pages.add(createPage(entity));
        }
        // setCurrentItem only works once the adapter is set. The page-change listener is added
        // later, in initListener, so the first page's info is shown here directly.
        viewPager.setAdapter(new WelcomePagerAdapter(pages));
        viewPager.setCurrentItem(currentIndex);
        showPageInfo(currentIndex);
    }

    private View createPage(final DecorationcaseEntity entity) {
        // Pages are built once for the whole list and handed to the adapter, so every effect has a
        // view up front.
        View page = LayoutInflater.from(context).inflate(R.layout.item_effect_detail, null);
        ImageView img_cover = page.findViewById(R.id.img_cover);
        ImageView img_playing_button = page.findViewById(R.id.img_playing_button);
        ImageUtils.displayImage(img_cover, entity.getCoverImgUrl(), R.mipmap.logo);
        // Same badges as the list cards: none for a picture, play for a video, VR otherwise.
        img_playing_button.setVisibility(entity.getCoverType() > 0 ? View.VISIBLE : View.GONE);
        // The icon is set even when the badge is hidden. Any coverType other than 1 gets the VR
        // icon.
        img_playing_button.setImageResource(entity.getCoverType() == 1 ? R.mipmap.icon_effect_play_button : R.mipmap.icon_vr_playing);
        img_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEffect(entity);
            }
        });
        img_playing_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEffect(entity);
            }
        });
        return page;
    }

    /**
     * Videos and VR scenes play their link in the web player; pictures open the image viewer over
     * every picture of the list, starting at this one.
     */
    private void showEffect(DecorationcaseEntity entity) {
        if (entity.getCoverType() > 0) {
            // The raw link is tested, but the derived path is what the player receives.
            if (StringUtils.isEmpty(entity.getLinkUrl())) {
                toast("暂无可播放的内容");
                return;
            }
            getActivity(PlayVideoWebviewActivity.class)
                    .putExtra(PlayVideoWebviewActivity.EXTRA_VIDEO_PATH, entity.getLinkUrlPath())
                    .startActivity();
        } else {
            List<String> urls = new ArrayList<>();
            for (DecorationcaseEntity item : effectList) {
                // Only pictures go to the viewer, so video and VR covers are never mixed in. The
                // viewer opens at the tapped cover.
                if (item.getCoverType() == 0) {
                    urls.add(item.getCoverImgUrl());
                }
            }
            AIntent.startShowImage(context, entity.getCoverImgUrl(), urls.toArray(new String[urls.size()]));
        }
    }

    private void showPageInfo(int position) {
        // Tracks the visible page, so the header action opens the case of that page.
        currentIndex = position;
        // With no effects there is nothing to get(position) from. The name is left as it is and
        // the counter is cleared.
        if (effectList.isEmpty()) {
            tv_index.setText("");
            return;
        }
        DecorationcaseEntity entity = effectList.get(position);
        tv_name.setText(StringUtils.isNotEmpty(entity.getName()) ? entity.getName() : "");
        tv_index.setText((position + 1) + "/" + effectList.size());
    }

    private void initListener() {
        // The right action is routed to this activity's onClick, which dispatches on the view id.
        HeadUntils.ll_right.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPageInfo(position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_right:
                // An empty list has no current case, so the action does nothing.
                if (!effectList.isEmpty()) {
                    getActivity(DesignerCaseDetailActivity.class)
                            .putExtra(DesignerCaseDetailActivity.EXTRA_CASE_CODE, effectList.get(currentIndex).getCaseCode())
                            .startActivity();
                }
                break;
        }
    }
}

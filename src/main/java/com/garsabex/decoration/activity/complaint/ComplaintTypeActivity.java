/*
 * Lets the user pick one complaint type from a fixed list and submit it together with the reported
 * item's code and id. onCreate reads the two extras, builds one row per entry of COMPLAINT_TYPES,
 * and wires the header's right button and the row taps. Row taps keep at most one Tag in tagList
 * checked, and the adapter shows that state. submit requires login, reads the checked tag, and
 * sends code, id and the type text to the server, closing the page on success.
 */
package com.garsabex.decoration.activity.complaint;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsabex.decoration.R;
import com.garsabex.decoration.adapter.ComplaintTagAdapter;
import com.garsabex.decoration.entity.Tag;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.AppUserInfo;
import com.garsabex.decoration.util.HeadUntils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 举报: the user picks one complaint type for the reported item and submits it. The item is named
 * by the "code" extra (1 article comment, 2 case comment, 4 chat user) and the "id" extra.
 */
public class ComplaintTypeActivity extends BravivioBaseSlidingActivity {

    /**
     * Both keys are read with getStringExtra, so callers must put them as strings.
     */
    public static final String EXTRA_CODE = "code";
    public static final String EXTRA_ID = "id";

    /**
     * The complaint types offered, in display order.
     */
    private static final String[] COMPLAINT_TYPES = {"垃圾广告", "色情低俗", "违法违规", "人身攻击", "虚假信息", "其他"};

    private RecyclerView recyclerView;
    private ComplaintTagAdapter adapter;
    /**
     * Rows shown by the adapter; the click handler changes these same Tag objects and submit reads
     * them.
     */
    private List<Tag> tagList = new ArrayList<>();
    private String code;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_type);
        // A missing extra leaves code or id null, and it goes into the request map as null.
        code = getIntent().getStringExtra(EXTRA_CODE);
        id = getIntent().getStringExtra(EXTRA_ID);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "举报", false);
        HeadUntils.setTextRight(this, "提交", false);
        // One unchecked Tag per type, in array order, so a row's position equals the type's index.
        for (String type : COMPLAINT_TYPES) {
            Tag tag = new Tag();
            tag.setTag(type);
            tag.setChecked(false);
            tagList.add(tag);
        }
        adapter = new ComplaintTagAdapter(tagList);
        recyclerView.setAdapter(adapter);
    }

    private void initListener() {
        // The header's right button, given its 提交 text in initData, reaches onClick below and so
        // submit.
        HeadUntils.ll_right.setOnClickListener(this);
        // Single choice: the tapped type is checked and every other one cleared.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                for (int i = 0; i < tagList.size(); i++) {
                    // Example: tapping position 2 checks only 违法违规 and clears the others; tapping
                    // the same row again leaves it checked, so a choice can be changed but not
                    // cleared.
                    tagList.get(i).setChecked(i == position);
                }
                // All rows are redrawn because the previously checked row changed too.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_right:
                submit();
                break;
        }
    }

    private void submit() {
        // When AppUserInfo.goLogin returns false, nothing is checked or sent.
        if (!AppUserInfo.goLogin(context)) {
            return;
        }
        String content = null;
        // The last checked tag wins, but the single-choice click handler leaves at most one
        // checked.
        for (Tag tag : tagList) {
            if (tag.isChecked()) {
                content = tag.getTag();
            }
        }
        if (content == null) {
            toast("请选择举报类型");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("id", id);
        map.put("content", content);
        showProgress("提交中……");
        // Progress is hidden and the server's message is shown in both outcomes; only success
        // closes the page, so after a failure the choice stays for another try.
        RequestServer.submitComplaint(map, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object data) {
                super.onCallBack(isSuccess, message, data);
                hideProgress();
                toast(message);
                if (isSuccess) {
                    finish();
                }
            }
        });
    }
}

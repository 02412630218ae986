/*
 * Shows one house layout as an image with a summary, taken from a serializable entity in the
 * fragment arguments, and opens the house layout screen when tapped. onActivityCreated reads the
 * entity and a type, finds the views, fills them, then attaches the click handler, which forwards
 * the same entity and type as extras.
 */
package com.garsabex.decoration.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivio.android.base.fragment.BravivioBaseFragment;
import com.bravivio.android.base.utils.ImageUtils;
import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.tab1.HouseLayoutActivity;
import com.garsabex.decoration.entity.HousePatterEntity;

public class HouseLayoutFragment extends BravivioBaseFragment {

    private ImageView img_path;
    private TextView tv_describe;
    private HousePatterEntity housePatterEntity;
    public static final String EXTRA_DATA = "data";
    private int targetType;
    public static final String EXTRA_TYPE = "type";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_house_layout, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires the stored value to be a HousePatterEntity; a missing key yields null.
        housePatterEntity = (HousePatterEntity) getArguments().getSerializable(EXTRA_DATA);
        // A missing type key falls back to 0.
        targetType = getArguments().getInt(EXTRA_TYPE, 0);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        img_path = (ImageView) getView(R.id.img_path);
        tv_describe=(TextView) getView(R.id.tv_describe);
    }

    private void initData() {
        // With no entity both views keep their layout defaults, yet the click listener below is
        // still attached.
        if (housePatterEntity != null) {
            ImageUtils.displayImage(img_path, housePatterEntity.getImgForIndexFirst(), R.mipmap.logo);
            tv_describe.setText(housePatterEntity.getSummary());
        }
    }

    private void initListener() {
        findViewById(R.id.ll_house_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entity and type are forwarded exactly as read from the arguments.
                getActivity(HouseLayoutActivity.class)
                        .putExtra("hosue_patter_info", housePatterEntity)
                        .putExtra("hosue_patter_type", targetType)
                        .startActivity();
            }
        });
    }
}

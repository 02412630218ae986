/*
 * Shows a popup panel with a score, an advert title and a text field, and closes its owning popup
 * menu either directly or after a successful advert-score request. The constructor inflates and
 * wires the layout before filling in the score and title. Both buttons go through the single
 * onClick switch by view id.
 */
package com.garsabex.decoration.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.garsabex.decoration.R;
import com.garsabex.decoration.server.RequestServer;

import org.apache.commons.lang3.StringUtils;

public class LookAdvertView extends FrameLayout implements View.OnClickListener {

    private Context context;
    private EditText etInput;
    private Button btnNext;
    private Button btnMoney;
    private BravivioPopupMenu bravivioPopupMenu;
    private int companyId;
    private TextView tvScore;
    private TextView tv_advert_name;

    public LookAdvertView(Context context, BravivioPopupMenu bravivioPopupMenu, int score, String title, int companyId) {
        super(context);
        this.context = context;
        this.bravivioPopupMenu = bravivioPopupMenu;
        this.companyId = companyId;
        // initView must run before the setText calls below, because tvScore and tv_advert_name
        // stay null until it assigns them.
        initView(context);
        tvScore.setText(String.valueOf(score));
        tv_advert_name.setText(title);
    }

    private void initView(Context context) {
        // The layout is inflated with a null parent and attached afterwards with addView, so its
        // root layout attributes are not applied against this FrameLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.item_look_advert, null);
        tvScore = view.findViewById(R.id.tvScore);
        tv_advert_name = view.findViewById(R.id.tv_advert_name);
        etInput = view.findViewById(R.id.etInput);
        btnNext = view.findViewById(R.id.btnNext);
        btnMoney = view.findViewById(R.id.btnMoney);
        btnMoney.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        addView(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext:
                bravivioPopupMenu.close();
                break;
            case R.id.btnMoney:
                // Empty input shows a long toast asking for advert text and stops here; only
                // non-empty input reaches the server call.
                if (StringUtils.isEmpty(etInput.getText().toString())) {
                    Toast.makeText(context, "请输入广告词", Toast.LENGTH_LONG).show();
                } else {
                    RequestServer.addAdvertScore(companyId, new SimpleHttpCallBack() {
                        @Override
                        public void onCallBack(boolean isSuccess, String returnInfo, Object returnData) {
                            super.onCallBack(isSuccess, returnInfo, returnData);
                            // The server's message is toasted on both success and failure; the
                            // popup closes only on success and stays open after a failure.
                            Toast.makeText(context, returnInfo, Toast.LENGTH_LONG).show();
                            if (isSuccess) {
                                bravivioPopupMenu.close();
                            }
                        }

                    });
                }
                break;
        }
    }
}

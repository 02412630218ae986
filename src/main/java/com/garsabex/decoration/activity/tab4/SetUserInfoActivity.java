/*
 * Shows the stored user's profile and lets them change the head image, nickname, sex and motto,
 * log out, or cancel the account. Each edit writes one key into the shared params map, then
 * modifyUserInfo sends the whole map. On success the returned user replaces the stored one and is
 * broadcast on EventBus. The head image needs two rounds: album, then crop, with both results
 * arriving in onDefaultEvent. Logout and a successful account cancellation run the same teardown:
 * clear the local user, app params and shared preferences, post "go_notice", finish, then log out
 * of the EMClient chat client.
 */
package com.garsabex.decoration.activity.tab4;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravivio.android.base.AConstant;
import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.activity.image.BravivioCropImageActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.DialogUtils;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.android.base.utils.SharedPrefenUtils;
import com.garsabex.decoration.R;
import com.garsabex.decoration.UserApplication;
import com.garsabex.decoration.entity.UserEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.AppUserInfo;
import com.garsabex.decoration.util.HeadUntils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.utils.EaseSharedPrefenUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class SetUserInfoActivity extends BravivioBaseSlidingActivity {
    private CircleImageView cir_head;
    private TextView tv_nickName, tv_sex, tv_motto, tv_myIntegral;
    private TextView tv_right;

    /**
     * Both are read once from the stored user in initData. userMotto pre-fills the motto dialog,
     * and sex preselects the checked item in the sex dialog.
     */
    private String userMotto;
    private int sex;
    /**
     * Shared request body for modifyUserInfo. Each edit adds or overwrites one key (nickname,
     * userSex, userMotto or iconFile), and no entry is ever removed. So a later request also
     * resends every key set by earlier edits on this screen, including an earlier chosen image
     * file.
     */
    private Map<String, Object> params = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_user_info);
        isEvent = true;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        cir_head = getView(R.id.cir_head);
        tv_nickName = getView(R.id.tv_nickName);
        tv_sex = getView(R.id.tv_sex);
        tv_motto = getView(R.id.tv_motto);
        tv_myIntegral = getView(R.id.tv_myIntegral);

        // The header's right-hand text view is made visible and becomes the account cancellation
        // entry; its click is handled under R.id.tv_right in onClick.
        tv_right = getView(R.id.tv_right);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("注销");
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "个人资料", false);
        UserEntity userEntity = AppUserInfo.getUser();
        // With no stored user the views keep their layout defaults and sex stays 0, so the sex
        // dialog preselects position 0.
        if (userEntity != null) {
            this.sex = userEntity.getUserSex();
            this.userMotto = userEntity.getUserMotto();
            ImageUtils.displayImage(cir_head, userEntity.getUserIconUrl(), R.mipmap.icon_headdefault_me);
            tv_nickName.setText(userEntity.getNickname());
            // Only 1 maps to the second label, and 0 or any other value shows the first. These
            // match positions 0 and 1 of the sex dialog, whose position is sent back as userSex.
            tv_sex.setText(userEntity.getUserSex() == 1 ? "女" : "男");
            tv_motto.setText(userMotto);
            tv_myIntegral.setText(userEntity.getUserScore() + "大城币");
        }
    }

    private void initListener() {
        findViewById(R.id.btn_logout).setOnClickListener(this);
        findViewById(R.id.ll_head).setOnClickListener(this);
        findViewById(R.id.ll_nickName).setOnClickListener(this);
        findViewById(R.id.ll_sex).setOnClickListener(this);
        findViewById(R.id.ll_motto).setOnClickListener(this);
        findViewById(R.id.ll_band_phone).setOnClickListener(this);
        findViewById(R.id.ll_modify_password).setOnClickListener(this);
        tv_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The action string "update_head" given to the album comes back as the event name in
            // onDefaultEvent. A max-select of 1 makes the album return a single path.
            case R.id.ll_head:
                Bundle headParam = new Bundle();
                headParam.putString("EXTRA_DO_ACTION", "update_head");
                headParam.putInt(AConstant.BravivioAlbumActivity.EXTRA_MAX_SELECT.name(), 1);
                AIntent.startAlbum(context, headParam);
                break;
            case R.id.ll_nickName:
                DialogUtils.prompt(context, "修改昵称", "请输入你的昵称", new DialogUtils.OnPromptCallBack() {
                    @Override
                    public void promptResult(boolean result, String msg) {
                        // Cancel (result false) does nothing. Confirming with empty text only
                        // shows a toast, so neither the label nor params changes. A non-empty name
                        // is shown at once, before the server answers.
                        if (result) {
                            if (StringUtils.isEmpty(msg)) {
                                toast("昵称不可为空");
                                return;
                            }
                            tv_nickName.setText(msg);
                            params.put("nickname", msg);
                            modifyUserInfo();
                        }
                    }
                });
                break;
            case R.id.ll_sex:
                DialogUtils.checkItems(context, "选择性别", new String[]{
                        "男", "女"
                }, sex, new DialogUtils.OnCheckCallBack() {
                    @Override
                    public void onCheck(String msg, int position) {
                        tv_sex.setText(msg);
                        params.put("userSex", position);
                        modifyUserInfo();
                    }
                });
                break;
            case R.id.ll_motto:
                // Inflated with no parent because the AlertDialog hosts the view. The EditText is
                // pre-filled with the motto loaded in initData.
                View view = LayoutInflater.from(context).inflate(R.layout.item_dialog_motto, null);
                final EditText et_motto = view.findViewById(R.id.et_motto);
                et_motto.setText(userMotto);

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setView(view).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String msg = et_motto.getText().toString();
                        // Empty text is dropped without a toast and the dialog just closes, unlike
                        // the nickname prompt.
                        if (StringUtils.isNotEmpty(msg)) {
                            tv_motto.setText(msg);
                            params.put("userMotto", msg);
                            modifyUserInfo();
                        }
                    }
                }).setNegativeButton("取消", null).show();
                break;
            case R.id.ll_band_phone:
                getActivity(ModifyBindphoneActivity.class).startActivity();
                break;
            case R.id.ll_modify_password:
                getActivity(ModifyLoginpwdActivity.class).startActivity();
                break;
            case R.id.btn_logout:
                DialogUtils.confirm(context, "温馨提示", "确定退出登录！", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Local state is torn down before finish(): the stored user is set to
                        // null, app params are reset and every shared preference is cleared. Then
                        // "go_notice" is posted so EventBus subscribers can react to the logout.
                        AppUserInfo.setUser(null);
                        UserApplication.getInstance().initParams();
                        SharedPrefenUtils.clearAllData(context);
                        EventBus.getDefault().post("go_notice");
                        finish();
                        // The chat logout starts after finish() and its callbacks only log. On
                        // error, a second logout(true) is issued without a callback.
                        EMClient.getInstance().logout(true, new EMCallBack() {
                            @Override
                            public void onSuccess() {
                                Log.e("TAG", "onSuccess: 退出成功");
                            }

                            @Override
                            public void onError(int i, String s) {
                                EMClient.getInstance().logout(true);
                                Log.e("TAG", "onSuccess: 退出失败");
                            }

                            @Override
                            public void onProgress(int i, String s) {
                                Log.e("TAG", "onSuccess: 正在退出");
                            }
                        });
                    }
                });
                break;
            case R.id.tv_right:
                DialogUtils.confirm(context, "温馨提示", "确定注销账户！", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancellationAccount();
                    }
                });
                break;
        }
    }

    @Override
    public void onDefaultEvent(String event, Intent data) {
        super.onDefaultEvent(event, data);
        // First round: the album result carries one path, which is handed to the cropper. Second
        // round: the cropper's result arrives under the crop activity's simple class name. Its
        // path is shown right away and sent as iconFile.
        if ("update_head".equals(event)) {
            String imgPath = data.getStringExtra(AConstant.BravivioAlbumActivity.RESULT_SINGLE_IMAGES_PATH.name());
            AIntent.startCropImage(context, imgPath);
        } else if (BravivioCropImageActivity.class.getSimpleName().equals(event)) {
            String imgPath = data.getStringExtra(AConstant.BravivioCropImageActivity.EXTRA_IMAGE_PATH.name());
            ImageUtils.displayImage(cir_head, imgPath, R.mipmap.icon_headdefault_me);
            params.put("iconFile", new File(imgPath));
            modifyUserInfo();
        }
    }

    /**
     * Shows a progress dialog. The callback hides it and toasts the server message whether or not
     * the call succeeded. On success the returned entity becomes the stored user,
     * "update_user_info" is posted, and the avatar URL and nickname are mirrored under "headurl"
     * and "nickname". On failure the labels already changed by the dialogs keep the new values.
     */
    private void modifyUserInfo() {
        showProgress("修改用户信息……");
        RequestServer.modifyUserInfo(params, new SimpleHttpCallBack<UserEntity>() {
            @Override
            public void onCallBackEntity(boolean result, String message, UserEntity entity) {
                super.onCallBackEntity(result, message, entity);
                hideProgress();
                toast(message);
                if (result) {
                    AppUserInfo.setUser(entity);
                    EventBus.getDefault().post("update_user_info");
                    //保存头像地址、昵称到配置
                    EaseSharedPrefenUtils.saveStringPreferences(context, "headurl", entity.getUserIconUrl());
                    EaseSharedPrefenUtils.saveStringPreferences(context, "nickname", entity.getNickname());
                }
            }
        });
    }

    /**
     * A local map shadows the params field, so only userPhone is sent. AppUserInfo.getUser() is
     * dereferenced directly, so a stored user is required. On failure the progress dialog is only
     * hidden. On success the logout teardown runs, preceded by a success toast.
     */
    private void cancellationAccount() {
        showProgress("注销账户……");
        Map<String, Object> params = new HashMap<>();
        params.put("userPhone",AppUserInfo.getUser().getUserPhone());
        RequestServer.cancellationAccount(params, new SimpleHttpCallBack() {
            @Override
            public void onResult(boolean result, String message) {
                super.onResult(result, message);
                Log.e("cancellationAccount", "success---------------" + result);
                hideProgress();
                if (result) {
                    toast("注销账户成功");
                    AppUserInfo.setUser(null);
                    UserApplication.getInstance().initParams();
                    SharedPrefenUtils.clearAllData(context);
                    EventBus.getDefault().post("go_notice");
                    finish();
                    EMClient.getInstance().logout(true, new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            Log.e("TAG", "onSuccess: 退出成功");
                        }

                        @Override
                        public void onError(int i, String s) {
                            EMClient.getInstance().logout(true);
                            Log.e("TAG", "onSuccess: 退出失败");
                        }

                        @Override
                        public void onProgress(int i, String s) {
                            Log.e("TAG", "onSuccess: 正在退出");
                        }
                    });
                }
            }
        });
    }
}

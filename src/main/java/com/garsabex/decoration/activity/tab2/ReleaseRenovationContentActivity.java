/*
 * Collects a renovation demand (owner, village and address, house layout, budget, requirements and
 * photos, plus work type, hours, payment and welfare options for construction demands) and submits
 * it as a new demand or as an edit of an existing one. onCreate reads the release type and an
 * optional existing detail from the intent, then binds widgets, prefills them and wires listeners
 * in that order. Choices made on other screens come back through onDefaultEvent by action name and
 * update shared fields such as villageId, styleId, constructionId and imgPathList. The check
 * callbacks keep paymentTypeList and welfareList matched to the checked chips, which both submit
 * methods read.
 */
package com.garsabex.decoration.activity.tab2;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.bravivio.android.base.AConstant;
import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioCheckListener;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.android.base.utils.OKHttpUtils;
import com.bravivio.android.base.utils.SelfDateTimeUtils;
import com.bravivio.android.base.views.BravivioCheckGroupHelper;
import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.release.VillageActvity;
import com.garsabex.decoration.activity.tab1.ProvinceActivity;
import com.garsabex.decoration.entity.ConstructionDetailEntity;
import com.garsabex.decoration.entity.EnumEntity;
import com.garsabex.decoration.entity.FileEntity;
import com.garsabex.decoration.entity.UserEntity;
import com.garsabex.decoration.helper.listener.OnClickSelectedListener;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.AppUserInfo;
import com.garsabex.decoration.util.HeadUntils;
import com.garsabex.decoration.util.SoftkeyboardUtils;
import com.garsabex.decoration.view.CustomPickerView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class ReleaseRenovationContentActivity extends BravivioBaseSlidingActivity implements OnBravivioCheckListener {
    public static final String EXTRA_RELEASE_TYPE = "release_type";//0设计，1全包，2半包，3施工，4监理
    /**
     * Action name placed in the album bundle; the album result comes back to onDefaultEvent under
     * this same action, which appends the picked paths.
     */
    public static final String EXTRA_UPLOAD_IMAGE_ACTION = "upload_image_action";
    /**
     * Key of a serializable ConstructionDetailEntity; when it is present the screen runs in edit
     * mode and the release button calls editRenovation instead of releaseRenovation.
     */
    public static final String EXTRA_MODIFY_RELASE_INFO = "modify";

    private EditText et_owner_name, et_owner_phone, et_address, et_acreage, et_room, et_hall, et_toilet, et_budget, et_require, et_cons_content, et_cons_time;
    private EditText et_kitchen, et_code;
    private TextView tv_man, tv_woman, tv_location, tv_village, tv_time, tv_require_tip, tv_time_tip;
    private TextView tv_cons_work;
    private TextView tv_start_time, tv_end_time, tv_city, tv_get_vericode;
    private TextView tv_integral, tv_style;
    private LinearLayout ll_get_vericode;
    private FlexboxLayout flebox_path_list, flexbox_cons_settlement, flexbox_cons_welfare;
    /**
     * Photo paths shown in flebox_path_list. It can hold server URLs taken from an edited detail
     * and local paths picked from the album; showImgDefault limits new picks so the total stays at
     * five.
     */
    private List<String> imgPathList = new ArrayList<>();
    private int targetType = 0;//0设计，1全包，2半包，3施工，4监理
    /**
     * changeSexLayout rewrites this on every toggle, so it always matches the highlighted button
     * and is what gets sent as userSex.
     */
    private int sex;//1表示是女生，0是男生
    /**
     * userPhone is the logged-in account's phone; when the owner phone typed in the form equals
     * it, no SMS code is required. longitude and latitude come from the village pick or from the
     * edited detail.
     */
    private String longitude, latitude, userPhone;
    /**
     * Non-null only in edit mode; its presence alone decides between editing and releasing.
     */
    private ConstructionDetailEntity entity;
    /**
     * Ids filled by other screens or by the edited detail; each stays 0 until set, and 0 is what
     * gets sent if the user never picks.
     */
    private int demandId, villageId, styleId, constructionId;
    private String demandCode;
    /**
     * Server file records of the edited demand; editRenovation removes entries whose URL the user
     * deleted before sending the rest back as filesJson.
     */
    private List<FileEntity> images;
    /**
     * Positions of welfare chips that must start checked, computed from welfareList when
     * showEnumParams builds the chips; paymentTypeIndex does the same for the settlement group.
     */
    private List<Integer> welfareIndex = new ArrayList<>();
    /**
     * Texts of the currently checked welfare chips, joined with commas in the request;
     * paymentTypeList plays the same role for the settlement group.
     */
    private List<String> welfareList = new ArrayList<>();
    private List<Integer> paymentTypeIndex = new ArrayList<>();
    private List<String> paymentTypeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_renovation_content);
        // Defaults to 0 when the extra is absent, so a caller that omits it gets the first type's
        // title and labels.
        targetType = getIntent().getIntExtra(EXTRA_RELEASE_TYPE, 0);
        entity = (ConstructionDetailEntity) getIntent().getSerializableExtra(EXTRA_MODIFY_RELASE_INFO);
        isEvent = true;
        // The order matters: initData writes into widgets that initView looks up, and initListener
        // attaches listeners to those same fields.
        initView();
        initData();
        initListener();
        // Fetches the points cost for the city stored in the shared request parameters; choosing
        // another city later calls showIntegral again.
        showIntegral((String) OKHttpUtils.getFinalParams("city"));
    }

    /**
     * Asks the server for the points needed to publish in the given city and shows the returned
     * value in tv_integral; on failure the label keeps its previous text.
     */
    private void showIntegral(String city) {
        RequestServer.payScore(1, city, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String message, Object data) {
                super.onCallBack(success, message, data);
                // Runs on both outcomes, so a progress dialog shown before this call is always
                // closed.
                hideProgress();
                if (success) {
                    tv_integral.setText("需" + data.toString() + "积分");
                }
            }
        });
    }

    /**
     * Looks up each widget once and keeps it in a field; initData and initListener dereference
     * these fields, so this method must run first.
     */
    private void initView() {
        et_owner_name = (EditText) getView(R.id.et_owner_name);
        et_owner_phone = (EditText) getView(R.id.et_owner_phone);
        et_address = (EditText) getView(R.id.et_address);
        tv_style = (TextView) getView(R.id.tv_style);
        et_acreage = (EditText) getView(R.id.et_acreage);
        et_room = (EditText) getView(R.id.et_room);
        et_hall = (EditText) getView(R.id.et_hall);
        et_toilet = (EditText) getView(R.id.et_toilet);
        et_budget = (EditText) getView(R.id.et_budget);
        et_require = (EditText) getView(R.id.et_require);
        et_cons_content = (EditText) getView(R.id.et_cons_content);
        et_cons_time = (EditText) getView(R.id.et_cons_time);
        et_kitchen = (EditText) getView(R.id.et_kitchen);
        et_code = (EditText) getView(R.id.et_code);

        tv_man = (TextView) getView(R.id.tv_man);
        tv_woman = (TextView) getView(R.id.tv_woman);
        tv_location = (TextView) getView(R.id.tv_location);
        tv_village = (TextView) getView(R.id.tv_village);
        tv_time = (TextView) getView(R.id.tv_time);
        tv_cons_work = (TextView) getView(R.id.tv_cons_work);
        tv_time_tip = (TextView) getView(R.id.tv_time_tip);
        tv_require_tip = (TextView) getView(R.id.tv_require_tip);
        tv_start_time = (TextView) getView(R.id.tv_start_time);
        tv_end_time = (TextView) getView(R.id.tv_end_time);
        tv_city = (TextView) getView(R.id.tv_city);
        tv_integral = (TextView) getView(R.id.tv_integral);
        tv_get_vericode = (TextView) getView(R.id.tv_get_vericode);

        flebox_path_list = (FlexboxLayout) getView(R.id.flebox_path_list);
        flexbox_cons_settlement = (FlexboxLayout) getView(R.id.flexbox_cons_settlement);
        flexbox_cons_welfare = (FlexboxLayout) getView(R.id.flexbox_cons_welfare);
        ll_get_vericode = (LinearLayout) getView(R.id.ll_get_vericode);
    }

    /**
     * Sets the title by release type. Types 0 to 3 each get their own title, and any other value,
     * 4 included, falls to the last branch.
     */
    private void initData() {
        if (targetType == 0) {
            HeadUntils.setHeadAndBack(this, "发布设计单", false);
        } else if (targetType == 1) {
            HeadUntils.setHeadAndBack(this, "发布全包", false);
        } else if (targetType == 2) {
            HeadUntils.setHeadAndBack(this, "发布半包", false);
        } else if (targetType == 3) {
            HeadUntils.setHeadAndBack(this, "发布施工单", false);
        } else {
            HeadUntils.setHeadAndBack(this, "发布监理", false);
        }

        // With a logged-in user, the phone and nickname are prefilled and the SMS-code row stays
        // hidden only if the account has a phone. Without a user the row is always shown.
        UserEntity userEntity = AppUserInfo.getUser();
        if (userEntity != null) {
            sex = userEntity.getUserSex();
            userPhone = userEntity.getUserPhone();
            et_owner_phone.setText(userEntity.getUserPhone());
            et_owner_name.setText(userEntity.getNickname());
            changeSexLayout(sex);
            if (StringUtils.isEmpty(userPhone)) {
                ll_get_vericode.setVisibility(View.VISIBLE);
            } else {
                ll_get_vericode.setVisibility(View.GONE);
            }
        } else {
            ll_get_vericode.setVisibility(View.VISIBLE);
        }

        // String.valueOf turns a missing city into the text "null" rather than throwing.
        tv_city.setText(String.valueOf(OKHttpUtils.getFinalParams("city")));
        // Only type 0 gets the design-time label; every positive type gets the renovation-time
        // label.
        tv_time_tip.setText(targetType > 0 ? "计划装修时间" : "计划设计时间");
        // Types 0 and 3 keep the layout's default requirement label here; type 3 receives its own
        // label at the end of this method.
        if (targetType == 1) {
            tv_require_tip.setText("全包要求说明");
            et_require.setHint("请输入全包要求说明");
        } else if (targetType == 2) {
            tv_require_tip.setText("半包要求说明");
            et_require.setHint("请输入半包要求说明");
        } else if (targetType == 4) {
            tv_require_tip.setText("监理要求说明");
            et_require.setHint("请输入监理要求说明");
        }
        // Adds the add-photo tile before any prefilled images; in edit mode showImgList below
        // clears the row and rebuilds it with the tile at the end.
        showImgDefault();

        // Edit mode: the entity's values override the user defaults set above, including sex,
        // phone and city.
        if (entity != null) {
            demandId = entity.getDemandId();
            demandCode = entity.getDemandCode();
            sex = entity.getUserSex();
            changeSexLayout(sex);
            villageId = entity.getVillageId();
            styleId = entity.getDecorationStyle();
            latitude = entity.getLatitude();
            longitude = entity.getLongitude();
            tv_city.setText(entity.getCity());
            et_owner_name.setText(entity.getOwnerName());
            et_owner_phone.setText(entity.getOwnerPhone());
            tv_location.setText(entity.getProvince() + entity.getCity() + entity.getArea());
            tv_village.setText(entity.getVillageName());
            et_address.setText(entity.getAddress());
            tv_style.setText(entity.getScreenName());
            et_acreage.setText(NumberUtils.numberFormat(entity.getHouseArea(), "#.##"));
            et_room.setText(entity.getRoom());
            et_hall.setText(entity.getHall());
            et_kitchen.setText(entity.getKitchen());
            et_toilet.setText(entity.getTailet());
            et_budget.setText(NumberUtils.numberFormat(entity.getBudgetFee(), "#.##"));
            et_require.setText(entity.getDemandSummary());
            tv_time.setText(entity.getFormatWorkCompleteDate());

            //施工数据
            constructionId = entity.getWorkType();
            // The stored comma-separated text is turned into lists so that showEnumParams, which
            // runs later, can pre-check chips by matching text.
            List<String> paymentTypes = AppUserInfo.strConversationList(entity.getPaymentType());
            paymentTypeList.addAll(paymentTypes);
            List<String> welfares = AppUserInfo.strConversationList(entity.getWorkfare());
            welfareList.addAll(welfares);
            tv_cons_work.setText(entity.getWorkName());
            et_cons_content.setText(entity.getWorkContent());
            et_cons_time.setText(String.valueOf(entity.getWorkBeginLater()));
            // Splits on the first hyphen, so "9:00-18:00" gives "9:00" for the start label and
            // "18:00" for the end label.
            String workTimeSpace = entity.getWorkTimeSpace();
            if (StringUtils.isNotEmpty(workTimeSpace)) {
                String startTemp = workTimeSpace.substring(0, workTimeSpace.indexOf("-"));
                String endTemp = workTimeSpace.substring(workTimeSpace.indexOf("-") + 1, workTimeSpace.length());
                tv_start_time.setText(startTemp);
                tv_end_time.setText(endTemp);
            }
            // Keeps the entity's own list reference so that editRenovation can prune it and send
            // what remains.
            images = entity.getImages();
            if (images != null && images.size() > 0) {
                for (FileEntity file : images) {
                    imgPathList.add(file.getFilePathUrl());
                }
                showImgList();
            }
        }
        // The construction type hides the plan-date row, shows the hiring block and loads the two
        // option groups; every other type shows the plan-date row and hides the block.
        if (targetType == 3) {
            findViewById(R.id.fl_time).setVisibility(View.GONE);
            findViewById(R.id.ll_item_lookformaster).setVisibility(View.VISIBLE);
            tv_require_tip.setText("施工要求说明");
            et_require.setHint("请输入施工要求说明");
            showEnumParams("PaymentTypeEnum", flexbox_cons_settlement);//付款方式
            showEnumParams("WorkfareEnum", flexbox_cons_welfare);//福利
        } else {
            findViewById(R.id.fl_time).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_item_lookformaster).setVisibility(View.GONE);
        }
    }

    /**
     * Loads the named enum from the server and inflates one chip per entry into the given layout,
     * tagging each chip with its position. Entries whose text is already in paymentTypeList or
     * welfareList have their position recorded so the check helper binds them as checked. For
     * example, stored "A,B" and enum entries [X, A, B] give positions 1 and 2. A failed or empty
     * response adds no chips and binds no helper.
     */
    private void showEnumParams(String enumName, FlexboxLayout flexboxLayout) {
        RequestServer.showEnums(enumName, new SimpleHttpCallBack<List<EnumEntity>>() {
            @Override
            public void onCallBackEntity(boolean b, String s, List<EnumEntity> enumEntities) {
                super.onCallBackEntity(b, s, enumEntities);
                if (b && enumEntities != null && enumEntities.size() > 0) {
                    for (int i = 0; i < enumEntities.size(); i++) {
                        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_enum_entity, null);
                        textView.setText(enumEntities.get(i).getText());
                        textView.setTag(i);
                        // The group is told apart by reference identity, so any layout other than
                        // the settlement one is treated as the welfare group.
                        if (flexboxLayout == flexbox_cons_settlement) {
                            if (paymentTypeList.contains(enumEntities.get(i).getText())) {
                                paymentTypeIndex.add(i);
                            }
                        } else {
                            if (welfareList.contains(enumEntities.get(i).getText())) {
                                welfareIndex.add(i);
                            }
                        }
                        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Gives a 5 dp top and bottom margin and a 10 dp right margin, converted
                        // to pixels so the spacing is the same across screen densities.
                        int magin5 = DensityUtils.dip2px(5);
                        layoutParams.setMargins(0, magin5, DensityUtils.dip2px(10), magin5);
                        textView.setLayoutParams(layoutParams);
                        flexboxLayout.addView(textView);
                    }

                    // Multi-check allows several options at once; the helper reports each change
                    // through onCheckedView and onUnCheckView on this activity, with the recorded
                    // positions checked from the start.
                    if (flexboxLayout == flexbox_cons_settlement) {
                        Integer[] ints = paymentTypeIndex.toArray(new Integer[paymentTypeIndex.size()]);
                        BravivioCheckGroupHelper.newInstance()
                                .setMultiCheck(true)
                                .bind(flexboxLayout, ReleaseRenovationContentActivity.this, ints);
                    } else {
                        Integer[] ints = welfareIndex.toArray(new Integer[welfareIndex.size()]);
                        BravivioCheckGroupHelper.newInstance()
                                .setMultiCheck(true)
                                .bind(flexboxLayout, ReleaseRenovationContentActivity.this, ints);
                    }
                }
            }
        });
    }

    private void showImgDefault() {
        // Builds the add-photo tile. Tapping it opens the album with room for five minus the
        // current count, so three photos leave two to pick. The result returns through
        // onDefaultEvent under EXTRA_UPLOAD_IMAGE_ACTION.
        View view = LayoutInflater.from(context).inflate(R.layout.item_uploda_img, null);
        view.findViewById(R.id.img_default).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_DO_ACTION", EXTRA_UPLOAD_IMAGE_ACTION);
                bundle.putInt(AConstant.BravivioAlbumActivity.EXTRA_MAX_SELECT.name(), 5 - imgPathList.size());
                AIntent.startAlbum(context, bundle);
            }
        });
        flebox_path_list.addView(view);
    }

    private void initListener() {
        // Every click target is sent to this activity's onClick, which dispatches by view id.
        findViewById(R.id.ll_location).setOnClickListener(this);
        findViewById(R.id.ll_village).setOnClickListener(this);
        findViewById(R.id.ll_time).setOnClickListener(this);
        findViewById(R.id.btn_release).setOnClickListener(this);
        findViewById(R.id.ll_cons_work).setOnClickListener(this);
        findViewById(R.id.ll_decoration_style).setOnClickListener(this);
        findViewById(R.id.ll_city).setOnClickListener(this);
        tv_man.setOnClickListener(this);
        tv_woman.setOnClickListener(this);
        tv_start_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);
        tv_get_vericode.setOnClickListener(this);
        et_owner_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Acts only when both the typed text and the account phone are non-empty, so
                // clearing the field leaves the row as it was. Typing the account phone hides the
                // SMS-code row, and any other number shows it.
                if (StringUtils.isNotEmpty(s.toString()) && StringUtils.isNotEmpty(userPhone)) {
                    if (s.toString().equals(userPhone)) {
                        ll_get_vericode.setVisibility(View.GONE);
                    } else {
                        ll_get_vericode.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Screens opened from here do not return data to this method; their results arrive through
        // onDefaultEvent.
        switch (v.getId()) {
            case R.id.tv_man://男
                changeSexLayout(0);
                break;
            case R.id.tv_woman://女
                changeSexLayout(1);
                break;
            case R.id.tv_get_vericode:
                // The current time in milliseconds is the key that links the image captcha to the
                // SMS request made later with the same key.
                showImgCode(System.currentTimeMillis() + "");
                break;
            case R.id.ll_city://城市选择
                getActivity(ProvinceActivity.class)
                        .putExtra("type", false)
                        .startActivity();
                break;
            case R.id.ll_cons_work://选择类型
                // The same screen serves work type and style; target_type 0 marks a work-type
                // pick, and the value echoed in the result tells onDefaultEvent which field to
                // fill.
                getActivity(DecorationStyleActivity.class)
                        .putExtra("target_type", 0)
                        .startActivity();
                break;
            case R.id.ll_decoration_style://选择风格
                getActivity(DecorationStyleActivity.class)
                        .putExtra("target_type", 1)
                        .startActivity();
                break;
            case R.id.ll_location://地址选择
                CustomPickerView.getInstance()
                        .showCityPickerView(context, new OnClickSelectedListener() {
                            @Override
                            public void cityInfo(String provinceId, String provinceText, String cityId, String cityText, String areaId, String areaText) {
                                // Only the joined display text is kept; the province, city and
                                // area ids are not stored.
                                tv_location.setText(provinceText + cityText + areaText);
                            }
                        });
                break;
            case R.id.tv_start_time://工作开始时间
                // The keyboard is closed first so it does not cover the time picker.
                SoftkeyboardUtils.closeKeyboard(this);
                setTimeSelect(tv_start_time);
                break;
            case R.id.tv_end_time://工作结束时间
                SoftkeyboardUtils.closeKeyboard(this);
                setTimeSelect(tv_end_time);
                break;
            case R.id.ll_time:
                SoftkeyboardUtils.closeKeyboard(this);
                CustomPickerView.getInstance()
                        .showTime(context, "完成时间", TimePickerView.Type.YEAR_MONTH_DAY, new TimePickerView.OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {
                                // Stored as yyyy-MM-dd; both submit methods send this text as
                                // planConstructDate for non-construction types.
                                tv_time.setText(SelfDateTimeUtils
                                        .formatMillisecond(date.getTime(), "yyyy-MM-dd"));
                            }
                        });
                break;
            case R.id.ll_village://小区选择
                // Requires a login first; when goLogin returns false the click ends here.
                if (!AppUserInfo.goLogin(context)) {
                    return;
                }
                // The village search is scoped to the chosen city, so an empty city stops the flow
                // with a prompt.
                if (org.apache.commons.lang3.StringUtils.isEmpty(tv_city.getText().toString())) {
                    toast("请选择发布城市");
                    return;
                }
                getActivity(VillageActvity.class)
                        .putExtra("city", tv_city.getText().toString())
                        .putExtra("page_title", "小区(商业)")
                        .startActivity();
                break;
            case R.id.btn_release://发布
                // Edit or release is decided only by whether a detail entity came with the intent.
                if (entity != null) {//修改
                    editRenovation();
                } else {//发布
                    releaseRenovation();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows a modal image captcha for the given key, which back or an outside tap cannot dismiss.
     * Tapping the image reloads it with the same key. Confirm closes the dialog only when text was
     * typed, and passes the trimmed text to getVerificode.
     */
    private void showImgCode(String time) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        View view = View.inflate(this, R.layout.dailog_img_code, null);
        img = (ImageView) view.findViewById(R.id.img_code);
        EditText code = (EditText) view.findViewById(R.id.et_code);
        dialog.setView(view);
        dialog.setCancelable(false);
        AlertDialog instance = dialog.show();
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                instance.dismiss();
            }
        });
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!code.getText().toString().isEmpty()) {
                    getVerificode(code.getText().toString().trim(), time);
                    instance.dismiss();
                } else {
                    toast("请输入图形验证码");
                }
            }
        });
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getImageCode("https://backend.example/", time);
            }
        });
        // Loads the first captcha image as soon as the dialog opens.
        getImageCode("https://backend.example/", time);
    }

    private void getVerificode(String srt, String time) {
        // The phone is read at request time, so the SMS goes to whatever number the field holds
        // now.
        String phone = et_owner_phone.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            toast("请输入联系电话");
            return;
        }
        // Starts the countdown before the request so the button is locked at once. On failure the
        // countdown is cancelled and the button re-enabled, and the server message is shown either
        // way.
        timer.start();
        RequestServer.sendCode(phone, 8, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean b, String s, Object o) {
                super.onCallBack(b, s, o);
                toast(s);
                if (!b) {
                    tv_get_vericode.setText("获取验证码");
                    tv_get_vericode.setEnabled(true);
                    timer.cancel();
                }
            }
        }, srt, time);
    }

    /**
     * Sixty seconds in one-second ticks. Each tick disables the button and shows the remaining
     * whole seconds, so 42000 ms left shows "42s", and onFinish restores the button.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            tv_get_vericode.setEnabled(false);
            tv_get_vericode.setText(millisUntilFinished / 1000 + "s");

        }

        @Override
        public void onFinish() {
            tv_get_vericode.setEnabled(true);
            tv_get_vericode.setText("获取验证码");
        }
    };

    private void setTimeSelect(final TextView timeSelect) {
        // Picks hours and minutes and writes them as HH:mm into the given label. Both submit
        // methods replace an empty start with 9:00 and an empty end with 18:00.
        CustomPickerView.getInstance()
                .showTime(context, "工作时间", TimePickerView.Type.HOURS_MINS, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
                        String temp = formatter.format(date);
                        timeSelect.setText(temp);
                    }
                });
    }

    private void changeSexLayout(int sex) {
        // A value of 0 highlights the man button and 1 the woman button; any other value
        // highlights neither but is still stored and sent.
        this.sex = sex;
        tv_man.setTextColor(sex == 0 ? getResourceColor(R.color.white) : getResourceColor(R.color.black));
        tv_man.setBackgroundColor(sex == 0 ? getResourceColor(R.color.orange) : getResourceColor(R.color.white));
        tv_woman.setTextColor(sex == 1 ? getResourceColor(R.color.white) : getResourceColor(R.color.black));
        tv_woman.setBackgroundColor(sex == 1 ? getResourceColor(R.color.orange) : getResourceColor(R.color.white));
    }

    private void editRenovation() {
        // Validates the form, builds the update request for the existing demand and, on success,
        // closes the screen and posts "refreshDetailsAction" on EventBus. Unlike releaseRenovation
        // it does not require a budget.
        String userName = et_owner_name.getText().toString();
        // This local variable hides the field of the same name; the account phone is reached
        // through the qualified this further down.
        String userPhone = et_owner_phone.getText().toString();
        String village = tv_village.getText().toString();
        String address = et_address.getText().toString();
        String houseArea = et_acreage.getText().toString();
        String room = et_room.getText().toString();
        String hall = et_hall.getText().toString();
        String kitchen = et_kitchen.getText().toString();
        String toilet = et_toilet.getText().toString();
        String budgetFee = et_budget.getText().toString();
        String planTime = tv_time.getText().toString();
        String summary = et_require.getText().toString();
        String sweet = tv_style.getText().toString();
        String sVerificode = et_code.getText().toString();

        String workContent = et_cons_content.getText().toString();
        String workBeginLater = et_cons_time.getText().toString();
        String startTime = tv_start_time.getText().toString();
        String endTime = tv_end_time.getText().toString();
        // An empty working-hours label falls back to 9:00 to 18:00, so workTimeSpace is never sent
        // with a missing part.
        startTime = StringUtils.isEmpty(startTime) ? "9:00" : startTime;
        endTime = StringUtils.isEmpty(endTime) ? "18:00" : endTime;

        if (StringUtils.isEmpty(userName)) {
            toast("请输入业主姓名");
            return;
        }
        if (StringUtils.isEmpty(userPhone)) {
            toast("请输入联系电话");
            return;
        }
        if (StringUtils.isEmpty(village)) {
            toast("请选择施工小区");
            return;
        }
        if (StringUtils.isEmpty(address)) {
            toast("请填写施工地址");
            return;
        }
        if (StringUtils.isEmpty(sweet)) {
            toast("请选择装修风格");
            return;
        }
        if (StringUtils.isEmpty(houseArea)) {
            toast("请填写房屋面积");
            return;
        }
        // The check fails only when room, hall and toilet are all empty; kitchen is not
        // considered.
        if (StringUtils.isEmpty(room) && StringUtils.isEmpty(hall) && StringUtils.isEmpty(toilet)) {
            toast("请填写房屋基本情况");
            return;
        }

        // Only the construction type needs the start-delay field instead of a plan date; every
        // other type must have a plan date.
        if (targetType != 3) {
            if (StringUtils.isEmpty(planTime)) {
                toast(targetType == 0 ? "请选择计划设计时间" : "请选择计划装修时间");
                return;
            }
        } else {
            if (StringUtils.isEmpty(workBeginLater)) {
                toast("请选择计划施工时间");
                return;
            }
        }

        if (StringUtils.isEmpty(summary)) {
            toast("请输入具体的要求");
            return;
        }
        // When the owner phone matches the account phone, SMS verification is skipped by setting
        // the code to -1; otherwise a typed code is required.
        if (userPhone.equals(ReleaseRenovationContentActivity.this.userPhone)) {
            sVerificode = "-1";
        } else if (StringUtils.isEmpty(sVerificode)) {
            toast("请获取验证码");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("demandId", demandId);
        params.put("demandCode", demandCode);
        params.put("ownerName", userName);
        params.put("userSex", sex);
        params.put("ownerPhone", userPhone);
        // Only a code of zero or more is sent, so -1 marks the skipped case and leaves "code" out
        // of the request.
        if (Integer.valueOf(sVerificode) > -1) {
            params.put("code", sVerificode);
        }
        params.put("villageId", villageId);
        params.put("villageName", village);
        params.put("address", address);
        params.put("decorationStyle", styleId);
        params.put("houseArea", houseArea);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("room", room);
        params.put("hall", hall);
        params.put("kitchen", kitchen);
        params.put("tailet", toilet);
        params.put("budgetFee", budgetFee);
        params.put("demandSummary", summary);
        params.put("demandType", targetType);
        // Construction fields, including the comma-joined payment and welfare texts, go only with
        // type 3; other types send planConstructDate instead.
        if (targetType == 3) {
            params.put("workType", constructionId);
            params.put("workContent", workContent);
            params.put("workBeginLater", workBeginLater);
            params.put("workTimeSpace", startTime + "-" + endTime);
            params.put("paymentType", StringUtils.join(paymentTypeList, ","));
            params.put("workfare", StringUtils.join(welfareList, ","));
        } else {
            params.put("planConstructDate", planTime);
        }

        // Photos are split by URL scheme: http or https paths are already on the server, and
        // anything else is a local file to upload.
        List<String> netImages = new ArrayList<>();
        List<String> localImages = new ArrayList<>();
        if (imgPathList.size() > 0) {
            for (String file : imgPathList) {
                if (file.startsWith("https://") || file.startsWith("http://")) {
                    netImages.add(file);
                } else {
                    localImages.add(file);
                }
            }
            // Removes from images each record whose URL is no longer in the list, so photos the
            // user deleted drop out of filesJson. For example, records a, b and c with a and c
            // kept send [a, c].
            if (netImages.size() > 0) {
                if (images != null && images.size() > 0) {
                    Iterator<FileEntity> it = images.iterator();
                    while (it.hasNext()) {
                        if (!netImages.contains(it.next().getFilePathUrl())) {
                            it.remove();
                        }
                    }
                }
                if (images.size() > 0) {
                    params.put("filesJson", new Gson().toJson(images));
                }
            }
            // Local paths become File objects under "images"; when there are none the key is not
            // added.
            File[] files = new File[localImages.size()];
            if (localImages.size() > 0) {
                for (int i = 0; i < localImages.size(); i++) {
                    files[i] = new File(localImages.get(i));
                }
            }
            if (files.length > 0) {
                params.put("images", files);
            }
        }

        // The callback hides the progress dialog on both outcomes before acting on the result.
        showProgress("发布……");
        RequestServer.updateUserDemand(params, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean b, String msg, Object o) {
                super.onCallBack(b, msg, o);
                hideProgress();
                if (b) {
                    finish();
                    toast("恭喜您的施工信息已修改成功！");
                    EventBus.getDefault().post("refreshDetailsAction");
                } else {
                    toast(msg);
                }
            }
        });

    }

    /**
     * 发布接口
     */
    private void releaseRenovation() {
        // Same validation as editRenovation, plus a required budget. It posts a new demand without
        // demandId or demandCode, and on success it follows the same close, toast and EventBus
        // steps.
        String userName = et_owner_name.getText().toString();
        String userPhone = et_owner_phone.getText().toString();
        String village = tv_village.getText().toString();
        String address = et_address.getText().toString();
        String houseArea = et_acreage.getText().toString();
        String room = et_room.getText().toString();
        String hall = et_hall.getText().toString();
        String kitchen = et_kitchen.getText().toString();
        String toilet = et_toilet.getText().toString();
        String budgetFee = et_budget.getText().toString();
        String planTime = tv_time.getText().toString();
        String summary = et_require.getText().toString();
        String sweet = tv_style.getText().toString();
        String sVerificode = et_code.getText().toString();

        String workContent = et_cons_content.getText().toString();
        String workBeginLater = et_cons_time.getText().toString();
        String startTime = tv_start_time.getText().toString();
        String endTime = tv_end_time.getText().toString();
        startTime = StringUtils.isEmpty(startTime) ? "9:00" : startTime;
        endTime = StringUtils.isEmpty(endTime) ? "18:00" : endTime;

        if (StringUtils.isEmpty(userName)) {
            toast("请输入业主姓名");
            return;
        }
        if (StringUtils.isEmpty(userPhone)) {
            toast("请输入联系电话");
            return;
        }
        if (StringUtils.isEmpty(village)) {
            toast("请选择施工小区");
            return;
        }
        if (StringUtils.isEmpty(address)) {
            toast("请填写施工地址");
            return;
        }
        if (StringUtils.isEmpty(sweet)) {
            toast("请选择装修风格");
            return;
        }
        if (StringUtils.isEmpty(houseArea)) {
            toast("请填写房屋面积");
            return;
        }
        if (StringUtils.isEmpty(room) && StringUtils.isEmpty(hall) && StringUtils.isEmpty(toilet)) {
            toast("请填写房屋基本情况");
            return;
        }
        if (StringUtils.isEmpty(budgetFee)) {
            toast("请输入装修预算");
            return;
        }

        if (targetType != 3) {
            if (StringUtils.isEmpty(planTime)) {
                toast(targetType == 0 ? "请选择计划设计时间" : "请选择计划装修时间");
                return;
            }
        } else {
            if (StringUtils.isEmpty(workBeginLater)) {
                toast("请选择计划施工时间");
                return;
            }
        }

        if (StringUtils.isEmpty(summary)) {
            toast("请输入具体的要求");
            return;
        }
        // The same skip rule as in editing: matching the account phone sets -1, which keeps "code"
        // out of the parameters.
        if (userPhone.equals(ReleaseRenovationContentActivity.this.userPhone)) {
            sVerificode = "-1";
        } else if (StringUtils.isEmpty(sVerificode)) {
            toast("请获取验证码");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("ownerName", userName);
        params.put("userSex", sex);
        params.put("ownerPhone", userPhone);
        if (Integer.valueOf(sVerificode) > -1) {
            params.put("code", sVerificode);
        }
        params.put("villageId", villageId);
        params.put("villageName", village);
        params.put("address", address);
        params.put("decorationStyle", styleId);
        params.put("houseArea", houseArea);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("room", room);
        params.put("hall", hall);
        params.put("kitchen", kitchen);
        params.put("tailet", toilet);
        params.put("budgetFee", budgetFee);
        params.put("demandSummary", summary);
        params.put("demandType", targetType);

        //添加图片
        if (imgPathList.size() > 0) {
            // Every path is treated as a local file to upload, since a new demand has no server
            // images to keep.
            File[] files = new File[imgPathList.size()];
            for (int i = 0; i < imgPathList.size(); i++) {
                files[i] = new File(imgPathList.get(i));
            }
            params.put("images", files);
        }

        if (targetType == 3) {
            params.put("workType", constructionId);
            params.put("workContent", workContent);
            params.put("workBeginLater", workBeginLater);
            params.put("workTimeSpace", startTime + "-" + endTime);
            params.put("paymentType", StringUtils.join(paymentTypeList, ","));
            params.put("workfare", StringUtils.join(welfareList, ","));
        } else {
            params.put("planConstructDate", planTime);
        }

        showProgress("发布……");
        // On success the screen closes and "refreshDetailsAction" is posted; on failure the server
        // message is shown and the form stays open.
        RequestServer.addUserDemand(params, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean b, String msg, Object o) {
                super.onCallBack(b, msg, o);
                hideProgress();
                if (b) {
                    finish();
                    toast("施工发布成功");
                    EventBus.getDefault().post("refreshDetailsAction");
                } else {
                    toast(msg);
                }
            }
        });
    }


    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        if (EXTRA_UPLOAD_IMAGE_ACTION.equals(action)) {//图片处理
            // Arrays.asList wraps the returned array, and addAll copies its entries into
            // imgPathList.
            List<String> images = Arrays.asList(intent.getStringArrayExtra(AConstant.BravivioAlbumActivity.RESULT_IMAGES_PATH.name()));
            imgPathList.addAll(images);
            showImgList();
        } else if ("select_style_action".equals(action)) {//风格处理
            String styleName = intent.getStringExtra("style_name");
            // target_type echoes the value sent when the style screen opened: 0 fills the work
            // type and constructionId, 1 fills the style and styleId, and other values are
            // ignored.
            int temp = intent.getIntExtra("target_type", 0);
            if (temp == 0) {
                tv_cons_work.setText(styleName);
                constructionId = intent.getIntExtra("constructionId", 0);
            } else if (temp == 1) {
                tv_style.setText(styleName);
                styleId = intent.getIntExtra("styleId", 0);
            }
        } else if ("village".equals(action)) {//小区处理
            // A village pick also sets the coordinates and overwrites the address field with the
            // village's address.
            villageId = intent.getIntExtra("id", 0);
            latitude = intent.getStringExtra("latitude");
            longitude = intent.getStringExtra("longitude");
            String text = intent.getStringExtra("text");
            String address = intent.getStringExtra("address");
            tv_village.setText(text);
            et_address.setText(address);
        } else if ("select_city_action".equals(action)) {
            String selectCity = intent.getStringExtra("select_city");
            tv_city.setText(selectCity);
            // A new city also refreshes the points cost shown for publishing.
            showIntegral(selectCity);
        }
    }

    private void showImgList() {
        // Rebuilds the whole photo row from imgPathList. A delete removes its own position and
        // rebuilds at once, so the position each listener captured matches the current list.
        flebox_path_list.removeAllViews();
        if (imgPathList.size() > 0) {
            for (int i = 0; i < imgPathList.size(); i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_show_image, null);
                ImageView imgPath = (ImageView) view.findViewById(R.id.img_path);
                ImageView imgDelete = view.findViewById(R.id.img_delete);
                ImageUtils.displayImage(imgPath, imgPathList.get(i), R.mipmap.ic_launcher);

                final int finalI = i;
                imgDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgPathList.remove(finalI);
                        showImgList();
                    }
                });
                flebox_path_list.addView(view);
            }
        }

        //限制显示5张图片
        if (imgPathList.size() != 5) {
            // The add-photo tile is hidden only when the count is exactly five; any other count
            // appends it after the photos.
            showImgDefault();
        }
    }

    @Override
    public void onCheckedView(ViewGroup viewGroup, View v) {
        // Highlights the checked chip and adds its text to the list of the group it belongs to. A
        // text already present is not added again, so each option appears once in the joined
        // request value.
        TextView textView = (TextView) v;
        textView.setTextColor(getResourceColor(R.color.white));
        textView.setBackgroundColor(getResourceColor(R.color.colorPrimary));

        String toString = textView.getText().toString();
        if (viewGroup == flexbox_cons_settlement) {
            if (!paymentTypeList.contains(toString)) {
                paymentTypeList.add(toString);
            }
        } else if (viewGroup == flexbox_cons_welfare) {
            if (!welfareList.contains(toString)) {
                welfareList.add(toString);
            }
        }
    }

    @Override
    public void onUnCheckView(ViewGroup viewGroup, View v) {
        // Restores the normal chip look and removes its text from the group's list. This works
        // because the chips and both lists use the same enum text.
        TextView textView = (TextView) v;
        textView.setTextColor(getResourceColor(R.color.black));
        textView.setBackground(getDrawable(R.drawable.enum_entity_bg));

        String toString = textView.getText().toString();
        if (viewGroup == flexbox_cons_settlement) {
            if (paymentTypeList.contains(toString)) {
                paymentTypeList.remove(toString);
            }
        } else if (viewGroup == flexbox_cons_welfare) {
            if (welfareList.contains(toString)) {
                welfareList.remove(toString);
            }
        }
    }
}

/*
 * Builds and shows wheel pickers from one shared, lazily created instance: a time picker, a
 * three-level region picker, a two-level bill type picker and a three-level house type picker. The
 * region and house type pickers first read a JSON array from the app assets, turn each element
 * into an entity with Gson, and flatten the entities into per-level lists kept in instance fields.
 * Their selection callbacks map the chosen indices back into those lists to pass names and ids to
 * the caller's listener. The bill type picker gets its tree from the server instead and builds its
 * lists within one call.
 */
package com.garsabex.decoration.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.BillTypeEntity;
import com.garsabex.decoration.entity.CityJsonEntity;
import com.garsabex.decoration.entity.LocalHouseTypeBean;
import com.garsabex.decoration.helper.listener.OnBillTypeSelectedListener;
import com.garsabex.decoration.helper.listener.OnClickSelectedListener;
import com.garsabex.decoration.helper.listener.OnHouseTypeSelectedListener;
import com.garsabex.decoration.server.RequestServer;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CustomPickerView {

    private static CustomPickerView customPickerView;

    /**
     * The unlocked test skips the lock once the instance exists. The second test inside the lock
     * lets a thread that waited for the lock reuse the instance made by the thread before it.
     */
    public static CustomPickerView getInstance() {
        if (customPickerView == null) {
            synchronized (CustomPickerView.class) {
                if (customPickerView == null) {
                    customPickerView = new CustomPickerView();
                }
            }
        }
        return customPickerView;
    }

    /**
     * Builds a new picker on every call. The listener receives the chosen time, and the type sets
     * which fields the wheels offer.
     */
    public void showTime(Context context, String title, TimePickerView.Type type, TimePickerView.OnTimeSelectListener listener) {
        TimePickerView pvCustomLunar = new TimePickerView.Builder(context, listener)
                .setTitleText(title)
                .setTitleColor(Color.WHITE)
                .setSubmitColor(context.getResources().getColor(R.color.white))
                .setCancelColor(context.getResources().getColor(R.color.white))
                .setTitleBgColor(context.getResources().getColor(R.color.colorPrimary))
                .setType(type)
                .build();
        pvCustomLunar.show();
    }

    /**
     * Three linked levels for the region picker: provinces, then city names per province, then
     * area names per city. So options3Items.get(p).get(c) holds the areas of city c in province p.
     */
    private ArrayList<CityJsonEntity> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Reloads the region data from the assets before each show and reports the province, city and
     * area as id and name pairs.
     */
    public void showCityPickerView(Context context, OnClickSelectedListener onClickSelectedListener) {//弹出选择器
        initJsonData(context);

        OptionsPickerView pvOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                // A city without areas shows the "" placeholder, which goes out with an empty id.
                List<CityJsonEntity.AreaBean> areas = options1Items.get(options1).getCity().get(options2).getAreas();
                // The wheel indices are used directly: names are read from the flattened lists,
                // and ids are read from the same positions in the options1Items entities.
                onClickSelectedListener.cityInfo(options1Items.get(options1).getProvinceId(),options1Items.get(options1).getProvince(),
                        options1Items.get(options1).getCity().get(options2).getCityId(),options2Items.get(options1).get(options2),
                        areas == null || areas.isEmpty() ? "" : areas.get(options3).getAreaId(),options3Items.get(options1).get(options2).get(options3));
            }
        })
                .setTitleText("地区选择")
                .setDividerColor(Color.BLACK)
                .setTitleColor(context.getResources().getColor(R.color.white))
                .setCancelColor(context.getResources().getColor(R.color.white))
                .setSubmitColor(context.getResources().getColor(R.color.white))
                .setTextColorCenter(context.getResources().getColor(R.color.colorPrimary))
                .setContentTextSize(20)
                .setTitleBgColor(context.getResources().getColor(R.color.colorPrimary))
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .build();

        // The wheels link the three lists by index, so each level needs one entry for every item
        // in the level above.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * Parses city.json into options1Items and appends, for each province, a list of city names and
     * a list of area lists. A city with no areas gets a single empty string, so its third wheel
     * still has one entry to pick.
     */
    private void initJsonData(Context context) {//解析数据
        //获取assets目录下的json文件数据
        String JsonData = getJson(context, "city.json");

        ArrayList<CityJsonEntity> jsonBean = parseData(JsonData);//用Gson 转成实体
        //添加一级数据
        options1Items = (ArrayList<CityJsonEntity>) jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCity().size(); c++) {//遍历该省份的所有城市
                String cityName = jsonBean.get(i).getCity().get(c).getCity();
                cityList.add(cityName);//添加城市

                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表

                //无地区数据时添加空字符串占位

                List<CityJsonEntity.AreaBean> areas = jsonBean.get(i).getCity().get(c).getAreas();
                // Null and empty areas both get the placeholder, which matches the check in the
                // selection callback that then sends an empty area id.
                if (areas == null || areas.size() == 0) {
                    city_AreaList.add("");
                } else {

                    for (int d = 0; d < areas.size(); d++) {//该城市对应地区所有数据
                        String areasName = areas.get(d).getArea();
                        city_AreaList.add(areasName);//添加该城市所有地区数据
                    }
                }
                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(cityList);

            /**
             * 添加地区数据
             */
            options3Items.add(province_AreaList);
        }


    }

    /**
     * Reads the asset line by line and joins the lines with no separator, which leaves JSON
     * intact. On an IOException the trace is printed and whatever was read so far is returned,
     * which is an empty string if the file could not be opened.
     */
    public String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Wraps the text in a JSONArray and passes each element back to Gson as text. Any exception is
     * printed and the entities parsed so far are returned, so empty or invalid text yields an
     * empty list instead of an error.
     */
    public ArrayList<CityJsonEntity> parseData(String result) {//Gson 解析
        ArrayList<CityJsonEntity> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                CityJsonEntity entity = gson.fromJson(data.optJSONObject(i).toString(), CityJsonEntity.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }




    /**
     * Requests the bill type tree and shows the picker only for a successful, non-empty result. A
     * failure and an empty list both show the same no-data alert.
     */
    public void showBillType(Context context,OnBillTypeSelectedListener onBillTypeSelectedListener){
        RequestServer.showUserBillType(new SimpleHttpCallBack<List<BillTypeEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String msg, List<BillTypeEntity> result) {
                super.onCallBackEntity(isSuccess, msg, result);
                if (isSuccess){
                    if (result != null && result.size() > 0){
                        showData(context,result,onBillTypeSelectedListener);
                    }else {
                        AIntent.doAlert("没有数据");
                    }
                }else {
                    AIntent.doAlert("没有数据");
                }
            }
        });
    }

    /**
     * Turns the top-level types into the first wheel and their child type names into the second,
     * with one list per parent in the same order. So the option indices also index getBillTypes.
     */
    private void showData(Context context,List<BillTypeEntity> datas,OnBillTypeSelectedListener onBillTypeSelectedListener){
        ArrayList<BillTypeEntity> optionsList1 = new ArrayList<>();//一级分类列表数据
        optionsList1.addAll(datas);
        ArrayList<ArrayList<String>> optionsList2 = new ArrayList<>();//二级分类列表数据
        for (BillTypeEntity billTypeEntity : datas) {
            ArrayList<String> optionsList = new ArrayList<>();
            //当前billType的billTypes列表
            List<BillTypeEntity> billTypes = billTypeEntity.getBillTypes();
            // A parent with null or no children still gets an empty list, which keeps optionsList2
            // aligned with optionsList1. Choosing such a parent is refused in the callback with an
            // alert.
            if (billTypes != null && billTypes.size() > 0){
                for (BillTypeEntity entity : billTypes) {
                    optionsList.add(entity.getTypeName());
                }
            }
            optionsList2.add(optionsList);
        }

        OptionsPickerView pvOptions1 = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {//条件选择器初始化
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (optionsList2.size() == 0 || optionsList2.get(options1).size() == 0) {
                    AIntent.doAlert("二级分类不能为空！");
                } else {
                    if (onBillTypeSelectedListener != null){
                        // Reports the parent name and id, then the child name and id. The child id
                        // comes from getBillTypes at the same index as the shown name.
                        onBillTypeSelectedListener.onSelected(optionsList1.get(options1).getTypeName(),optionsList1.get(options1).getTypeId(),optionsList2.get(options1).get(option2),optionsList1.get(options1).getBillTypes().get(option2).getTypeId());
                    }
                }

            }
        })
                .setTitleText("账单分类")
                .setContentTextSize(20)//设置滚轮文字大小
                .setSelectOptions(0)//默认选中项
                .setTitleColor(context.getResources().getColor(R.color.white))
                .setCancelColor(context.getResources().getColor(R.color.white))
                .setSubmitColor(context.getResources().getColor(R.color.white))
                .setTextColorCenter(context.getResources().getColor(R.color.colorPrimary))
                .setTitleBgColor(context.getResources().getColor(R.color.colorPrimary))
                .build();
        // Passing two lists makes a two-level picker, so the third index in the callback is not
        // used.
        pvOptions1.setPicker(optionsList1, optionsList2);//条件选择器
        pvOptions1.show();
    }


    /**
     * 户型PickerView
     *
     * @param context
     * @param onHouseTypeSelectedListener
     */
    public void showHouseType(final Context context, OnHouseTypeSelectedListener onHouseTypeSelectedListener) {

        //获取assets目录下的json文件数据
        initJsonHouseTypeData(context);

        // The callback passes the room id plus one as text together with the room name, then the
        // hall and toilet entries. Names come from the nested lists at the chosen indices, and ids
        // come from hallIds and toiletIds at the second and third index.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                onHouseTypeSelectedListener.selected(String.valueOf(houseTypeBeans.get(options1).getRoomId() + 1),
                        houseTypeBeans.get(options1).getRoomName(),hallIds.get(options2),hallItems.get(options1).get(options2),
                        toiletIds.get(options3),toiletItems.get(options1).get(options2).get(options3));
            }
        })
                .setTitleText("户型")
                .setDividerColor(Color.BLACK)
                .setTitleColor(Color.WHITE)
                .setCancelColor(Color.WHITE)
                .setSubmitColor(Color.WHITE)
                .setTextColorCenter(context.getResources().getColor(R.color.colorPrimary))
                .setContentTextSize(20)
                .setTitleBgColor(context.getResources().getColor(R.color.colorPrimary))
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .build();

        // Rooms, halls per room and toilet lists per hall form the three linked wheels.
        pvOptions.setPicker(houseTypeBeans, hallItems, toiletItems);//三级选择器
        pvOptions.show();
    }

    /**
     * Room entities for the first wheel, hall names per room for the second, and toilet name lists
     * per hall for the third, all filled by initJsonHouseTypeData.
     */
    private ArrayList<LocalHouseTypeBean> houseTypeBeans = new ArrayList<>();
    private ArrayList<ArrayList<String>> hallItems = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> toiletItems = new ArrayList<>();


    /**
     * Parses HouseType.json into houseTypeBeans and, for each room, appends its hall names and its
     * per-hall toilet lists. Hall ids and toilet ids go into single flat lists in reading order. A
     * hall without toilets gets one empty name and no id.
     */
    private void initJsonHouseTypeData(Context context) {//解析数据

        //获取assets目录下的json文件数据
        String JsonData = getJson(context, "HouseType.json");

        ArrayList<LocalHouseTypeBean> jsonBean = parseHouseTypeData(JsonData);//用Gson 转成实体
        //添加一级数据
        houseTypeBeans = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历房间类型
            ArrayList<String> hallList = new ArrayList<>();
            ArrayList<ArrayList<String>> toiletList = new ArrayList<>();
            List<LocalHouseTypeBean.HallBean> items = jsonBean.get(i).getHalls();
            for (int j = 0; j < items.size(); j++) {//遍历厅
                String hall = items.get(j).getHallName();
                // Each id is stored as text by appending an empty string.
                hallIds.add(items.get(j).getHallId() + "");
                hallList.add(hall);

                ArrayList<String> toilet2List = new ArrayList<>();//浴室
                List<LocalHouseTypeBean.ToiletBean> itemToilets = items.get(j).getToilets();
                if (itemToilets == null || itemToilets.size() == 0) {
                    toilet2List.add("");
                } else {
                    for (int c = 0; c < itemToilets.size(); c++) {
                        String toilet = itemToilets.get(c).getToiletName();
                        toiletIds.add(itemToilets.get(c).getToiletId() + "");
                        toilet2List.add(toilet);
                    }

                }
                toiletList.add(toilet2List);
            }
            hallItems.add(hallList);
            toiletItems.add(toiletList);
        }

    }

    /**
     * One flat id list each, appended in the order the halls and toilets are read and not grouped
     * per room or hall.
     */
    private List<String> hallIds = new ArrayList<>();
    private List<String> toiletIds = new ArrayList<>();

    /**
     * Parses the same way as parseData but into LocalHouseTypeBean entities: failures are printed,
     * and the entities parsed so far are returned.
     */
    public ArrayList<LocalHouseTypeBean> parseHouseTypeData(String result) {//Gson 解析
        ArrayList<LocalHouseTypeBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                LocalHouseTypeBean entity = gson.fromJson(data.optJSONObject(i).toString(), LocalHouseTypeBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

}

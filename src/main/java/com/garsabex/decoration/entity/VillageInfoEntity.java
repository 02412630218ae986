/*
 * Holds one residential village record as plain fields with getters and setters, and turns JSON
 * text into such records with Gson. Gson fills the fields by reflection, matching each JSON key to
 * a field name exactly, so renaming a field changes which key it reads. The static objectFromData
 * and arrayFileEntityFromData methods are the only logic; every other member stores or returns a
 * single value. Alongside the record data it carries two layout values, span and isTitle, that no
 * other member here consults.
 */
package com.garsabex.decoration.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Mutable and not thread-safe: each setter overwrites its field with no checks, so a null, empty
 * or out-of-range value is stored exactly as given.
 */
public class VillageInfoEntity implements Serializable {
    /**
     * Starts at 1 and stays 1 after Gson parsing when the JSON has no span key, because Gson
     * builds the object with the implicit no-argument constructor, which runs this initializer.
     */
    private int span = 1;
    /**
     * Gson matches this field against the JSON key isTitle, not title, even though the accessors
     * are named isTitle and setTitle; a missing key leaves it false.
     */
    private boolean isTitle = false;

    /**
     * These four text fields are held apart from villageCapacityRatio, villageGree,
     * villageManagePrice and villageAreas; no code in this class copies or derives one from the
     * other, so each must be set on its own.
     */
    private String villageCapacityRatioStr;
    private String villageGreeStr;
    private String villageManagePriceStr;
    private String villageAreasStr;

    public String getVillageCapacityRatioStr() {
        return villageCapacityRatioStr;
    }

    public void setVillageCapacityRatioStr(String villageCapacityRatioStr) {
        this.villageCapacityRatioStr = villageCapacityRatioStr;
    }

    public String getVillageGreeStr() {
        return villageGreeStr;
    }

    public void setVillageGreeStr(String villageGreeStr) {
        this.villageGreeStr = villageGreeStr;
    }

    public String getVillageManagePriceStr() {
        return villageManagePriceStr;
    }

    public void setVillageManagePriceStr(String villageManagePriceStr) {
        this.villageManagePriceStr = villageManagePriceStr;
    }

    public String getVillageAreasStr() {
        return villageAreasStr;
    }

    public void setVillageAreasStr(String villageAreasStr) {
        this.villageAreasStr = villageAreasStr;
    }

    public boolean isTitle() {
        return isTitle;
    }

    public void setTitle(boolean title) {
        isTitle = title;
    }

    public int getSpan() {
        return span;
    }

    public void setSpan(int span) {
        this.span = span;
    }

    /**
     * Boxed Integer, so it is null when the JSON lacks the key or gives null; unboxing it into an
     * int without a check throws NullPointerException.
     */
    private Integer villageId;// 小区id
    private String villageName;// 小区名
    /**
     * Also boxed and nullable, while the street, province and city ids are kept as String, so for
     * those a JSON number and a JSON string both land as text.
     */
    private Integer villageAreaId;// 小区地区Id
    private String villageArea;// 小区地区名称
    private String villageStreetId;// 小区街道id
    private String villageStreetName;// 小区街道名称
    private String villageAllLetter;// 拼音
    private String villageAllFirstLetter;// 拼音首字母
    private String villageFirstLetter;// 拼音首字母大写

    /**
     * Ratios, fees and prices from here on are kept as text, so no number parsing or rounding
     * happens on read; callers must parse them and may meet null or empty values.
     */
    private String villageCapacityRatio;// 容积率
    private String villageGree;// 绿化率
    private String villageManagePrice;// 管理费
    private String villageManageCompany;// 物管公司
    private String villageAddress;// 小区详细地址
    private String villageAroundSchool;// 周围的学校
    private String villageAroundShop;// 周围的商场
    private String villageAroundMedical;// 周围的医院
    private String villageAroundTraffic;// 周围的交通
    private String villageAroundRecreation;// 周围的娱乐
    /**
     * Latitude and longitude are strings too; a JSON number such as 30.5 is stored as the text
     * "30.5".
     */
    private String villageLat;// 小区纬度
    private String villageLng;// 小区经度
    private String villageCode;// 小区编码
    private String villageProvinces;// 小区省份名称
    private String villageProvincesId;// 小区省份id
    private String villageCity;// 小区城市
    private String villageCityId;// 小区城市ID
    private String villagesDevelopers;// 小区开发商
    private String villageParkingPrice;// 小区停车费
    private String villageAreas;// 房屋多少平
    private String villageRentHouseNumber;// 出租房屋多少户
    private String villageSaleHouseNumber;// 出售房屋多少户
    private String villageDetAddress;// 详细地址
    private String villagePrice;// 房屋单价

    public String getVillageAreas() {
        return villageAreas;
    }

    public void setVillageAreas(String villageAreas) {
        this.villageAreas = villageAreas;
    }

    public String getVillageAddress() {
        return villageAddress;
    }

    public void setVillageAddress(String villageAddress) {
        this.villageAddress = villageAddress;
    }

    public Integer getVillageAreaId() {
        return villageAreaId;
    }

    public void setVillageAreaId(Integer villageAreaId) {
        this.villageAreaId = villageAreaId;
    }

    public String getVillageCode() {
        return villageCode;
    }

    public void setVillageCode(String villageCode) {
        this.villageCode = villageCode;
    }

    public String getVillageLat() {
        return villageLat;
    }

    public void setVillageLat(String villageLat) {
        this.villageLat = villageLat;
    }

    public String getVillageStreetId() {
        return villageStreetId;
    }

    public void setVillageStreetId(String villageStreetId) {
        this.villageStreetId = villageStreetId;
    }

    public String getVillageCityId() {
        return villageCityId;
    }

    public void setVillageCityId(String villageCityId) {
        this.villageCityId = villageCityId;
    }

    public String getVillageManageCompany() {
        return villageManageCompany;
    }

    public void setVillageManageCompany(String villageManageCompany) {
        this.villageManageCompany = villageManageCompany;
    }

    public String getVillageCapacityRatio() {
        return villageCapacityRatio;
    }

    public void setVillageCapacityRatio(String villageCapacityRatio) {
        this.villageCapacityRatio = villageCapacityRatio;
    }

    public String getVillageManagePrice() {
        return villageManagePrice;
    }

    public void setVillageManagePrice(String villageManagePrice) {
        this.villageManagePrice = villageManagePrice;
    }

    public String getVillageAllLetter() {
        return villageAllLetter;
    }

    public void setVillageAllLetter(String villageAllLetter) {
        this.villageAllLetter = villageAllLetter;
    }

    public String getVillageAroundSchool() {
        return villageAroundSchool;
    }

    public void setVillageAroundSchool(String villageAroundSchool) {
        this.villageAroundSchool = villageAroundSchool;
    }

    public String getVillageAroundShop() {
        return villageAroundShop;
    }

    public void setVillageAroundShop(String villageAroundShop) {
        this.villageAroundShop = villageAroundShop;
    }

    public String getVillageGree() {
        return villageGree;
    }

    public void setVillageGree(String villageGree) {
        this.villageGree = villageGree;
    }

    public String getVillageStreetName() {
        return villageStreetName;
    }

    public void setVillageStreetName(String villageStreetName) {
        this.villageStreetName = villageStreetName;
    }

    public String getVillageAroundMedical() {
        return villageAroundMedical;
    }

    public void setVillageAroundMedical(String villageAroundMedical) {
        this.villageAroundMedical = villageAroundMedical;
    }

    public String getVillageArea() {
        return villageArea;
    }

    public void setVillageArea(String villageArea) {
        this.villageArea = villageArea;
    }

    public String getVillageDetAddress() {
        return villageDetAddress;
    }

    public void setVillageDetAddress(String villageDetAddress) {
        this.villageDetAddress = villageDetAddress;
    }

    public String getVillageAroundTraffic() {
        return villageAroundTraffic;
    }

    public void setVillageAroundTraffic(String villageAroundTraffic) {
        this.villageAroundTraffic = villageAroundTraffic;
    }

    public String getVillageFirstLetter() {
        return villageFirstLetter;
    }

    public void setVillageFirstLetter(String villageFirstLetter) {
        this.villageFirstLetter = villageFirstLetter;
    }

    public String getVillageAllFirstLetter() {
        return villageAllFirstLetter;
    }

    public void setVillageAllFirstLetter(String villageAllFirstLetter) {
        this.villageAllFirstLetter = villageAllFirstLetter;
    }

    public Integer getVillageId() {
        return villageId;
    }

    public void setVillageId(Integer villageId) {
        this.villageId = villageId;
    }

    public String getVillageLng() {
        return villageLng;
    }

    public void setVillageLng(String villageLng) {
        this.villageLng = villageLng;
    }

    public String getVillageAroundRecreation() {
        return villageAroundRecreation;
    }

    public void setVillageAroundRecreation(String villageAroundRecreation) {
        this.villageAroundRecreation = villageAroundRecreation;
    }

    public String getVillagesDevelopers() {
        return villagesDevelopers;
    }

    public void setVillagesDevelopers(String villagesDevelopers) {
        this.villagesDevelopers = villagesDevelopers;
    }

    public String getVillageSaleHouseNumber() {
        return villageSaleHouseNumber;
    }

    public void setVillageSaleHouseNumber(String villageSaleHouseNumber) {
        this.villageSaleHouseNumber = villageSaleHouseNumber;
    }

    public String getVillageProvincesId() {
        return villageProvincesId;
    }

    public void setVillageProvincesId(String villageProvincesId) {
        this.villageProvincesId = villageProvincesId;
    }

    public String getVillagePrice() {
        return villagePrice;
    }

    public void setVillagePrice(String villagePrice) {
        this.villagePrice = villagePrice;
    }

    public String getVillageProvinces() {
        return villageProvinces;
    }

    public void setVillageProvinces(String villageProvinces) {
        this.villageProvinces = villageProvinces;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public String getVillageDateTime() {
        return villageDateTime;
    }

    public void setVillageDateTime(String villageDateTime) {
        this.villageDateTime = villageDateTime;
    }

    public String getVillageEndTime() {
        return villageEndTime;
    }

    public void setVillageEndTime(String villageEndTime) {
        this.villageEndTime = villageEndTime;
    }

    public String getVillageCodeName() {
        return villageCodeName;
    }

    public void setVillageCodeName(String villageCodeName) {
        this.villageCodeName = villageCodeName;
    }

    public String getVillageDetails() {
        return villageDetails;
    }

    public void setVillageDetails(String villageDetails) {
        this.villageDetails = villageDetails;
    }

    public String getVillageCity() {
        return villageCity;
    }

    public void setVillageCity(String villageCity) {
        this.villageCity = villageCity;
    }

    public String getVillageParkingPrice() {
        return villageParkingPrice;
    }

    public void setVillageParkingPrice(String villageParkingPrice) {
        this.villageParkingPrice = villageParkingPrice;
    }

    public String getVillageRentHouseNumber() {
        return villageRentHouseNumber;
    }

    public void setVillageRentHouseNumber(String villageRentHouseNumber) {
        this.villageRentHouseNumber = villageRentHouseNumber;
    }

    /**
     * Declared after the accessors; Gson and Java serialization both work by field, so where a
     * field sits in the class has no effect on parsing.
     */
    private String villageDateTime;// 小区更新时间
    private String villageEndTime;// 小区结束更新时间
    private String villageCodeName;// 小区编码名称
    private String villageDetails;// 小区详情


    /**
     * Builds a fresh Gson per call, so no parser state is shared between callers. A null argument
     * gives null back, and text that is not a JSON object of this shape throws
     * JsonSyntaxException; unknown keys are skipped and missing ones keep their defaults.
     */
    public static VillageInfoEntity objectFromData(String str) {

        return new Gson().fromJson(str, VillageInfoEntity.class);
    }

    /**
     * Parses a JSON array of village objects into a list. For example,
     * [{"villageId":1},{"villageId":2}] gives two entities with ids 1 and 2 and every other field
     * at its default. Passing a single object instead of an array throws JsonSyntaxException.
     */
    public static List<VillageInfoEntity> arrayFileEntityFromData(String str) {

        // The anonymous TypeToken subclass keeps the element type that erasure would otherwise
        // drop; without it Gson would have no element class and would fill the list with generic
        // maps instead of VillageInfoEntity objects.
        Type listType = new TypeToken<ArrayList<VillageInfoEntity>>() {
        }.getType();

        // Null input returns null rather than an empty list, so callers iterating the result must
        // check it; the text "[]" gives an empty list.
        return new Gson().fromJson(str, listType);
    }
}

/*
 * Holds the detail record of one construction job as a Serializable bean, with plain accessors
 * plus a few getters that derive display text. These give a date-only planConstructDate, a
 * 10-character workCompleteDate, a day-count label from workBeginLater and a room/hall/area line,
 * and getBudgetFee maps a null fee to 0. Unlike the other derived getters,
 * getFormatWorkCompleteDate writes its cut value back into the field, so calling it changes what
 * getWorkCompleteDate returns afterwards. Room, hall, kitchen and tailet are kept as Strings here.
 */
package com.garsabex.decoration.entity;

import com.bravivio.android.base.utils.NumberUtils;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Fields with both a raw and a Str form, such as distance and distanceStr or workfare and
 * workfareStr, are stored independently; nothing in this class derives one from the other.
 */
public class ConstructionDetailEntity implements Serializable {


    private String ownerName;//业主姓名
    private String province;//省份
    private String workCode;
    private double houseArea;
    private String longitude;
    private String latitude;

    private String city;
    private String area;
    private String workName;
    private String workContent;
    private int userSex;
    private String address;
    private int decorationStyle;
    private String ownerPhone;
    private int demandId;
    private String workTimeSpace;
    private String screenName;
    private String userCode;
    private String villageName;
    private String createDateTime;
    private String releaseTimne;
    /**
     * May be shortened in place by getFormatWorkCompleteDate, so its value depends on whether that
     * getter has already run.
     */
    private String workCompleteDate;
    /**
     * Read only by getFormatWorkBeginLater, which prints it even when it is 0 or negative.
     */
    private int workBeginLater;// 施工时间距离(N天后施工)
    /**
     * budgetFee is a boxed Double so it can hold null; setBudgetFee stores null as given, and
     * getBudgetFee turns it into 0.
     */
    private Double budgetFee;
    private String paymentType;
    private String paymentTypeStr;//施工方式（支付方式）
    private List<FileEntity> images;
    private UserEntity user;

    private String workfare;//工资
    private String workfareStr;// 工资

    private int orderStatus;

    private double distance;//距离
    private String distanceStr;//距离
    /**
     * hall, room, kitchen and tailet are Strings here, so getHouseInfo inserts their text as
     * stored and an unset value prints as the text null.
     */
    private String hall;
    private String room;
    private String kitchen;
    private String tailet;

    private String demandTypeStr;
    private String demandSummary;
    private int demandType;
    private int villageId;
    private int workType;//工种类型

    private String planConstructDate;



    private String caseCode;

    /**
     * Keeps the text before the first space. A non-empty value with no space is returned whole.
     * A null or empty value returns "".
     */
    public String getPlanConstructDate() {
        //只保留日期部分
        String  strCon="";
        if(StringUtils.isNotEmpty(planConstructDate))
            strCon=StringUtils.substringBefore(planConstructDate," ");
        return strCon;
    }
    public void setPlanConstructDate(String planConstructDate) {
        this.planConstructDate = planConstructDate;
    }
    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getHall() {
        return hall;
    }

    public void setHall(String hall) {
        this.hall = hall;
    }

    public String getKitchen() {
        return kitchen;
    }

    public void setKitchen(String kitchen) {
        this.kitchen = kitchen;
    }

    public String getTailet() {
        return tailet;
    }

    public void setTailet(String tailet) {
        this.tailet = tailet;
    }

    public String getCaseCode() {
        return caseCode;
    }

    public void setCaseCode(String caseCode) {
        this.caseCode = caseCode;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public String getPaymentTypeStr() {
        return paymentTypeStr;
    }

    public void setPaymentTypeStr(String paymentTypeStr) {
        this.paymentTypeStr = paymentTypeStr;
    }

    public String getWorkfareStr() {
        return workfareStr;
    }

    public void setWorkfareStr(String workfareStr) {
        this.workfareStr = workfareStr;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getDistanceStr() {
        return distanceStr;
    }

    public void setDistanceStr(String distanceStr) {
        this.distanceStr = distanceStr;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }



    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getWorkContent() {
        return workContent;
    }

    public void setWorkContent(String workContent) {
        this.workContent = workContent;
    }

    public String getWorkTimeSpace() {
        return workTimeSpace;
    }

    public void setWorkTimeSpace(String workTimeSpace) {
        this.workTimeSpace = workTimeSpace;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getDemandSummary() {
        return demandSummary;
    }

    public void setDemandSummary(String demandSummary) {
        this.demandSummary = demandSummary;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public int getDemandType() {
        return demandType;
    }

    public void setDemandType(int demandType) {
        this.demandType = demandType;
    }

    public String getDemandTypeStr() {
        return demandTypeStr;
    }

    public void setDemandTypeStr(String demandTypeStr) {
        this.demandTypeStr = demandTypeStr;
    }

    /**
     * The ternary unboxes a non-null budgetFee to double, widens the literal 0 to 0.0, and boxes
     * the result, so a null fee reads as 0.0 and callers can unbox the return without a null
     * check.
     */
    public Double getBudgetFee() {
        return budgetFee!=null?budgetFee:0;
    }

    public void setBudgetFee(Double budgetFee) {
        this.budgetFee = budgetFee;
    }

    public int getDemandId() {
        return demandId;
    }

    public void setDemandId(int demandId) {
        this.demandId = demandId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getWorkCode() {
        return workCode;
    }

    public void setWorkCode(String workCode) {
        this.workCode = workCode;
    }

    public double getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(double houseArea) {
        this.houseArea = houseArea;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getUserSex() {
        return userSex;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getDecorationStyle() {
        return decorationStyle;
    }

    public void setDecorationStyle(int decorationStyle) {
        this.decorationStyle = decorationStyle;
    }

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public String getWorkfare() {
        return workfare;
    }

    public void setWorkfare(String workfare) {
        this.workfare = workfare;
    }

    public String getCreateDateTime() {
        return createDateTime;
    }

    public void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public String getReleaseTimne() {
        return releaseTimne;
    }

    public void setReleaseTimne(String releaseTimne) {
        this.releaseTimne = releaseTimne;
    }

    public String getWorkCompleteDate() {
        return workCompleteDate;
    }
    /**
     * Keeps the first 10 characters of a non-empty workCompleteDate and stores that back into the
     * field, so later getWorkCompleteDate calls and serialization see the cut value too. A
     * non-empty value shorter than 10 characters makes substring throw
     * StringIndexOutOfBoundsException. A null or empty value is returned unchanged, so this can
     * return null.
     */
    public String getFormatWorkCompleteDate() {
        if(StringUtils.isNotEmpty(workCompleteDate))
            workCompleteDate=workCompleteDate.substring(0,10);
        return workCompleteDate;
    }

    public void setWorkCompleteDate(String workCompleteDate) {
        this.workCompleteDate = workCompleteDate;
    }

    public int getWorkBeginLater() {
        return workBeginLater;
    }

    /**
     * Always appends 天后施工 to the count with no check on its sign: 4 gives "4天后施工" and 0 gives
     * "0天后施工".
     */
    public String getFormatWorkBeginLater() {
        return workBeginLater+"天后施工";
    }

    public void setWorkBeginLater(int workBeginLater) {
        this.workBeginLater = workBeginLater;
    }

    public int getWorkType() {
        return workType;
    }

    public void setWorkType(int workType) {
        this.workType = workType;
    }

    public String getDemandCode() {
        return demandCode;
    }

    public void setDemandCode(String demandCode) {
        this.demandCode = demandCode;
    }

    public int getVillageId() {
        return villageId;
    }

    public void setVillageId(int villageId) {
        this.villageId = villageId;
    }

    /**
     * Declared after the methods that use it, which Java allows for fields, so getDemandCode and
     * setDemandCode above read and write this field.
     */
    private String demandCode;
    public UserEntity getUser() {
        return user;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    public List<FileEntity> getImages() {
        return images;
    }

    public void setImages(List<FileEntity> images) {
        this.images = images;
    }

    /**
     * Same layout as the house line in ConstructionCaseEntity, but room and hall are Strings: room
     * "3" and hall "2" start the line with 3室2厅, and a null room or hall prints as null.
     */
    public String getHouseInfo(){
        return room+"室"+hall+"厅\t\t\t\t"+ NumberUtils.numberFormat(houseArea,"#.##")+"㎡";
    }
}

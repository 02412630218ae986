/*
 * Holds one construction case record as a Serializable bean of plain fields and accessors, and
 * builds display text from a few of those fields. The derived getters cut planConstructDate and
 * beginTime to their date part, cut workCompleteDate to a caller-given length, label the
 * workBeginLater day count, join room, hall and houseArea into one line, and prefix userIcon with
 * ServerUrl.MAIN_URL. Each derived value is computed from the stored field on every call and is
 * never written back, so calls can come in any order. Most getters return their field unchanged.
 */
package com.garsabex.decoration.entity;

import com.bravivio.android.base.utils.NumberUtils;
import com.garsabex.decoration.server.ServerUrl;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Every field is plain storage set through its setter; derived text comes only from the getters
 * that read planConstructDate, beginTime, workBeginLater, workCompleteDate, userIcon, room, hall
 * and houseArea.
 */
public class ConstructionCaseEntity implements Serializable {
    private String caseCode;
    private String caseArea;
    private String address;
    private int tailet;
    private String caseCity;
    /**
     * hall and room are ints that default to 0, and getHouseMessage prints them directly, so unset
     * counts show as 0 rather than failing.
     */
    private int hall;
    private String villageName;
    private String workName;
    private String userCode;
    private int room;
    private String promptContent;
    private double budgetFee;
    private String complateTime;
    private String caseProvince;
    private int caseId;
    private String decorationContent;
    private String nickname;
    /**
     * houseArea is a primitive double, so an unset area is 0.0 and getHouseMessage formats that
     * value.
     */
    private double houseArea;
    private String promptTitle;
    private String comment;
    private String workerCode;
    /**
     * The setter stores the full text as given; only getPlanConstructDate cuts it to the part
     * before the first space.
     */
    private String planConstructDate;
    private String beginTime;
    private String latitude;
    private String longitude;
    private String userIcon;
    private String releaseTimne;
    private String demandCode;
    private int demandType;
    private String workCompleteDate;
    /**
     * Day count read by getFormatWorkBeginLater; a value of 0 or below produces no label there.
     */
    private int workBeginLater;
    private int orderStatus;
    private String demandSummary;
    private String demandTypeStr;

    /**
     * Stored and returned as the same list reference, with no copy on get or set.
     */
    private List<FileEntity> images;
    private String workContent;


    /**
     * Returns only the text before the first space, so "2018-05-01 09:00:00" gives "2018-05-01". A
     * non-empty value with no space is returned whole. A null or empty value gives "".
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

    public int getOrderStatus() {
        return orderStatus;
    }
    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getWorkBeginLater() {
        return workBeginLater;
    }

    /**
     * Returns the count followed by the suffix 天后施工 only when it is positive, so 5 gives "5天后施工";
     * 0 or a negative count gives "".
     */
    public String getFormatWorkBeginLater() {
        return workBeginLater>0?workBeginLater+"天后施工":"";
    }

    public void setWorkBeginLater(int workBeginLater) {
        this.workBeginLater = workBeginLater;
    }

    public String getDemandCode() {
        return demandCode;
    }

    public void setDemandCode(String demandCode) {
        this.demandCode = demandCode;
    }

    public int getDemandType() {
        return demandType;
    }

    public void setDemandType(int demandType) {
        this.demandType = demandType;
    }

    public String getWorkCompleteDate() {
        return workCompleteDate;
    }
    /**
     * Keeps the first len characters of workCompleteDate, so a 19-character value with len 10
     * gives its first 10 characters; null or empty gives "". A len larger than the stored length,
     * or a negative len, makes substring throw StringIndexOutOfBoundsException, so the caller must
     * pass a len within range.
     */
    public String getWorkCompleteDate(int len) {
        return StringUtils.isNotEmpty(workCompleteDate)?workCompleteDate.substring(0,len):"";
    }

    public void setWorkCompleteDate(String workCompleteDate) {
        this.workCompleteDate = workCompleteDate;
    }

    public String getDemandSummary() {
        return demandSummary;
    }

    public void setDemandSummary(String demandSummary) {
        this.demandSummary = demandSummary;
    }

    public String getDemandTypeStr() {
        return demandTypeStr;
    }

    public void setDemandTypeStr(String demandTypeStr) {
        this.demandTypeStr = demandTypeStr;
    }

    public String getReleaseTimne() {
        return releaseTimne;
    }

    public void setReleaseTimne(String releaseTimne) {
        this.releaseTimne = releaseTimne;
    }

    public String getWorkContent() {
        return workContent;
    }
    public void setWorkContent(String workContent) {
        this.workContent = workContent;
    }

    public String getLongitude() {
        return longitude;
    }
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public List<FileEntity> getImages() {
        return images;
    }

    public void setImages(List<FileEntity> images) {
        this.images = images;
    }

    public String getCaseCode() {
        return caseCode;
    }

    public void setCaseCode(String caseCode) {
        this.caseCode = caseCode;
    }

    public String getCaseArea() {
        return caseArea;
    }

    public void setCaseArea(String caseArea) {
        this.caseArea = caseArea;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getTailet() {
        return tailet;
    }

    public void setTailet(int tailet) {
        this.tailet = tailet;
    }

    public String getCaseCity() {
        return caseCity;
    }

    public void setCaseCity(String caseCity) {
        this.caseCity = caseCity;
    }

    public int getHall() {
        return hall;
    }

    public void setHall(int hall) {
        this.hall = hall;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public int getRoom() {
        return room;
    }

    public void setRoom(int room) {
        this.room = room;
    }
    public String getPromptContent() {
        return promptContent;
    }

    public void setPromptContent(String promptContent) {
        this.promptContent = promptContent;
    }

    public double getBudgetFee() {
        return budgetFee;
    }

    public void setBudgetFee(double budgetFee) {
        this.budgetFee = budgetFee;
    }

    public String getComplateTime() {
        return complateTime;
    }

    public void setComplateTime(String complateTime) {
        this.complateTime = complateTime;
    }

    public String getCaseProvince() {
        return caseProvince;
    }

    public void setCaseProvince(String caseProvince) {
        this.caseProvince = caseProvince;
    }

    public int getCaseId() {
        return caseId;
    }

    public void setCaseId(int caseId) {
        this.caseId = caseId;
    }

    public String getDecorationContent() {
        return decorationContent;
    }

    public void setDecorationContent(String decorationContent) {
        this.decorationContent = decorationContent;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPromptTitle() {
        return promptTitle;
    }

    public void setPromptTitle(String promptTitle) {
        this.promptTitle = promptTitle;
    }

    public double getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(double houseArea) {
        this.houseArea = houseArea;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getWorkerCode() {
        return workerCode;
    }

    public void setWorkerCode(String workerCode) {
        this.workerCode = workerCode;
    }

    /**
     * Same date-only cut as getPlanConstructDate. A non-empty beginTime with no space is returned
     * whole.
     */
    public String getBeginTime() {
        //只保留日期部分
        String  strCon="";
        if(StringUtils.isNotEmpty(beginTime))
            strCon=StringUtils.substringBefore(beginTime," ");
        return strCon;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getUserIcon() {
        return userIcon;
    }

    /**
     * Concatenates ServerUrl.MAIN_URL and userIcon as stored, adding no separator between them; a
     * null userIcon yields MAIN_URL followed by the text null.
     */
    public String getUserIconUrl() {
        return ServerUrl.MAIN_URL+userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    /**
     * Builds room count, 室, hall count, 厅, four tab characters, then houseArea passed through
     * NumberUtils.numberFormat with the "#.##" pattern, then the ㎡ sign. With room 3 and hall 2
     * the line begins 3室2厅.
     */
    public String getHouseMessage(){
        return room+"室"+hall+"厅\t\t\t\t"+ NumberUtils.numberFormat(houseArea,"#.##")+"㎡";
    }
}

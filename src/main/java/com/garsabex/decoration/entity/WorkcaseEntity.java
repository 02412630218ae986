/*
 * Holds one decoration case record as plain fields with getters and setters, plus two getters that
 * build display text from them. getCaseremark joins room, hall and houseArea into one line, and
 * getCasetime turns beginTime and complateTime into a date range. Both read the fields at call
 * time, so they reflect the latest setter calls.
 */
package com.garsabex.decoration.entity;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

/**
 * Mutable, with no checks in any setter; ints default to 0 and strings to null until set.
 */
public class WorkcaseEntity implements Serializable {
    private String address;
    /**
     * beginTime and complateTime are free text; getCasetime only splits them at the first space
     * and never parses them as dates.
     */
    private String beginTime;
    /**
     * budgetFee is a double while houseArea is a String, so only the fee is numeric here;
     * houseArea is used purely as text in getCaseremark.
     */
    private double budgetFee;
    private String caseArea;
    private String caseCity;
    private String caseCode;
    private int caseId;
    private String caseProvince;
    private String complateTime;
    private String decorationContent;
    private int hall;
    private String houseArea;
    private int isToView;
    private int room;
    private int tailet;
    private String userCode;
    private String villageName;
    private String workerCode;

    public int getIsToView() {
        return isToView;
    }

    public void setIsToView(int isToView) {
        this.isToView = isToView;
    }

    public String getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(String houseArea) {
        this.houseArea = houseArea;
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

    public String getWorkerCode() {
        return workerCode;
    }

    public void setWorkerCode(String workerCode) {
        this.workerCode = workerCode;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    /**
     * Builds room, then 室, hall, then 厅, four spaces, houseArea and then ㎡; for example room 3,
     * hall 2 and houseArea "89.5" give "3室2厅    89.5㎡". A null houseArea shows as "null", and
     * unset room or hall show as 0.
     */
    public String getCaseremark() {
        return room + "室" + hall + "厅    " + houseArea + "㎡";
    }

    // Date parts (text before the first space) of the begin and completion times
    public String getCasetime() {
        // A non-empty time with no space is kept whole. For example, "2020-01-02 10:00" and
        // "2020-03-04 18:00" give "2020-01-02 - 2020-03-04". With only one time present, just its
        // date part is returned.
        if (StringUtils.isNotEmpty(beginTime) && StringUtils.isNotEmpty(complateTime))
            return StringUtils.substringBefore(beginTime, " ") + " - " + StringUtils.substringBefore(complateTime, " ");
        else if (StringUtils.isNotEmpty(complateTime))
            return StringUtils.substringBefore(complateTime, " ");
        else if (StringUtils.isNotEmpty(beginTime))
            return StringUtils.substringBefore(beginTime, " ");
        else
            return "";
    }
}

/*
 * Carries the summary of one decoration case as a serializable bean of fields with getters and
 * setters. The numeric fields are primitives, so unset values read as 0 or 0.0. decorationStyle is
 * text here, and its getter replaces null or empty with an empty string. getCoverImgUrl joins the
 * stored cover path onto ServerUrl.MAIN_URL.
 */
package com.garsabex.decoration.entity;

import com.garsabex.decoration.server.ServerUrl;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public class CompanyCaseEntity implements Serializable {


    private String caseCode;
    private String companyCode;
    private String coverImg;
    private int caseId;
    private String decorationSummary;
    private String screenName;
    private int caseType;
    /**
     * Kept as text, unlike the numeric decorationStyle code in CompanyCaseDetailEntity.
     */
    private String decorationStyle;
    private String name;
    private String createTime;
    /**
     * A primitive double, so an unset area reads as 0.0 and null cannot be stored.
     */
    private double houseArea;
    /**
     * hall and room are primitive ints here, while CompanyCaseDetailEntity boxes them and can
     * return null.
     */
    private int hall;
    private int room;
    private int screenId;
    private String companyName;

    public int getScreenId() {
        return screenId;
    }

    public void setScreenId(int screenId) {
        this.screenId = screenId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getHall() {
        return hall;
    }

    public void setHall(int hall) {
        this.hall = hall;
    }

    public double getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(double houseArea) {
        this.houseArea = houseArea;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDecorationStyle() {
        // StringUtils.isNotEmpty is false for both null and empty, so callers always receive a
        // non-null string and need no check of their own.
        return StringUtils.isNotEmpty(decorationStyle) ? decorationStyle : "";
    }

    public void setDecorationStyle(String decorationStyle) {
        this.decorationStyle = decorationStyle;
    }

    public int getRoom() {
        return room;
    }

    public void setRoom(int room) {
        this.room = room;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCaseCode() {
        return caseCode;
    }

    public void setCaseCode(String caseCode) {
        this.caseCode = caseCode;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCoverImg() {
        return coverImg;
    }

    /**
     * 返回封面图片的完整路径（拼接服务器地址）
     */
    public String getCoverImgUrl() {
        // The stored path is appended to the prefix as is, with nothing inserted between them.
        return ServerUrl.MAIN_URL + coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public int getCaseId() {
        return caseId;
    }

    public void setCaseId(int caseId) {
        this.caseId = caseId;
    }

    public String getDecorationSummary() {
        return decorationSummary;
    }

    public void setDecorationSummary(String decorationSummary) {
        this.decorationSummary = decorationSummary;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public int getCaseType() {
        return caseType;
    }

    public void setCaseType(int caseType) {
        this.caseType = caseType;
    }
}

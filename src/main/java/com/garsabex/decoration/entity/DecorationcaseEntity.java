/*
 * Holds one decoration case as bean properties and adds display helpers on top of the raw values.
 * The path fields coverImg, companyLogo and linkUrl each have a URL getter that prefixes
 * ServerUrl.MAIN_URL, and several String getters replace null or empty with "". getCreateTime cuts
 * a timestamp at its first space, and getDecorationRemark combines houseArea, room and hall into
 * one label.
 */
package com.garsabex.decoration.entity;

import com.bravivio.android.base.utils.NumberUtils;
import com.garsabex.decoration.server.ServerUrl;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public class DecorationcaseEntity implements Serializable {

    private String caseCode;
    private int caseId;
    private String name;
    private String companyCode;
    private String companyName;
    private String workName;
    private String createTime;
    private double houseArea;
    private int hall;
    private int room;
    private String coverImg;
    private String companyLogo;
    private String decorationStyleStr;
    private int decorationStyle;
    private int tailet;
    private String linkUrl;
    /**
     * Boxed so that a missing value can stay null; getIsCaseClick reports that case as 0.
     */
    private Integer isCaseClick;
    private int coverType;
    private int isUp;
    private String caseCity;
    private int coverImgWidth;
    private int coverImgHeight;

    private String screenName;
    /**
     * totalCaseClick is a plain int, kept separately from the boxed isCaseClick.
     */
    private int totalCaseClick;
    private boolean showDetail;

    public int getCoverImgWidth() {
        return coverImgWidth;
    }

    public void setCoverImgWidth(int coverImgWidth) {
        this.coverImgWidth = coverImgWidth;
    }

    public int getCoverImgHeight() {
        return coverImgHeight;
    }

    public void setCoverImgHeight(int coverImgHeight) {
        this.coverImgHeight = coverImgHeight;
    }

    public Integer getIsCaseClick() {
        return isCaseClick != null ? isCaseClick : 0;
    }

    public void setIsCaseClick(Integer isCaseClick) {
        this.isCaseClick = isCaseClick;
    }

    public String getCaseCity() {
        return caseCity;
    }

    public void setCaseCity(String caseCity) {
        this.caseCity = caseCity;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public String getCompanyLogoUrl() {
        return ServerUrl.MAIN_URL + companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public String getWorkName() {
        return StringUtils.isNotEmpty(workName) ? workName : "";
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    /**
     * Declared among the methods instead of with the other fields; Java allows this, and it
     * behaves like any other instance field.
     */
    private UserEntity companyUser;

    public UserEntity getCompanyUser() {
        return companyUser;
    }

    public void setCompanyUser(UserEntity companyUser) {
        this.companyUser = companyUser;
    }

    public String getDecorationStyleStr() {
        return decorationStyleStr;
    }

    public void setDecorationStyleStr(String decorationStyleStr) {
        this.decorationStyleStr = decorationStyleStr;
    }

    public String getCoverImg() {
        return coverImg;
    }

    /**
     * Plain concatenation with no scheme check, so coverImg must be a path relative to the base;
     * the same holds for getCompanyLogoUrl and getLinkUrlPath.
     */
    public String getCoverImgUrl() {
        return ServerUrl.MAIN_URL + coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    /**
     * Unlike getWorkName, this writes "" back into the field when it is null or empty, so after
     * the first call screenName stays non-null until a setter stores null again.
     */
    public String getScreenName() {
        if (StringUtils.isEmpty(screenName)) {
            screenName = "";
        }
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getCaseCode() {
        return caseCode;
    }

    public void setCaseCode(String caseCode) {
        this.caseCode = caseCode;
    }

    public int getDecorationStyle() {
        return decorationStyle;
    }

    public void setDecorationStyle(int decorationStyle) {
        this.decorationStyle = decorationStyle;
    }

    public int getTailet() {
        return tailet;
    }

    public void setTailet(int tailet) {
        this.tailet = tailet;
    }

    /**
     * Values longer than 12 characters are cut at the first space, so "yyyy-MM-dd HH:mm:ss" (19
     * characters) becomes "yyyy-MM-dd". Values of 12 characters or fewer come back unchanged, and
     * null or "" become "". A value longer than 12 characters with no space makes indexOf return
     * -1 and substring throw, so such values must contain a space.
     */
    public String getCreateTime() {
        String returnDate = createTime;
        if (StringUtils.isNotEmpty(this.createTime) && this.createTime.length() > 12) {
            returnDate = this.createTime.substring(0, this.createTime.indexOf(" "));
        }
        // The double negation reads as: an empty result gives "", otherwise the result itself is
        // returned.
        return !StringUtils.isNotEmpty(returnDate) ? "" : returnDate;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getCaseId() {
        return caseId;
    }

    public void setCaseId(int caseId) {
        this.caseId = caseId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(double houseArea) {
        this.houseArea = houseArea;
    }

    public int getHall() {
        return hall;
    }

    public void setHall(int hall) {
        this.hall = hall;
    }

    public int getRoom() {
        return room;
    }

    public void setRoom(int room) {
        this.room = room;
    }

    /**
     * Formats houseArea through NumberUtils.numberFormat with the pattern "#.##" and appends "㎡".
     * When room and hall are both 0, that is the whole label. Otherwise four tab characters and
     * "{room}室{hall}厅" follow, so room 3 and hall 2 add "3室2厅", and room 2 with hall 0 still
     * prints "2室0厅".
     */
    public String getDecorationRemark() {
        String returnInfo;
        if (this.room == 0 && this.hall == 0) {
            returnInfo = NumberUtils.numberFormat(this.houseArea, "#.##") + "㎡";
        } else {
            returnInfo = NumberUtils.numberFormat(this.houseArea, "#.##") + "㎡" + "\t\t\t\t" + room + "室" + hall + "厅";
        }
        return returnInfo;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public int getTotalCaseClick() {
        return totalCaseClick;
    }

    public void setTotalCaseClick(int totalCaseClick) {
        this.totalCaseClick = totalCaseClick;
    }

    public boolean isShowDetail() {
        return showDetail;
    }

    public void setShowDetail(boolean showDetail) {
        this.showDetail = showDetail;
    }

    public int getCoverType() {
        return coverType;
    }

    public void setCoverType(int coverType) {
        this.coverType = coverType;
    }

    public int getIsUp() {
        return isUp;
    }

    public void setIsUp(int isUp) {
        this.isUp = isUp;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getLinkUrlPath() {
        return ServerUrl.MAIN_URL + linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}

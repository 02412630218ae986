/*
 * Serializable record of a case linked to a company and a site: codes and ids, cover and site
 * image paths, a summary and display name, the owner's name, phone and address, the community, and
 * planned and actual begin and finish times. Setters store values as given, with no validation.
 * getCoverImgUrl and getSiteImgUrl derive full addresses by prefixing the server base to the
 * stored relative paths.
 */
package com.garsabex.decoration.entity;

import com.garsabex.decoration.server.ServerUrl;

import java.io.Serializable;

public class CasebaseEntity implements Serializable {

    private String caseCode;

    public String getCaseCode() {
        return caseCode;
    }

    public void setCaseCode(String caseCode) {
        this.caseCode = caseCode;
    }

    private String companyCode;

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    private String coverImg;
    private int caseId;
    private String decorationSummary;
    private String screenName;
    /**
     * A primitive int, so an unset case type reads 0.
     */
    private int caseType;
    private String siteCode;
    private String address;
    private String userPhone;
    /**
     * Stored as a double; no range or set of allowed values is enforced here.
     */
    private double siteState;
    /**
     * These three fields are typed Object, so they accept any value, null included; callers must
     * check the runtime type before use, and Java serialization of the entity succeeds only if
     * each held object is serializable.
     */
    private Object isAdopt;
    private Object actualBegin;
    private Object actualFinished;
    private String userName;
    private String community;
    /**
     * Planned times are strings while the actual times are Object, so a planned and an actual
     * value cannot be compared without converting both first.
     */
    private String planBegin;
    private String createTime;
    private String siteImg;
    private String planFinished;

    public String getCoverImg() {
        return coverImg;
    }
    /**
     * Concatenates MAIN_URL and coverImg with no separator; a null cover gives the base followed
     * by "null".
     */
    public String getCoverImgUrl() {
        return ServerUrl.MAIN_URL+coverImg;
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

    public String getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public double getSiteState() {
        return siteState;
    }

    public void setSiteState(double siteState) {
        this.siteState = siteState;
    }

    public Object getIsAdopt() {
        return isAdopt;
    }

    public void setIsAdopt(Object isAdopt) {
        this.isAdopt = isAdopt;
    }

    public Object getActualBegin() {
        return actualBegin;
    }

    public void setActualBegin(Object actualBegin) {
        this.actualBegin = actualBegin;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public String getPlanBegin() {
        return planBegin;
    }

    public void setPlanBegin(String planBegin) {
        this.planBegin = planBegin;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getSiteImg() {
        return siteImg;
    }
    /**
     * Same plain concatenation as the cover address, applied to siteImg; a null siteImg gives the
     * base followed by "null".
     */
    public String getSiteImgUrl() {
        return ServerUrl.MAIN_URL+siteImg;
    }

    public void setSiteImg(String siteImg) {
        this.siteImg = siteImg;
    }

    public String getPlanFinished() {
        return planFinished;
    }

    public void setPlanFinished(String planFinished) {
        this.planFinished = planFinished;
    }

    public Object getActualFinished() {
        return actualFinished;
    }

    public void setActualFinished(Object actualFinished) {
        this.actualFinished = actualFinished;
    }
}

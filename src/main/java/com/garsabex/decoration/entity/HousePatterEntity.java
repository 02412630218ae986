/*
 * Holds one case record and adds getters that make fields ready for display. getSummary and
 * getScreenName turn null or empty into "". getImgForIndexFirst builds a full address for the
 * first path in the comma-separated img field by putting ServerUrl.MAIN_URL in front of it. The
 * raw getImg still returns the whole list, without the prefix.
 */
package com.garsabex.decoration.entity;

import com.garsabex.decoration.server.ServerUrl;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

/**
 * 户型
 */
public class HousePatterEntity implements Serializable {

    private String caseCode;
    private String summary;
    /**
     * Holds comma-separated image paths; only getImgForIndexFirst splits them.
     */
    private String img;
    private int caseImgId;
    private String creatDateTime;
    private String screenName;
    private int caseType;
    private int siteType;


    public String getCaseCode() {
        return caseCode;
    }

    public void setCaseCode(String caseCode) {
        this.caseCode = caseCode;
    }

    public String getSummary() {
        // The "" fallback lets callers show the value without a null check.
        return StringUtils.isNotEmpty(summary)?summary:"";
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImg() {
        return img;
    }

    /**
     * Example: img "a.jpg,b.jpg" gives MAIN_URL + "a.jpg", and the later paths are ignored; null
     * or "" gives "" without splitting.
     */
    public String getImgForIndexFirst() {
       if (StringUtils.isNotEmpty(img)){
           String[] split = img.split(",");
           return ServerUrl.MAIN_URL+split[0];
       }else {
           return "";
       }


    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getCaseImgId() {
        return caseImgId;
    }

    public void setCaseImgId(int caseImgId) {
        this.caseImgId = caseImgId;
    }

    public String getCreatDateTime() {
        return creatDateTime;
    }

    public void setCreatDateTime(String creatDateTime) {
        this.creatDateTime = creatDateTime;
    }

    public String getScreenName() {
        return StringUtils.isNotEmpty(screenName)?screenName:"";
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

    public int getSiteType() {
        return siteType;
    }

    public void setSiteType(int siteType) {
        this.siteType = siteType;
    }
}

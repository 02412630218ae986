/*
 * Serializable profile of a company: names and codes, licence and credit code, addresses and
 * service area, coordinates held as strings, logo and image paths, case counts, scores, state and
 * a certification flag. Most members are plain getters and setters that store values as given. Two
 * values are derived on read: getCompanyLogoUrl joins the server base with the logo path, and
 * getLabel parses the stored label text as a JSON array of TagEntity objects with fastjson.
 * Because the label getter returns a list while its setter takes a string, the raw JSON never
 * leaves the class and readers only see parsed tags.
 */
package com.garsabex.decoration.entity;

import com.alibaba.fastjson.JSON;
import com.garsabex.decoration.server.ServerUrl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CaseCompanyEntity implements Serializable {
    private String companyShortName;
    private String createTime;
    private String industryName;
    private String serviceProvince;
    private String industryCode;
    private String welcomeCover;
    private String companyArea;
    private String companyProvince;
    /**
     * Longitude and latitude are strings, so they must be parsed before any distance or map
     * calculation; no range check is made here.
     */
    private String longitude;
    private String advertSlogan;
    /**
     * State and both scores are primitive ints, so unset values read 0, which cannot be told apart
     * from a real 0.
     */
    private int companyState;
    private int advertScore;
    private String serviceCity;
    private String companyCity;
    /**
     * A primitive boolean, so it reads false when never set; it is reached through
     * isIsCertification and setIsCertification.
     */
    private boolean isCertification;
    private int companyScore;

    public String getCompanyShortName() {
        return companyShortName;
    }

    public void setCompanyShortName(String companyShortName) {
        this.companyShortName = companyShortName;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    /**
     * Declared after its accessors; field order inside a Java class has no effect on access or
     * initial values.
     */
    private String companyAddress;


    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public String getServiceProvince() {
        return serviceProvince;
    }

    public void setServiceProvince(String serviceProvince) {
        this.serviceProvince = serviceProvince;
    }

    public String getIndustryCode() {
        return industryCode;
    }

    public void setIndustryCode(String industryCode) {
        this.industryCode = industryCode;
    }

    public String getWelcomeCover() {
        return welcomeCover;
    }

    public void setWelcomeCover(String welcomeCover) {
        this.welcomeCover = welcomeCover;
    }

    public String getCompanyArea() {
        return companyArea;
    }

    public void setCompanyArea(String companyArea) {
        this.companyArea = companyArea;
    }


    public String getCompanyProvince() {
        return companyProvince;
    }

    public void setCompanyProvince(String companyProvince) {
        this.companyProvince = companyProvince;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAdvertSlogan() {
        return advertSlogan;
    }

    public void setAdvertSlogan(String advertSlogan) {
        this.advertSlogan = advertSlogan;
    }

    public int getCompanyState() {
        return companyState;
    }

    public void setCompanyState(int companyState) {
        this.companyState = companyState;
    }

    public int getAdvertScore() {
        return advertScore;
    }

    public void setAdvertScore(int advertScore) {
        this.advertScore = advertScore;
    }

    public String getServiceCity() {
        return serviceCity;
    }

    public void setServiceCity(String serviceCity) {
        this.serviceCity = serviceCity;
    }

    public String getCompanyCity() {
        return companyCity;
    }

    public void setCompanyCity(String companyCity) {
        this.companyCity = companyCity;
    }

    public boolean isIsCertification() {
        return isCertification;
    }

    public void setIsCertification(boolean isCertification) {
        this.isCertification = isCertification;
    }

    public int getCompanyScore() {
        return companyScore;
    }

    public void setCompanyScore(int companyScore) {
        this.companyScore = companyScore;
    }

    private String label;

    /**
     * Builds a new ArrayList on every call, so edits to the returned list are not kept and each
     * call parses the text again. Null or empty label text gives an empty list. For a JSON array
     * of two objects, fastjson builds two TagEntity items and both are added. If parsing throws,
     * the stack trace is printed and the still-empty list is returned, so the caller never sees
     * the exception.
     */
    public List<TagEntity> getLabel() {
        List<TagEntity> data = new ArrayList<>();
        if(StringUtils.isNotEmpty(label)){
            try {
                // On a String, toString returns the same string, so fastjson reads the stored text
                // unchanged.
                data.addAll(JSON.parseArray(label.toString(), TagEntity.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    private String telephone;
    private String companyLogo;

    /**
     * The image paths are kept as one string; nothing here splits it into separate paths.
     */
    private String companyImgs;
    /**
     * Case counts are strings, not numbers, so they must be parsed before any arithmetic or
     * comparison.
     */
    private String decorationCaseCount;
    private String designCaseCount;
    private String companyCode;
    private String businessLicence;
    private String companyName;
    private String companyScale;
    private String creditCode;
    private String latitude;
    private int companyId;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyScale() {
        return companyScale;
    }

    public void setCompanyScale(String companyScale) {
        this.companyScale = companyScale;
    }

    public String getBusinessLicence() {
        return businessLicence;
    }

    public void setBusinessLicence(String businessLicence) {
        this.businessLicence = businessLicence;
    }

    public String getCompanyImgs() {
        return companyImgs;
    }

    public void setCompanyImgs(String companyImgs) {
        this.companyImgs = companyImgs;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getDecorationCaseCount() {
        return decorationCaseCount;
    }

    public void setDecorationCaseCount(String decorationCaseCount) {
        this.decorationCaseCount = decorationCaseCount;
    }

    public String getDesignCaseCount() {
        return designCaseCount;
    }

    public void setDesignCaseCount(String designCaseCount) {
        this.designCaseCount = designCaseCount;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }
    /**
     * Plain concatenation of MAIN_URL and companyLogo with no separator added; a null logo yields
     * the base followed by "null".
     */
    public String getCompanyLogoUrl() {
        return ServerUrl.MAIN_URL+companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}

/*
 * Serializable data holder for one advert record: ids and codes, text and image content, city and
 * company fields, start, end and date times as strings, and the score and jump settings tied to
 * following the advert. Every setter stores its value as given, null included, with no checks or
 * conversions. The only derived value is getAdvertImageUrl, which builds a full address from the
 * shared server base and the stored image path.
 */
package com.garsabex.decoration.entity;

import com.garsabex.decoration.server.ServerUrl;

import java.io.Serializable;

public class AdvertEntity implements Serializable {
    private String vrUrl;
    public String getVrUrl() {
        return vrUrl;
    }
    public void setVrUrl(String vrUrl) {
        this.vrUrl = vrUrl;
    }

    /**
     * A primitive int, so it reads 0 when never set; 0 cannot be told apart from an absent value,
     * and the same holds for every int field in this class.
     */
    private int type;
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Set independently of type; nothing here derives one from the other, so code that changes
     * type must also set typeStr if the two are to match.
     */
    private String typeStr;
    public String getTypeStr() {
        return typeStr;
    }
    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    private int companyId;
    public int getCompanyId() {
        return companyId;
    }
    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    /**
     * 广告内容
     */
    private String advertContent;
    public String getAdvertContent() {
        return advertContent;
    }
    public void setAdvertContent(String advertContent) {
        this.advertContent = advertContent;
    }

    /**
     * 跳转后获取的积分
     */
    private int gainScore;

    public int getGainScore() {
        return gainScore;
    }

    public void setGainScore(int gainScore) {
        this.gainScore = gainScore;
    }

    /**
     * 跳转类型
     */
    private int jumpType;

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    /**
     * 广告链接地址
     */
    private String advertUrl;

    public String getAdvertUrl() {
        return advertUrl;
    }

    public void setAdvertUrl(String advertUrl) {
        this.advertUrl = advertUrl;
    }

    /**
     * 广告所属城市
     */
    private String  city;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Held next to the city name as a separate string code; neither is filled from the other.
     */
    private String cityId;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    private int advertType;

    public int getAdvertType() {
        return advertType;
    }

    public void setAdvertType(int advertType) {
        this.advertType = advertType;
    }

    private String advertImage;

    public String getAdvertImage() {
        return advertImage;
    }
    /**
     * Joins ServerUrl.MAIN_URL and the stored path by plain concatenation with no separator added:
     * a base "B" and path "img/a.png" give "Bimg/a.png". A null path gives the base followed by
     * the text "null".
     */
    public String getAdvertImageUrl() {
        return ServerUrl.MAIN_URL+advertImage;
    }

    public void setAdvertImage(String advertImage) {
        this.advertImage = advertImage;
    }

    private int advertId;

    public int getAdvertId() {
        return advertId;
    }

    public void setAdvertId(int advertId) {
        this.advertId = advertId;
    }

    /**
     * Typed Object, so it accepts any value; Java serialization of the whole entity succeeds only
     * if the object held here is itself serializable.
     */
    private Object advertDetails;

    public Object getAdvertDetails() {
        return advertDetails;
    }

    public void setAdvertDetails(Object advertDetails) {
        this.advertDetails = advertDetails;
    }

    /**
     * Start, end and date times stay raw strings; no parsing, ordering or validity check happens
     * in this class.
     */
    private String advertEndTime;

    public String getAdvertEndTime() {
        return advertEndTime;
    }

    public void setAdvertEndTime(String advertEndTime) {
        this.advertEndTime = advertEndTime;
    }

    private String advertDateTime;

    public String getAdvertDateTime() {
        return advertDateTime;
    }

    public void setAdvertDateTime(String advertDateTime) {
        this.advertDateTime = advertDateTime;
    }

    private int clientType;

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    private String advertCode;

    public String getAdvertCode() {
        return advertCode;
    }

    public void setAdvertCode(String advertCode) {
        this.advertCode = advertCode;
    }

    private String advertStartTime;

    public String getAdvertStartTime() {
        return advertStartTime;
    }

    public void setAdvertStartTime(String advertStartTime) {
        this.advertStartTime = advertStartTime;
    }
}

/*
 * Holds one activity record with plain accessors for each field and two derived getters.
 * getSplitShopCode reduces the comma-separated shopCode to its first entry. getActivityImgUrl
 * turns the stored image path into a full address by putting ServerUrl.MAIN_URL in front of it. No
 * method checks one field against another, so counts such as activityPlaces, enrollNum and
 * remainder stay exactly as they were set. Because the class is Serializable, its non-transient
 * fields, including the coupon list and its elements, must also be serializable when the object
 * goes through Java serialization.
 */
package com.garsabex.decoration.entity;

import com.garsabex.decoration.server.ServerUrl;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 活动
 */
public class GroupActivityEntity implements Serializable{
    //优惠券列表
    private List<CouponEntiy> ticketList;
    //活动状态 0．未开始  1．进行中 2. 结束
    private String timeState;

    /**
     * Kept as the raw string it was set with; nothing here parses it, so any comparison with
     * activityEndTime is left to callers.
     */
    private String activityBeginTime;//活动开始时间
    private String serviceCity;//所在城市

    private String shopName;//店铺名称

    private String timeStr;//使用时间段列表

    /**
     * Set on its own and never recomputed from activityPlaces or remainder.
     */
    private int enrollNum;//报名人数

    /**
     * A text code kept next to the numeric commodityActivityId below; the two are set separately
     * and neither is derived from the other.
     */
    private String commodityActivityCode;//活动编号
    private int commodityActivityId;//商品活动主键id
    private String activityTitle;//商品活动名称
    private String activityImg;//商品活动图片
    private String marketCode;//所属建材市场
    /**
     * May hold several codes joined by commas; getSplitShopCode reads only the first of them.
     */
    private String shopCode;//所属店铺

    /**
     * Separate from shopLogo: each has its own setter, and neither getter falls back to the other.
     */
    private String shopImg;// ：店铺LOGO
    private String marketLogo;// ：所属建材市场LOGO；
    private String marketName;// ：所属建材市场名称；

    private String shopLogo;// ：店铺logo；

    private String address;// ：店铺所在的地址
    private String fromName;
    private int fromType;// ：1．建材市场 2. 品牌商家 3.代理商家；

    private String activityEndTime;//活动结束时间
    /**
     * Total places, stored separately from remainder, so remainder is not kept equal to
     * activityPlaces minus enrollNum by this class.
     */
    private int activityPlaces;//商品活动名额
    private String activityRules;//商品活动规则
    private int remainder;//商品活动剩余名额
    private int activityType;// ：活动类型 1.优惠券；



    /**
     * Returns the stored list reference itself, so changes made through it show up in this entity;
     * it is null until setTicketList is called.
     */
    public List<CouponEntiy> getTicketList() {
        return ticketList;
    }

    public void setTicketList(List<CouponEntiy> ticketList) {
        this.ticketList = ticketList;
    }

    /**
     * The status is a String, so callers compare it with "0", "1" or "2" as text, not as numbers.
     */
    public String getTimeState() {
        return timeState;
    }

    public void setTimeState(String timeState) {
        this.timeState = timeState;
    }


    public String getActivityBeginTime() {
        return activityBeginTime;
    }

    public void setActivityBeginTime(String activityBeginTime) {
        this.activityBeginTime = activityBeginTime;
    }

    public String getServiceCity() {
        return serviceCity;
    }

    public void setServiceCity(String serviceCity) {
        this.serviceCity = serviceCity;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }


    public String getCommodityActivityCode() {
        return commodityActivityCode;
    }

    public void setCommodityActivityCode(String commodityActivityCode) {
        this.commodityActivityCode = commodityActivityCode;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public int getCommodityActivityId() {
        return commodityActivityId;
    }

    public void setCommodityActivityId(int commodityActivityId) {
        this.commodityActivityId = commodityActivityId;
    }

    public int getActivityPlaces() {
        return activityPlaces;
    }

    public void setActivityPlaces(int activityPlaces) {
        this.activityPlaces = activityPlaces;
    }

    public String getMarketLogo() {
        return marketLogo;
    }

    public void setMarketLogo(String marketLogo) {
        this.marketLogo = marketLogo;
    }


    public String getActivityTitle() {
        return activityTitle;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }



    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    private String creatTime;
    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public int getEnrollNum() {
        return enrollNum;
    }

    public void setEnrollNum(int enrollNum) {
        this.enrollNum = enrollNum;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getMarketCode() {
        return marketCode;
    }

    public void setMarketCode(String marketCode) {
        this.marketCode = marketCode;
    }
    public String getShopImg() {
        return shopImg;
    }

    public void setShopImg(String shopImg) {
        this.shopImg = shopImg;
    }

    public String getShopCode() {
        return shopCode;
    }
    /**
     * Returns the part of shopCode before the first comma, or "" when there is none. Example:
     * "S01,S02" gives "S01". For "," String.split drops trailing empty parts and returns a
     * zero-length array, so the length check sends it to the empty return.
     */
    public String getSplitShopCode() {
        if (StringUtils.isNotEmpty(shopCode)){
            String[] split = shopCode.split(",");
            if (split!=null && split.length>0){
                return split[0];
            }
        }
        return "";
    }
    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }


    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }


    public String getActivityImg() {
        return activityImg;
    }
    /**
     * Joins ServerUrl.MAIN_URL and the stored path with no empty check, so "img/a.jpg" becomes
     * MAIN_URL + "img/a.jpg"; getActivityImg still returns the bare path.
     */
    public String getActivityImgUrl() {
        return ServerUrl.MAIN_URL+activityImg;
    }

    public void setActivityImg(String activityImg) {
        this.activityImg = activityImg;
    }

    public String getActivityRules() {
        return activityRules;
    }

    public void setActivityRules(String activityRules) {
        this.activityRules = activityRules;
    }

    public String getMarketName() {
        return marketName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public String getActivityEndTime() {
        return activityEndTime;
    }

    public void setActivityEndTime(String activityEndTime) {
        this.activityEndTime = activityEndTime;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    /**
     * Returned exactly as last set; no method lowers it when enrollNum changes.
     */
    public int getRemainder() {
        return remainder;
    }

    public void setRemainder(int remainder) {
        this.remainder = remainder;
    }


}

/*
 * Carries one notice or article record as a flat Serializable bean whose fields span article,
 * market, shop, commodity activity and order data, so one type can hold whichever subset a given
 * record fills. Each field is reached through a getter and setter pair with no validation. Unset
 * numeric fields stay 0 and unset references stay null. Three getters derive display values
 * instead of returning a field: two prefix a stored path with ServerUrl.MAIN_URL, and one trims
 * the notice time to the text before its first space. OrderCommodityEntity items hang off the
 * order part as a list.
 */
package com.garsabex.decoration.entity;

import com.garsabex.decoration.server.ServerUrl;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 描述： 通告实体
 */
public class NoticeEntity implements Serializable {
    private String articleCode; // 文章ID
    private String title;
    private String summary;
    private String orderCode;
    private String summaryCode;
    private String userCode;
    /**
     * Money values here, in orderPrice and in freightPrice are doubles with no rounding or fixed
     * scale applied anywhere in this class, so they carry ordinary binary floating-point
     * behaviour.
     */
    private double realPayPrice;
    private String clientCode;
    private String serviceCity; // 服务城市
    private String noticeTitle;
    private String noticeContent;
    private String bindTargetCode;
    /**
     * Primitive, so an absent value reads as 0 rather than null, and a caller cannot tell an unset
     * id from a real id of 0; the other int fields behave the same way.
     */
    private int publishUserId; // 发布者id
    private String publishUserName; // 发布者姓名
    private int articleType; // 文章类型
    /**
     * Stored as raw text; only getFormatNoticeDateTime interprets it, and it does so purely by
     * splitting at the first space, not by parsing a date format.
     */
    private String noticeDateTime; // 通告更新时间
    private int pageView; // 浏览量
    /**
     * Holds the suffix that getCoverUrl appends to ServerUrl.MAIN_URL; getCover returns it without
     * that prefix.
     */
    private String cover; // 封面
    private String marketCode;
    private String marketName;
    private String marketLogo;
    private String shopCode;
    private String shopName;
    private String shopLogo;
    private String commodityActivityCode; // 商品活动id
    /**
     * Numeric counterpart kept separately from commodityActivityCode; the class does nothing to
     * keep the two consistent with each other.
     */
    private int commodityActivityId;
    /**
     * No check ties enrollNum to activityPlaces, and either setter accepts any int, including
     * negatives, so any limit on enrolment has to be enforced by the caller.
     */
    private int activityPlaces; // 活动名额
    private String activityTitle; // 活动标题
    private String activityImg; // 活动图片
    private String activityRules; // 活动规则
    /**
     * Begin and end times are plain strings that are neither parsed nor compared here, so no
     * ordering between them is enforced.
     */
    private String activityBeginTime; // 活动开始时间
    private String activityEndTime; // 活动结束时间
    private int activityType; // 活动类型
    private int enrollNum; // 报名人数
    private String creatTime;
    private String contactPhone; // 联系手机号码
    private String address; // 地址
    private String shopImg; // 店铺图片
    private int orderState;
    private int commodityNum;
    private String shopPhone;
    /**
     * Typed list of line items that the setter stores and the getter returns as the same
     * reference, so a change made through either side is seen by the other.
     */
    private List<OrderCommodityEntity> orderCommodity;
    private double orderPrice;
    private double freightPrice;

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public String getBindTargetCode() {
        return bindTargetCode;
    }

    public void setBindTargetCode(String bindTargetCode) {
        this.bindTargetCode = bindTargetCode;
    }

    public String getClientCode() {
        return clientCode;
    }

    public void setClientCode(String clientCode) {
        this.clientCode = clientCode;
    }

    public String getNoticeDateTime() {
        return noticeDateTime;
    }

    /**
     * Returns the text before the first space of noticeDateTime; for "A B C" it returns "A". Null,
     * empty or space-free values come back unchanged. It works on a local copy, so the stored
     * field is not altered, unlike the method of the same name in
     * ParentLevelEntity.ChildLevelEntity.
     */
    public String getFormatNoticeDateTime() {
        String strTime = noticeDateTime;
        // isNotEmpty guards contains against null, and once a space is known to exist indexOf is
        // at least 0, so substring cannot throw; a leading space, as in " x", gives an empty
        // string.
        if (StringUtils.isNotEmpty(noticeDateTime) && noticeDateTime.contains(" ")) strTime = noticeDateTime.substring(0, noticeDateTime.indexOf(" "));
        return strTime;
    }

    public void setNoticeDateTime(String noticeDateTime) {
        this.noticeDateTime = noticeDateTime;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getPublishUserName() {
        return publishUserName;
    }

    public void setPublishUserName(String publishUserName) {
        this.publishUserName = publishUserName;
    }

    public int getPublishUserId() {
        return publishUserId;
    }

    public void setPublishUserId(int publishUserId) {
        this.publishUserId = publishUserId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPageView() {
        return pageView;
    }

    public void setPageView(int pageView) {
        this.pageView = pageView;
    }

    public String getCover() {
        return cover;
    }

    /**
     * Builds the address by plain string concatenation of ServerUrl.MAIN_URL and cover with no
     * separator inserted; by Java concatenation rules a null cover is appended as the text null.
     */
    public String getCoverUrl() {
        return ServerUrl.MAIN_URL + cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getArticleType() {
        return articleType;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getArticleCode() {
        return articleCode;
    }

    public void setArticleCode(String articleCode) {
        this.articleCode = articleCode;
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

    public int getEnrollNum() {
        return enrollNum;
    }

    public void setEnrollNum(int enrollNum) {
        this.enrollNum = enrollNum;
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
     * Same concatenation as getCoverUrl, applied to activityImg, with the same result on a null
     * value.
     */
    public String getActivityImgUrl() {
        return ServerUrl.MAIN_URL + activityImg;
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

    public double getRealPayPrice() {
        return realPayPrice;
    }

    public void setRealPayPrice(double realPayPrice) {
        this.realPayPrice = realPayPrice;
    }

    public int getCommodityNum() {
        return commodityNum;
    }

    public void setCommodityNum(int commodityNum) {
        this.commodityNum = commodityNum;
    }

    public String getSummaryCode() {
        return summaryCode;
    }

    public void setSummaryCode(String summaryCode) {
        this.summaryCode = summaryCode;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getShopPhone() {
        return shopPhone;
    }

    public void setShopPhone(String shopPhone) {
        this.shopPhone = shopPhone;
    }

    public double getFreightPrice() {
        return freightPrice;
    }

    public void setFreightPrice(double freightPrice) {
        this.freightPrice = freightPrice;
    }

    public List<OrderCommodityEntity> getOrderCommodity() {
        return orderCommodity;
    }

    public void setOrderCommodity(List<OrderCommodityEntity> orderCommodity) {
        this.orderCommodity = orderCommodity;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }
}

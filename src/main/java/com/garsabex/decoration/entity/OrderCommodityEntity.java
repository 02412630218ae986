/*
 * Describes one commodity line of an order as a Serializable bean: identifiers linking it to an
 * order, title, cover and spec text, prices, a count, property text and review fields. Values move
 * only through getter and setter pairs. getCommodityCoverUrl is the one derived value, prefixing
 * the stored cover with ServerUrl.MAIN_URL. NoticeEntity keeps a list of these, and OrderEntity
 * either builds them from its untyped orderCommodity value or holds one as orderInfo.
 */
package com.garsabex.decoration.entity;

import com.garsabex.decoration.server.ServerUrl;

import java.io.Serializable;

/**
 * 描述： 订单商品
 */
public class OrderCommodityEntity implements Serializable {

    private int orderInfoId; // 分单ID
    private String commodityCode;
    private String commodityTitle; // 商品标题
    private String commodityCover; // 商品封面
    private String commoditySpec; // 商品规格
    /**
     * Stored independently of salePrice and commodityCount; nothing here computes one from the
     * others, so any line total is whatever value the source supplied.
     */
    private double payPrice; // 订单支付金额
    private double salePrice; // 售价
    private String orderCode; // 订单号
    private int commodityCount; // 商品数量
    /**
     * propertyValues and propertyValue are two separate text fields, each with its own accessor
     * pair; neither is parsed or derived from the other.
     */
    private String propertyValues;
    private String propertyValue;
    private String comment;
    private int caseScore;
    /**
     * Kept as one raw string; unlike OrderEntity.getImagesList, no accessor in this class parses
     * it into a list.
     */
    private String commentImgs;

    public String getCommoditySpec() {
        return commoditySpec;
    }

    public void setCommoditySpec(String commoditySpec) {
        this.commoditySpec = commoditySpec;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getCaseScore() {
        return caseScore;
    }

    public void setCaseScore(int caseScore) {
        this.caseScore = caseScore;
    }

    public String getCommentImgs() {
        return commentImgs;
    }

    public void setCommentImgs(String commentImgs) {
        this.commentImgs = commentImgs;
    }

    public String getCommodityTitle() {
        return commodityTitle;
    }

    public void setCommodityTitle(String commodityTitle) {
        this.commodityTitle = commodityTitle;
    }

    public int getOrderInfoId() {
        return orderInfoId;
    }

    public void setOrderInfoId(int orderInfoId) {
        this.orderInfoId = orderInfoId;
    }

    public String getCommodityCover() {
        return commodityCover;
    }

    /**
     * Concatenates ServerUrl.MAIN_URL and commodityCover with no separator; a null cover becomes
     * the text null.
     */
    public String getCommodityCoverUrl(){
        return ServerUrl.MAIN_URL + commodityCover;
    }

    public void setCommodityCover(String commodityCover) {
        this.commodityCover = commodityCover;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public String getCommodityCode() {
        return commodityCode;
    }

    public void setCommodityCode(String commodityCode) {
        this.commodityCode = commodityCode;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public int getCommodityCount() {
        return commodityCount;
    }

    public void setCommodityCount(int commodityCount) {
        this.commodityCount = commodityCount;
    }

    public String getPropertyValues() {
        return propertyValues;
    }

    public void setPropertyValues(String propertyValues) {
        this.propertyValues = propertyValues;
    }

    public String getPropertyValue() {
        return propertyValue;
    }

    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }
}

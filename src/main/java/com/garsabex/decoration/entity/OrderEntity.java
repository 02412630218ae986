/*
 * Holds one order as a Serializable bean covering shop and buyer identifiers, prices, state codes
 * with display strings, receiving details, refund data and nested express, shop-address and order
 * objects. Most members are plain accessors, but three getters add logic. getOrderCommodityList
 * round-trips the untyped orderCommodity through fastjson text into OrderCommodityEntity items,
 * falling back to a single object when array parsing throws. getImagesList parses the images JSON
 * string into FileEntity items, and getRefundExplain maps null or empty to an empty string. Both
 * list getters build a fresh list on every call, so edits to it never reach the entity.
 */
package com.garsabex.decoration.entity;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 描述： 订单实体
 */
public class OrderEntity implements Serializable {

    private String summaryCode; // 商品分单ID
    private String userCode; // 用户ID
    private String shopCode;
    private String shopName; // 订单店铺名
    private String refundCode;
    private String creatOrderTime;
    private double orderPrice; // 付款总金额
    /**
     * orderPrice, cheapPrice, freightPrice, payPrice and realPayPrice are stored independently as
     * doubles; no total is computed or cross-checked in this class.
     */
    private double cheapPrice;
    private double freightPrice;
    private double payPrice;
    private double realPayPrice;
    private String orderCode;
    /**
     * The numeric state and its display text orderStateStr are set separately; this class holds no
     * mapping between them.
     */
    private int orderState;
    private int commodityNum;
    private int orderInfoId;
    private int payType;
    private String images;
    private String receivingUser;
    private String payTypeStr;
    private String receivingAddress;
    private String receivingArea;
    private String receivingPhone;
    private String shopPhone;
    private String orderStateStr; // 订单状态
    private String refundStateStr;
    private String orderStep; // 订单进度
    private String payTime; // 支付时间
    /**
     * Untyped, so any shape is accepted by the setter; getOrderCommodityList is the accessor that
     * turns it into typed items.
     */
    private Object orderCommodity;
    /**
     * A single typed line item kept apart from the orderCommodity collection; neither is derived
     * from the other.
     */
    private OrderCommodityEntity orderInfo;
    private ExpressEntity express;
    /**
     * Same type nested, so an order can carry another OrderEntity; no depth limit applies in this
     * class.
     */
    private OrderEntity order;
    private int refundState;
    private String refundReason;
    private String refundExplain;
    private ShopAddressEntity summary;

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public int getRefundState() {
        return refundState;
    }

    public void setRefundState(int refundState) {
        this.refundState = refundState;
    }

    public String getRefundStateStr() {
        return refundStateStr;
    }

    public void setRefundStateStr(String refundStateStr) {
        this.refundStateStr = refundStateStr;
    }

    public OrderEntity getOrder() {
        return order;
    }

    public void setOrder(OrderEntity order) {
        this.order = order;
    }

    public ShopAddressEntity getSummary() {
        return summary;
    }

    public void setSummary(ShopAddressEntity summary) {
        this.summary = summary;
    }

    public String getRefundCode() {
        return refundCode;
    }

    public void setRefundCode(String refundCode) {
        this.refundCode = refundCode;
    }

    public int getOrderInfoId() {
        return orderInfoId;
    }

    public void setOrderInfoId(int orderInfoId) {
        this.orderInfoId = orderInfoId;
    }

    public ExpressEntity getExpress() {
        return express;
    }

    public void setExpress(ExpressEntity express) {
        this.express = express;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getPayTypeStr() {
        return payTypeStr;
    }

    public void setPayTypeStr(String payTypeStr) {
        this.payTypeStr = payTypeStr;
    }

    public String getCreatOrderTime() {
        return creatOrderTime;
    }

    public void setCreatOrderTime(String creatOrderTime) {
        this.creatOrderTime = creatOrderTime;
    }

    public double getCheapPrice() {
        return cheapPrice;
    }

    public void setCheapPrice(double cheapPrice) {
        this.cheapPrice = cheapPrice;
    }

    public double getFreightPrice() {
        return freightPrice;
    }

    public void setFreightPrice(double freightPrice) {
        this.freightPrice = freightPrice;
    }

    public String getReceivingAddress() {
        return receivingAddress;
    }

    public void setReceivingAddress(String receivingAddress) {
        this.receivingAddress = receivingAddress;
    }

    public String getReceivingArea() {
        return receivingArea;
    }

    public void setReceivingArea(String receivingArea) {
        this.receivingArea = receivingArea;
    }

    public String getReceivingUser() {
        return receivingUser;
    }

    public void setReceivingUser(String receivingUser) {
        this.receivingUser = receivingUser;
    }

    public String getReceivingPhone() {
        return receivingPhone;
    }

    public void setReceivingPhone(String receivingPhone) {
        this.receivingPhone = receivingPhone;
    }

    public String getShopPhone() {
        return shopPhone;
    }

    public void setShopPhone(String shopPhone) {
        this.shopPhone = shopPhone;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getOrderStep() {
        return orderStep;
    }

    public void setOrderStep(String orderStep) {
        this.orderStep = orderStep;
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

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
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

    public double getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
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

    public String getOrderStateStr() {
        return orderStateStr;
    }

    public void setOrderStateStr(String orderStateStr) {
        this.orderStateStr = orderStateStr;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public Object getOrderCommodity() {
        return orderCommodity;
    }

    public void setOrderCommodity(Object orderCommodity) {
        this.orderCommodity = orderCommodity;
    }

    /**
     * Serializes orderCommodity to JSON text, then parses that text as an array of
     * OrderCommodityEntity. If the array parse throws, the stack trace is printed and the same
     * text is parsed as one entity, giving a one-element list. A null field yields an empty list,
     * never null. Example: a list holding two item maps gives two entities. Being named as a
     * getter, bean-based JSON serializers such as fastjson's expose it as an orderCommodityList
     * property and call it.
     */
    public List<OrderCommodityEntity> getOrderCommodityList() {
        List<OrderCommodityEntity> orderCommodities = new ArrayList<>();
        if (null != orderCommodity) {
            // Serializing first means the parse below always starts from JSON text, whatever
            // object type the field currently holds.
            String object = JSON.toJSONString(orderCommodity);
            try {
                orderCommodities.addAll(JSON.parseArray(object, OrderCommodityEntity.class));
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception from this second parse is not caught and reaches the caller.
                OrderCommodityEntity orderCommodity = JSON.parseObject(object, OrderCommodityEntity.class);
                orderCommodities.add(orderCommodity);
            }
        }
        return orderCommodities;
    }

    public OrderCommodityEntity getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderCommodityEntity orderInfo) {
        this.orderInfo = orderInfo;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    /**
     * Never returns null: a null or empty refundExplain both give an empty string, so callers can
     * display or concatenate the result directly.
     */
    public String getRefundExplain() {
        if (StringUtils.isNotEmpty(refundExplain))
            return refundExplain;
        else
            return "";
    }

    public void setRefundExplain(String refundExplain) {
        this.refundExplain = refundExplain;
    }

    public String getImages() {
        return images;
    }

    /**
     * Parses images as a JSON array of FileEntity when it is non-empty, otherwise returns an empty
     * list. Unlike getOrderCommodityList there is no try/catch here, so a parse exception reaches
     * the caller. Each call parses the string again.
     */
    public List<FileEntity> getImagesList() {
        List<FileEntity> imges = new ArrayList<>();
        if (StringUtils.isNotEmpty(images)) {
            imges.addAll(JSON.parseArray(images, FileEntity.class));
        }
        return imges;
    }

    public void setImages(String images) {
        this.images = images;
    }
}

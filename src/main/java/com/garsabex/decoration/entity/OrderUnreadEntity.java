/*
 * Carries three unread counts, one for each order status named in the field comments, as primitive
 * ints with plain accessors; absent values read as 0, and nothing here rejects negatives or sums
 * the three.
 */
package com.garsabex.decoration.entity;

import java.io.Serializable;

/**
 * 描述： 我的订单未读消息实体
 */
public class OrderUnreadEntity implements Serializable {

    private int receivedCount; // 待收货未读
    private int shippedCount; // 待发货未读
    private int paymentCount; // 待付款未读

    public int getReceivedCount() {
        return receivedCount;
    }

    public void setReceivedCount(int receivedCount) {
        this.receivedCount = receivedCount;
    }

    public int getShippedCount() {
        return shippedCount;
    }

    public void setShippedCount(int shippedCount) {
        this.shippedCount = shippedCount;
    }

    public int getPaymentCount() {
        return paymentCount;
    }

    public void setPaymentCount(int paymentCount) {
        this.paymentCount = paymentCount;
    }
}

/*
 * Describes one recharge option as a Serializable bean: its city, description, type and id, the
 * amount paid, the amount shown and the number of units credited. Fields move through plain getter
 * and setter pairs with no checks, so unset numbers read as 0.
 */
package com.garsabex.decoration.entity;

import java.io.Serializable;

/**
 * 描述： 充值实体
 */
public class RechargeEntity implements Serializable {
    private String rechargePanelCity; // 充值面板城市
    private String rechargePanelDes; // 充值说明
    private int rechargePanelType; // 充值面板类型
    private int rechargePanelId;
    /**
     * payMoney and showMoney are separate doubles; nothing here relates either one to
     * rechargeValue or rounds them.
     */
    private double payMoney; // 实付金额
    private double showMoney; // 显示金额
    /**
     * Held as an int, so only whole units are represented.
     */
    private int rechargeValue; // 充值小狗币

    public int getRechargeValue() {
        return rechargeValue;
    }

    public void setRechargeValue(int rechargeValue) {
        this.rechargeValue = rechargeValue;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public String getRechargePanelDes() {
        return rechargePanelDes;
    }

    public void setRechargePanelDes(String rechargePanelDes) {
        this.rechargePanelDes = rechargePanelDes;
    }

    public int getRechargePanelType() {
        return rechargePanelType;
    }

    public void setRechargePanelType(int rechargePanelType) {
        this.rechargePanelType = rechargePanelType;
    }

    public int getRechargePanelId() {
        return rechargePanelId;
    }

    public void setRechargePanelId(int rechargePanelId) {
        this.rechargePanelId = rechargePanelId;
    }

    public String getRechargePanelCity() {
        return rechargePanelCity;
    }

    public void setRechargePanelCity(String rechargePanelCity) {
        this.rechargePanelCity = rechargePanelCity;
    }

    public double getShowMoney() {
        return showMoney;
    }

    public void setShowMoney(double showMoney) {
        this.showMoney = showMoney;
    }
}

package com.garsabex.decoration.entity;

import com.garsabex.decoration.server.ServerUrl;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

/**
 * One bill of a day.
 */
public class UserDayBillBean implements Serializable {
    private String typeCodeName; // 分类名
    /**
     * Held as a double, so sums of amounts can carry binary rounding. Format the value before
     * showing it.
     */
    private double billMoney;
    private String billContent;
    private String billDateTime; // yyyy-MM-dd HH:mm
    private String billImg;

    public String getTypeCodeName() {
        return typeCodeName;
    }

    public void setTypeCodeName(String typeCodeName) {
        this.typeCodeName = typeCodeName;
    }

    public double getBillMoney() {
        return billMoney;
    }

    public void setBillMoney(double billMoney) {
        this.billMoney = billMoney;
    }

    public String getBillContent() {
        return billContent;
    }

    public void setBillContent(String billContent) {
        this.billContent = billContent;
    }

    public String getBillDateTime() {
        return billDateTime;
    }

    public void setBillDateTime(String billDateTime) {
        this.billDateTime = billDateTime;
    }

    public String getBillImg() {
        return billImg;
    }

    public void setBillImg(String billImg) {
        this.billImg = billImg;
    }

    /**
     * Full address of the bill picture: MAIN_URL + the stored path (null gives MAIN_URL + "null").
     */
    public String getBillImgUrl() {
        return ServerUrl.MAIN_URL + billImg;
    }

    /**
     * The time of day part of billDateTime, for example "2020-05-17 08:30" gives "08:30"; a value
     * without a space is returned whole.
     */
    public String getFormatBillDateTime() {
        // isNotEmpty rejects null before contains is called, which would otherwise throw.
        if (StringUtils.isNotEmpty(billDateTime) && billDateTime.contains(" ")) {
            // Splits only at the first space, so "2020-05-17 08:30 x" gives "08:30 x".
            return billDateTime.substring(billDateTime.indexOf(" ") + 1);
        }
        return billDateTime;
    }
}

/*
 * Serializable line of a bill breakdown: a type code and its display name, a date string and
 * weekday, an amount, and a list of UserDayBillBean items.
 */
package com.garsabex.decoration.entity;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class BillMoneyEntity implements Serializable{

    private String typeCode;
    private String dateTime;

    public String getTypeCodeName() {
        return typeCodeName;
    }

    public void setTypeCodeName(String typeCodeName) {
        this.typeCodeName = typeCodeName;
    }

    private String typeCodeName;
    private String week;
    private double money;
    private List<UserDayBillBean> userDayBill;

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getDateTime() {
        return dateTime;
    }

    /**
     * Keeps only the text after the last hyphen and writes it back into dateTime, so getDateTime
     * returns the short form from then on. For "a-b-c" the result is "c"; with no hyphen
     * lastIndexOf gives -1, the start becomes 0 and the whole string remains, so a second call
     * changes nothing. Null or empty values are returned unchanged.
     */
    public String getFormatDateTime() {
        if(StringUtils.isNotEmpty(dateTime)){
            dateTime = dateTime.substring(dateTime.lastIndexOf("-")+1,dateTime.length());
        }
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public List<UserDayBillBean> getUserDayBill() {
        return userDayBill;
    }

    public void setUserDayBill(List<UserDayBillBean> userDayBill) {
        this.userDayBill = userDayBill;
    }

}

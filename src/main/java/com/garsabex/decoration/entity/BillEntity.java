/*
 * Serializable bill summary for a month: one total amount plus two BillMoneyEntity lists, one
 * split by type and one split by day. Nothing here checks that either list adds up to the total;
 * each value is kept exactly as set.
 */
package com.garsabex.decoration.entity;

import java.io.Serializable;
import java.util.List;

public class BillEntity implements Serializable {

    private double monthBillAmount;
    private List<BillMoneyEntity> typeBillAmount;
    private List<BillMoneyEntity> dayBillAmount;

    public double getMonthBillAmount() {
        return monthBillAmount;
    }

    public void setMonthBillAmount(double monthBillAmount) {
        this.monthBillAmount = monthBillAmount;
    }

    public List<BillMoneyEntity> getTypeBillAmount() {
        return typeBillAmount;
    }

    public void setTypeBillAmount(List<BillMoneyEntity> typeBillAmount) {
        this.typeBillAmount = typeBillAmount;
    }

    public List<BillMoneyEntity> getDayBillAmount() {
        return dayBillAmount;
    }

    public void setDayBillAmount(List<BillMoneyEntity> dayBillAmount) {
        this.dayBillAmount = dayBillAmount;
    }


}

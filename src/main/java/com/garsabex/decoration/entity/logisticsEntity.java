/*
 * A shipment's courier name, tracking number and courier phone, plus the tracking history. The
 * history is nested as a LogisticsResultEntity holding the list of notes.
 */
package com.garsabex.decoration.entity;

import java.io.Serializable;

/**
 * 物流信息: courier, tracking number and the tracking result.
 */
public class logisticsEntity implements Serializable {
    private String expName; // 物流公司
    private String number; // 物流单号
    private String expPhone; // 物流电话
    /**
     * result is null until it is set. A reader must check both result and result.getList() before
     * walking the notes.
     */
    private LogisticsResultEntity result;

    public String getExpName() {
        return expName;
    }

    public void setExpName(String expName) {
        this.expName = expName;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getExpPhone() {
        return expPhone;
    }

    public void setExpPhone(String expPhone) {
        this.expPhone = expPhone;
    }

    public LogisticsResultEntity getResult() {
        return result;
    }

    public void setResult(LogisticsResultEntity result) {
        this.result = result;
    }
}

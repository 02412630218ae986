/*
 * Holds one record of ten values about a demand, its order, the place and the worker linked to it,
 * with a getter and a setter per field and no logic of its own. Times and dates are kept as plain
 * strings exactly as set, with no parsing or checks.
 */
package com.garsabex.decoration.entity;

import java.io.Serializable;

/**
 * Java serialization writes all ten fields, since none is static or transient, so any field added
 * later must also be serializable or writing an instance will fail.
 */
public class SpeedEntity implements Serializable{
    private String userCode;
    private String beginTime;
    /**
     * Int fields such as this one read 0 until a setter is called, so a stored 0 cannot be told
     * apart from a value that was never set.
     */
    private int orderStatus;
    private int demandId;
    private String workCompleteDate;
    private int workBeginLater;
    private String demandCode;
    private String villageName;
    private String workerName;
    private String workName;

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getDemandId() {
        return demandId;
    }

    public void setDemandId(int demandId) {
        this.demandId = demandId;
    }

    public String getWorkCompleteDate() {
        return workCompleteDate;
    }

    public void setWorkCompleteDate(String workCompleteDate) {
        this.workCompleteDate = workCompleteDate;
    }

    public int getWorkBeginLater() {
        return workBeginLater;
    }

    public void setWorkBeginLater(int workBeginLater) {
        this.workBeginLater = workBeginLater;
    }

    public String getDemandCode() {
        return demandCode;
    }

    public void setDemandCode(String demandCode) {
        this.demandCode = demandCode;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
}

/*
 * Holds case, demand, worker, status and time fields for one record as a serializable bean. Every
 * member only stores or returns its field, with no conversion or checks.
 */
package com.garsabex.decoration.entity;

import java.io.Serializable;

public class ConsEvaluateEntity implements Serializable{


    /**
     * caseCode, demandCode and userCode are plain strings, returned exactly as set.
     */
    private String caseCode;
    /**
     * workName and workerName are separate fields with separate accessors; setting one does not
     * fill the other.
     */
    private String workName;
    /**
     * demandId, workBeginLater and orderStatus are primitive ints, so an unset value reads as 0
     * and null cannot be stored.
     */
    private int demandId;
    /**
     * Dates and times are kept as strings and never parsed in this class, so their format is
     * whatever the setter received.
     */
    private String workCompleteDate;
    /**
     * complateTime keeps this spelling in its getter and setter and is a separate field from
     * workCompleteDate.
     */
    private String complateTime;
    private int workBeginLater;
    private int orderStatus;
    private String demandCode;
    private String beginTime;
    private String villageName;
    private String workerName;
    private String userCode;

    public String getCaseCode() {
        return caseCode;
    }

    public void setCaseCode(String caseCode) {
        this.caseCode = caseCode;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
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

    public String getComplateTime() {
        return complateTime;
    }

    public void setComplateTime(String complateTime) {
        this.complateTime = complateTime;
    }

    public int getWorkBeginLater() {
        return workBeginLater;
    }

    public void setWorkBeginLater(int workBeginLater) {
        this.workBeginLater = workBeginLater;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getDemandCode() {
        return demandCode;
    }

    public void setDemandCode(String demandCode) {
        this.demandCode = demandCode;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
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

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
}

/*
 * Holds one case evaluation record as plain String and int bean properties; each getter returns
 * its field unchanged, and each setter stores its argument without checks.
 */
package com.garsabex.decoration.entity;

import java.io.Serializable;

public class EvaluateDetailEntity implements Serializable{

    private String caseCode;
    private String villageName;
    private String workName;
    private int caseId;
    /**
     * caseScoreStr and caseScore are both strings and are set separately; neither is computed from
     * the other here.
     */
    private String caseScoreStr;
    private String caseScore;
    /**
     * comentTime, complateTime and beginTime are kept as raw strings with no parsing or
     * formatting, unlike the trimming done in DecorationcaseEntity.getCreateTime.
     */
    private String comentTime;
    /**
     * datediff is a string as received; nothing in this class calculates it from the time fields.
     */
    private String datediff;
    /**
     * caseCommentId is a String while caseId is an int, so the two identifiers are not
     * interchangeable.
     */
    private String caseCommentId;
    private String complateTime;
    private String comment;
    /**
     * workerCode and workerName are stored independently, so keeping them consistent is up to the
     * caller.
     */
    private String workerCode;
    private String workerName;
    private String beginTime;

    public String getCaseCode() {
        return caseCode;
    }

    public void setCaseCode(String caseCode) {
        this.caseCode = caseCode;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public String getCaseScore() {
        return caseScore;
    }

    public void setCaseScore(String caseScore) {
        this.caseScore = caseScore;
    }

    public String getCaseCommentId() {
        return caseCommentId;
    }

    public void setCaseCommentId(String caseCommentId) {
        this.caseCommentId = caseCommentId;
    }

    public String getCaseScoreStr() {
        return caseScoreStr;
    }

    public void setCaseScoreStr(String caseScoreStr) {
        this.caseScoreStr = caseScoreStr;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    /**
     * Declared after its accessors; Java allows fields anywhere in the class body, and it
     * serialises like the others.
     */
    private String userCode;

    public String getComentTime() {
        return comentTime;
    }

    public void setComentTime(String comentTime) {
        this.comentTime = comentTime;
    }

    public String getDatediff() {
        return datediff;
    }

    public void setDatediff(String datediff) {
        this.datediff = datediff;
    }

    public String getComplateTime() {
        return complateTime;
    }

    public void setComplateTime(String complateTime) {
        this.complateTime = complateTime;
    }

    public int getCaseId() {
        return caseId;
    }

    public void setCaseId(int caseId) {
        this.caseId = caseId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getWorkerCode() {
        return workerCode;
    }

    public void setWorkerCode(String workerCode) {
        this.workerCode = workerCode;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }
}

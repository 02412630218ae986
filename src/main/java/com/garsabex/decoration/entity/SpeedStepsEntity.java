/*
 * Carries one progress step posted by a worker for a demand: a state, a summary, the upload time,
 * the worker's identity and a list of image files. Besides the plain accessors, two getters derive
 * display values. One turns the stored icon path into a full address by prefixing the server base,
 * and the other cuts the upload time to its first ten characters.
 */
package com.garsabex.decoration.entity;

import com.garsabex.decoration.server.ServerUrl;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SpeedStepsEntity implements Serializable{
    private int workState;
    private String userCode;
    private String workSummary;
    private String demandCode;
    private String workerCode;
    private String workerProgressCode;
    private String uploadTime;
    private String workerName;
    /**
     * The setter stores the given list reference itself, so later changes to that list show
     * through here, and null is kept as null.
     */
    private List<FileEntity> images;
    private String workerIcon;//师傅头像
    private int workerProgressId;

    public int getWorkerProgressId() {
        return workerProgressId;
    }

    public void setWorkerProgressId(int workerProgressId) {
        this.workerProgressId = workerProgressId;
    }

    public String getWorkerIcon() {
        return workerIcon;
    }

    /**
     * Concatenates ServerUrl.MAIN_URL with the raw path; a null workerIcon gives the base followed
     * by the text null, as Java string concatenation writes it.
     */
    public String getWorkerIconUrl(){
        return ServerUrl.MAIN_URL+workerIcon;
    }

    public void setWorkerIcon(String workerIcon) {
        this.workerIcon = workerIcon;
    }

    public int isWorkState() {
        return workState;
    }

    public void setWorkState(int workState) {
        this.workState = workState;
    }

    public String getWorkSummary() {
        return workSummary;
    }

    public void setWorkSummary(String workSummary) {
        this.workSummary = workSummary;
    }

    public String getDemandCode() {
        return demandCode;
    }

    public void setDemandCode(String demandCode) {
        this.demandCode = demandCode;
    }

    public String getWorkerCode() {
        return workerCode;
    }

    public void setWorkerCode(String workerCode) {
        this.workerCode = workerCode;
    }

    public String getWorkerProgressCode() {
        return workerProgressCode;
    }

    public void setWorkerProgressCode(String workerProgressCode) {
        this.workerProgressCode = workerProgressCode;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    /**
     * For a non-empty value, keeps characters 0 to 9 and writes that back to uploadTime, so
     * getUploadTime returns the short form afterwards. A non-empty value shorter than 10
     * characters makes substring throw StringIndexOutOfBoundsException, and null or "" is returned
     * as it is.
     */
    public String getFormatUploadTime(){
        if (StringUtils.isNotEmpty(uploadTime)){
            uploadTime = uploadTime.substring(0,10);
        }
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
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

    public List<FileEntity> getImages() {
        return images;
    }

    public void setImages(List<FileEntity> images) {
        this.images = images;
    }
}

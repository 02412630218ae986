/*
 * Holds one worker's profile and work-type data as plain fields, and adds derived display getters
 * on top of the raw ones. Some getters reshape the stored value: the icon URL getters prefix
 * ServerUrl.MAIN_URL, workAge, workContent and hourlyWage turn null or empty into an empty string,
 * and the combined-name and follower-count getters build text from several fields. The plain
 * getters return fields unchanged, so null stays null there.
 */
package com.garsabex.decoration.entity;

import com.garsabex.decoration.server.ServerUrl;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public class WorkTypeEntity implements Serializable {
    private String supervisionCode;
    private int totalComment;
    private int totalFocusOn;

    private String specialty;
    private boolean isRecommend;
    private String address;
    private String num;
    private String workIcon;
    private String workName;
    private String workName2;
    private String workName3;
    private String workTypeO;
    private String workTypeS;
    private String workTypeT;
    private String hourlyWage;
    private String workerCode;
    private String workerIcon;
    private int workerId;
    private String workerName;
    private int workerState;
    private double houseArea;
    private String workContent;

    public String getWorkIcon() {
        return workIcon;
    }

    /**
     * Plain concatenation with no separator handling: the stored path must already fit directly
     * after MAIN_URL, and a null workIcon yields MAIN_URL followed by the text "null".
     */
    public String getWorkIconUrl() {
        return ServerUrl.MAIN_URL + workIcon;
    }

    public void setWorkIcon(String workIcon) {
        this.workIcon = workIcon;
    }

    public String getSupervisionCode() {
        return supervisionCode;
    }

    public void setSupervisionCode(String supervisionCode) {
        this.supervisionCode = supervisionCode;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(double houseArea) {
        this.houseArea = houseArea;
    }


    public String getWorkContent() {
        // Null and empty both come back as "", so callers never receive null here; any other text
        // is returned as stored.
        return StringUtils.isNotEmpty(workContent) ? workContent : "";
    }

    public void setWorkContent(String workContent) {
        this.workContent = workContent;
    }

    public int getRoom() {
        return room;
    }

    public void setRoom(int room) {
        this.room = room;
    }

    public int getHall() {
        return hall;
    }

    public void setHall(int hall) {
        this.hall = hall;
    }


    /**
     * Plain ints, so room and hall read 0 until set rather than null.
     */
    private int room;
    private int hall;

    private String workAge;

    public String getWorkAge() {
        // Appends the 年 suffix only to a non-empty value; for example "5" gives "5年", while null
        // or "" gives "" with no suffix.
        if (StringUtils.isEmpty(workAge)) return "";
        return workAge + "年";
    }

    public void setWorkAge(String workAge) {
        this.workAge = workAge;
    }

    public String getSpecialty() {
        return specialty;
    }

    public void setSpecialty(String specialty) {
        this.specialty = specialty;
    }

    public int getTotalComment() {
        return totalComment;
    }

    public void setTotalComment(int totalComment) {
        this.totalComment = totalComment;
    }

    public int getTotalFocusOn() {
        return totalFocusOn;
    }

    public void setTotalFocusOn(int totalFocusOn) {
        this.totalFocusOn = totalFocusOn;
    }

    public int getWorkerId() {
        return workerId;
    }

    public void setWorkerId(int workerId) {
        this.workerId = workerId;
    }


    public String getWorkTypeO() {
        return workTypeO;
    }

    public void setWorkTypeO(String workTypeO) {
        this.workTypeO = workTypeO;
    }

    public String getWorkerIcon() {
        return workerIcon;
    }

    /**
     * Builds the URL the same way as getWorkIconUrl, from workerIcon instead of workIcon.
     */
    public String getWorkerIconUrl() {
        return ServerUrl.MAIN_URL + workerIcon;
    }

    public void setWorkerIcon(String workerIcon) {
        this.workerIcon = workerIcon;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public String getWorkTypeT() {
        return workTypeT;
    }

    public void setWorkTypeT(String workTypeT) {
        this.workTypeT = workTypeT;
    }

    public String getWorkTypeS() {
        return workTypeS;
    }

    public void setWorkTypeS(String workTypeS) {
        this.workTypeS = workTypeS;
    }

    public int getWorkerState() {
        return workerState;
    }

    public void setWorkerState(int workerState) {
        this.workerState = workerState;
    }

    public String getWorkName3() {
        return workName3;
    }

    public void setWorkName3(String workName3) {
        this.workName3 = workName3;
    }

    public String getWorkName2() {
        return workName2;
    }

    public void setWorkName2(String workName2) {
        this.workName2 = workName2;
    }

    public String getHourlyWage() {
        // Turns null into "" so the result is never null; a non-empty wage is returned as stored,
        // without any suffix, unlike getWorkAge.
        if (StringUtils.isEmpty(hourlyWage)) return "";
        return hourlyWage;
    }

    public void setHourlyWage(String hourlyWage) {
        this.hourlyWage = hourlyWage;
    }

    public String getNum1() {
        return num1;
    }

    public void setNum1(String num1) {
        this.num1 = num1;
    }

    private String num1;

    public String getWorkerCode() {
        return workerCode;
    }

    public void setWorkerCode(String workerCode) {
        this.workerCode = workerCode;
    }

    public String getWorkerName() {

        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    /**
     * Joins the three names with 、 and no empty check, so a missing name still takes a slot; for
     * example names A, B and null give "A、B、null".
     */
    public String getAllWorkName() {
        return workName + "、" + workName2 + "、" + workName3;
    }

    /**
     * Appends 人关注 to the count; for example 12 gives "12人关注", and an unset count gives "0人关注".
     */
    public String getFollowCount() {
        return totalFocusOn + "人关注";
    }
}

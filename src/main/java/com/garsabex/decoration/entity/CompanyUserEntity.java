/*
 * Holds one company user's account, profile and job details as a serializable bean, including a
 * list of award images. Most members store and return fields as given. getCompanyUserImgUrl and
 * getCompanyUseImgUrl prefix two separate image paths with ServerUrl.MAIN_URL. getDesignerDescribe
 * combines jobName and workExperience into one display line and drops whichever part is empty.
 */
package com.garsabex.decoration.entity;

import com.garsabex.decoration.server.ServerUrl;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CompanyUserEntity implements Serializable {


    /**
     * The int fields (id, type, state, sex) are primitives, so unset values read as 0.
     */
    private int companyUserId;
    private String companyUserCode;
    private String companyUserPwd;
    private int companyUserType;
    private String companyCode;
    private int companyUserState;
    private String companyUserName;
    private int companyUserSex;
    private String companyUserPhone;
    /**
     * companyUserImg and companyUseImg are separate fields, each with its own getter and URL
     * method, so setting one leaves the other untouched.
     */
    private String companyUserImg;
    private String companyName;
    private String designCode;
    /**
     * Text rather than a number; getDesignerDescribe inserts it verbatim before 年经验.
     */
    private String workExperience;
    private String companyJobCode;
    private String companyUseImg;
    private String companyUserField;
    private String companyUserConcept;
    private String companyUserIntroduce;
    private String jobName;
    /**
     * Null until set; the getter returns the stored list itself rather than a copy.
     */
    private List<FileEntity> userAwardImgs;

    public String getDesignCode() {
        return designCode;
    }

    public void setDesignCode(String designCode) {
        this.designCode = designCode;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public int getCompanyUserId() {
        return companyUserId;
    }

    public void setCompanyUserId(int companyUserId) {
        this.companyUserId = companyUserId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyUserPhone() {
        return companyUserPhone;
    }

    public void setCompanyUserPhone(String companyUserPhone) {
        this.companyUserPhone = companyUserPhone;
    }

    public String getWorkExperience() {
        return workExperience;
    }

    public void setWorkExperience(String workExperience) {
        this.workExperience = workExperience;
    }

    public int getCompanyUserType() {
        return companyUserType;
    }

    public void setCompanyUserType(int companyUserType) {
        this.companyUserType = companyUserType;
    }

    public String getCompanyUserCode() {
        return companyUserCode;
    }

    public void setCompanyUserCode(String companyUserCode) {
        this.companyUserCode = companyUserCode;
    }

    public String getCompanyUserPwd() {
        return companyUserPwd;
    }

    public void setCompanyUserPwd(String companyUserPwd) {
        this.companyUserPwd = companyUserPwd;
    }

    public int getCompanyUserState() {
        return companyUserState;
    }

    public void setCompanyUserState(int companyUserState) {
        this.companyUserState = companyUserState;
    }

    public String getCompanyUserName() {
        return companyUserName;
    }

    public void setCompanyUserName(String companyUserName) {
        this.companyUserName = companyUserName;
    }

    public int getCompanyUserSex() {
        return companyUserSex;
    }

    public void setCompanyUserSex(int companyUserSex) {
        this.companyUserSex = companyUserSex;
    }

    public String getCompanyUserImg() {
        return companyUserImg;
    }

    /**
     * 返回用户头像的完整路径（拼接服务器地址）
     */
    public String getCompanyUserImgUrl() {
        // Reads companyUserImg; getCompanyUseImgUrl below builds its path from the other image
        // field.
        return ServerUrl.MAIN_URL + companyUserImg;
    }

    public void setCompanyUserImg(String companyUserImg) {
        this.companyUserImg = companyUserImg;
    }

    public String getCompanyUseImg() {
        return companyUseImg;
    }

    /**
     * 返回图片的完整路径（拼接服务器地址）
     */
    public String getCompanyUseImgUrl() {
        return ServerUrl.MAIN_URL + companyUseImg;
    }

    public void setCompanyUseImg(String companyUseImg) {
        this.companyUseImg = companyUseImg;
    }

    public String getCompanyUserField() {
        return companyUserField;
    }

    public void setCompanyUserField(String companyUserField) {
        this.companyUserField = companyUserField;
    }

    public String getCompanyUserConcept() {
        return companyUserConcept;
    }

    public void setCompanyUserConcept(String companyUserConcept) {
        this.companyUserConcept = companyUserConcept;
    }

    public String getCompanyUserIntroduce() {
        return companyUserIntroduce;
    }

    public void setCompanyUserIntroduce(String companyUserIntroduce) {
        this.companyUserIntroduce = companyUserIntroduce;
    }

    public List<FileEntity> getUserAwardImgs() {
        return userAwardImgs;
    }

    public void setUserAwardImgs(List<FileEntity> userAwardImgs) {
        this.userAwardImgs = userAwardImgs;
    }

    public String getCompanyJobCode() {
        return companyJobCode;
    }

    public void setCompanyJobCode(String companyJobCode) {
        this.companyJobCode = companyJobCode;
    }


    /**
     * Picks one of four outputs depending on which of jobName and workExperience are non-empty.
     * With both, it returns jobName, the character 丨 with a space on each side, then
     * workExperience and 年经验 (years of experience); for example, Designer and 5 give Designer 丨
     * 5年经验. With only workExperience 5 it gives 5年经验, with only jobName Designer it gives
     * Designer, and with neither it gives an empty string.
     */
    public String getDesignerDescribe() {
        // StringUtils treats null and empty alike, so a missing field and an empty one produce the
        // same text. The four branches are mutually exclusive, so exactly one of them applies.
        if (StringUtils.isNotEmpty(jobName) && StringUtils.isNotEmpty(workExperience))
            return jobName + " 丨 " + workExperience + "年经验";
        else if (StringUtils.isEmpty(jobName) && StringUtils.isNotEmpty(workExperience))
            return workExperience + "年经验";
        else if (StringUtils.isNotEmpty(jobName) && StringUtils.isEmpty(workExperience))
            return jobName;
        else
            return "";
    }
}

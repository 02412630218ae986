/*
 * Bundles company fields (logo, name, code) with company-user fields (job, experience, user name,
 * image) in a serializable bean. Two getters build full image paths by prefixing the stored
 * companyLogo and companyUseImg values with ServerUrl.MAIN_URL; every other member only stores or
 * returns its field.
 */
package com.garsabex.decoration.entity;

import com.garsabex.decoration.server.ServerUrl;

import java.io.Serializable;

public class CompanyEntity implements Serializable {


    private String companyLogo;
    private String companyName;
    private String companyCode;
    private String jobName;
    private String companyJobCode;
    private String companyUserCode;
    /**
     * A primitive int, so an id that was never set reads as 0.
     */
    private int companyUserId;
    /**
     * Kept as text rather than a number, so it is returned exactly as stored, with no parsing or
     * range check.
     */
    private String workExperience;
    private String companyUserName;
    private String companyUseImg;

    public String getCompanyLogo() {
        return companyLogo;
    }

    /**
     * 返回公司logo的完整路径（拼接服务器地址）
     */
    public String getCompanyLogoUrl() {
        // Both URL getters in this class append the stored relative value to the same prefix
        // without altering it; the raw value stays available from the plain getter.
        return ServerUrl.MAIN_URL + companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getCompanyJobCode() {
        return companyJobCode;
    }

    public void setCompanyJobCode(String companyJobCode) {
        this.companyJobCode = companyJobCode;
    }

    public String getCompanyUserCode() {
        return companyUserCode;
    }

    public void setCompanyUserCode(String companyUserCode) {
        this.companyUserCode = companyUserCode;
    }

    public int getCompanyUserId() {
        return companyUserId;
    }

    public void setCompanyUserId(int companyUserId) {
        this.companyUserId = companyUserId;
    }

    public String getWorkExperience() {
        return workExperience;
    }

    public void setWorkExperience(String workExperience) {
        this.workExperience = workExperience;
    }

    public String getCompanyUserName() {
        return companyUserName;
    }

    public void setCompanyUserName(String companyUserName) {
        this.companyUserName = companyUserName;
    }

    public String getCompanyUseImg() {
        return companyUseImg;
    }

    /**
     * 返回图片的完整路径（拼接服务器地址）
     */
    public String getCompanyUseImgUrl() {
        // Joins companyUseImg, not the company logo; the two URL getters read different fields.
        return ServerUrl.MAIN_URL + companyUseImg;
    }

    public void setCompanyUseImg(String companyUseImg) {
        this.companyUseImg = companyUseImg;
    }


}

/*
 * Holds the detail profile of one supervisor or company: identity codes, contact details, rate,
 * work texts, follow counts, award images and a list of cases. Most members are plain accessors.
 * The derived ones build display data from stored fields: full image addresses from the server
 * base, an empty string for a missing hourly wage, a FileEntity list decoded from the loosely
 * typed award data, and a labelled, colored work-age line that needs an Android Context for the
 * color resource.
 */
package com.garsabex.decoration.entity;

import android.content.Context;
import android.text.Html;

import com.alibaba.fastjson.JSON;
import com.garsabex.decoration.R;
import com.garsabex.decoration.server.ServerUrl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SupervisorDetailEntity implements Serializable {
    private int supervisionId; //ID
    private String supervisionCode;//编码
    private int totalFocusOn;//关注数量
    private int isFocusOn;//是否关注
    private String jobCode;//职务
    private String companyCode;//公司编码
    private String companyUserCode;//用户编码
    private String userPhone;//电话
    private String supervisionName;//姓名/公司名称
    private String hourlyWage;//时薪
    private String companyName;//公司名称
    private String workAge;//执业年限

    private String workName;//工种
    private String workIcon;//工种图标
    private String supervisionImg;//头像
    private String workExperience;//工作经验
    private String concept;//从业理念
    private String introduce;//简介
    private String specialty;//特长
    private String caseIds;//案例
    /**
     * Typed as Object, so any value can be stored here; getAwardImagesList is what turns it into
     * FileEntity items.
     */
    private Object awardImages;//奖项
    /**
     * Each entry is a full SupervisorCaseEntity, so its image lists are decoded by that class's
     * own getters each time they are read.
     */
    private List<SupervisorCaseEntity> caseCompany;//案例
    private int targetType;

    public int getTotalFocusOn() {
        return totalFocusOn;
    }

    public void setTotalFocusOn(int totalFocusOn) {
        this.totalFocusOn = totalFocusOn;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public Object getAwardImages() {
        return awardImages;
    }

    /**
     * Writes awardImages back to JSON text with fastjson and parses that text as a FileEntity
     * array, so the stored value must serialize to a JSON array of objects for any items to come
     * back. Any exception is printed and swallowed, which leaves the list empty. Null also gives
     * an empty list, and each call builds a new list.
     */
    public List<FileEntity> getAwardImagesList() {
        List<FileEntity> entityList=new ArrayList<>();
        if (awardImages!=null){
            try {
                entityList.addAll(JSON.parseArray(JSON.toJSONString(awardImages),FileEntity.class));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return entityList;
    }

    public void setAwardImages(Object awardImages) {
        this.awardImages = awardImages;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getConcept() {
        return concept;
    }

    public void setConcept(String concept) {
        this.concept = concept;
    }

    public String getSupervisionCode() {
        return supervisionCode;
    }

    public void setSupervisionCode(String supervisionCode) {
        this.supervisionCode = supervisionCode;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public int getIsFocusOn() {
        return isFocusOn;
    }

    public void setIsFocusOn(int isFocusOn) {
        this.isFocusOn = isFocusOn;
    }

    public int getSupervisionId() {
        return supervisionId;
    }

    public void setSupervisionId(int supervisionId) {
        this.supervisionId = supervisionId;
    }

    public String getSupervisionImg() {
        return supervisionImg;
    }

    /**
     * Base address plus the stored path; a null supervisionImg gives the base followed by the text
     * null.
     */
    public String getSupervisionImgUrl(){
        return ServerUrl.MAIN_URL+supervisionImg;
    }

    public void setSupervisionImg(String supervisionImg) {
        this.supervisionImg = supervisionImg;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getWorkExperience() {
        return workExperience;
    }

    public void setWorkExperience(String workExperience) {
        this.workExperience = workExperience;
    }

    public String getJobCode() {//职务
        return jobCode;
    }

    public void setJobCode(String jobCode) {
        this.jobCode = jobCode;
    }

    public String getSupervisionName() {
        return supervisionName;
    }

    public void setSupervisionName(String supervisionName) {
        this.supervisionName = supervisionName;
    }

    public String getCaseIds() {
        return caseIds;
    }

    public void setCaseIds(String caseIds) {
        this.caseIds = caseIds;
    }

    public String getHourlyWage() {
        // Null and "" both come back as "", while the field itself is left unchanged.
        return StringUtils.isNotEmpty(hourlyWage)?hourlyWage:"";
    }

    public void setHourlyWage(String hourlyWage) {
        this.hourlyWage = hourlyWage;
    }

    public String getSpecialty() {
        return specialty;
    }

    public void setSpecialty(String specialty) {
        this.specialty = specialty;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public List<SupervisorCaseEntity> getCaseCompany() {
        return caseCompany;
    }

    public void setCaseCompany(List<SupervisorCaseEntity> caseCompany) {
        this.caseCompany = caseCompany;
    }

    public String getWorkIcon() {
        return workIcon;
    }

    /**
     * Same prefixing as getSupervisionImgUrl, applied to the work-type icon path.
     */
    public String getWorkIconUrl(){
        return ServerUrl.MAIN_URL+workIcon;
    }

    public void setWorkIcon(String workIcon) {
        this.workIcon = workIcon;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public String getWorkAge() {
        return workAge;
    }

    public void setWorkAge(String workAge) {
        this.workAge = workAge;
    }

    public String getCompanyUserCode() {
        return companyUserCode;
    }

    public void setCompanyUserCode(String companyUserCode) {
        this.companyUserCode = companyUserCode;
    }

    /**
     * For a non-empty workAge, builds an HTML fragment with a label and the age wrapped in a font
     * tag whose color is the int value of R.color.colorPrimary. It then parses the fragment with
     * Html.fromHtml and turns the result into a String with String.valueOf. For null or "" it
     * returns workAge as it is, so null stays null and the Context is not used. A non-empty value
     * needs a non-null Context.
     */
    public String getFormatWorkAge(Context context){
        if (StringUtils.isNotEmpty(workAge)){
            return String.valueOf(Html.fromHtml("行业年限："+"<font color='"+context.getResources().getColor(R.color.colorPrimary)+"'>"+workAge+"</font>"));
        }
        return workAge;
    }
}

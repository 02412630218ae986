/*
 * Holds one worker or supervisor entry: ids and codes, up to three work types with their codes,
 * age, rate, company and its responsible person, awards, cases and a selection flag. Many getters
 * reshape stored values for display rather than returning them raw. Missing text becomes "", age
 * and work age gain a unit suffix, the second work type gains a list separator, image paths gain
 * the server base, and award data is decoded into FileEntity objects. The setters store values as
 * given, so the shaping happens at read time, except in getHourlyWage, which writes "" back into
 * its field.
 */
package com.garsabex.decoration.entity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.garsabex.decoration.R;
import com.garsabex.decoration.server.ServerUrl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SupervisorEntity implements Serializable {
    private int workmanId; //ID
    private String workmanCode;//编码
    private String workTypeSCode;//工种编码一级
    private String workTypeTCode;//工种编码二级
    private String workTypeS;//工种1
    private String workTypeT;//工种2
    private String workTypeO;//工种3
    private String workTypeOCode;//工种编码3
    private String age;//年龄
    private String workName;
    private String hourlyWage;//时薪
    private String companyName;//公司名称
    private int totalFocusOn;//关注数量
    private String workExperience;//执业经历
    private String supervisionImg;//头像
    private String workIcon;//工种图标
    private String concept;//从业理念
    private String introduce;//简介
    private String companyCode;//公司code
    private Object awardImages;//获奖图片
    private String companyUserCode;//公司负责人编码
    private int targetType;
    private String companyUserImg;//负责人图片
    private String companyUserName;//负责人姓名
    private String companyUserPhone;//负责人电话
    private String specialty;//特长
    private String supervisionName;
    private String supervisionCode;
    private String workAge;
    private int supervisionId;
    /**
     * Holds DesignerCaseEntity items, whereas the case list in SupervisorDetailEntity holds
     * SupervisorCaseEntity items.
     */
    private List<DesignerCaseEntity> caseCompany;
    /**
     * Not derived from other fields; it defaults to false until setSelected is called, and
     * isSelected reads it.
     */
    private boolean isSelected;
    private String targetTypeStr;

    public String getCompanyUserPhone() {
        return companyUserPhone;
    }

    public void setCompanyUserPhone(String companyUserPhone) {
        this.companyUserPhone = companyUserPhone;
    }

    public String getWorkAge() {
        // Appends the unit 年 to a non-empty value, so "8" becomes "8年"; null or "" gives "" rather
        // than the suffix alone.
        return StringUtils.isEmpty(workAge)?"":workAge+"年";
    }

    public void setWorkAge(String workAge) {
        this.workAge = workAge;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public String getSpecialty() {
        // Null and "" read as "", so callers can concatenate the result directly.
        return StringUtils.isNotEmpty(specialty)?specialty:"";
    }

    public void setSpecialty(String specialty) {
        this.specialty = specialty;
    }

    public int getSupervisionId() {
        return supervisionId;
    }

    public void setSupervisionId(int supervisionId) {
        this.supervisionId = supervisionId;
    }

    public String getSupervisionName() {
        return supervisionName;
    }

    public void setSupervisionName(String supervisionName) {
        this.supervisionName = supervisionName;
    }

    public String getHourlyWage() {
        // Replaces a null or empty value with "" in the field itself, so after this call the field
        // holds "" until a setter changes it again.
        if (StringUtils.isEmpty(hourlyWage)){
            hourlyWage="";
        }
        return hourlyWage;
    }

    public void setHourlyWage(String hourlyWage) {
        this.hourlyWage = hourlyWage;
    }

    public String getSupervisionCode() {
        return supervisionCode;
    }

    public void setSupervisionCode(String supervisionCode) {
        this.supervisionCode = supervisionCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getTotalFocusOn() {
        return totalFocusOn;
    }

    public void setTotalFocusOn(int totalFocusOn) {
        this.totalFocusOn = totalFocusOn;
    }

    public String getWorkExperience() {
        return workExperience;
    }

    /**
     * For a non-empty workExperience, returns HTML markup text: a label, then the value in a font
     * tag colored with the int value of R.color.colorPrimary, then a tab and the unit 年. The
     * markup is not parsed here, so it must be rendered as HTML for the color to show. Null or ""
     * returns the field as it is, without using the Context.
     */
    public String getFormatWorkExperience(Context context) {
        if (StringUtils.isNotEmpty(workExperience)){
            return "行业年限："+"<font color='"+context.getResources().getColor(R.color.colorPrimary)+"'>"+workExperience+"</font>"+"\t年";
        }
        return workExperience;
    }

    public void setWorkExperience(String workExperience) {
        this.workExperience = workExperience;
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

    public String getWorkIcon() {
        return workIcon;
    }

    public String getWorkIconUrl(){
        return ServerUrl.MAIN_URL+workIcon;
    }

    public void setWorkIcon(String workIcon) {
        this.workIcon = workIcon;
    }



    public String getConcept() {
        return concept;
    }

    public void setConcept(String concept) {
        this.concept = concept;
    }

    public Object getAwardImages() {
        return awardImages;
    }

    public void setAwardImages(Object awardImages) {
        this.awardImages = awardImages;
    }

    /**
     * Serializes awardImages to JSON with fastjson and parses the result as a FileEntity array.
     * Null gives an empty list, and any exception is printed and swallowed, so the caller also
     * gets an empty list. A new list is built on every call.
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

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCompanyUserCode() {
        return companyUserCode;
    }

    public void setCompanyUserCode(String companyUserCode) {
        this.companyUserCode = companyUserCode;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public String getCompanyUserImg() {
        return companyUserImg;
    }

    public void setCompanyUserImg(String companyUserImg) {
        this.companyUserImg = companyUserImg;
    }

    public String getCompanyUserName() {
        return companyUserName;
    }

    public void setCompanyUserName(String companyUserName) {
        this.companyUserName = companyUserName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getWorkmanCode() {
        return workmanCode;
    }

    public void setWorkmanCode(String workmanCode) {
        this.workmanCode = workmanCode;
    }

    public String getWorkTypeS() {
        // Returned without a separator, and "" when missing, so it can lead a combined work-type
        // label.
        return StringUtils.isNotEmpty(workTypeS)?workTypeS:"";
    }

    public void setWorkTypeS(String workTypeS) {
        this.workTypeS = workTypeS;
    }

    public String getWorkTypeT() {
        // Prefixes the enumeration comma 、, so getWorkTypeS() + getWorkTypeT() reads "A、B"; when
        // workTypeT is missing this returns "" and the joined text is just "A".
        return StringUtils.isNotEmpty(workTypeT)?"、"+workTypeT:"";
    }

    public void setWorkTypeT(String workTypeT) {
        this.workTypeT = workTypeT;
    }

    public String getWorkTypeOCode() {
        return workTypeOCode;
    }

    public void setWorkTypeOCode(String workTypeOCode) {
        this.workTypeOCode = workTypeOCode;
    }

    public String getWorkTypeO() {
        // Unlike getWorkTypeT, no separator is added here; a missing value gives "".
        return StringUtils.isNotEmpty(workTypeO)?workTypeO:"";
    }

    public void setWorkTypeO(String workTypeO) {
        this.workTypeO = workTypeO;
    }

    public String getWorkTypeSCode() {
        return workTypeSCode;
    }

    public void setWorkTypeSCode(String workTypeSCode) {
        this.workTypeSCode = workTypeSCode;
    }

    public String getAge() {
        // Same pattern as getWorkAge, with the unit 岁: "30" becomes "30岁", and a missing value
        // gives "".
        return StringUtils.isEmpty(age)?"":age+"岁";
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getWorkTypeTCode() {
        return workTypeTCode;
    }

    public void setWorkTypeTCode(String workTypeTCode) {
        this.workTypeTCode = workTypeTCode;
    }

    public int getWorkmanId() {
        return workmanId;
    }

    public void setWorkmanId(int workmanId) {
        this.workmanId = workmanId;
    }

    public List<DesignerCaseEntity> getCaseCompany() {
        return caseCompany;
    }

    public void setCaseCompany(List<DesignerCaseEntity> caseCompany) {
        this.caseCompany = caseCompany;
    }

    public String getTargetTypeStr() {
        return targetTypeStr;
    }

    public void setTargetTypeStr(String targetTypeStr) {
        this.targetTypeStr = targetTypeStr;
    }
}

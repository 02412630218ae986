/*
 * Holds one worker's profile and adds getters that make fields ready for display. getSpecialty,
 * getAge, getHourlyWage and getWorkTime replace null or empty with "". getWorkerIconUrl puts
 * ServerUrl.MAIN_URL in front of the icon path. getSecondaryWork joins the two secondary trade
 * names, and getCertificateImgsList converts the untyped certificateImgs value into FileEntity
 * objects with fastjson. Of these, only getWorkTime writes its fallback back into the field.
 */
package com.garsabex.decoration.entity;

import com.alibaba.fastjson.JSON;
import com.garsabex.decoration.server.ServerUrl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 工人
 */

public class MasterworkEntity  implements Serializable {

    private String invitePhone;//邀请码
    private String serviceCity;//服务城市
    private String workName;//工种
    private String age;//年龄

    private String workAge;//工作年限
    private String hourlyWage;//小时工资

    private int workerId;//工人id

    /**
     * With the getter isIsRecommend and the setter setIsRecommend, JavaBeans naming gives this
     * property the name isRecommend.
     */
    private boolean isRecommend;//是否推荐

    /**
     * The trade names and their codes are separate fields; setting a name never updates the
     * matching code.
     */
    private String workTypeO;//主要工种
    private String workTypeS;//第二工种
    private String workTypeT;//第二工种
    private String workTypeOCode;//主要工种
    private String workTypeSCode;//第二工种
    private String workTypeTCode;//第二工种

    private String workerIcon;//头像
    private String workerPhone;//工人手机号
    private int workerState;//工人状态
    private String workerCode;//工人编号
    private int workerSex;//性别
    private String workerName;//工人名字
    private String introduction;//介绍

    private boolean isAuthentication;//是否认证工人
    private String nativePlace;//工人所在地点 （籍贯）
    private String workUnit;//工作经验

    public String getMotto() {
        return motto;
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }

    private String motto;//格言
    /**
     * Untyped; getCertificateImgsList converts whatever it holds into a new list each time it is
     * called.
     */
    private Object certificateImgs;//荣誉证书

    public String getNativePlace() {
        return nativePlace;
    }

    public void setNativePlace(String nativePlace) {
        this.nativePlace = nativePlace;
    }

    public String getWorkUnit() {
        return workUnit;
    }

    public void setWorkUnit(String workUnit) {
        this.workUnit = workUnit;
    }

    public String getSpecialty() {
        return StringUtils.isNotEmpty(specialty)?specialty:"";
    }

    public void setSpecialty(String specialty) {
        this.specialty = specialty;
    }

    private String specialty;//特长

    private int isToView;//施工日志可见性
    private int isCaseFocusOn;//案列优先可见
    private String workTime;//工时
    /**
     * An Integer rather than an int, so it stays null when unset, and callers that unbox it must
     * handle that case.
     */
    private Integer workTimeType;//工时（1：日薪 2：月薪 3：年薪）
    /**
     * Read by getSecondaryWork together with workName3; workTypeS and workTypeT are separate
     * fields that it does not use.
     */
    private String workName2;//次要工种
    private String workName3;//次要2工种

    public int getIsToView() {
        return isToView;
    }

    public void setIsToView(int isToView) {
        this.isToView = isToView;
    }

    public int getIsCaseFocusOn() {
        return isCaseFocusOn;
    }

    public void setIsCaseFocusOn(int isCaseFocusOn) {
        this.isCaseFocusOn = isCaseFocusOn;
    }

    /**
     * Unlike the other fallback getters, this one assigns "" to the field when it is null or
     * empty, so after the first call the field itself is no longer null.
     */
    public String getWorkTime() {
        if (StringUtils.isEmpty(workTime)){
            workTime="";
        }
        return workTime;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }

    public Integer getWorkTimeType() {
        return workTimeType;
    }

    public void setWorkTimeType(Integer workTimeType) {
        this.workTimeType = workTimeType;
    }

    public String getWorkName2() {
        return workName2;
    }

    public void setWorkName2(String workName2) {
        this.workName2 = workName2;
    }

    public String getWorkName3() {
        return workName3;
    }

    public void setWorkName3(String workName3) {
        this.workName3 = workName3;
    }

    public String getAge() {
        return StringUtils.isNotEmpty(age)?age:"";
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getWorkAge() {
        return workAge;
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

    /**
     * Returns the raw boolean, which is false until it is set.
     */
    public boolean isIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(boolean isRecommend) {
        this.isRecommend = isRecommend;
    }

    public int getWorkerId() {
        return workerId;
    }

    public void setWorkerId(int workerId) {
        this.workerId = workerId;
    }

    public String getInvitePhone() {
        return invitePhone;
    }

    public void setInvitePhone(String invitePhone) {
        this.invitePhone = invitePhone;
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
     * Joins ServerUrl.MAIN_URL and the stored icon path as they are; getWorkerIcon returns the
     * bare path.
     */
    public String getWorkerIconUrl() {
        return ServerUrl.MAIN_URL+workerIcon;
    }
    public void setWorkerIcon(String workerIcon) {
        this.workerIcon = workerIcon;
    }

    public String getWorkerPhone() {
        return workerPhone;
    }

    public void setWorkerPhone(String workerPhone) {
        this.workerPhone = workerPhone;
    }

    public String getServiceCity() {
        return serviceCity;
    }

    public void setServiceCity(String serviceCity) {
        this.serviceCity = serviceCity;
    }




    public String getWorkerScore() {
        return workerScore;
    }

    public void setWorkerScore(String workerScore) {
        this.workerScore = workerScore;
    }


    public String getWorkerPwd() {
        return workerPwd;
    }

    public void setWorkerPwd(String workerPwd) {
        this.workerPwd = workerPwd;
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

    public boolean isIsAuthentication() {
        return isAuthentication;
    }

    public void setIsAuthentication(boolean isAuthentication) {
        this.isAuthentication = isAuthentication;
    }


    public String getWorkTypeSCode() {
        return workTypeSCode;
    }

    public void setWorkTypeSCode(String workTypeSCode) {
        this.workTypeSCode = workTypeSCode;
    }

    public String getHourlyWage() {
        return StringUtils.isNotEmpty(hourlyWage)?hourlyWage:"";
    }
    /**
     * Puts the label "工时：" in front of the value: "200" gives "工时：200", while null or "" gives ""
     * with no label.
     */
    public String getHourlyWageStr() {
        return StringUtils.isNotEmpty(hourlyWage)?"工时："+hourlyWage:"";
    }

    public void setHourlyWage(String hourlyWage) {
        this.hourlyWage = hourlyWage;
    }

    public String getWorkTypeTCode() {
        return workTypeTCode;
    }

    public void setWorkTypeTCode(String workTypeTCode) {
        this.workTypeTCode = workTypeTCode;
    }

    public String getWorkTypeOCode() {
        return workTypeOCode;
    }

    public void setWorkTypeOCode(String workTypeOCode) {
        this.workTypeOCode = workTypeOCode;
    }

    private String workerScore;//评分
    private String workerPwd;//工人密码
    public String getWorkerCode() {
        return workerCode;
    }

    public void setWorkerCode(String workerCode) {
        this.workerCode = workerCode;
    }

    public int getWorkerSex() {
        return workerSex;
    }

    public void setWorkerSex(int workerSex) {
        this.workerSex = workerSex;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    /**
     * Returns the stored object as it is; getCertificateImgsList gives typed entries.
     */
    public Object getCertificateImgs() {
        return certificateImgs;
    }
    /**
     * Builds a new list on each call. When certificateImgs is null, the conversion is skipped and
     * the empty list is returned. When serializing, parsing or adding throws, the stack trace is
     * printed and whatever was added so far, here nothing, is returned, so the result is never
     * null.
     */
    public List<FileEntity> getCertificateImgsList() {

        List<FileEntity> fileEntities=new ArrayList<>();
        if (certificateImgs!=null){
            try {
                // Going through a JSON string lets one path handle whatever type the value was
                // stored as, as long as its JSON form is an array of objects that match
                // FileEntity.
                String jsonstr = JSON.toJSONString(certificateImgs);
                List<FileEntity> fileEntityList=JSON.parseArray(jsonstr,FileEntity.class);
                fileEntities.addAll(fileEntityList);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return fileEntities;
    }
    public void setCertificateImgs(Object certificateImgs) {
        this.certificateImgs = certificateImgs;
    }

    /**
     * When both names are non-empty, joins workName2 and workName3 with "、", so "Tiler" and
     * "Painter" give "Tiler、Painter". When workName2 is empty, workName3 is returned unchanged, so
     * an empty or null value passes through; when only workName3 is empty, workName2 is returned.
     */
    public String getSecondaryWork() {
       if (StringUtils.isNotEmpty(workName2)&&StringUtils.isNotEmpty(workName3)){
           return workName2+"、"+workName3;
       }else if (StringUtils.isEmpty(workName2)){
           return workName3;
       }else if (StringUtils.isEmpty(workName3)){
           return workName2;
       }else {
           return "";
       }

    }
}

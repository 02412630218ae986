/*
 * Holds one scheduled item of a construction site as a Serializable bean, with accessors for plan,
 * actual and check fields and for the values of a postponement request. The getters for planBegin,
 * planFinished, actualBegin and actualFinished turn null or empty text into "". The begin and
 * finish image fields are typed Object. getBeginImgList and getFinishImgList turn whatever is
 * stored there into a list of URLs: they round-trip the value through fastjson, read each
 * element's filePath and prefix ServerUrl.MAIN_URL, and fall back to one URL built from toString()
 * when the conversion throws.
 */
package com.garsabex.decoration.entity;

import com.alibaba.fastjson.JSON;
import com.garsabex.decoration.server.ServerUrl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class ConstructionItemEntity implements Serializable {
    private int planId;

    private String siteCode;
    private String checkCode;
    private String checkId;
    private String checkName;
    /**
     * Boxed Integer, so it can be null and getCheckState returns it unchanged; callers that unbox
     * it must handle null.
     */
    private Integer checkState;
    private String checkStateStr;

    private String planBegin;
    private String planFinished;
    private String actualBegin;
    private String actualFinished;
    /**
     * Typed Object so the list getters can accept either an array of maps carrying a filePath key
     * or any other value, which they treat as a single path.
     */
    private Object beginImg;
    private Object finishedImg;
    private String beginRemarks;
    private String finishedRemarks;
    private String typeName;


    private String planRemarks;
    private int planState;
    private int planFinishedDays;
    private String planStateStr;

    //延期申请参数
    private String postponeImg;
    /**
     * Kept as text and not parsed or checked here.
     */
    private String postponeDays;
    private String postponeRemarks;
    private String isPostpone;//是否申请延期
    public String getCheckStateStr() {
        return checkStateStr;
    }

    public void setCheckStateStr(String checkStateStr) {
        this.checkStateStr = checkStateStr;
    }

    public Integer getCheckState() {
        return checkState;
    }

    public void setCheckState(Integer checkState) {
        this.checkState = checkState;
    }

    public String getCheckId() {
        return checkId;
    }

    public void setCheckId(String checkId) {
        this.checkId = checkId;
    }

    /**
     * Maps null and empty to "" so the result can be shown without a null check; planBegin,
     * planFinished and actualFinished use the same rule.
     */
    public String getActualBegin() {
        return StringUtils.isEmpty(actualBegin)?"":actualBegin;
    }

    public void setActualBegin(String actualBegin) {
        this.actualBegin = actualBegin;
    }

    public String getActualFinished() {
        return StringUtils.isEmpty(actualFinished)?"":actualFinished;
    }

    public void setActualFinished(String actualFinished) {
        this.actualFinished = actualFinished;
    }

    public String getCheckName() {
        return checkName;
    }

    public void setCheckName(String checkName) {
        this.checkName = checkName;
    }

    public String getBeginRemarks() {
        return beginRemarks;
    }

    public void setBeginRemarks(String beginRemarks) {
        this.beginRemarks = beginRemarks;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public String getPlanFinished() {

        return StringUtils.isEmpty(planFinished)?"":planFinished;
    }



    public void setPlanFinished(String planFinished) {
        this.planFinished = planFinished;
    }

    public String getIsPostpone() {
        return isPostpone;
    }

    public void setIsPostpone(String isPostpone) {
        this.isPostpone = isPostpone;
    }

    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public String getPlanBegin() {
        return StringUtils.isEmpty(planBegin)?"":planBegin;

    }

    public void setPlanBegin(String planBegin) {
        this.planBegin = planBegin;
    }

    public Object getBeginImg() {
        return beginImg;
    }
    /**
     * Each call builds a new list, and a null beginImg gives an empty one. Otherwise the value is
     * written to JSON text, parsed back as an array of maps, and each map's filePath is appended
     * to ServerUrl.MAIN_URL, so two maps give two URLs in array order. A map without filePath adds
     * MAIN_URL followed by null.
     */
    public List<String> getBeginImgList() {
        List<String> strs=new ArrayList<>();
        if(beginImg!=null){
            try{
                String jsonString = JSON.toJSONString(beginImg);
                List<Map> maps = JSON.parseArray(jsonString, Map.class);
                for(Map map:maps){
                    strs.add(ServerUrl.MAIN_URL+map.get("filePath"));
                }

            }catch (Exception e){
                //不是图片列表时按单个路径处理
                e.printStackTrace();
                // Any Exception from the conversion is printed and replaced by one URL built from
                // beginImg.toString(); entries added before the throw stay in the list.
                strs.add(ServerUrl.MAIN_URL+beginImg.toString());
            }

        }
        return strs;
    }

    public void setBeginImg(Object beginImg) {
        this.beginImg = beginImg;
    }

    public Object getFinishedImg() {
        return finishedImg;
    }

    /**
     * Same conversion as getBeginImgList, applied to finishedImg: null gives an empty list, and a
     * throw gives a single URL built from toString().
     */
    public List<String> getFinishImgList() {
        List<String> strs=new ArrayList<>();
        if(finishedImg!=null){
            try{
                String jsonString = JSON.toJSONString(finishedImg);
                List<Map> maps = JSON.parseArray(jsonString, Map.class);
                for(Map map:maps){
                    strs.add(ServerUrl.MAIN_URL+map.get("filePath"));
                }

            }catch (Exception e){
                //不是图片列表时按单个路径处理
                e.printStackTrace();
                strs.add(ServerUrl.MAIN_URL+finishedImg.toString());
            }

        }

        return strs;
    }

    public void setFinishedImg(Object finishedImg) {
        this.finishedImg = finishedImg;
    }

    public String getFinishedRemarks() {
        return finishedRemarks;
    }

    public void setFinishedRemarks(String finishedRemarks) {
        this.finishedRemarks = finishedRemarks;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getPlanFinishedDays() {
        return planFinishedDays;
    }

    public void setPlanFinishedDays(int planFinishedDays) {
        this.planFinishedDays = planFinishedDays;
    }

    public String getPlanStateStr() {
        return planStateStr;
    }

    public void setPlanStateStr(String planStateStr) {
        this.planStateStr = planStateStr;
    }

    public String getPlanRemarks() {
        return planRemarks;
    }

    public void setPlanRemarks(String planRemarks) {
        this.planRemarks = planRemarks;
    }

    public int getPlanState() {
        return planState;
    }

    public void setPlanState(int planState) {
        this.planState = planState;
    }

    public String getPostponeImg() {
        return postponeImg;
    }

    public void setPostponeImg(String postponeImg) {
        this.postponeImg = postponeImg;
    }

    public String getPostponeDays() {
        return postponeDays;
    }

    public void setPostponeDays(String postponeDays) {
        this.postponeDays = postponeDays;
    }

    public String getPostponeRemarks() {
        return postponeRemarks;
    }

    public void setPostponeRemarks(String postponeRemarks) {
        this.postponeRemarks = postponeRemarks;
    }
}

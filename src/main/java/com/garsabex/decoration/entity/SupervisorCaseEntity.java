/*
 * Describes one decoration case linked to a supervisor: its name, cover, company, room counts,
 * area, texts and image data, plus the supervisor it belongs to. Two image sets are stored as JSON
 * array text in imagesFiles and doorModelImg. Their list getters parse that text into FileEntity
 * objects on every call, so the strings stay the stored form and each call builds a fresh list.
 * Path fields become full addresses by prefixing ServerUrl.MAIN_URL, and getScreenName maps a
 * missing value to an empty string.
 */
package com.garsabex.decoration.entity;

import com.alibaba.fastjson.JSON;
import com.garsabex.decoration.server.ServerUrl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SupervisorCaseEntity implements Serializable{
    private int id;
    private String caseName;
    private int coverType;
    private String companyName;
    private String companyLogo;
    private String caseCode;
    private String coverImg;
    private int tailet;
    private int caseId;
    private String name;
    private int hall;
    /**
     * Kept as a double, so a value such as 89.5 keeps its fraction.
     */
    private double houseArea;
    private String screenName;
    private int room;
    private String decorationDistinctive;//装修特点
    private String projectExplain;//项目说明
    private String cost;//费用
    private String code;//案例code
    private String decorationStyleStr;//装修风格

    /**
     * JSON array text of FileEntity objects, kept as a string; getImagesFilesList decodes it.
     */
    private String imagesFiles;
    private String doorModelImg;
    /**
     * Unlike the two JSON string fields, this list is stored already typed and returned as it is,
     * without parsing.
     */
    private List<HousePatterEntity> decorationimg;
    private SupervisorEntity userInfo;

    public SupervisorEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(SupervisorEntity userInfo) {
        this.userInfo = userInfo;
    }

    public List<HousePatterEntity> getDecorationimg() {
        return decorationimg;
    }

    public void setDecorationimg(List<HousePatterEntity> decorationimg) {//  图片集合
        this.decorationimg = decorationimg;
    }

    public String getDoorModelImg() {
        return doorModelImg;
    }

    /**
     * Returns a new list on each call, empty when doorModelImg is null or "". Otherwise the text
     * is parsed with fastjson, and malformed JSON makes the parse throw out of this getter, since
     * nothing catches it. Changing the returned list does not alter doorModelImg.
     */
    public List<FileEntity> getDoorModelImgList() {
        List<FileEntity> entityList=new ArrayList<>();
        if (StringUtils.isNotEmpty(doorModelImg)){
            entityList.addAll(JSON.parseArray(doorModelImg,FileEntity.class));
        }
        return entityList;
    }

    public void setDoorModelImg(String doorModelImg) {
        this.doorModelImg = doorModelImg;
    }

    public String getDecorationDistinctive() {
        return decorationDistinctive;
    }

    public void setDecorationDistinctive(String decorationDistinctive) {// 装修特点
        this.decorationDistinctive = decorationDistinctive;
    }

    public String getProjectExplain() {// 说明
        return projectExplain;
    }

    public void setProjectExplain(String projectExplain) {//  项目说明
        this.projectExplain = projectExplain;
    }

    public String getCost() {//费用
        return cost;
    }

    public void setCost(String cost) {//费用
        this.cost = cost;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDecorationStyleStr() { //风格
        return decorationStyleStr;
    }

    public void setDecorationStyleStr(String decorationStyleStr) {//风格
        this.decorationStyleStr = decorationStyleStr;
    }

    public String getImagesFiles() {
        return imagesFiles;
    }

    /**
     * Same steps as getDoorModelImgList, applied to imagesFiles: null or "" gives an empty list,
     * and any other text is parsed as a FileEntity array.
     */
    public List<FileEntity> getImagesFilesList() {
        List<FileEntity> entityList=new ArrayList<>();
        if (StringUtils.isNotEmpty(imagesFiles)){
            entityList.addAll(JSON.parseArray(imagesFiles,FileEntity.class));
        }
        return entityList;
    }

    public void setImagesFiles(String imagesFiles) {
        this.imagesFiles = imagesFiles;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCaseName() {
        return caseName;
    }

    public void setCaseName(String caseName) {
        this.caseName = caseName;
    }

    public int getCoverType() {
        return coverType;
    }

    public void setCoverType(int coverType) {
        this.coverType = coverType;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    /**
     * Plain concatenation of the base address and the stored path; a null logo gives the base
     * followed by the text null.
     */
    public String getCompanyLogoUrl(){
        return ServerUrl.MAIN_URL+companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public String getCaseCode() {
        return caseCode;
    }

    public void setCaseCode(String caseCode) {
        this.caseCode = caseCode;
    }

    public String getCoverImg() {
        return coverImg;
    }

    /**
     * Same prefixing as getCompanyLogoUrl, applied to the cover path.
     */
    public String getCoverImgUrl(){
        return ServerUrl.MAIN_URL+coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public int getTailet() {
        return tailet;
    }

    public void setTailet(int tailet) {
        this.tailet = tailet;
    }

    public int getCaseId() {
        return caseId;
    }

    public void setCaseId(int caseId) {
        this.caseId = caseId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getHall() {
        return hall;
    }

    public void setHall(int hall) {
        this.hall = hall;
    }

    public double getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(double houseArea) {
        this.houseArea = houseArea;
    }

    public String getScreenName() {
        // Maps both null and "" to "", so callers can show or concatenate the result without a
        // null check.
        return StringUtils.isNotEmpty(screenName)?screenName:"";
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public int getRoom() {
        return room;
    }

    public void setRoom(int room) {
        this.room = room;
    }
}

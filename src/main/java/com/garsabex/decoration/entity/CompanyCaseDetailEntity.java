/*
 * Holds the full detail of one decoration case as a serializable bean that is filled through
 * setters and read through getters. Besides plain accessors, it derives display values. Several
 * getters prefix stored relative paths with ServerUrl.MAIN_URL, the count getters turn a missing
 * Integer into 0, and getDecorationFees formats the fee with a 万 suffix. The two image fields hold
 * raw Object values, and each read converts them into a fresh FileEntity list with fastjson. If
 * parsing fails, the list holds a single entry carrying the raw text. Team, comment and
 * similar-case lists are stored and returned as given.
 */
package com.garsabex.decoration.entity;

import com.alibaba.fastjson.JSON;
import com.bravivio.android.base.utils.NumberUtils;
import com.garsabex.decoration.server.ServerUrl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization of an instance succeeds only if every field value is itself serializable at
 * runtime, including whatever sits in the two Object fields and the elements of each list.
 */
public class CompanyCaseDetailEntity implements Serializable {


    /**
     * Declared as Object, so getHouseTypeImgs handles both a String holding JSON array text and
     * any other object, which it re-serializes before parsing.
     */
    private Object houseTypeImgs;
    /**
     * Raw image data in whatever form setImages received; it is read only through getImages, which
     * converts it into FileEntity entries.
     */
    private Object images;
    private String caseCode;
    private String companyCode;
    private String coverImg;
    private int caseId;
    private String decorationSummary;
    private Double houseArea;
    /**
     * Boxed, so an unset fee stays null. getDecorationFee returns it as stored, while
     * getDecorationFees turns null into 0.0 and writes that back.
     */
    private Double decorationFee;
    /**
     * A numeric code in this class, while CompanyCaseEntity keeps decorationStyle as text.
     */
    private int decorationStyle;
    private int decorationType;
    private int clickLike;
    private String decorationTypeStr;
    private Integer room;
    private String decorationDistinctive;
    private String companyUserCode;
    private String createTime;
    private String name;
    private Integer hall;
    private CompanyUserEntity companyUserModel;
    private SupervisorEntity supervisionModel;
    private String screenName;
    private int caseType;
    private String caseProvince;
    private String caseArea;
    private Integer tailet;
    private String caseCity;
    private String workIcon;
    private String workName;
    private int workAge;
    private CaseCompanyEntity company;
    private int isCaseFocusOn;
    private int isCompanyFocusOn;
    /**
     * The three totals are boxed and may stay null. Their getters report null as 0, but the fields
     * themselves stay null.
     */
    private Integer totalFocusOn;
    private Integer totalCaseComment;
    private Integer totalCaseClick;
    private int isCaseClick;
    private boolean showDetail;
    private String linkUrl;
    private List<CommentEntity> comment;
    /**
     * The team lists all use SupervisorEntity as their element type and are null until set; their
     * getters return the stored list itself.
     */
    private List<SupervisorEntity> supervisorTeam;
    private List<SupervisorEntity> workerTeam;
    private List<SupervisorEntity> designTeam;
    private List<HousePatterEntity> decorationimg;
    private List<SupervisorEntity> decorationTeam;
    private List<SimilarDecorationCaseEntity> similarCase;
    private int companyScore;

    public CompanyUserEntity getCompanyUserModel() {
        return companyUserModel;
    }

    public void setCompanyUserModel(CompanyUserEntity companyUserModel) {
        this.companyUserModel = companyUserModel;
    }

    public SupervisorEntity getSupervisionModel() {
        return supervisionModel;
    }

    public void setSupervisionModel(SupervisorEntity supervisionModel) {
        this.supervisionModel = supervisionModel;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    /**
     * 返回案例链接的完整路径（拼接服务器地址）
     */
    public String getLinkUrlPath() {
        // The stored relative value is appended to the prefix as is, so getLinkUrl gives the
        // relative form and this method the full one.
        return ServerUrl.MAIN_URL + linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public boolean isShowDetail() {
        return showDetail;
    }

    public void setShowDetail(boolean showDetail) {
        this.showDetail = showDetail;
    }

    public int getIsCompanyFocusOn() {
        return isCompanyFocusOn;
    }

    public void setIsCompanyFocusOn(int isCompanyFocusOn) {
        this.isCompanyFocusOn = isCompanyFocusOn;
    }

    public int getCompanyScore() {
        return companyScore;
    }

    public void setCompanyScore(int companyScore) {
        this.companyScore = companyScore;
    }

    public List<SupervisorEntity> getDecorationTeam() {
        return decorationTeam;
    }

    public void setDecorationTeam(List<SupervisorEntity> decorationTeam) {
        this.decorationTeam = decorationTeam;
    }

    public List<SupervisorEntity> getSupervisorTeam() {
        return supervisorTeam;
    }

    public void setSupervisorTeam(List<SupervisorEntity> supervisorTeam) {
        this.supervisorTeam = supervisorTeam;
    }

    public List<SupervisorEntity> getWorkerTeam() {
        return workerTeam;
    }

    public void setWorkerTeam(List<SupervisorEntity> workerTeam) {
        this.workerTeam = workerTeam;
    }

    public String getWorkIcon() {
        return workIcon;
    }

    /**
     * Uses the same prefix join as getLinkUrlPath, applied to workIcon; the raw value remains
     * available from getWorkIcon.
     */
    public String getWorkIconUrl() {
        return ServerUrl.MAIN_URL + workIcon;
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

    public int getWorkAge() {
        return workAge;
    }

    public void setWorkAge(int workAge) {
        this.workAge = workAge;
    }

    public List<SupervisorEntity> getDesignTeam() {
        return designTeam;
    }

    public void setDesignTeam(List<SupervisorEntity> designTeam) {
        this.designTeam = designTeam;
    }

    public CaseCompanyEntity getCompany() {
        return company;
    }

    public void setCompany(CaseCompanyEntity company) {
        this.company = company;
    }

    public int getIsCaseFocusOn() {
        return isCaseFocusOn;
    }

    public void setIsCaseFocusOn(int isCaseFocusOn) {
        this.isCaseFocusOn = isCaseFocusOn;
    }

    public Integer getTotalFocusOn() {
        // A count that was never set reads as 0 rather than null, so callers can unbox the result
        // without a check.
        return totalFocusOn != null ? totalFocusOn : 0;
    }

    public void setTotalFocusOn(Integer totalFocusOn) {
        this.totalFocusOn = totalFocusOn;
    }

    public Integer getTotalCaseComment() {
        // Follows the same null-to-0 rule as getTotalFocusOn.
        return totalCaseComment != null ? totalCaseComment : 0;
    }

    public void setTotalCaseComment(Integer totalCaseComment) {
        this.totalCaseComment = totalCaseComment;
    }

    public Integer getTotalCaseClick() {
        // Follows the same null-to-0 rule as getTotalFocusOn.
        return totalCaseClick != null ? totalCaseClick : 0;
    }

    public void setTotalCaseClick(Integer totalCaseClick) {
        this.totalCaseClick = totalCaseClick;
    }

    public int getIsCaseClick() {
        return isCaseClick;
    }

    public void setIsCaseClick(int isCaseClick) {
        this.isCaseClick = isCaseClick;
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
     * 返回封面图片的完整路径（拼接服务器地址）
     */
    public String getCoverImgUrl() {
        return ServerUrl.MAIN_URL + coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }


    public Integer getTailet() {
        return tailet;
    }

    public void setTailet(Integer tailet) {
        this.tailet = tailet;
    }


    public String getCaseCity() {
        return caseCity;
    }

    public void setCaseCity(String caseCity) {
        this.caseCity = caseCity;
    }

    public Integer getHall() {
        return hall;
    }

    public void setHall(Integer hall) {
        this.hall = hall;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public int getCaseType() {
        return caseType;
    }

    public void setCaseType(int caseType) {
        this.caseType = caseType;
    }

    public String getCaseProvince() {
        return caseProvince;
    }

    public void setCaseProvince(String caseProvince) {
        this.caseProvince = caseProvince;
    }


    public int getCaseId() {
        return caseId;
    }

    public void setCaseId(int caseId) {
        this.caseId = caseId;
    }

    public String getDecorationSummary() {
        return decorationSummary;
    }

    public void setDecorationSummary(String decorationSummary) {
        this.decorationSummary = decorationSummary;
    }

    public Double getHouseArea() {
        // A null area reads as 0.0; unlike getDecorationFees, this getter leaves the field
        // unchanged.
        return houseArea != null ? houseArea : 0.0;
    }

    public void setHouseArea(Double houseArea) {
        this.houseArea = houseArea;
    }

    public Double getDecorationFee() {
        return decorationFee;
    }

    /**
     * Builds the display text for the fee: the number formatted with the pattern #.## followed by
     * 万 (ten thousand). Nothing is divided here, so the stored number is shown directly as a count
     * of ten-thousands.
     */
    public String getDecorationFees() {
        // A null fee is replaced by 0.0 in the field itself, so after this call getDecorationFee
        // returns 0.0 rather than null.
        if (decorationFee == null)
            decorationFee = 0.0;
        return NumberUtils.numberFormat(decorationFee, "#.##") + "万";
    }

    public void setDecorationFee(Double decorationFee) {
        this.decorationFee = decorationFee;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCaseArea() {
        return caseArea;
    }

    public void setCaseArea(String caseArea) {
        this.caseArea = caseArea;
    }

    public int getDecorationStyle() {
        return decorationStyle;
    }

    public void setDecorationStyle(int decorationStyle) {
        this.decorationStyle = decorationStyle;
    }

    public int getDecorationType() {
        return decorationType;
    }

    public void setDecorationType(int decorationType) {
        this.decorationType = decorationType;
    }

    public int getClickLike() {
        return clickLike;
    }

    public void setClickLike(int clickLike) {
        this.clickLike = clickLike;
    }

    public String getDecorationTypeStr() {
        return decorationTypeStr;
    }

    public void setDecorationTypeStr(String decorationTypeStr) {
        this.decorationTypeStr = decorationTypeStr;
    }

    public Integer getRoom() {
        return room;
    }

    public void setRoom(Integer room) {
        this.room = room;
    }

    public String getDecorationDistinctive() {
        return decorationDistinctive;
    }

    public void setDecorationDistinctive(String decorationDistinctive) {
        this.decorationDistinctive = decorationDistinctive;
    }

    public String getCompanyUserCode() {
        return companyUserCode;
    }

    public void setCompanyUserCode(String companyUserCode) {
        this.companyUserCode = companyUserCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SimilarDecorationCaseEntity> getSimilarCase() {
        return similarCase;
    }

    public void setSimilarCase(List<SimilarDecorationCaseEntity> similarCase) {
        this.similarCase = similarCase;
    }

    /**
     * Takes only a String, although the field is an Object and getHouseTypeImgs also handles
     * values that are not strings.
     */
    public void setHouseTypeImgs(String houseTypeImgs) {
        this.houseTypeImgs = houseTypeImgs;
    }

    /**
     * Builds a new list on every call, so changes to the result do not reach the stored value. A
     * null field yields an empty list.
     */
    public List<FileEntity> getHouseTypeImgs() {
        List<FileEntity> list = new ArrayList<>();
        if (this.houseTypeImgs != null) {
            try {
                // A string is parsed as JSON text directly; a parsed JSON structure is
                // re-serialized first so both forms go through the same parse.
                String text = this.houseTypeImgs instanceof String
                        ? (String) this.houseTypeImgs : JSON.toJSONString(this.houseTypeImgs);
                // Parsed entries are copied into the fresh list rather than the parsed list being
                // returned.
                list.addAll(JSON.parseArray(text, FileEntity.class));
            } catch (Exception e) {
                // Fallback for a value that is not a JSON array of file objects: the value's text
                // becomes the path of a single FileEntity. For example, a plain a/b.jpg yields a
                // one-element list with that path. The exception is printed and not rethrown.
                FileEntity fileEntity = new FileEntity();
                fileEntity.setFilePath(this.houseTypeImgs.toString());
                list.add(fileEntity);
                e.printStackTrace();
            }

        }
        return list;
    }

    /**
     * Uses the same conversion and fallback as getHouseTypeImgs but has no String branch. Every
     * value, text included, first goes through JSON.toJSONString, which writes a String as a
     * quoted JSON string literal before parseArray reads it.
     */
    public List<FileEntity> getImages() {
        List<FileEntity> list = new ArrayList<>();
        if (this.images != null) {
            try {
                list.addAll(JSON.parseArray(JSON.toJSONString(this.images), FileEntity.class));
            } catch (Exception e) {
                FileEntity fileEntity = new FileEntity();
                fileEntity.setFilePath(this.images.toString());
                list.add(fileEntity);
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Accepts any Object, unlike setHouseTypeImgs, which accepts only a String.
     */
    public void setImages(Object images) {
        this.images = images;
    }


    public List<CommentEntity> getComment() {
        return comment;
    }

    public void setComment(List<CommentEntity> comment) {
        this.comment = comment;
    }

    public List<HousePatterEntity> getDecorationimg() {
        return decorationimg;
    }

    public void setDecorationimg(List<HousePatterEntity> decorationimg) {
        this.decorationimg = decorationimg;
    }
}

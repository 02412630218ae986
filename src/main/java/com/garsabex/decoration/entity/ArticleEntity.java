/*
 * Carries one article as the server returns it: code, title, summary, body, counts of agree and
 * oppose votes, like and follow state, and the source company. Every field is a plain bean
 * property. The only derived value is the cover address, built by putting the server base in front
 * of the stored cover path.
 */
package com.garsabex.decoration.entity;

import com.garsabex.decoration.server.ServerUrl;

import java.io.Serializable;

/**
 * 描述： 文章实体
 */
public class ArticleEntity implements Serializable {
    private String articleCode; // 文章编号
    private String title;
    private String summary;
    private String cover; // 封面
    private String content;
    /**
     * publishDatetime and create_time are both kept as the server's text and never parsed here.
     */
    private String publishDatetime;
    private String create_time;
    private int agreeNum; // 点赞数
    private int opposeNum; // 没用数
    private String isLike; // "like_1" style text, the part after "_" is the type
    private int isCaseFocusOn; // 0 未关注
    /**
     * Serializing an article also serializes this nested company, so CompanyEntity has to be
     * Serializable as well, or writing the article out fails with NotSerializableException.
     */
    private CompanyEntity companyInfo; // 来源公司

    public String getArticleCode() {
        return articleCode;
    }

    public void setArticleCode(String articleCode) {
        this.articleCode = articleCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPublishDatetime() {
        return publishDatetime;
    }

    public void setPublishDatetime(String publishDatetime) {
        this.publishDatetime = publishDatetime;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getAgreeNum() {
        return agreeNum;
    }

    public void setAgreeNum(int agreeNum) {
        this.agreeNum = agreeNum;
    }

    public int getOpposeNum() {
        return opposeNum;
    }

    public void setOpposeNum(int opposeNum) {
        this.opposeNum = opposeNum;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public int getIsCaseFocusOn() {
        return isCaseFocusOn;
    }

    public void setIsCaseFocusOn(int isCaseFocusOn) {
        this.isCaseFocusOn = isCaseFocusOn;
    }

    public CompanyEntity getCompanyInfo() {
        return companyInfo;
    }

    public void setCompanyInfo(CompanyEntity companyInfo) {
        this.companyInfo = companyInfo;
    }

    /**
     * Full address of the cover image: MAIN_URL + the stored path (null gives MAIN_URL + "null").
     */
    public String getCoverUrl() {
        // No separator is added: with a cover of "upload/a.jpg" the result is MAIN_URL followed
        // directly by "upload/a.jpg", so the stored path must fit how MAIN_URL ends.
        return ServerUrl.MAIN_URL + cover;
    }
}

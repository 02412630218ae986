/*
 * Serializable data holder for one comment on an article: codes and ids, the author's id, name and
 * icon path, the name being replied to, the text, an agree count and a publish time. The comments
 * list holds entities of this same type, so replies nest into a tree of any depth that readers
 * must walk recursively. Setters store values unchanged; the only derived value is
 * getMemberIconUrl, which prefixes the server base to the icon path.
 */
package com.garsabex.decoration.entity;

import com.garsabex.decoration.server.ServerUrl;

import java.io.Serializable;
import java.util.List;

public class ArticleCommentEntity implements Serializable {

    private String articleCommCode;

    public String getArticleCommCode() {
        return articleCommCode;
    }

    public void setArticleCommCode(String articleCommCode) {
        this.articleCommCode = articleCommCode;
    }

    private String articleCode;

    public String getArticleCode() {
        return articleCode;
    }

    public void setArticleCode(String articleCode) {
        this.articleCode = articleCode;
    }

    private String memberIcon;

    public String getMemberIcon() {
        return memberIcon;
    }

    /**
     * Plain concatenation of MAIN_URL and memberIcon with no separator inserted; a null icon
     * yields the base followed by "null".
     */
    public String getMemberIconUrl() {
        return ServerUrl.MAIN_URL+memberIcon;
    }

    public void setMemberIcon(String memberIcon) {
        this.memberIcon = memberIcon;
    }

    /**
     * A String rather than a boolean, so it holds whatever text it was given; nothing here turns
     * it into true or false.
     */
    private String isLike;

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    private int articleCommId;

    public int getArticleCommId() {
        return articleCommId;
    }

    public void setArticleCommId(int articleCommId) {
        this.articleCommId = articleCommId;
    }

    private String commentContent;
    private int commId;
    private int memberId;
    private String memberName;
    private String replyName;
    /**
     * A primitive int, so a comment whose count was never set reads 0.
     */
    private int agreeNum;
    private String publishDatetime;
    /**
     * Null until set, so a comment without replies may hold either null or an empty list; code
     * walking the tree has to handle both before recursing.
     */
    private List<ArticleCommentEntity> comments;

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public int getCommId() {
        return commId;
    }

    public void setCommId(int commId) {
        this.commId = commId;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public int getAgreeNum() {
        return agreeNum;
    }

    public void setAgreeNum(int agreeNum) {
        this.agreeNum = agreeNum;
    }

    public String getPublishDatetime() {
        return publishDatetime;
    }

    public void setPublishDatetime(String publishDatetime) {
        this.publishDatetime = publishDatetime;
    }

    public List<ArticleCommentEntity> getComments() {
        return comments;
    }

    public void setComments(List<ArticleCommentEntity> comments) {
        this.comments = comments;
    }
}

/*
 * Models one case comment for display: who wrote it, its text, the comment it replies to, click
 * counts and score, and a nested list of further comments of the same type. Besides plain
 * accessors, two getters derive display values. getComentTime trims the stored time to drop its
 * last colon-separated part, and getUserIconUrl prefixes the stored icon path with the server base
 * address. Both work from the raw fields on each call, and the setters store those fields
 * unchanged.
 */
package com.garsabex.decoration.entity;

import com.garsabex.decoration.server.ServerUrl;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CommentEntity implements Serializable {
    //用户名称
    private String userName;
    //用户头像
    private String userIcon;
    //评论内容
    private String comment;
    //评论的评论id
    private int commentId;
    //别评论的评论id
    private int caseCommentId;
    //别评论人的姓名
    private String replayName;
    //用户code
    private String userCode;
    //评论时间
    private String comentTime;
    //案例code
    private String caseCode;
    //点击数量
    private int clickNumber;
    //是否点击
    private int isClick;
    //案例得分
    private String caseScore;
    //商品评论id
    private int commodityCommentId;
    //类型
    private int caseType;
    /**
     * Child comments of the same type, so comments can nest to any depth; the list stays null
     * until setComments is called.
     */
    private List<CommentEntity> comments;

    public int getCommodityCommentId() {
        return commodityCommentId;
    }

    public void setCommodityCommentId(int commodityCommentId) {
        this.commodityCommentId = commodityCommentId;
    }

    public String getCaseScore() {
        return caseScore;
    }

    public void setCaseScore(String caseScore) {
        this.caseScore = caseScore;
    }

    public int getIsClick() {
        return isClick;
    }

    public void setIsClick(int isClick) {
        this.isClick = isClick;
    }

    public int getClickNumber() {
        return clickNumber;
    }

    public void setClickNumber(int clickNumber) {
        this.clickNumber = clickNumber;
    }

    public String getCaseCode() {
        return caseCode;
    }

    public void setCaseCode(String caseCode) {
        this.caseCode = caseCode;
    }

    /**
     * Cuts the raw time at its last colon, so a value ending 12:30:45 comes back ending 12:30.
     * Null or empty yields an empty string. A non-empty value with no colon makes lastIndexOf
     * return -1 and substring throw StringIndexOutOfBoundsException, so stored times must contain
     * a colon.
     */
    public String getComentTime() {
        String newTime="";
        if(StringUtils.isNotEmpty(comentTime)){
            newTime=comentTime.substring(0,comentTime.lastIndexOf(":"));
        }

        return newTime;
    }

    public void setComentTime(String comentTime) {
        this.comentTime = comentTime;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIcon() {
        return userIcon;
    }
    /**
     * Builds a full address by appending the stored icon path to ServerUrl.MAIN_URL with no
     * separator added; a null icon yields the base followed by the text null, by Java string
     * concatenation.
     */
    public String getUserIconUrl(){
        return ServerUrl.MAIN_URL+userIcon;
    }
    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public int getCaseCommentId() {
        return caseCommentId;
    }

    public void setCaseCommentId(int caseCommentId) {
        this.caseCommentId = caseCommentId;
    }

    public String getReplayName() {
        return replayName;
    }

    public void setReplayName(String replayName) {
        this.replayName = replayName;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public int getCaseType() {
        return caseType;
    }

    public void setCaseType(int caseType) {
        this.caseType = caseType;
    }

    public List<CommentEntity> getComments() {
        return comments;
    }

    public void setComments(List<CommentEntity> comments) {
        this.comments = comments;
    }
}

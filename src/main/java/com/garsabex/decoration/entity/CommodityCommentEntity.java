/*
 * Holds one product review as a serializable bean: reviewer, text, time, score, linked order, shop
 * and product codes, attached images, and one nested review of the same type held in commentStr.
 * Plain accessors pass values through unchanged. Two getters derive display text from the raw
 * fields: getUserIconUrl prefixes the server base address, and getFormatIntroduce takes the
 * leading part of the time and pads it with tabs.
 */
package com.garsabex.decoration.entity;

import com.garsabex.decoration.server.ServerUrl;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CommodityCommentEntity implements Serializable{
    /**
     * Boxed Integer, so it can be null when no score was set; callers that unbox it to int must
     * check for null first.
     */
    private Integer caseScore;    //点赞数量
    private String comentTime;    //评论时间
    private int commodityCommentId;    //商品评论id
    private String commodityCode;    //商品code
    private int commentId;
    private String userIcon;    //评论头像url
    private String replayName;    //别评论人名字
    /**
     * A single nested review of the same class rather than a list, so through this field each
     * review refers to at most one other.
     */
    private CommodityCommentEntity commentStr;
    private String comment;   //评论内容

    private String orderInfoId; //订单id
    private String shopCode; //商铺code
    private String userName;
    private String userCode;
    /**
     * Images attached to the review, each a FileEntity; the list is null until set.
     */
    private List<FileEntity> commentImgs;


    public String getOrderInfoId() {
        return orderInfoId;
    }

    public void setOrderInfoId(String orderInfoId) {
        this.orderInfoId = orderInfoId;
    }


    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Integer getCaseScore() {
        return caseScore;
    }

    public void setCaseScore(Integer caseScore) {
        this.caseScore = caseScore;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getComentTime() {
        return comentTime;
    }

    public void setComentTime(String comentTime) {
        this.comentTime = comentTime;
    }

    public int getCommodityCommentId() {
        return commodityCommentId;
    }

    public void setCommodityCommentId(int commodityCommentId) {
        this.commodityCommentId = commodityCommentId;
    }

    public String getCommodityCode() {
        return commodityCode;
    }

    public void setCommodityCode(String commodityCode) {
        this.commodityCode = commodityCode;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public String getUserIcon() {
        return userIcon;
    }
    public String getUserIconUrl() {
        return ServerUrl.MAIN_URL+userIcon;
    }
    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getReplayName() {
        return replayName;
    }

    public void setReplayName(String replayName) {
        this.replayName = replayName;
    }

    public CommodityCommentEntity getCommentStr() {
        return commentStr;
    }

    public void setCommentStr(CommodityCommentEntity commentStr) {
        this.commentStr = commentStr;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Keeps the first ten characters of the time, which for a value starting yyyy-MM-dd is the
     * date part, then always appends three tabs. A null or empty time gives just the three tabs. A
     * non-empty time shorter than ten characters makes substring throw
     * StringIndexOutOfBoundsException.
     */
    public String getFormatIntroduce(){
        String introduce ="";
        String tiemstr = null;
        if(StringUtils.isNotEmpty(comentTime)){
            tiemstr = comentTime.substring(0,10);
            introduce+=tiemstr;
        }
        introduce+="\t\t\t";
        return introduce;
    }

    public List<FileEntity> getCommentImgs() {
        return commentImgs;
    }

    public void setCommentImgs(List<FileEntity> commentImgs) {
        this.commentImgs = commentImgs;
    }
}

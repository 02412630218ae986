/*
 * Describes one product for list and detail screens: title, cover, prices as text, freight, sales,
 * shop data, review and question lists, and the current user's follow flag. The image fields
 * commodityDetails and commodityImgs are typed Object so they can hold whatever shape they were
 * given. getCommodityDetailsList and getCommodityImgsList turn either field into a list of
 * FileEntity, first by a JSON round trip through fastjson and, if that throws, by splitting the
 * value's text on commas. getCommodityCoverUrl derives a full cover address, and all other
 * accessors pass values through unchanged.
 */
package com.garsabex.decoration.entity;

import com.alibaba.fastjson.JSON;
import com.garsabex.decoration.server.ServerUrl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 *     列表商品实体类
 */
public class CommodityEntity implements Serializable{
    //商品id
    private int commodityId;
    //商品名称
    private String commodityTitle;
    //商品封面
    private String commodityCover;
    //销量
    private int salesVolume;
    //优惠价格
    private String salePrice;
    //商品运费
    private double freight;
    //商铺名称
    private String shopName;
    //商铺Logo
    private String shopImg;
    //商品详情图片
    private Object commodityDetails;
    //商品图
    private Object commodityImgs;
    //商品评论总数
    private int totalComment;

    /**
     * Declared above the isFocusOn field, which Java allows; the getter simply returns the stored
     * int flag.
     */
    public int getIsFocusOn() {
        return isFocusOn;
    }

    public void setIsFocusOn(int isFocusOn) {
        this.isFocusOn = isFocusOn;
    }

    //商品评论列表
    private List<CommodityCommentEntity> comments;
    //商品提问列表
    private List<CommodityQuestionEntity> questions;
    //商品提问数量
    private int questionCount;
    //当前用户是否关注
    private int isFocusOn;
    /**
     * Shop code stored as given, alongside shopName and shopImg.
     */
    private String shopCode;

    //原价
    private String oldPrice;
    //商品视频
    private String commodityVideo;
    //商品VR
    private String commodityVr;

    public String getCommodityVr() {
        return commodityVr;
    }

    public void setCommodityVr(String commodityVr) {
        this.commodityVr = commodityVr;
    }

    public String getCommodityVideo() {
        return commodityVideo;
    }

    public void setCommodityVideo(String commodityVideo) {
        this.commodityVideo = commodityVideo;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public Object getCommodityDetails() {
        return commodityDetails;
    }

    /**
     * Always returns a new, non-null list, which is empty when commodityDetails is null. Otherwise
     * the raw value is serialized to JSON text and parsed back as an array of FileEntity.
     */
    public List<FileEntity> getCommodityDetailsList() {
        List<FileEntity> fileEntities=new ArrayList<>();
        if(commodityDetails!=null){
           try{
               List<FileEntity> fileEntities1 = JSON.parseArray(JSON.toJSONString(commodityDetails), FileEntity.class);
               fileEntities.addAll(fileEntities1);
           }catch (Exception e){
               e.printStackTrace();
               // Empty text skips the fallback, leaving the returned list empty.
               if(StringUtils.isNotEmpty(commodityDetails.toString())){
                   String[] split = commodityDetails.toString().split(",");
                   if(split!=null&&split.length>0){
                       for(String str:split){
                           FileEntity fileEntity=new FileEntity();
                           fileEntity.setFilePath(str);
                           fileEntities.add(fileEntity);
                       }
                   }
               }
           }
        }
        return fileEntities;
    }

    public void setCommodityDetails(Object commodityDetails) {
        this.commodityDetails = commodityDetails;
    }

    public Object getCommodityImgs() {
        return commodityImgs;
    }

    /**
     * Same conversion as getCommodityDetailsList, applied to commodityImgs. It returns a new list,
     * empty on null, filled from the JSON round trip or, if that throws, from comma-split text
     * with one filePath per piece.
     */
    public List<FileEntity> getCommodityImgsList() {
        List<FileEntity> fileEntities=new ArrayList<>();
        if(commodityImgs!=null){
            try{
                List<FileEntity> fileEntities1 = JSON.parseArray(JSON.toJSONString(commodityImgs), FileEntity.class);
                fileEntities.addAll(fileEntities1);
            }catch (Exception e){
                e.printStackTrace();
                if(StringUtils.isNotEmpty(commodityImgs.toString())){
                    String[] split = commodityImgs.toString().split(",");
                    if(split!=null&&split.length>0){
                        for(String str:split){
                            FileEntity fileEntity=new FileEntity();
                            fileEntity.setFilePath(str);
                            fileEntities.add(fileEntity);
                        }
                    }
                }
            }
        }

        return fileEntities;
    }
    public void setCommodityImgs(Object commodityImgs) {
        this.commodityImgs = commodityImgs;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public int getTotalComment() {
        return totalComment;
    }

    public void setTotalComment(int totalComment) {
        this.totalComment = totalComment;
    }

    public String getCommodityCover() {
        return commodityCover;
    }
    /**
     * Prefixes the stored cover path with ServerUrl.MAIN_URL and no separator; a null cover gives
     * the base followed by the text null.
     */
    public String getCommodityCoverUrl() {
        return ServerUrl.MAIN_URL+commodityCover;
    }
    public void setCommodityCover(String commodityCover) {
        this.commodityCover = commodityCover;
    }

    public int getSalesVolume() {
        return salesVolume;
    }

    public void setSalesVolume(int salesVolume) {
        this.salesVolume = salesVolume;
    }

    /**
     * Sale and original prices are Strings, not numbers, so they are returned as stored and must
     * be parsed before any arithmetic; freight, by contrast, is a double.
     */
    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public double getFreight() {
        return freight;
    }

    public void setFreight(double freight) {
        this.freight = freight;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopImg() {
        return shopImg;
    }

    public void setShopImg(String shopImg) {
        this.shopImg = shopImg;
    }

    public int getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(int commodityId) {
        this.commodityId = commodityId;
    }

    public String getCommodityTitle() {
        return commodityTitle;
    }

    public void setCommodityTitle(String commodityTitle) {
        this.commodityTitle = commodityTitle;
    }

    public List<CommodityCommentEntity> getComments() {
        return comments;
    }

    public void setComments(List<CommodityCommentEntity> comments) {
        this.comments = comments;
    }

    public List<CommodityQuestionEntity> getQuestions() {
        return questions;
    }

    public void setQuestions(List<CommodityQuestionEntity> questions) {
        this.questions = questions;
    }
}

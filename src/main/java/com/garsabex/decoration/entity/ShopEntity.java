/*
 * Serializable bean for a shop or commodity listing, holding counts, prices, codes, names and
 * image paths, with a plain getter/setter pair for each field. Image fields store server-relative
 * paths. getCommodityCoverUrl, getShopLogoUrl and getShopSingleImgUrl build full addresses by
 * putting ServerUrl.MAIN_URL in front, and two of them take only the first entry of a
 * comma-separated list. getScore is the only getter that writes to its field. No call order is
 * needed beyond setting a field before reading a value derived from it.
 */
package com.garsabex.decoration.entity;

import com.garsabex.decoration.server.ServerUrl;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public class ShopEntity implements Serializable {

	/**
	 * 评分
	 */
	private Double score;

	private String shopVr;
	/**
	 * 销量
	 */
	private int salesVolume;

	/**
	 * 店铺评论总数
	 */
	private int totalComment;

	/**
	 * 促销Id
	 */
	private  Integer promotionId;
	
	
	/**
	 * Primitive int ids such as shopId and commodityId read as 0 when never set, so they have no
	 * separate unset state.
	 */
	private int shopId;

	private String majorBusiness;

    /**
     * 主营业务
     */
    public String getMajorBusiness() {
        return majorBusiness;
    }

    public void setMajorBusiness(String majorBusiness) {
        this.majorBusiness = majorBusiness;
    }

	/**
	 * 浏览量
	 */
	private int viewNum;

	/**
	 * 总关注量
	 */
	private int totalFocusOn;

	/**
	 * 商品标题
	 */
	private String commodityTitle;

	/**
	 * 商品封面
	 */
	private String commodityCover;

	/**
	 * 售价
	 */
	private double salePrice;

	/**
	 * 原价
	 */
	private double oldPrice;

	private String shopCode;

	private String commodityCode;

	private String shopLogo;

	private String serviceCity;

	/**
	 * 商家名称
	 */
	private String shopName;

	/**
	 * 是否被关注
	 */
	private int isFocusOn;

	private String marketCode;

	/**
	 * 活动信息
	 */
	private String activityInfo;

	private String shopImg;

	private int commodityId;

	/**
	 * Replaces a null score with 0 and keeps that 0 in the field, so reading the score changes the
	 * object. Callers never see null here, but a later setScore(null) brings null back until the
	 * next read.
	 */
	public Double getScore() {
		if(score==null){

			score=0D;
		}
		return score;
	}

	public void setScore(Double score) {
		this.score = score;
	}

	public int getSalesVolume() {
		return salesVolume;
	}

	public void setSalesVolume(int salesVolume) {
		this.salesVolume = salesVolume;
	}

	public int getTotalComment() {
		return totalComment;
	}

	public void setTotalComment(int totalComment) {
		this.totalComment = totalComment;
	}

	/**
	 * 商品图片
	 * @return
	 */
	public String getCommodityCover() {
		return commodityCover;
	}

	/**
	 * commodityCover may list several paths separated by commas, and only the first is used. For
	 * "c/1.jpg,c/2.jpg" the result is ServerUrl.MAIN_URL + "c/1.jpg"; null or "" returns "" with
	 * no prefix.
	 */
	public String getCommodityCoverUrl(){
		String result="";
		if(StringUtils.isNotEmpty(commodityCover)){
			String[] urls=commodityCover.split(",");
			result=ServerUrl.MAIN_URL + urls[0];
 		}
		return result;
	}

	public void setCommodityCover(String commodityCover) {
		this.commodityCover = commodityCover;
	}

	public double getSalePrice() {
		return salePrice;
	}

	public void setSalePrice(double salePrice) {
		this.salePrice = salePrice;
	}

	public double getOldPrice() {
		return oldPrice;
	}

	public void setOldPrice(double oldPrice) {
		this.oldPrice = oldPrice;
	}

	public String getCommodityCode() {
		return commodityCode;
	}

	public void setCommodityCode(String commodityCode) {
		this.commodityCode = commodityCode;
	}

	public int getCommodityId() {
		return commodityId;
	}

	public void setCommodityId(int commodityId) {
		this.commodityId = commodityId;
	}

	public String getActivityInfo() {
		return activityInfo;
	}

	public void setActivityInfo(String activityInfo) {
		this.activityInfo = activityInfo;
	}

	public String getCommodityTitle() {
		return commodityTitle;
	}

	public void setCommodityTitle(String commodityTitle) {
		this.commodityTitle = commodityTitle;
	}

	public int getIsFocusOn() {
		return isFocusOn;
	}

	public void setIsFocusOn(int isFocusOn) {
		this.isFocusOn = isFocusOn;
	}

	public String getShopCode() {
		return shopCode;
	}

	public void setShopCode(String shopCode) {
		this.shopCode = shopCode;
	}

	/**
	 * 商家Logo
	 * @return
	 */
	public String getShopLogo() {
		return shopLogo;
	}

	/**
	 * Prepends ServerUrl.MAIN_URL to shopLogo as stored, with no emptiness check and no comma
	 * splitting.
	 */
	public String getShopLogoUrl(){
		return ServerUrl.MAIN_URL + shopLogo;
	}

	public void setShopLogo(String shopLogo) {
		this.shopLogo = shopLogo;
	}

	public String getServiceCity() {
		return serviceCity;
	}

	public void setServiceCity(String serviceCity) {
		this.serviceCity = serviceCity;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getMarketCode() {
		return marketCode;
	}

	public void setMarketCode(String marketCode) {
		this.marketCode = marketCode;
	}

	public String getShopImg() {
		return shopImg;
	}

	/**
	 * Takes the first comma-separated entry of shopImg. The length check matters for input made
	 * only of commas: ",".split(",") drops trailing empty strings and yields an empty array, so ""
	 * is returned instead of indexing past the end.
	 */
	public String getShopSingleImgUrl() {
		if(StringUtils.isNotEmpty(shopImg)){
			String[] imgs=shopImg.split(",");
			if(imgs!=null&&imgs.length>0){
				return ServerUrl.MAIN_URL+imgs[0];
			}
		}
		return  "";
	}

	public void setShopImg(String shopImg) {
		this.shopImg = shopImg;
	}

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public int getTotalFocusOn() {
        return totalFocusOn;
    }

    public void setTotalFocusOn(int totalFocusOn) {
        this.totalFocusOn = totalFocusOn;
    }

    public int getViewNum() {
        return viewNum;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }

	public String getShopVr() {
		return shopVr;
	}

	public void setShopVr(String shopVr) {
		this.shopVr = shopVr;
	}

	/**
	 * This is a boxed Integer, so it returns null when no promotion was set, unlike the int
	 * fields, which default to 0.
	 */
	public Integer getPromotionId() {
		return promotionId;
	}

	public void setPromotionId(Integer promotionId) {
		this.promotionId = promotionId;
	}
}

/*
 * Serializable holder that mixes shop fields (code, name) with commodity fields (title, cover
 * path, sale and old price, code, id, score, view count, promotion id), plus a selection flag and
 * a nested list of ShopcarEntity items. Setters store values as given; the only derived value is
 * getCommodityCoverUrl, which prefixes the server base to the cover path.
 */
package com.garsabex.decoration.entity;

import com.garsabex.decoration.server.ServerUrl;

import java.io.Serializable;
import java.util.List;

public class BrandEntity implements Serializable {

    /**
     * isCheck : 是否已勾选
     */
    private boolean isCheck = false;

    /**
     * Starts false for each new instance and changes only through setCheck; the field is named
     * isCheck, but the accessor pair follows the isX/setX bean pattern for a boolean called check.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * 购物车的商品集合
     */
    private List<ShopcarEntity> commodityList;

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes to it show up in
     * this entity.
     */
    public List<ShopcarEntity> getCommodityList() {
        return commodityList;
    }

    public void setCommodityList(List<ShopcarEntity> commodityList) {
        this.commodityList = commodityList;
    }

    /**
     * commodityTitle : 商品标题
     */

    private String commodityTitle;

    public String getCommodityTitle() {
        return commodityTitle;
    }

    public void setCommodityTitle(String commodityTitle) {
        this.commodityTitle = commodityTitle;
    }

    private String shopCode;

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    private String commodityCover;
    /**
     * Prices are doubles, so sums of several prices can carry binary rounding error, as 0.1 + 0.2
     * gives 0.30000000000000004; round before display or comparison.
     */
    private double salePrice;
    private double oldPrice;
    private String commodityCode;
    private String shopName;
    private int commodityId;
    /**
     * Integer rather than int so an absent promotion stays null instead of becoming 0; callers
     * must check for null before unboxing or comparing it.
     */
    private Integer promotionId;
    private double score;
    private int viewNum;

    public int getViewNum() {
        return viewNum;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getCommodityCover() {
        return commodityCover;
    }
    /**
     * Plain concatenation of MAIN_URL and commodityCover with no separator; a null cover yields
     * the base followed by "null".
     */
    public String getCommodityCoverUrl() {
        return ServerUrl.MAIN_URL+commodityCover;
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

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public int getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(int commodityId) {
        this.commodityId = commodityId;
    }

    public Integer getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(Integer promotionId) {
        this.promotionId = promotionId;
    }
}

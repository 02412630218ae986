/*
 * Groups four lists as plain bean properties: buttons, markets, recommended brands and a brand
 * selection list, with the last two sharing the BrandEntity type.
 */
package com.garsabex.decoration.entity;

import java.io.Serializable;
import java.util.List;

public class FurnitureEnity implements Serializable {

    /**
     * All four lists start null, and each setter stores the caller's list itself, so later changes
     * to that list show through the getters.
     */
    private List<FurnitureBtnEntity> btnList;
    private List<MarketEntity> marketList;// 家居市场
    private List<BrandEntity> recommendedList;//推荐品牌
    private List<BrandEntity> selectList;//品牌选择列表

    public List<FurnitureBtnEntity> getBtnList() {
        return btnList;
    }

    public void setBtnList(List<FurnitureBtnEntity> btnList) {
        this.btnList = btnList;
    }

    public List<MarketEntity> getMarketList() {
        return marketList;
    }

    public void setMarketList(List<MarketEntity> marketList) {
        this.marketList = marketList;
    }

    public List<BrandEntity> getRecommendedList() {
        return recommendedList;
    }

    public void setRecommendedList(List<BrandEntity> recommendedList) {
        this.recommendedList = recommendedList;
    }

    public List<BrandEntity> getSelectList() {
        return selectList;
    }

    public void setSelectList(List<BrandEntity> selectList) {
        this.selectList = selectList;
    }
}

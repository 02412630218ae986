/*
 * Serializable bean for one shopping-cart line: commodity and shop codes, title, price, freight,
 * quantity, stock, spec and a selection flag, each with a plain getter and setter.
 * getCommodityCoverUrl is the only derived value; it turns the stored cover into a full address.
 * type starts at 0 and isCheck at false, so a new instance is unselected until setCheck(true) is
 * called.
 */
package com.garsabex.decoration.entity;

import com.garsabex.decoration.server.ServerUrl;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public class ShopcarEntity implements Serializable {

	/**
	 * 运费
	 */
	private double freight;

	/**
	 * 商铺编码
	 */
	private String shopCode;

	/**
	 * 商品图片
	 */
	private String commodityCover;

	/**
	 * 购物车编码
	 */
	private String carCode;

	/**
	 * 售价
	 */
	private double salePrice;

	/**
	 * 商品编码
	 */
	private String commodityCode;

	/**
	 * 店铺名称
	 */
	private String shopName;

	/**
	 * 商品数量
	 */
	private int commodityCount;

	/**
	 * 商品属性
	 */
	private String propertyValues;
	
	private String isCommodity;

	/**
	 * 商品标题
	 */
	private String commodityTitle;

	private int carId;

	/**
	 * 库存
	 */
	private int stock;
	/**
	 * 购物车类型
	 */
	private  int type=0;

	/**
	 * 选中
	 */
	private boolean isCheck = false;

	/**
	 * 规格
	 */
	private String spec;

	public int getStock() {
		return stock;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getSpec() {
		return spec;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}

	public double getFreight() {
		return freight;
	}

	public void setFreight(double freight) {
		this.freight = freight;
	}

	/**
	 * Uses the JavaBeans boolean form isCheck/setCheck, so introspection reports a property named
	 * check rather than isCheck.
	 */
	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public String getShopCode() {
		return shopCode;
	}

	public void setShopCode(String shopCode) {
		this.shopCode = shopCode;
	}

	public String getCommodityCover() {
		return commodityCover;
	}

	public String getCommodityCoverUrl() {
		return StringUtils.isNotEmpty(commodityCover) ?
				(commodityCover.startsWith("https://") ? commodityCover : ServerUrl.MAIN_URL + commodityCover)
				: "";
	}

	public void setCommodityCover(String commodityCover) {
		this.commodityCover = commodityCover;
	}

	public String getCarCode() {
		return carCode;
	}

	public void setCarCode(String carCode) {
		this.carCode = carCode;
	}

	public double getSalePrice() {
		return salePrice;
	}

	public void setSalePrice(double salePrice) {
		this.salePrice = salePrice;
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

	public int getCommodityCount() {
		return commodityCount;
	}

	/**
	 * No check against stock or against zero is made here; any limit on the quantity has to be
	 * applied by the caller.
	 */
	public void setCommodityCount(int commodityCount) {
		this.commodityCount = commodityCount;
	}

	public String getPropertyValues() {
		return propertyValues;
	}

	public void setPropertyValues(String propertyValues) {
		this.propertyValues = propertyValues;
	}

	/**
	 * isCommodity is a String, not a boolean, and its value is passed through unchanged.
	 */
	public String getIsCommodity() {
		return isCommodity;
	}

	public void setIsCommodity(String isCommodity) {
		this.isCommodity = isCommodity;
	}

	public String getCommodityTitle() {
		return commodityTitle;
	}

	public void setCommodityTitle(String commodityTitle) {
		this.commodityTitle = commodityTitle;
	}

	public int getCarId() {
		return carId;
	}

	public void setCarId(int carId) {
		this.carId = carId;
	}
}

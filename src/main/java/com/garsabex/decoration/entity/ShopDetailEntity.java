/*
 * Pairs one shop's own record with the list of its commodity records, both typed as ShopEntity, in
 * a serializable holder with plain getters and setters and no further logic.
 */
package com.garsabex.decoration.entity;

import java.io.Serializable;
import java.util.List;

public class ShopDetailEntity implements Serializable {
	private List<ShopEntity> shopCommodity;
	
	private ShopEntity shopDetails;

	public List<ShopEntity> getShopCommodity() {
		return shopCommodity;
	}

	public void setShopCommodity(List<ShopEntity> shopCommodity) {
		this.shopCommodity = shopCommodity;
	}

	public ShopEntity getShopDetails() {
		return shopDetails;
	}

	public void setShopDetails(ShopEntity shopDetails) {
		this.shopDetails = shopDetails;
	}
	
}

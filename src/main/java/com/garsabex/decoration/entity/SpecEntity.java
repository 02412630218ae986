/*
 * Holds SKU stock entries keyed by string together with the list of commodity spec properties;
 * formatSKUResult rebuilds the SKU map as a HashMap.
 */
package com.garsabex.decoration.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SKU计算纪录
 * 
 */
public class SpecEntity implements Serializable {

	private Map<String, StockEntity> SKUResult;
	
	private List<CommoditySpecEntity> propertyResult;

	public Map<String, StockEntity> getSKUResult() {
		return SKUResult;
	}

	public void setSKUResult(Map<String, StockEntity> sKUResult) {
		SKUResult = sKUResult;
	}

	public List<CommoditySpecEntity> getPropertyResult() {
		return propertyResult;
	}

	public void setPropertyResult(List<CommoditySpecEntity> propertyResult) {
		this.propertyResult = propertyResult;
	}

	/**
	 * Returns null when SKUResult is null or when the map's toString text fails to parse as JSON.
	 * Otherwise the keys come from that parsed text and each value is looked up in SKUResult, so a
	 * parsed key that differs from the map key maps to null.
	 */
	public Map<String,StockEntity> formatSKUResult(){
		try{
			Map<String,StockEntity>result = null;
			if(SKUResult!=null){
				JSONObject obj=new JSONObject(SKUResult.toString());
				Iterator<String> keys = obj.keys();
				 result=new HashMap<>();
				while (keys.hasNext()){
					String key=keys.next();
					// JSONObject.get yields JSON types such as JSONObject, never a StockEntity, so
					// the value is taken from SKUResult by its key.
					result.put(key,SKUResult.get(key));
				}
			}
			return result;
		}catch (JSONException e){
			e.printStackTrace();
		}
		return null;
	}
}

package com.garsabex.decoration.entity;

import android.util.ArrayMap;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settlement data: delivery addresses, a total freight fee, freight broken down per code, and the
 * order price.
 */
public class SettlementEntity implements Serializable {
    private List<ShopAddressEntity> addressList;
    /**
     * 运费的金额
     */
    private double freightFee;

    /**
     *  按编码区分的运费
     */
    private Map<String,Double> freightMap;
    private double orderPrice;

    public List<ShopAddressEntity> getAddressList() {
        return addressList;
    }

    public void setAddressList(List<ShopAddressEntity> addressList) {
        this.addressList = addressList;
    }

    public double getFreightFee() {
        return freightFee;
    }

    public void setFreightFee(double freightFee) {
        this.freightFee = freightFee;
    }

    public Map<String, Double> getFreightMap() {
        return freightMap;
    }

    public void setFreightMap(Map<String, Double> freightMap) {
        this.freightMap = freightMap;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    /**
     * Rebuilds freightMap by copying it into a JSONObject; returns null when freightMap is null
     * or a value cannot be read back from the JSONObject.
     */
    public Map<String,Double> formatFreightMap(){
        try{
            if(freightMap!=null){
                JSONObject obj=new JSONObject(freightMap);
                Iterator<String> iterator=obj.keys();
                Map<String,Double> result=new ArrayMap<>();
                while (iterator.hasNext()){
                    String key=iterator.next();
                    // The cast succeeds because the values are copied from freightMap as Doubles;
                    // a value that is not a Double makes the cast throw ClassCastException, which
                    // the JSONException handler does not catch.
                    result.put(key,(Double) obj.get(key));
                }
                return result;
            }
        }catch (JSONException e){
            e.printStackTrace();
        }

        return null;
    }
}

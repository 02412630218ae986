package com.garsabex.decoration.entity;

import com.garsabex.decoration.server.ServerUrl;

import java.io.Serializable;
import java.util.List;

/**
 * Stock and prices of one spec combination (an SKU), with its picture.
 */
public class StockEntity implements Serializable {
    /**
     * This is a primitive, so a missing stock value reads as 0.
     */
    private int stock; // 库存
    /**
     * A list of prices rather than one. This class sets no rule on its length or order, and it
     * stays null until set.
     */
    private List<Double> price;
    private String img;

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public List<Double> getPrice() {
        return price;
    }

    public void setPrice(List<Double> price) {
        this.price = price;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Full address of the SKU picture: MAIN_URL + the stored path (null gives MAIN_URL + "null").
     */
    public String getImgUrl() {
        return ServerUrl.MAIN_URL + img;
    }
}

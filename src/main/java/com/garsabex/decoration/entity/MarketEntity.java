package com.garsabex.decoration.entity;

import com.alibaba.fastjson.JSON;
import com.garsabex.decoration.server.ServerUrl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 家居市场.
 */
public class MarketEntity implements Serializable {
    private String marketCode;
    private String marketName;
    private String marketLogo;
    private String address;
    /**
     * Shown as it arrives. No distance is worked out from coordinates here.
     */
    private String distanceStr; // 距离
    private Object marketImg; // JSON array of files, as text or as parsed JSON

    public String getMarketCode() {
        return marketCode;
    }

    public void setMarketCode(String marketCode) {
        this.marketCode = marketCode;
    }

    public String getMarketName() {
        return marketName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public String getMarketLogo() {
        return marketLogo;
    }

    public void setMarketLogo(String marketLogo) {
        this.marketLogo = marketLogo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistanceStr() {
        return distanceStr;
    }

    public void setDistanceStr(String distanceStr) {
        this.distanceStr = distanceStr;
    }

    public Object getMarketImg() {
        return marketImg;
    }

    public void setMarketImg(Object marketImg) {
        this.marketImg = marketImg;
    }

    /**
     * Full address of the market logo: MAIN_URL + the stored path (null gives MAIN_URL + "null").
     */
    public String getMarketLogoUrl() {
        return ServerUrl.MAIN_URL + marketLogo;
    }

    /**
     * The market pictures as files; marketImg may arrive as JSON text or as an already parsed array,
     * so anything but text is written back to JSON first. Null or empty gives an empty list.
     */
    public List<FileEntity> getMarketImgList() {
        // A new list on every call, so changes made by the caller never reach marketImg.
        List<FileEntity> list = new ArrayList<>();
        if (marketImg != null) {
            // Writing a parsed array back to text lets a single parseArray call handle both shapes
            // the field can take.
            String json = marketImg instanceof String ? (String) marketImg : JSON.toJSONString(marketImg);
            // Skips the parse for empty text, so an empty string also gives the empty list.
            if (StringUtils.isNotEmpty(json)) {
                list.addAll(JSON.parseArray(json, FileEntity.class));
            }
        }
        return list;
    }
}

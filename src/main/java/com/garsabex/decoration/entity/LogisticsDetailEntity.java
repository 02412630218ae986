/*
 * Pairs one logistics record with a list of image entries for the order. The nested
 * LogisticsImgEntity holds one cover path and can turn it into a full address.
 */
package com.garsabex.decoration.entity;

import com.garsabex.decoration.server.ServerUrl;

import java.io.Serializable;
import java.util.List;

/**
 * 物流实体
 */
public class LogisticsDetailEntity implements Serializable {

    private logisticsEntity logistics;
    private List<LogisticsImgEntity> orderImgs;


    public logisticsEntity getLogistics() {
        return logistics;
    }

    public void setLogistics(logisticsEntity logistics) {
        this.logistics = logistics;
    }

    public List<LogisticsImgEntity> getOrderImgs() {
        return orderImgs;
    }

    public void setOrderImgs(List<LogisticsImgEntity> orderImgs) {
        this.orderImgs = orderImgs;
    }

    /**
     * Because it is static nested, it can be created without an enclosing LogisticsDetailEntity
     * instance.
     */
    public static class LogisticsImgEntity implements Serializable {

        private String commodityCover;


        public String getCommodityCover() {
            return commodityCover;
        }

        /**
         * Puts ServerUrl.MAIN_URL in front of the stored path as it is; getCommodityCover returns
         * the bare path.
         */
        public String getCommodityCoverUrl() {
            return ServerUrl.MAIN_URL + commodityCover;
        }

        public void setCommodityCover(String commodityCover) {
            this.commodityCover = commodityCover;
        }

    }

}

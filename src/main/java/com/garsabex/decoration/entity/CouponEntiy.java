/*
 * Holds one coupon record as plain bean properties, mostly strings and numbers, with setters that
 * store values without checks. Only two getters derive anything: getSplitShopCode returns the
 * first entry of the comma-separated shopCode, and getFormatTicketEndTime cuts ticketEndTime down
 * to its first ten characters. The class is Serializable, and every field it holds is a String or
 * a primitive.
 */
package com.garsabex.decoration.entity;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public class CouponEntiy implements Serializable {
    private String fromCode;
    private String commodityCodes;
    private String parentCode;
    private String ticketSummary;
    /**
     * May hold several codes joined by commas; getSplitShopCode reads only the first one, while
     * getShopCode returns the whole string.
     */
    private String shopCode;
    private String marketCode;
    private String ticketBeginTime;
    private String ticketEndTime;
    private String ticketName;
    /**
     * ticketFull and ticketValue are stored as given; no code here compares them or computes a
     * discount from them.
     */
    private double ticketFull;
    private double ticketValue;
    private int remainder;
    private int ticketNum;//数量
    private int ticketId;
    private String ticketCode;
    /**
     * isReceive and isToReceive are plain int flags; the class gives them no default beyond Java's
     * zero and checks no range.
     */
    private int isReceive;
    private int isToReceive;
    private boolean ticketIsUse;
    private int ticketType;
    private String ticketUseClassify;
    private String ticketUseClassifyName;
    private String instructions;

    public int getRemainder() {
        return remainder;
    }

    public void setRemainder(int remainder) {
        this.remainder = remainder;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public int getIsToReceive() {
        return isToReceive;
    }

    public void setIsToReceive(int isToReceive) {
        this.isToReceive = isToReceive;
    }

    public String getShopCode() {
        return shopCode;
    }

    /**
     * Returns the text before the first comma, or "" when shopCode is null or empty. For "S01,S02"
     * the split gives ["S01", "S02"] and "S01" is returned. For ",," String.split drops the
     * trailing empty entries and leaves a zero-length array, so the length check falls through to
     * "". A leading comma, as in ",S02", returns the empty entry at index 0.
     */
    public String getSplitShopCode() {
        if (StringUtils.isNotEmpty(shopCode)) {
            String[] shopcodes = shopCode.split(",");
            if (shopcodes != null && shopcodes.length > 0) {
                return shopcodes[0];
            }
        }
        return "";
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getCommodityCodes() {
        return commodityCodes;
    }

    public void setCommodityCodes(String commodityCodes) {
        this.commodityCodes = commodityCodes;
    }

    public double getTicketValue() {
        return ticketValue;
    }

    public void setTicketValue(double ticketValue) {
        this.ticketValue = ticketValue;
    }

    public boolean isTicketIsUse() {
        return ticketIsUse;
    }

    public void setTicketIsUse(boolean ticketIsUse) {
        this.ticketIsUse = ticketIsUse;
    }

    public String getTicketUseClassify() {
        return ticketUseClassify;
    }

    public void setTicketUseClassify(String ticketUseClassify) {
        this.ticketUseClassify = ticketUseClassify;
    }

    public int getTicketType() {
        return ticketType;
    }

    public void setTicketType(int ticketType) {
        this.ticketType = ticketType;
    }

    public int getIsReceive() {
        return isReceive;
    }

    public void setIsReceive(int isReceive) {
        this.isReceive = isReceive;
    }

    public String getTicketEndTime() {
        return ticketEndTime;
    }

    /**
     * Keeps the first ten characters, such as the date part of a "yyyy-MM-dd HH:mm:ss" value, and
     * passes null or "" through unchanged. A non-empty value shorter than ten characters makes
     * substring throw StringIndexOutOfBoundsException, so callers need at least ten characters
     * here.
     */
    public String getFormatTicketEndTime() {
        return StringUtils.isNotEmpty(ticketEndTime) ? ticketEndTime.substring(0, 10) : ticketEndTime;
    }

    public void setTicketEndTime(String ticketEndTime) {
        this.ticketEndTime = ticketEndTime;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public int getTicketNum() {
        return ticketNum;
    }

    public void setTicketNum(int ticketNum) {
        this.ticketNum = ticketNum;
    }

    public String getMarketCode() {
        return marketCode;
    }

    public void setMarketCode(String marketCode) {
        this.marketCode = marketCode;
    }

    public String getTicketBeginTime() {
        return ticketBeginTime;
    }

    public void setTicketBeginTime(String ticketBeginTime) {
        this.ticketBeginTime = ticketBeginTime;
    }

    public String getTicketSummary() {
        return ticketSummary;
    }

    public void setTicketSummary(String ticketSummary) {
        this.ticketSummary = ticketSummary;
    }

    public String getTicketCode() {
        return ticketCode;
    }

    public void setTicketCode(String ticketCode) {
        this.ticketCode = ticketCode;
    }

    public int getTicketId() {
        return ticketId;
    }

    public void setTicketId(int ticketId) {
        this.ticketId = ticketId;
    }

    public double getTicketFull() {
        return ticketFull;
    }

    public void setTicketFull(double ticketFull) {
        this.ticketFull = ticketFull;
    }

    public String getTicketName() {
        return ticketName;
    }

    public void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }

    public String getTicketUseClassifyName() {
        return ticketUseClassifyName;
    }

    public void setTicketUseClassifyName(String ticketUseClassifyName) {
        this.ticketUseClassifyName = ticketUseClassifyName;
    }

    public String getFromCode() {
        return fromCode;
    }

    public void setFromCode(String fromCode) {
        this.fromCode = fromCode;
    }
}

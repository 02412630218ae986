package com.garsabex.decoration.entity;

import com.garsabex.decoration.server.ServerUrl;

import java.io.Serializable;

/**
 * One score record: an invited user (icon, name, phone) or a clicked advert (logo, name,
 * slogan), with the score gained and when.
 */
public class ScoreEntity implements Serializable {
    /**
     * name is shared by both kinds of record: it holds either the user's name or the advert's
     * name.
     */
    private String name;
    private String phone;
    private String icon; // 用户头像
    private String logo; // 广告logo
    private String slogan; // 广告词
    /**
     * Kept as the server's text and shown as it is, with no parsing.
     */
    private String time;
    /**
     * This is a primitive, so a record without a score reads as 0 rather than null.
     */
    private int score;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Full address of the user icon: MAIN_URL + the stored path (null gives MAIN_URL + "null").
     */
    public String getIconUrl() {
        return ServerUrl.MAIN_URL + icon;
    }

    /**
     * Full address of the advert logo: MAIN_URL + the stored path (null gives MAIN_URL + "null").
     */
    public String getLogoUrl() {
        return ServerUrl.MAIN_URL + logo;
    }
}

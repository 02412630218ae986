/*
 * A user profile: code, nickname, phone, icon path, motto, sex and score. Everything except the
 * icon is stored and returned as is. getUserIconUrl turns the stored icon path into a full address
 * by putting the server base address in front of it. The class only joins the two strings and
 * checks neither part.
 */
package com.garsabex.decoration.entity;

import com.garsabex.decoration.server.ServerUrl;

import java.io.Serializable;

/**
 * The logged-in user (kept by AppUserInfo), also the owner of a construction.
 */
public class UserEntity implements Serializable {
    private String userCode;
    private String nickname;
    private String userPhone;
    private String userIcon; // 头像
    private String userMotto; // 个性签名
    /**
     * An int field starts at 0, so a profile whose data lacks userSex reads as 男 under this
     * encoding.
     */
    private int userSex; // 0 男 1 女
    /**
     * The score is a whole number, and the class neither checks nor bounds its value.
     */
    private int userScore; // 积分（大城币）

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getUserMotto() {
        return userMotto;
    }

    public void setUserMotto(String userMotto) {
        this.userMotto = userMotto;
    }

    public int getUserSex() {
        return userSex;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public int getUserScore() {
        return userScore;
    }

    public void setUserScore(int userScore) {
        this.userScore = userScore;
    }

    /**
     * Full address of the user icon: MAIN_URL + the stored path (null gives MAIN_URL + "null").
     */
    public String getUserIconUrl() {
        // The base address is prepended as is. The stored icon path must therefore not already be
        // a full address, or the prefix would be doubled.
        return ServerUrl.MAIN_URL + userIcon;
    }
}

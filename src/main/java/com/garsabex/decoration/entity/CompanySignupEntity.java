/*
 * Holds one company activity package a user can sign up for: its code, name, title and picture
 * path. The full picture address is derived by putting the server base in front of the path.
 */
package com.garsabex.decoration.entity;

import com.garsabex.decoration.server.ServerUrl;

import java.io.Serializable;

/**
 * 企业活动（套餐）that users can sign up for.
 */
public class CompanySignupEntity implements Serializable {
    private String packageCode;
    private String packageName;
    /**
     * packageName and packageTitle are two separate texts; neither is derived from the other.
     */
    private String packageTitle;
    private String packageImg;

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageTitle() {
        return packageTitle;
    }

    public void setPackageTitle(String packageTitle) {
        this.packageTitle = packageTitle;
    }

    public String getPackageImg() {
        return packageImg;
    }

    public void setPackageImg(String packageImg) {
        this.packageImg = packageImg;
    }

    /**
     * Full address of the activity picture: MAIN_URL + the stored path (null gives MAIN_URL + "null").
     */
    public String getPackageImgUrl() {
        // The prefix is joined on each call, so a later setPackageImg shows up at once in the
        // returned address.
        return ServerUrl.MAIN_URL + packageImg;
    }
}

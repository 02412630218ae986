/*
 * Holds one project record, with its numeric id and type, name, creation time text and code, as a
 * Serializable bean with plain accessors and no validation.
 */
package com.garsabex.decoration.entity;

import java.io.Serializable;

/**
 * 描述： 项目实体
 */
public class ScreenTyepEntity implements Serializable {

    private int screenId; // 项目id
    private int screenType; // 项目类型
    private String screenName; // 项目名字
    /**
     * Kept as raw text; no parsing or formatting happens in this class, unlike the time getters in
     * NoticeEntity.
     */
    private String screenDateTime; // 项目创建时间
    private String screenCode; // 项目编号

    public int getScreenId() {
        return screenId;
    }

    public void setScreenId(int screenId) {
        this.screenId = screenId;
    }

    public int getScreenType() {
        return screenType;
    }

    public void setScreenType(int screenType) {
        this.screenType = screenType;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getScreenDateTime() {
        return screenDateTime;
    }

    public void setScreenDateTime(String screenDateTime) {
        this.screenDateTime = screenDateTime;
    }

    public String getScreenCode() {
        return screenCode;
    }

    public void setScreenCode(String screenCode) {
        this.screenCode = screenCode;
    }
}

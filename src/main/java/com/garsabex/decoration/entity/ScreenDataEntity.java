package com.garsabex.decoration.entity;

import java.io.Serializable;

/**
 * A filter option read from the assets (ScreenAcreage.json, ScreenPrice.json); screenId "-1"
 * is "全部".
 */
public class ScreenDataEntity implements Serializable {
    /**
     * Text rather than a number, so the "-1" value for 全部 has to be compared as a string with
     * equals.
     */
    private String screenId;
    private String screenName;

    public String getScreenId() {
        return screenId;
    }

    public void setScreenId(String screenId) {
        this.screenId = screenId;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }
}

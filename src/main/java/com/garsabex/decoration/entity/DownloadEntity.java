package com.garsabex.decoration.entity;

import java.io.Serializable;

/**
 * Download page data: the apk address and the picture shown.
 */
public class DownloadEntity implements Serializable {
    /**
     * Both fields are used as given, with no MAIN_URL prefix added here.
     */
    private String apk;
    private String image;

    public String getApk() {
        return apk;
    }

    public void setApk(String apk) {
        this.apk = apk;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}

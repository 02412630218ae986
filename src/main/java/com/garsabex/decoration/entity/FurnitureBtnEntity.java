package com.garsabex.decoration.entity;

import com.garsabex.decoration.server.ServerUrl;

import java.io.Serializable;

/**
 * A furniture classify button: its text and icon.
 */
public class FurnitureBtnEntity implements Serializable {
    private String btnText;
    /**
     * A path on the server. getBtnImgUrl gives the full address.
     */
    private String btnImg;

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public String getBtnImg() {
        return btnImg;
    }

    public void setBtnImg(String btnImg) {
        this.btnImg = btnImg;
    }

    /**
     * Full address of the button icon: MAIN_URL + the stored path (null gives MAIN_URL + "null").
     */
    public String getBtnImgUrl() {
        return ServerUrl.MAIN_URL + btnImg;
    }
}

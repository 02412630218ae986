package com.garsabex.decoration.entity;

import com.garsabex.decoration.server.ServerUrl;

import java.io.Serializable;

/**
 * A case done by a designer or worker, as listed on their page.
 */
public class DesignerCaseEntity implements Serializable {
    /**
     * The code used to open this case's detail.
     */
    private String caseCode;
    private String name;
    private String coverImg;
    /**
     * Room and hall counts of the house; houseArea may be fractional.
     */
    private int room;
    private int hall;
    private double houseArea;

    public String getCaseCode() {
        return caseCode;
    }

    public void setCaseCode(String caseCode) {
        this.caseCode = caseCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public int getRoom() {
        return room;
    }

    public void setRoom(int room) {
        this.room = room;
    }

    public int getHall() {
        return hall;
    }

    public void setHall(int hall) {
        this.hall = hall;
    }

    public double getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(double houseArea) {
        this.houseArea = houseArea;
    }

    /**
     * Full address of the cover image: MAIN_URL + the stored path (null gives MAIN_URL + "null").
     */
    public String getCoverImgUrl() {
        // Plain concatenation. The stored path must already carry any separator that MAIN_URL
        // lacks.
        return ServerUrl.MAIN_URL + coverImg;
    }
}

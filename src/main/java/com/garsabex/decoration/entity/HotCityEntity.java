/*
 * Holds one city record: a numeric id next to the string cityId and provinceId, the city name, two
 * letter fields, and the cityOpen and cityHot flags. All of them have plain accessors with no
 * checks.
 */
package com.garsabex.decoration.entity;

import java.io.Serializable;

/**
 * 热门城市
 */
public class HotCityEntity implements Serializable{

    private String cityAllLetter;
    private String city;
    /**
     * Stored as a String, not a boolean, so any open or closed test is a text comparison made
     * outside this class.
     */
    private String cityOpen;
    /**
     * A numeric id kept next to the String cityId; the two are set separately, and nothing here
     * links them.
     */
    private int id;
    private String cityId;
    private String provinceId;
    private String cityAllFirstLetter;
    /**
     * Also a String flag; it is read and written as given, with no default.
     */
    private String cityHot;

    public String getCityHot() {
        return cityHot;
    }

    public void setCityHot(String cityHot) {
        this.cityHot = cityHot;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityOpen() {
        return cityOpen;
    }

    public void setCityOpen(String cityOpen) {
        this.cityOpen = cityOpen;
    }

    public String getCityAllLetter() {
        return cityAllLetter;
    }

    public void setCityAllLetter(String cityAllLetter) {
        this.cityAllLetter = cityAllLetter;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityAllFirstLetter() {
        return cityAllFirstLetter;
    }

    public void setCityAllFirstLetter(String cityAllFirstLetter) {
        this.cityAllFirstLetter = cityAllFirstLetter;
    }
}

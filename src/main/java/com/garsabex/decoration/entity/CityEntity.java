/*
 * Serializable record of one city: a numeric id, string city and province codes, the name, its
 * full and initial-letter spellings, hot and open flags with separate text forms. Two static
 * helpers parse JSON with Gson into a single entity or a list of them. getCityHot and getCityOpen
 * turn a missing flag into 0 the first time they are read.
 */
package com.garsabex.decoration.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CityEntity implements Serializable {
    /**
     * Creates a new Gson on each call and maps JSON keys to fields by name; keys with no matching
     * field are ignored.
     */
    public static CityEntity objectFromData(String str) {
        return new Gson().fromJson(str, CityEntity.class);
    }

    /**
     * The anonymous TypeToken subclass keeps the full type ArrayList<CityEntity> at runtime, so
     * Gson builds CityEntity elements; a plain ArrayList.class would lose the element type to
     * erasure and fill the list with generic maps instead.
     */
    public static List<CityEntity> arrayAdvertEntityFromData(String str) {
        Type listType = new TypeToken<ArrayList<CityEntity>>() {
        }.getType();
        return new Gson().fromJson(str,listType);
    }

    /**
     * "city": "石家庄",
     * "cityOpen": 0,
     * "cityHot": 0,
     * "cityAllFirstLetter": "SJZ",
     * "provinceId": "352000",
     * "id": 13,
     * "cityAllLetter": "shijiazhuang"
     */

    private int id;
    /**
     * The numeric id and the string cityId are separate values; neither is derived from the other.
     */
    private String cityId;
    private String provinceId;
    private String city;
    private String cityAllLetter;
    private String cityAllFirstLetter;
    /**
     * The text forms of the hot and open flags are set independently; nothing here computes them
     * from the Integer flags.
     */
    private String cityHotStr;

    /**
     * Replaces null with 0 and stores it, so after the first read the field is never null; JSON
     * without a cityHot key therefore reads back as 0.
     */
    public Integer getCityHot() {
        if(cityHot==null){
            cityHot=0;
        }
        return cityHot;
    }

    public void setCityHot(Integer cityHot) {
        this.cityHot = cityHot;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Integer rather than int so a value absent from the input stays null until a getter reads it.
     */
    private Integer cityHot;
    private Integer cityOpen;

    /**
     * Same rule as getCityHot: a null value becomes 0, is stored and then returned.
     */
    public Integer getCityOpen() {
        if(cityOpen ==null){
            cityOpen = 0;
        }
        return cityOpen;
    }

    public void setCityOpen(Integer cityOpen) {
        this.cityOpen = cityOpen;
    }

    private String cityOpenStr;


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

    public String getCityHotStr() {
        return cityHotStr;
    }

    public void setCityHotStr(String cityHotStr) {
        this.cityHotStr = cityHotStr;
    }

    public String getCityOpenStr() {
        return cityOpenStr;
    }

    public void setCityOpenStr(String cityOpenStr) {
        this.cityOpenStr = cityOpenStr;
    }
}

/*
 * Serializable page of city data holding two lists: allCitys with full CityEntity records and
 * hotCitys with HotCityEntity records. Both lists are null until set, and nothing here links a hot
 * city to its matching entry in the full list.
 */
package com.garsabex.decoration.entity;

import java.io.Serializable;
import java.util.List;

public class CityPageEntity implements Serializable{

    /**
     * allCitys : [{"city":"阿拉尔","cityOpen":0,"cityHot":0,"cityAllFirstLetter":"AER","provinceId":"350000","id":1,"cityId":"1230503","cityAllLetter":"alaer"}]
     * hotCitys : [{"city":"杭州","cityHot":0,"provinceId":"350000","id":5,"cityId":"330100","cityAllLetter":"hangzhou"}]
     */

    private List<CityEntity> allCitys;
    private List<HotCityEntity> hotCitys;

    public List<CityEntity> getAllCitys() {
        return allCitys;
    }

    public void setAllCitys(List<CityEntity> allCitys) {
        this.allCitys = allCitys;
    }

    public List<HotCityEntity> getHotCitys() {
        return hotCitys;
    }

    public void setHotCitys(List<HotCityEntity> hotCitys) {
        this.hotCitys = hotCitys;
    }
}

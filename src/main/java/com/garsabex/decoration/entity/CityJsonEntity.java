/*
 * Holds one province with its cities, and each city with its areas, forming the three levels a
 * province, city and area picker walks through. Only the province overrides toString; cities and
 * areas are read through their getters.
 */
package com.garsabex.decoration.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A province of assets/city.json with its cities and their areas, for the region picker.
 */
public class CityJsonEntity implements Serializable {
    private String provinceId;
    private String province;
    /**
     * Here the key city names the list of cities, while inside CityBean the same key holds a
     * single city name string.
     */
    private List<CityBean> city;

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public List<CityBean> getCity() {
        return city;
    }

    public void setCity(List<CityBean> city) {
        this.city = city;
    }

    /**
     * The picker shows list items by their text, so a province shows as its name.
     */
    @Override
    public String toString() {
        return province;
    }

    /**
     * CityBean keeps Object's toString, so a list that shows items by their text needs the name
     * taken from getCity.
     */
    public static class CityBean implements Serializable {
        private String cityId;
        private String city;
        private List<AreaBean> areas;

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public List<AreaBean> getAreas() {
            return areas;
        }

        public void setAreas(List<AreaBean> areas) {
            this.areas = areas;
        }
    }

    public static class AreaBean implements Serializable {
        /**
         * Ids are held as strings at every level, as read from the JSON, not as numbers.
         */
        private String areaId;
        private String area;

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }
    }
}

/*
 * A province entry. provinceId and province are both kept as text, and each stays null until its
 * setter is called or the field is filled from data.
 */
package com.garsabex.decoration.entity;

import java.io.Serializable;

/**
 * 省份
 */
public class ProvinceEntity implements Serializable {
    private String provinceId;
    private String province;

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
}

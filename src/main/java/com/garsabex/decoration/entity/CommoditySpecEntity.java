package com.garsabex.decoration.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A commodity property (its name) and the values that can be chosen for it.
 */
public class CommoditySpecEntity implements Serializable {
    private String name;
    /**
     * The values to choose from for this property, each with its own id.
     */
    private List<CheckSpecEntity> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CheckSpecEntity> getList() {
        return list;
    }

    public void setList(List<CheckSpecEntity> list) {
        this.list = list;
    }
}

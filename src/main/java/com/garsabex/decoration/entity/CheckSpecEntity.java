package com.garsabex.decoration.entity;

import java.io.Serializable;

/**
 * One value of a commodity property (a colour, a pack, a material) with its id.
 */
public class CheckSpecEntity implements Serializable {
    /**
     * The id identifies the chosen value; propertyValue is only its text.
     */
    private int propertyValueId;
    private String propertyValue;

    public int getPropertyValueId() {
        return propertyValueId;
    }

    public void setPropertyValueId(int propertyValueId) {
        this.propertyValueId = propertyValueId;
    }

    public String getPropertyValue() {
        return propertyValue;
    }

    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }
}

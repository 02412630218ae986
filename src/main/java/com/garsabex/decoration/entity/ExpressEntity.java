package com.garsabex.decoration.entity;

import java.io.Serializable;

/**
 * 快递公司: key is the company name, value its code.
 */
public class ExpressEntity implements Serializable {
    /**
     * The name is what users see; the value is the code.
     */
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

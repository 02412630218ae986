package com.garsabex.decoration.entity;

import java.io.Serializable;

/**
 * A label: its text and its colour (type holds a colour such as "#FF6600").
 */
public class TagEntity implements Serializable {
    private String name;
    /**
     * Colour text. No check is made on its format here.
     */
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

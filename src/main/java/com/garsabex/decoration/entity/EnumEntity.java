package com.garsabex.decoration.entity;

import java.io.Serializable;

/**
 * One option text of a server enum (payment types, welfare).
 */
public class EnumEntity implements Serializable {
    /**
     * Only the text is carried, so an option is known by its wording alone.
     */
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}

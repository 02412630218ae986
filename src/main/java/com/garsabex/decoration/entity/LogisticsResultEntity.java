/*
 * A parcel's tracking history as a list of notes. getList returns the stored list itself, which is
 * null until setList is called.
 */
package com.garsabex.decoration.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The tracking history of a parcel.
 */
public class LogisticsResultEntity implements Serializable {
    private List<LogisticsNoteEntity> list;

    public List<LogisticsNoteEntity> getList() {
        return list;
    }

    public void setList(List<LogisticsNoteEntity> list) {
        this.list = list;
    }
}

/*
 * A single tracking note: when it happened (time) and what the parcel's state was (status). Both
 * are kept as plain text and are null until set.
 */
package com.garsabex.decoration.entity;

import java.io.Serializable;

/**
 * One tracking note: what happened and when.
 */
public class LogisticsNoteEntity implements Serializable {
    private String time;
    private String status;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

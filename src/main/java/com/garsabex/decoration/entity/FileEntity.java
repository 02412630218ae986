package com.garsabex.decoration.entity;

import com.garsabex.decoration.server.ServerUrl;

import java.io.Serializable;

/**
 * An uploaded file (mostly a picture) as the server stores it: a path relative to the server.
 */
public class FileEntity implements Serializable {
    /**
     * Keep the relative path for sending back to the server. Use getFilePathUrl to load it.
     */
    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Full address of the file: MAIN_URL + the stored path (null gives MAIN_URL + "null").
     */
    public String getFilePathUrl() {
        return ServerUrl.MAIN_URL + filePath;
    }
}

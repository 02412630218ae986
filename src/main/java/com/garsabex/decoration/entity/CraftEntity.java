package com.garsabex.decoration.entity;

import com.garsabex.decoration.server.ServerUrl;

import java.io.Serializable;

/**
 * 工艺: one construction craft of a company.
 */
public class CraftEntity implements Serializable {
    private String title;
    private String content;
    /**
     * A path on the server. getCoverUrl turns it into a full address.
     */
    private String cover;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * Full address of the cover image: MAIN_URL + the stored path (null gives MAIN_URL + "null").
     */
    public String getCoverUrl() {
        return ServerUrl.MAIN_URL + cover;
    }
}

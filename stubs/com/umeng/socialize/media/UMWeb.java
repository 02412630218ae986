// Stand-in for the unserved Umeng share SDK: a web link to share, with title, thumbnail and description.
package com.umeng.socialize.media;

public class UMWeb {
    private final String url;
    private String title;

    public UMWeb(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** No platform is reached, so the thumbnail is not kept. */
    public void setThumb(UMImage thumb) {
    }

    /** No platform is reached, so the description is not kept. */
    public void setDescription(String description) {
    }
}

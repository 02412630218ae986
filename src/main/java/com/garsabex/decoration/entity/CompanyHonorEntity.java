/*
 * Holds one company honor: its title, picture, issuing unit, time and text. It also carries year
 * and month strings and a client-side row type, so one list can mix year headers with honor rows.
 * The picture address is built by putting the server base in front of the stored path.
 */
package com.garsabex.decoration.entity;

import com.garsabex.decoration.server.ServerUrl;

import java.io.Serializable;

/**
 * 企业荣誉. type is set on the client only: 0 marks a year header row, 1 an honor row.
 */
public class CompanyHonorEntity implements Serializable {
    private int courseId;
    private String title;
    private String img;
    private String issueUnit; // 颁发单位
    private String happenTime; // 颁发时间
    private String content;
    /**
     * year and month are kept as strings, so comparing them compares text: "10" sorts before "9".
     */
    private String year;
    private String month;
    /**
     * An int starts at 0, so an entity whose type is never set counts as a year header row.
     */
    private int type;

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getIssueUnit() {
        return issueUnit;
    }

    public void setIssueUnit(String issueUnit) {
        this.issueUnit = issueUnit;
    }

    public String getHappenTime() {
        return happenTime;
    }

    public void setHappenTime(String happenTime) {
        this.happenTime = happenTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Full address of the honor picture: MAIN_URL + the stored path (null gives MAIN_URL + "null").
     */
    public String getImgUrl() {
        return ServerUrl.MAIN_URL + img;
    }
}

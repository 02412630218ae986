/*
 * Groups the latest notice for five message categories, each held in a ChildLevelEntity that keeps
 * a time string and content text. The outer class only stores and returns the five references, any
 * of which may be null. ChildLevelEntity.getFormatNoticeDateTime trims the time to the text before
 * its first space. Unlike NoticeEntity's method of the same name, it writes the trimmed value back
 * into the field.
 */
package com.garsabex.decoration.entity;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

/**
 * 描述： 父类通知
 */
public class ParentLevelEntity implements Serializable {

    /**
     * 资讯
     */
    private ChildLevelEntity news;

    /**
     * 系统
     */
    private ChildLevelEntity system;

    /**
     * 活动
     */
    private ChildLevelEntity activity;

    /**
     * 资讯通告
     */
    private ChildLevelEntity information;

    /**
     * 物流通知
     */
    private ChildLevelEntity express;


    public ChildLevelEntity getNews() {
        return news;
    }

    public void setNews(ChildLevelEntity news) {
        this.news = news;
    }

    public ChildLevelEntity getSystem() {
        return system;
    }

    public void setSystem(ChildLevelEntity system) {
        this.system = system;
    }

    public ChildLevelEntity getActivity() {
        return activity;
    }

    public void setActivity(ChildLevelEntity activity) {
        this.activity = activity;
    }

    public ChildLevelEntity getInformation() {
        return information;
    }

    public void setInformation(ChildLevelEntity information) {
        this.information = information;
    }

    public ChildLevelEntity getExpress() {
        return express;
    }

    public void setExpress(ChildLevelEntity express) {
        this.express = express;
    }

    public static class ChildLevelEntity implements Serializable {

        private String noticeDateTime;
        private String noticeContent;

        public String getNoticeContent() {
            return noticeContent;
        }

        public void setNoticeContent(String noticeContent) {
            this.noticeContent = noticeContent;
        }

        public String getNoticeDateTime() {
            return noticeDateTime;
        }

        /**
         * For "A B" the first call stores and returns "A", and getNoticeDateTime then returns "A"
         * as well, so the original text is no longer held. Later calls return the same value,
         * because the stored text no longer contains a space.
         */
        public String getFormatNoticeDateTime() {
            if (StringUtils.isNotEmpty(noticeDateTime) && noticeDateTime.contains(" "))
                noticeDateTime = noticeDateTime.substring(0, noticeDateTime.indexOf(" "));
            return noticeDateTime;
        }

        public void setNoticeDateTime(String noticeDateTime) {
            this.noticeDateTime = noticeDateTime;
        }
    }
}

/*
 * Holds the two lists for a home page, recommended workers and articles, as plain list references
 * that are never copied or given defaults, so each stays null until its setter is called.
 */
package com.garsabex.decoration.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 首页
 */
public class HomePageEntity implements Serializable {
    private List<MasterworkEntity> recommendedInfo;//推荐工人
    private List<ArticleEntity> articleInfo;//装修知识

    public List<MasterworkEntity> getRecommendedInfo() {
        return recommendedInfo;
    }

    public void setRecommendedInfo(List<MasterworkEntity> recommendedInfo) {
        this.recommendedInfo = recommendedInfo;
    }

    public List<ArticleEntity> getArticleInfo() {
        return articleInfo;
    }

    public void setArticleInfo(List<ArticleEntity> articleInfo) {
        this.articleInfo = articleInfo;
    }
}

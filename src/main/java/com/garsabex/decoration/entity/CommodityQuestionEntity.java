/*
 * Holds one commodity question row as the server returns it; all fields are plain bean properties
 * with nothing derived.
 */
package com.garsabex.decoration.entity;

import java.io.Serializable;

/**
 * 商品问答: a question asked about a commodity, the latest answer and the answer count.
 */
public class CommodityQuestionEntity implements Serializable {
    private String commodityQuestionCode;
    private String question;
    /**
     * answer holds a single answer's text while answerCount counts all of them, so answerCount can
     * exceed one even though only one answer is carried.
     */
    private String answer;
    private int answerCount;
    /**
     * Kept as the server's text; nothing here parses it.
     */
    private String createTime;

    public String getCommodityQuestionCode() {
        return commodityQuestionCode;
    }

    public void setCommodityQuestionCode(String commodityQuestionCode) {
        this.commodityQuestionCode = commodityQuestionCode;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}

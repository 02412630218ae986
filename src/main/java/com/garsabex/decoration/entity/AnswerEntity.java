package com.garsabex.decoration.entity;

import java.io.Serializable;

/**
 * 问答：a question with its answer; answerType 0 is HTML text, otherwise the answer is a
 * video path on the server.
 */
public class AnswerEntity implements Serializable {
    private int id;
    private String title;
    private int answerType; // 0 图文 1 视频
    /**
     * Holds HTML text or a video path, depending on answerType.
     */
    private String answer;
    /**
     * A count as the server sends it, for display.
     */
    private int pageView; // 浏览量

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getAnswerType() {
        return answerType;
    }

    public void setAnswerType(int answerType) {
        this.answerType = answerType;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getPageView() {
        return pageView;
    }

    public void setPageView(int pageView) {
        this.pageView = pageView;
    }
}

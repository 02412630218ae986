package com.garsabex.decoration.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of score records together with the total score earned.
 */
public class AllScoreEntity implements Serializable {
    /**
     * A total that stands apart from the records of this page.
     */
    private int allScore; // 总积分
    /**
     * This is null when the response carries no list.
     */
    private List<ScoreEntity> list;

    public int getAllScore() {
        return allScore;
    }

    public void setAllScore(int allScore) {
        this.allScore = allScore;
    }

    public List<ScoreEntity> getList() {
        return list;
    }

    public void setList(List<ScoreEntity> list) {
        this.list = list;
    }
}

/*
 * Holds one city's point and fee settings as a plain serializable bean: the points for grabbing,
 * publishing and refreshing demands, for inviting customers and workers and for showcase rewards,
 * plus a recommendation fee and a case price. Every field is read and written only through its
 * paired getter and setter. There are no checks, defaults or derived values, so whatever a caller
 * or deserializer sets is returned unchanged.
 */
package com.garsabex.decoration.entity;

import java.io.Serializable;

/**
 * Implements Serializable with no explicit serialVersionUID, so the JVM computes one from the
 * class shape. Adding, removing or retyping a field changes that value and breaks reading older
 * serialized copies.
 */
public class CitySetEntity implements Serializable {

    //城市集合id
    private double citiesSetId;
    //城市id （城市市code）
    private String cityId;
    //抢单基数积分
    private double grabDemandScore;
    //邀请客户积分
    private double inviteUserScore;
    //邀请工人积分
    private double inviteWrokerScore;
    //展示业主奖励积分
    private double showOwnerScore;
    //展示工人奖励积分
    private double showWorkerScore;
    //发布需求积分
    private double publishDemandScore;
    //推荐费
    private double recommendMoney;
    //案例
    private String styleSquarePrice;
    //用户刷新需求花费积分
    private double userRefreshDemand;

    public double getUserRefreshDemand() {
        return userRefreshDemand;
    }

    public void setUserRefreshDemand(double userRefreshDemand) {
        this.userRefreshDemand = userRefreshDemand;
    }

    public double getRecommendMoney() {
        return recommendMoney;
    }

    public void setRecommendMoney(double recommendMoney) {
        this.recommendMoney = recommendMoney;
    }

    /**
     * Unlike the other amounts here, the case price is a String, so it is passed through as text
     * with no numeric parsing.
     */
    public String getStyleSquarePrice() {
        return styleSquarePrice;
    }

    public void setStyleSquarePrice(String styleSquarePrice) {
        this.styleSquarePrice = styleSquarePrice;
    }

    public double getShowWorkerScore() {
        return showWorkerScore;
    }

    public void setShowWorkerScore(double showWorkerScore) {
        this.showWorkerScore = showWorkerScore;
    }

    public double getPublishDemandScore() {
        return publishDemandScore;
    }

    public void setPublishDemandScore(double publishDemandScore) {
        this.publishDemandScore = publishDemandScore;
    }

    public double getShowOwnerScore() {
        return showOwnerScore;
    }

    public void setShowOwnerScore(double showOwnerScore) {
        this.showOwnerScore = showOwnerScore;
    }

    /**
     * The set id is kept as a double, not an integer type, so callers that need it as a key or as
     * text must convert it themselves; a whole number such as 3 reads back as 3.0 when turned into
     * a string.
     */
    public double getCitiesSetId() {
        return citiesSetId;
    }

    public void setCitiesSetId(double citiesSetId) {
        this.citiesSetId = citiesSetId;
    }

    public double getGrabDemandScore() {
        return grabDemandScore;
    }

    public void setGrabDemandScore(double grabDemandScore) {
        this.grabDemandScore = grabDemandScore;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public double getInviteUserScore() {
        return inviteUserScore;
    }

    public void setInviteUserScore(double inviteUserScore) {
        this.inviteUserScore = inviteUserScore;
    }

    public double getInviteWrokerScore() {
        return inviteWrokerScore;
    }

    public void setInviteWrokerScore(double inviteWrokerScore) {
        this.inviteWrokerScore = inviteWrokerScore;
    }
}

/*
 * Pairs one SiteEntity with a list of ConstructionItemEntity entries in a serializable container.
 * Both fields are stored and returned as given and are null until set.
 */
package com.garsabex.decoration.entity;

import java.io.Serializable;
import java.util.List;

public class ConSiteEntity implements Serializable{


    private SiteEntity model;
    private List<ConstructionItemEntity> planModelList;

    public List<ConstructionItemEntity> getPlanModelList() {
        return planModelList;
    }

    public void setPlanModelList(List<ConstructionItemEntity> planModelList) {
        this.planModelList = planModelList;
    }

    public SiteEntity getModel() {
        return model;
    }

    public void setModel(SiteEntity model) {
        this.model = model;
    }
}

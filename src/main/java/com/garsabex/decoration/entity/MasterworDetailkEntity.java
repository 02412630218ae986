/*
 * Combines one worker's details with that worker's list of cases, as two plain references that are
 * set and read separately; neither field is copied or given a default.
 */
package com.garsabex.decoration.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 师傅详情
 */

public class MasterworDetailkEntity implements Serializable {

    private MasterworkEntity workDetails;
    private List<WorkcaseEntity> workCase;

    public MasterworkEntity getWorkDetails() {
        return workDetails;
    }

    public void setWorkDetails(MasterworkEntity workDetails) {
        this.workDetails = workDetails;
    }

    public List<WorkcaseEntity> getWorkCase() {
        return workCase;
    }

    public void setWorkCase(List<WorkcaseEntity> workCase) {
        this.workCase = workCase;
    }


}

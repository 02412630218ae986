/*
 * Groups two lists of SupervisorEntity, one for workmen and one for supervision staff, as a
 * Serializable bean; both lists are stored and returned by reference, and either is null until
 * set.
 */
package com.garsabex.decoration.entity;

import java.io.Serializable;
import java.util.List;

public class ConstructionTeamEntity implements Serializable {
    private List<SupervisorEntity> workmanList;
    private List<SupervisorEntity> supervisionList;

    public List<SupervisorEntity> getWorkmanList() {
        return workmanList;
    }

    public void setWorkmanList(List<SupervisorEntity> workmanList) {
        this.workmanList = workmanList;
    }

    public List<SupervisorEntity> getSupervisionList() {
        return supervisionList;
    }

    public void setSupervisionList(List<SupervisorEntity> supervisionList) {
        this.supervisionList = supervisionList;
    }
}

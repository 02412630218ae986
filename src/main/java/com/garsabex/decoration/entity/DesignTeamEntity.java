/*
 * Holds a count and two lists of SupervisorEntity, one for supervision and one for workmen,
 * matching the JSON shape shown in the field comment.
 */
package com.garsabex.decoration.entity;

import java.io.Serializable;
import java.util.List;

public class DesignTeamEntity implements Serializable {

    /**
     * totalCompany : 0
     * supervisionList : []
     * workmanList : []
     */

    private int totalCompany;
    /**
     * Both lists share the element type SupervisorEntity and stay null until set; nothing here
     * creates empty lists.
     */
    private List<SupervisorEntity> supervisionList;
    private List<SupervisorEntity> workmanList;

    public int getTotalCompany() {
        return totalCompany;
    }

    public void setTotalCompany(int totalCompany) {
        this.totalCompany = totalCompany;
    }

    public List<SupervisorEntity> getSupervisionList() {
        return supervisionList;
    }

    public void setSupervisionList(List<SupervisorEntity> supervisionList) {
        this.supervisionList = supervisionList;
    }

    public List<SupervisorEntity> getWorkmanList() {
        return workmanList;
    }

    public void setWorkmanList(List<SupervisorEntity> workmanList) {
        this.workmanList = workmanList;
    }
}

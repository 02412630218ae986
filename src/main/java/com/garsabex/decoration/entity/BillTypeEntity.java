package com.garsabex.decoration.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 账单分类: a first-level type with its second-level types in billTypes.
 */
public class BillTypeEntity implements Serializable {
    private int typeId;
    private String typeName;
    /**
     * This nests the same class, so each second-level type has its own typeName and typeId and may
     * carry billTypes too.
     */
    private List<BillTypeEntity> billTypes; // 二级分类

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<BillTypeEntity> getBillTypes() {
        return billTypes;
    }

    public void setBillTypes(List<BillTypeEntity> billTypes) {
        this.billTypes = billTypes;
    }

    /**
     * The picker shows list items by their text, so a type shows as its name.
     */
    @Override
    public String toString() {
        // A null typeName makes this return null.
        return typeName;
    }
}

/*
 * A strategy category tree. children holds the same type, so categories can nest to any depth.
 * getChildren returns the stored list itself, which is null until it is set.
 */
package com.garsabex.decoration.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 攻略分类, with its sub-categories in children.
 */
public class StrategyEntity implements Serializable {
    private int id;
    private String name;
    private List<StrategyEntity> children;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<StrategyEntity> getChildren() {
        return children;
    }

    public void setChildren(List<StrategyEntity> children) {
        this.children = children;
    }
}

/*
 * A complaint reason that can be ticked. checked starts false, so every new reason is unticked
 * until setChecked(true) is called.
 */
package com.garsabex.decoration.entity;

import java.io.Serializable;

/**
 * A checkable complaint reason.
 */
public class Tag implements Serializable {
    private String tag;
    private boolean checked;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

package com.bravivio.android.base.views;

import android.view.View;
import android.view.ViewGroup;

import com.bravivio.android.base.listener.OnBravivioCheckListener;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Makes the children of a ViewGroup a check group. Single check (the default): tapping a child
 * checks it and unchecks the one checked before. Multi check: tapping a child toggles it. The
 * listener styles the children and keeps the choice.
 */
public class BravivioCheckGroupHelper {

    private boolean multiCheck;
    /**
     * Views compare by identity; in multi check this holds every checked child.
     */
    private final Set<View> checkedViews = new HashSet<>();

    public static BravivioCheckGroupHelper newInstance() {
        return new BravivioCheckGroupHelper();
    }

    public BravivioCheckGroupHelper setMultiCheck(boolean multiCheck) {
        this.multiCheck = multiCheck;
        return this;
    }

    /**
     * Binds the group's current children; those at checkedIndexes start checked, the others
     * unchecked (the listener is told either way). An index outside the group, such as -1,
     * checks nothing.
     */
    public void bind(final ViewGroup group, final OnBravivioCheckListener listener, Integer... checkedIndexes) {
        // An index is matched against child positions, so indexes that match no child are ignored.
        List<Integer> checked = Arrays.asList(checkedIndexes);
        // Bind starts over, and every child is then set again with the listener told.
        checkedViews.clear();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            setChecked(group, child, checked.contains(i), listener);
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (multiCheck) {
                        setChecked(group, v, !checkedViews.contains(v), listener);
                        return;
                    }
                    // In single check a checked child stays checked when tapped again.
                    if (checkedViews.contains(v)) {
                        return;
                    }
                    // Copied first, because setChecked removes from the set being looped over.
                    for (View old : checkedViews.toArray(new View[0])) {
                        setChecked(group, old, false, listener);
                    }
                    // Unchecks run before the check, so the listener sees the old choice cleared
                    // first.
                    setChecked(group, v, true, listener);
                }
            });
        }
    }

    private void setChecked(ViewGroup group, View view, boolean checked, OnBravivioCheckListener listener) {
        if (checked) {
            checkedViews.add(view);
            listener.onCheckedView(group, view);
        } else {
            checkedViews.remove(view);
            listener.onUnCheckView(group, view);
        }
    }
}

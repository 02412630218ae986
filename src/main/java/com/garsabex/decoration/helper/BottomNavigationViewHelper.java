/*
 * Turns off the shifting style of a support-library bottom navigation bar. It takes the bar's
 * first child as the menu view, sets that view's private mShiftingMode flag to false by
 * reflection, then clears shifting on each item and reapplies its checked state. If the field is
 * absent, the stack trace is printed and the item loop is skipped.
 */
package com.garsabex.decoration.helper;

import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;

import java.lang.reflect.Field;

public class BottomNavigationViewHelper {
    public static void disableShiftMode(BottomNavigationView view) {
        //通过反射拿到私有成员mShiftingMode并设为false
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
        try {
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            shiftingMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                // Each child is cast to an item view; a child of another type throws
                // ClassCastException, which neither catch handles.
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                item.setShifting(false);
                //重新设置选中状态
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}

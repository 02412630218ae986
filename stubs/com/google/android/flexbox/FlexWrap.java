// Stand-in for the unserved com.google.android:flexbox library: wrapping modes.
package com.google.android.flexbox;

/**
 * Unlike the library, NOWRAP and WRAP_REVERSE are not defined.
 */
public final class FlexWrap {

    /** Items that do not fit start a new line. */
    public static final int WRAP = 1;

    private FlexWrap() {
    }
}

// Stand-in for the unserved com.google.android:flexbox library: main-axis directions.
package com.google.android.flexbox;

/**
 * Unlike the library, no other direction is defined.
 */
public final class FlexDirection {

    /** Items flow left to right along a row. */
    public static final int ROW = 0;

    private FlexDirection() {
    }
}

// Stand-in for the unserved Tencent QQ SDK: only the privacy flag the app sets; nothing is sent to QQ.
package com.tencent.tauth;

public class Tencent {
    /** Nothing is sent to QQ, so the consent needs no record. */
    public static void setIsPermissionGranted(boolean granted) {
    }
}

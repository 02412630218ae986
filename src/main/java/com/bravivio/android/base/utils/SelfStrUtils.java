package com.bravivio.android.base.utils;

import java.nio.charset.Charset;

public class SelfStrUtils {
    /** GB2312 area-position codes where each pinyin initial's characters start. */
    private static final int[] AREA_STARTS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106,
            3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final String INITIALS = "abcdefghjklmnopqrstwxyz";

    /**
     * The first letter of a text: a leading Latin letter as it is, a leading common Chinese
     * character as the lower-case initial of its pinyin ("顺丰" gives "s"), otherwise "#".
     */
    public static String getFirstLetter(String text) {
        // text must hold at least one character; empty or null text throws.
        char first = text.charAt(0);
        if ((first >= 'a' && first <= 'z') || (first >= 'A' && first <= 'Z')) {
            // Case is kept, so "A" and "a" are different letters.
            return String.valueOf(first);
        }
        // Only characters GB2312 encodes in two bytes can get a pinyin initial.
        byte[] bytes = String.valueOf(first).getBytes(Charset.forName("GB2312"));
        if (bytes.length == 2) {
            // Example: bytes 0xB0 0xA1 give (176 - 160) * 100 + (161 - 160) = 1601.
            int area = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
            // INITIALS has one letter fewer than AREA_STARTS, so i + 1 stays in range.
            for (int i = 0; i < INITIALS.length(); i++) {
                if (area >= AREA_STARTS[i] && area < AREA_STARTS[i + 1]) {
                    return String.valueOf(INITIALS.charAt(i));
                }
            }
        }
        return "#";
    }
}

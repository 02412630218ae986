package com.bravivio.android.base.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Number conversion and formatting. The formatTo* methods read any value through its text and
 * return 0 when it is null or not a number.
 */
public class NumberUtils {

    public static int formatToInt(Object value) {
        return formatToNumber(value).intValue();
    }

    public static float formatToFloat(Object value) {
        return formatToNumber(value).floatValue();
    }

    public static double formatToDouble(Object value) {
        return formatToNumber(value).doubleValue();
    }

    public static long formatToLong(Object value) {
        return formatToNumber(value).longValue();
    }

    public static Number formatToNumber(Object value) {
        // A Number is returned unchanged, so formatToInt(3.9) truncates to 3.
        if (value instanceof Number) {
            return (Number) value;
        }
        try {
            // trim accepts " 12 ". A null value becomes the text "null", which fails parsing and
            // gives 0.
            return new BigDecimal(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            // The 0 returned here is an Integer.
            return 0;
        }
    }

    /**
     * Formats with a DecimalFormat pattern, e.g. numberFormat(12.50, "#.##") gives "12.5".
     */
    public static String numberFormat(double value, String pattern) {
        return new DecimalFormat(pattern).format(value);
    }
}

package com.telmetor.gifparser.util;

/**
 * Progress arithmetic.
 */
public final class RatioUtil {

    private RatioUtil() {
    }

    /**
     * part as a whole percentage of total, rounded down: 3 of 8 gives 37.
     */
    public static int percentOf(int part, int total) {
        return (int) (part * 100L / total);
    }
}

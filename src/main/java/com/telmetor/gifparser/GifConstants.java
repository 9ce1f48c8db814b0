/*
 * Three public int constants holding the values 0, 1 and 2.
 */
package com.telmetor.gifparser;

public class GifConstants {
    public static final int VALUE_ZERO = 0;
    public static final int VALUE_ONE = 1;
    public static final int VALUE_TWO  = 2;
}

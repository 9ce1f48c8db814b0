package com.telmetor.gifparser;

/**
 * Ids of the bindable variables of this module's layouts, in the form the data binding compiler
 * generates: 0 is every property, then the variable names in alphabetical order.
 */
public class BR {
  public static final int _all = 0;

  public static final int activity = 1;

  public static final int m = 2;
}

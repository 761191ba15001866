/*
 * Integer ids for data-binding properties, with _all fixed at zero.
 */
package com.lorrolin.studyroom;

public class BR {
  public static final int _all = 0;

  public static final int badge = 1;

  public static final int icon = 2;

  public static final int title = 3;
}

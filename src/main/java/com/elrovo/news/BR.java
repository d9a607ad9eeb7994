/*
 * A class holding one public static integer constant, set to zero.
 */
package com.elrovo.news;

public class BR {
  public static final int _all = 0;
}

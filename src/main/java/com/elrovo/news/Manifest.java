/*
 * A nested class holding one permission name as a string constant.
 */
package com.elrovo.news;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.elrovo.news.permission.C2D_MESSAGE";
  }
}

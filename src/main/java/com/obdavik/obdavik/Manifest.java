/*
 * Holds a permission name as a string constant that other code can reference.
 */
package com.obdavik.obdavik;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.jzcaifu.app.android.jzcf.permission.JPUSH_MESSAGE";
  }
}

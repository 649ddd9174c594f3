/* Plain stand-in for the JPush client: the push service is outside this app and not reached here. */
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {
  private JPushInterface() {}

  public static void setDebugMode(boolean debug) {}

  public static void init(Context context) {}
}

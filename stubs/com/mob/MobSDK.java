/* Stand-in for MobSDK (not served by any registry): init keeps the context that getContext gives. */
package com.mob;

import android.content.Context;

public final class MobSDK {
  private static Context context;

  private MobSDK() {}

  public static void init(Context context) {
    MobSDK.context = context.getApplicationContext();
  }

  public static Context getContext() {
    return context;
  }
}

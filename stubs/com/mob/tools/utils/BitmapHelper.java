/*
 * Stand-in for MobSDK's BitmapHelper (not served by any registry): downloads an image into the
 * app's cache and decodes it.
 */
package com.mob.tools.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class BitmapHelper {
  private BitmapHelper() {}

  /** Downloads url into the cache folder and returns the file's path. */
  public static String downloadBitmap(Context context, String url) throws Throwable {
    File file = new File(context.getCacheDir(), "images/" + Integer.toHexString(url.hashCode()));
    file.getParentFile().mkdirs();
    try (InputStream in = new URL(url).openStream()) {
      Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
    return file.getAbsolutePath();
  }

  public static Bitmap getBitmap(String path) {
    return BitmapFactory.decodeFile(path);
  }
}

/* Stand-in for Banner 1.x's image loader (not served by any registry): the app shows each image. */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
  public abstract void displayImage(Context context, Object path, ImageView imageView);
}

/*
 * Stand-in for Banner 1.x's carousel (not served by any registry): start() hands each image to
 * the ImageLoader in its own ImageView and shows them in turn.
 */
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows its images by swapping visibility inside a FrameLayout in this stub, unlike Banner 1.x,
 * which pages them in a ViewPager, so there is no swiping, indicator or page animation here.
 */
public class Banner extends FrameLayout {
  private static final long DELAY_MS = 3000;

  private ImageLoader imageLoader;
  private final List<Object> images = new ArrayList<>();
  private int current;

  private final Runnable next = new Runnable() {
    @Override
    public void run() {
      getChildAt(current).setVisibility(View.INVISIBLE);
      current = (current + 1) % getChildCount();
      getChildAt(current).setVisibility(View.VISIBLE);
      postDelayed(this, DELAY_MS);
    }
  };

  public Banner(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public Banner setImageLoader(ImageLoader imageLoader) {
    this.imageLoader = imageLoader;
    return this;
  }

  public Banner setImages(List<?> images) {
    this.images.clear();
    this.images.addAll(images);
    return this;
  }

  public Banner start() {
    removeCallbacks(next);
    removeAllViews();
    current = 0;
    for (Object image : images) {
      ImageView view = new ImageView(getContext());
      view.setScaleType(ImageView.ScaleType.CENTER_CROP);
      view.setVisibility(getChildCount() == 0 ? View.VISIBLE : View.INVISIBLE);
      addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
      imageLoader.displayImage(getContext(), image, view);
    }
    if (getChildCount() > 1) {
      postDelayed(next, DELAY_MS);
    }
    return this;
  }

  @Override
  protected void onDetachedFromWindow() {
    removeCallbacks(next);
    super.onDetachedFromWindow();
  }
}

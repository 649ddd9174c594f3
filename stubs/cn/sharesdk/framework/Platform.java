/*
 * Stand-in for ShareSDK's Platform (not served by any registry): a share target. share() keeps
 * what it was asked to share and answers its listener with completion; the real SDK hands the
 * share to the target's app.
 */
package cn.sharesdk.framework;

import android.graphics.Bitmap;

import java.util.HashMap;

public abstract class Platform {
  public static final int SHARE_TEXT = 1;
  public static final int SHARE_IMAGE = 2;
  public static final int SHARE_WEBPAGE = 4;
  public static final int ACTION_SHARE = 9;

  private PlatformActionListener listener;
  private ShareParams lastShare;

  public abstract String getName();

  public void setPlatformActionListener(PlatformActionListener listener) {
    this.listener = listener;
  }

  public void share(ShareParams params) {
    lastShare = params;
    // Only onComplete is ever called in this stub, unlike ShareSDK, which also reports failures
    // and cancellations to the same listener through onError and onCancel.
    if (listener != null) {
      listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
    }
  }

  /** What the last share() was given, or null. */
  public ShareParams getLastShare() {
    return lastShare;
  }

  public static class ShareParams {
    private String text;
    private String title;
    private String url;
    private String imagePath;
    private String imageUrl;
    private Bitmap imageData;
    private int shareType;

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getImagePath() { return imagePath; }
    public void setImagePath(String imagePath) { this.imagePath = imagePath; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public Bitmap getImageData() { return imageData; }
    public void setImageData(Bitmap imageData) { this.imageData = imageData; }
    public int getShareType() { return shareType; }
    public void setShareType(int shareType) { this.shareType = shareType; }
  }
}

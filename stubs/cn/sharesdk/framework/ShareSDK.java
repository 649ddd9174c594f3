/* Stand-in for ShareSDK's entry point (not served by any registry): one platform per name. */
package cn.sharesdk.framework;

import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;
import java.util.Map;

public final class ShareSDK {
  private static final Map<String, Platform> platforms = new HashMap<>();

  private ShareSDK() {}

  /** The platform of that name, the same instance on every call; null for an unknown name. */
  public static synchronized Platform getPlatform(String name) {
    // Only the three Wechat names resolve here, unlike ShareSDK, which can return any platform it
    // has registered.
    if (!platforms.containsKey(name)) {
      Platform platform = null;
      if (Wechat.NAME.equals(name)) platform = new Wechat();
      if (WechatMoments.NAME.equals(name)) platform = new WechatMoments();
      if (WechatFavorite.NAME.equals(name)) platform = new WechatFavorite();
      platforms.put(name, platform);
    }
    return platforms.get(name);
  }
}

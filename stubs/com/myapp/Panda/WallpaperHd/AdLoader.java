// Stand-in for the ad service, which is not rebuilt here: it loads no ads.
package com.myapp.Panda.WallpaperHd;

public final class AdLoader {
  public static void loadAds() {
  }
}

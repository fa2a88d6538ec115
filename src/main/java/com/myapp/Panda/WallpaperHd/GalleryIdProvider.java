/*
 * Reports gallery id 0 whatever context is passed in.
 */
package com.myapp.Panda.WallpaperHd;

import android.content.Context;

public final class GalleryIdProvider {
  public static int getGalleryId(Context context) {
    return 0;
  }
}

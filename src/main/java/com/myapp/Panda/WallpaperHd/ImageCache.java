/*
 * Process-wide cache of decoded asset images, keyed by asset path. loadDrawable returns a hit
 * directly, or starts the given ImageLoadTask, which later stores its result through put.
 */
package com.myapp.Panda.WallpaperHd;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

public final class ImageCache {
  private static ImageCache instance;
  /**
   * Capacity is one eighth of the heap limit in bytes, matching sizeOf, which counts each bitmap's
   * bytes. For example, a 480×360 ARGB_8888 bitmap weighs 691,200.
   */
  private final LruCache<String, BitmapDrawable> drawables = new LruCache<String, BitmapDrawable>((int)(Runtime.getRuntime().maxMemory() / 8)) {
    @Override
    protected int sizeOf(String path, BitmapDrawable drawable) {
      return drawable.getBitmap().getByteCount();
    }
  };

  public static synchronized ImageCache getInstance(Context context) {
    if(instance == null) {
      instance = new ImageCache();
    }
    return instance;
  }

  public BitmapDrawable loadDrawable(String path, ImageLoadTask loader) {
    BitmapDrawable drawable = this.drawables.get(path);
    if(drawable == null) {
      loader.execute();
    }
    return drawable;
  }

  void put(String path, BitmapDrawable drawable) {
    this.drawables.put(path, drawable);
  }
}

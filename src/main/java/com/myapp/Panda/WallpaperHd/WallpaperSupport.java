/*
 * isChooserRequired and hasFallbackHandler both return false, and launchFallbackHandler starts
 * ACTION_SET_WALLPAPER from the given context.
 */
package com.myapp.Panda.WallpaperHd;

import android.content.Context;
import android.content.Intent;

public final class WallpaperSupport {
  public static boolean isChooserRequired() {
    return false;
  }

  public static boolean hasFallbackHandler() {
    return false;
  }

  public static void launchFallbackHandler(Context context) {
    context.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
  }
}

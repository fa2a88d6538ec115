/*
 * Reports wallpaper setting as unrestricted; isRestricted always returns false.
 */
package com.myapp.Panda.WallpaperHd;

public final class WallpaperRestrictions {
  public static boolean isRestricted() {
    return false;
  }
}

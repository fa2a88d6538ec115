/*
 * Callback carrying the adapter position of a tapped photo.
 */
package com.myapp.Panda.WallpaperHd;

public interface PhotoClickListener {
  void onPhotoClick(int position);
}

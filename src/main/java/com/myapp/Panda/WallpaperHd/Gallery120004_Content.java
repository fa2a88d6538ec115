/*
 * Full-size photo screen. It fills the window with one ImageView that shows the asset picked by
 * the launching intent's index_position, and it navigates up through the shared
 * activity_000_classes list. The image comes from ImageCache when it is already decoded. Otherwise
 * an ImageLoadTask fills the view later.
 */
package com.myapp.Panda.WallpaperHd;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

public class Gallery120004_Content extends AndromoActivity {
  private static AndromoActivity.ParentResolver parentHelper = new AndromoActivity.ParentResolver();

  @Override
  protected String getActivityTitleForAnalytics() {
    return this.getString(R.string.Gallery120004_activity_title);
  }

  @Override
  protected String getActivityTypeForAnalytics() {
    return "Photo";
  }

  @Override
  protected boolean getHandleCustomWindowColor() {
    return false;
  }

  @Override
  public String[] getParentClassNamesArray() {
    return this.getResources().getStringArray(R.array.activity_000_classes);
  }

  @Override
  protected boolean isDetailActivity() {
    return true;
  }

  @Override
  protected boolean isParentReachable() {
    return parentHelper.isReachable(this, "material");
  }

  @Override
  protected boolean isToolbarEnabled() {
    return true;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setToolbarTitle(R.string.Gallery120004_activity_title);
  }

  @Override
  protected void setContentView() {
    ImageView photo = new ImageView(this);
    this.setContentView(photo);
    // index_position defaults to 0, so an intent without it shows the first listed file; the index
    // must lie within the array. For example, PhotoContentTest passes 1 and expects a 480×360
    // bitmap.
    String path = "Gallery120004/gallery_0/" + this.getResources().getStringArray(R.array.Gallery120004_photo_files)[this.getIntent().getIntExtra("index_position", 0)];
    // The tag records the path this view awaits, and ImageLoadTask draws only while the tag still
    // matches. A cache hit clears the tag because the image is already shown.
    photo.setTag(path);
    BitmapDrawable drawable = ImageCache.getInstance(this).loadDrawable(path, new ImageLoadTask(photo, path));
    if(drawable != null) {
      photo.setImageDrawable(drawable);
      photo.setTag(null);
    }
  }
}

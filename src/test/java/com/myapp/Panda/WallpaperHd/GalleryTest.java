/*
 * Robolectric checks of the Gallery120004 launcher screen. They cover its title, the hidden up
 * arrow, and one bound thumbnail per listed photo, each decoded to 120 pixels wide. They also
 * check that a finished ImageLoadTask leaves alone a view whose tag now names another photo.
 */
package com.myapp.Panda.WallpaperHd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.widget.ImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
  @Test
  public void showsTitleAndOneDecodedThumbnailPerPhoto() throws Exception {
    Gallery120004 gallery = StartedGallery.start();
    assertEquals("Panda Wallpapers", gallery.getSupportActionBar().getTitle().toString());
    assertFalse((gallery.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    String[] photos = gallery.getResources().getStringArray(R.array.Gallery120004_photo_files);
    // The child count equals the photo count only if every row is laid out at once, so the whole
    // list must fit the test screen.
    assertEquals(photos.length, gallery.recyclerView.getChildCount());
    for(int position = 0; position < photos.length; position++) {
      ImageView thumbnail = (ImageView)StartedGallery.holder(gallery, position).itemView.findViewById(R.id.thumbnail);
      StartedGallery.waitForImage(thumbnail);
      assertEquals(120, ((BitmapDrawable)thumbnail.getDrawable()).getBitmap().getWidth());
    }
  }

  @Test
  public void loadedImageSkipsViewWhoseTagMovedOn() throws Exception {
    Gallery120004 gallery = StartedGallery.start();
    ImageView view = new ImageView(gallery);
    ColorDrawable shown = new ColorDrawable();
    view.setImageDrawable(shown);
    view.setTag("Gallery120004/gallery_0/photo_2_thumb.jpg");
    ImageLoadTask task = new ImageLoadTask(view, "Gallery120004/gallery_0/photo_1_thumb.jpg");
    // get() waits for doInBackground, and idling the main looper then delivers onPostExecute. That
    // call must skip the view, because its tag names photo_2_thumb.jpg, not photo_1_thumb.jpg.
    task.execute().get();
    shadowOf(Looper.getMainLooper()).idle();
    assertSame(shown, view.getDrawable());
  }
}

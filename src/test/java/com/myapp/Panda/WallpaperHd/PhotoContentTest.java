/*
 * Follows one photo from the gallery to the detail screen and back. Tapping the second thumbnail
 * must start Gallery120004_Content with index_position 1. That screen shows a 480×360 full-size
 * image and an up arrow, and the arrow returns to Gallery120004 and finishes the detail screen.
 */
package com.myapp.Panda.WallpaperHd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.ActionBar;
import android.view.ViewGroup;
import android.widget.ImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class PhotoContentTest {
  @Test
  public void thumbnailClickOpensThatPhotoFullSizeWithUpArrow() throws Exception {
    Gallery120004 gallery = StartedGallery.start();
    StartedGallery.holder(gallery, 1).itemView.performClick();
    Intent intent = shadowOf(gallery).getNextStartedActivity();
    assertEquals(Gallery120004_Content.class.getName(), intent.getComponent().getClassName());
    // A default of -1 tells a missing extra apart from position 0.
    assertEquals(1, intent.getIntExtra("index_position", -1));

    // setup runs the activity through create, start, resume and visible, so the photo view is the
    // only child under android.R.id.content.
    Gallery120004_Content content = Robolectric.buildActivity(Gallery120004_Content.class, intent).setup().get();
    ImageView photo = (ImageView)((ViewGroup)content.findViewById(android.R.id.content)).getChildAt(0);
    StartedGallery.waitForImage(photo);
    Bitmap bitmap = ((BitmapDrawable)photo.getDrawable()).getBitmap();
    assertEquals(480, bitmap.getWidth());
    assertEquals(360, bitmap.getHeight());
    assertTrue((content.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    content.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
    assertEquals(Gallery120004.class.getName(), shadowOf(content).getNextStartedActivity().getComponent().getClassName());
    assertTrue(content.isFinishing());
  }
}

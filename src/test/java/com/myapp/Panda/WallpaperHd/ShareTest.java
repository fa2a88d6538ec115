/*
 * Checks the Share item of a thumbnail's long-press menu. It must start a chooser that wraps an
 * ACTION_SEND image/jpeg intent. The stream URI, resolved through FileAssetProvider, must yield
 * the third photo's exact bytes.
 */
package com.myapp.Panda.WallpaperHd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import java.io.FileNotFoundException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
  @Test
  public void shareStreamsThePhotoThroughFileAssetProvider() throws Exception {
    Gallery120004 gallery = StartedGallery.start();
    // Item 1 is Share, while item 0 is Set as wallpaper, as WallpaperTest asserts.
    gallery.onContextItemSelected(StartedGallery.longPress(gallery, 2).getItem(1));
    Intent chooser = shadowOf(gallery).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("image/jpeg", send.getType());
    Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
    assertArrayEquals(StartedGallery.photo(2), StartedGallery.read(gallery.getContentResolver().openAssetFileDescriptor(stream, "r").createInputStream()));
    try {
      // A path with no asset behind it must make openAssetFile throw FileNotFoundException;
      // reaching the next line fails the test.
      gallery.getContentResolver().openAssetFileDescriptor(stream.buildUpon().path("missing.jpg").build(), "r");
      throw new AssertionError("no asset, yet it opened");
    } catch (FileNotFoundException expected) {
    }
  }
}

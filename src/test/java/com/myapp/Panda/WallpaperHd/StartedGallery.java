/*
 * Test helpers that launch Gallery120004 as the package's launcher activity and then reach into
 * its RecyclerView. They fetch a row's view holder, build a row's long-press menu, wait for an
 * image that loads in the background, and read stream bytes for comparison with the original
 * assets.
 */
package com.myapp.Panda.WallpaperHd;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.widget.ImageView;
import com.android.internal.view.menu.ContextMenuBuilder;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

final class StartedGallery {
  static Gallery120004 start() {
    Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.myapp.Panda.WallpaperHd");
    return Robolectric.buildActivity(Gallery120004.class, launch).setup().get();
  }

  static RecyclerView.ViewHolder holder(Gallery120004 gallery, int position) {
    // Returns null for a position whose row is not currently laid out.
    return gallery.recyclerView.findViewHolderForAdapterPosition(position);
  }

  static ContextMenu longPress(Gallery120004 gallery, int position) {
    // ContextMenuBuilder is a real menu implementation, so the row's context-menu listener can add
    // its header and items to it.
    ContextMenu menu = new ContextMenuBuilder(gallery);
    holder(gallery, position).itemView.createContextMenu(menu);
    return menu;
  }

  static void waitForImage(ImageView view) throws InterruptedException {
    // Polls up to 100 times at 20 ms intervals, about 2 seconds in all. Each round idles the main
    // looper so queued onPostExecute calls run. On timeout it returns silently and leaves the
    // caller's assertion to fail.
    for(int i = 0; i < 100 && view.getDrawable() == null; i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  static byte[] read(InputStream input) throws IOException {
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    byte[] buffer = new byte[8192];
    int count;
    while((count = input.read(buffer)) != -1) {
      output.write(buffer, 0, count);
    }
    input.close();
    return output.toByteArray();
  }

  static byte[] photo(int position) throws IOException {
    // Photo positions start at 0 but file names start at 1, so position 2 reads photo_3.jpg.
    return read(RuntimeEnvironment.getApplication().getAssets().open("Gallery120004/gallery_0/photo_" + (position + 1) + ".jpg"));
  }
}

package com.myapp.Panda.WallpaperHd;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

final class StartedGallery {
  static Gallery120004 start() {
    Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.myapp.Panda.WallpaperHd");
    return Robolectric.buildActivity(Gallery120004.class, launch).setup().get();
  }

  static RecyclerView.ViewHolder holder(Gallery120004 gallery, int position) {
    return gallery.recyclerView.findViewHolderForAdapterPosition(position);
  }

  static void waitForImage(ImageView view) throws InterruptedException {
    for(int i = 0; i < 100 && view.getDrawable() == null; i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }
}

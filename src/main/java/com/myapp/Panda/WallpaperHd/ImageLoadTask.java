/*
 * Decodes one asset image off the main thread. Back on the main thread it caches the image and
 * shows it in its ImageView, but only if the view's tag still equals the path. A view that was
 * reused for another photo therefore keeps its newer request.
 */
package com.myapp.Panda.WallpaperHd;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {
  private final ImageView imageView;
  private final String path;

  public ImageLoadTask(ImageView imageView, String path) {
    this.imageView = imageView;
    this.path = path;
  }

  @Override
  protected BitmapDrawable doInBackground(Void... params) {
    Resources resources = this.imageView.getResources();
    try {
      // The path is relative to the assets folder. An unreadable asset or undecodable data yields
      // null, which onPostExecute ignores, so nothing is cached or shown.
      InputStream stream = resources.getAssets().open(this.path);
      Bitmap bitmap = BitmapFactory.decodeStream(stream);
      stream.close();
      return bitmap != null ? new BitmapDrawable(resources, bitmap) : null;
    } catch (IOException e) {
      e.printStackTrace();
      return null;
    }
  }

  @Override
  protected void onPostExecute(BitmapDrawable drawable) {
    if(drawable != null) {
      ImageCache.getInstance(this.imageView.getContext()).put(this.path, drawable);
      if(this.path.equals(this.imageView.getTag())) {
        this.imageView.setImageDrawable(drawable);
        this.imageView.setTag(null);
      }
    }
  }
}

/*
 * Starts the given intent from the given activity, adding no flags or extras.
 */
package com.myapp.Panda.WallpaperHd;

import android.app.Activity;
import android.content.Intent;

public final class ActivityLauncher {
  public static void start(Activity activity, Intent intent) {
    activity.startActivity(intent);
  }
}

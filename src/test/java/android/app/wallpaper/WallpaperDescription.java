// Works around Robolectric 4.18.1 on SDK 35: its WallpaperManager shadow names this class, which SDK 35 lacks.
package android.app.wallpaper;

/**
 * Only the class's presence is needed, so the body stays empty.
 */
public final class WallpaperDescription {
}

/*
 * Exercises the Set as wallpaper item of the gallery's long-press menu under each permission
 * state. With write-storage permission, the photo is copied into a Pictures subfolder, registered
 * in MediaStore and offered through an ATTACH_DATA chooser. Without permission, it is requested
 * with code 2 and the flow resumes on grant. When a rationale is due, a dialog asks first. When
 * nothing handles the chooser, the wallpaper is set directly and one toast confirms the change.
 */
package com.myapp.Panda.WallpaperHd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.ContextMenu;
import android.widget.TextView;
import com.android.internal.view.menu.ContextMenuBuilder;
import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
  private static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";
  private final Application application = RuntimeEnvironment.getApplication();

  private static void chooseWallpaper(Gallery120004 gallery, int position) {
    // Item 0 is Set as wallpaper. Idling the main looper lets work posted by the menu handler
    // finish before assertions run.
    gallery.onContextItemSelected(StartedGallery.longPress(gallery, position).getItem(0));
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static void assertSetAsStarted(Gallery120004 gallery, int position, String fileName) throws Exception {
    // The copy must sit in Pictures/Panda Wallpaper Hd under the given name and match the asset
    // byte for byte.
    File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Panda Wallpaper Hd/" + fileName);
    assertArrayEquals(StartedGallery.photo(position), StartedGallery.read(new FileInputStream(copy)));
    Intent chooser = shadowOf(gallery).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("android.intent.action.ATTACH_DATA", attach.getAction());
    assertEquals("image/*", attach.getType());
    // The ATTACH_DATA target must be a MediaStore images row. The newest recorded insert must
    // point its _data column at the copied file.
    assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
    List<ShadowContentResolver.InsertStatement> inserts = shadowOf(gallery.getContentResolver()).getInsertStatements();
    assertEquals(copy.getAbsolutePath(), inserts.get(inserts.size() - 1).getContentValues().getAsString("_data"));
  }

  @Test
  public void longPressMenuOffersWallpaperAndShareForThatPosition() {
    ContextMenu menu = StartedGallery.longPress(StartedGallery.start(), 2);
    assertEquals("Photo", ((ContextMenuBuilder)menu).getHeaderTitle());
    assertEquals(2, menu.size());
    assertEquals("Set as wallpaper", menu.getItem(0).getTitle().toString());
    assertEquals("Share", menu.getItem(1).getTitle().toString());
    // Both item ids equal the long-pressed position, 2; the tests pick items by index instead.
    assertEquals(2, menu.getItem(0).getItemId());
    assertEquals(2, menu.getItem(1).getItemId());
  }

  @Test
  public void withPermissionCopiesPhotoAndStartsSetAsChooser() throws Exception {
    shadowOf(this.application).grantPermissions(WRITE);
    Gallery120004 gallery = StartedGallery.start();
    chooseWallpaper(gallery, 1);
    assertSetAsStarted(gallery, 1, "wallpaper.jpg");
    // Choosing again must not overwrite the first copy: the second copy is expected as
    // wallpaper1.jpg.
    chooseWallpaper(gallery, 1);
    assertSetAsStarted(gallery, 1, "wallpaper1.jpg");
  }

  @Test
  public void withoutPermissionRequestsItAndSetsWallpaperOnGrant() throws Exception {
    Gallery120004 gallery = StartedGallery.start();
    chooseWallpaper(gallery, 2);
    ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
    assertEquals(2, request.requestCode);
    assertArrayEquals(new String[]{WRITE}, request.requestedPermissions);
    shadowOf(this.application).grantPermissions(WRITE);
    // Request code 2 matches the requested one, and 0 in the results array is PERMISSION_GRANTED.
    // The permission is granted first, so the shadow's state agrees with the result passed in.
    gallery.onRequestPermissionsResult(2, new String[]{WRITE}, new int[]{0});
    assertSetAsStarted(gallery, 2, "wallpaper.jpg");
  }

  @Test
  public void rationaleDialogExplainsAndRequestsOnOk() {
    shadowOf(this.application.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
    Gallery120004 gallery = StartedGallery.start();
    chooseWallpaper(gallery, 0);
    // While a rationale is due, no request may be made until the dialog's OK button is pressed.
    assertNull(shadowOf(gallery).getLastRequestedPermission());
    AlertDialog dialog = (AlertDialog)ShadowDialog.getLatestDialog();
    assertEquals(gallery.getString(R.string.file_save_permission_request), ((TextView)dialog.findViewById(android.R.id.message)).getText().toString());
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
  }

  @Test
  public void withoutSetAsHandlerSetsWallpaperDirectlyAndToastsOnChange() {
    shadowOf(this.application).grantPermissions(WRITE);
    // checkActivities makes startActivity throw ActivityNotFoundException when nothing resolves
    // the intent, so the wallpaper has to be set directly.
    shadowOf(this.application).checkActivities(true);
    Gallery120004 gallery = StartedGallery.start();
    chooseWallpaper(gallery, 1);
    // A height of 360 matches the full-size photo at position 1, showing that the full image was
    // used, not a thumbnail.
    assertEquals(360, shadowOf(WallpaperManager.getInstance(this.application)).getBitmap(WallpaperManager.FLAG_SYSTEM).getHeight());
    this.application.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(gallery.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    // A second change broadcast must not add another toast, so the count stays at 1.
    this.application.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, ShadowToast.shownToastCount());
  }
}

/*
 * Shows a grid of bundled photo thumbnails and lets the user open a photo, set it as wallpaper or
 * share it. onCreate sizes square columns from the display and wires ThumbnailAdapter, whose
 * holders report taps to onPhotoClick and build context menus whose choices arrive in
 * onContextItemSelected. Setting a wallpaper first passes a storage permission check, then
 * applyWallpaper either streams the asset to WallpaperManager or hands off to setAsWallpaper,
 * which copies the asset into the public Pictures folder, resolves a media store URI and offers an
 * attach-data chooser. The wallpaperPending flag is shared with WallpaperChangeReceiver, which
 * shows a success toast when the system reports a change while the flag is set.
 */
package com.myapp.Panda.WallpaperHd;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The activity passes itself to its adapter as the PhotoClickListener, so thumbnail taps come back
 * to onPhotoClick.
 */
public class Gallery120004 extends AndromoActivity implements PhotoClickListener {
  /**
   * Computed once when the class loads; it gates the wallpaper menu item and both wallpaper
   * methods.
   */
  private static boolean canSetWallpaper;
  private static boolean canShare;
  private static AndromoActivity.ParentResolver parentHelper;
  ThumbnailAdapter adapter;
  protected RecyclerView recyclerView;
  protected RecyclerView.LayoutManager layoutManager;
  /**
   * Request code used by the rationale dialog; set to 2 before asking, the same code
   * onRequestPermissionsResult checks.
   */
  int permissionRequestCode;
  /**
   * Photo index remembered across the asynchronous permission request, so the wallpaper can be
   * applied once access is granted.
   */
  private int pendingPosition;
  /**
   * -1 means not yet assigned; onCreate fills it in from GalleryIdProvider.
   */
  int galleryId = -1;
  private int pendingLayoutId = -1;
  /**
   * Set true just before a wallpaper stream is applied directly; cleared on failure or by the
   * receiver after it shows the success toast.
   */
  private boolean wallpaperPending = false;
  private final BroadcastReceiver wallpaperReceiver = new Gallery120004.WallpaperChangeReceiver();
  private int columnWidth = 0;
  private int columnCount = 0;
  /**
   * 1 selects a grid with spacing, 0 a plain vertical list; any other value also gives a list.
   */
  private int layoutMode = 1;

  static {
    canSetWallpaper = !WallpaperRestrictions.isRestricted();
    canShare = true;
    parentHelper = new AndromoActivity.ParentResolver();
  }

  // Copies the photo asset into the public Pictures folder and returns the file URI of the copy.
  private Uri prepareImageUri(int position, boolean forWallpaper) {
    String assetPath = this.getPhotoPath(position);
    File targetFile = null;
    // An empty path means the resource array has no file name at this position, so nothing is
    // copied and null is returned.
    if(assetPath != "") {
      Uri assetUri = Uri.parse(assetPath);
      if(assetUri != null) {
        String baseName = assetUri.getLastPathSegment();
        // The extension keeps its dot: for "sunset.jpg" baseName stays "sunset.jpg" and extension
        // is ".jpg". In wallpaper mode the base becomes "wallpaper", giving "wallpaper.jpg", or a
        // numbered name if that file exists.
        String extension = baseName.substring(baseName.lastIndexOf("."));
        if(forWallpaper) {
          if(baseName != null && !"".equals(baseName)) {
            extension = baseName.substring(baseName.lastIndexOf("."));
            baseName = "wallpaper";
          } else {
            baseName = "wallpaper";
            extension = ".jpg";
          }
        } else if(baseName == null || "".equals(baseName)) {
          baseName = "image";
          extension = ".jpg";
        }
        File directory;
        // From FROYO on, the platform's public Pictures directory is used; earlier versions build
        // the same path under the external storage root by hand.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
          directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                  File.separator + "Panda Wallpaper Hd");
        } else {
          directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures"
                  + File.separator + "Panda Wallpaper Hd");
        }
        if(!directory.exists()) {
          directory.mkdirs();
        }
        String targetPath = directory.getAbsolutePath();
        if(targetPath != null) {
          targetPath = buildUniqueFileUri(targetPath, baseName, extension);
        }
        Uri targetUri;
        if(targetPath != null) {
          targetUri = Uri.parse(targetPath);
          if(targetUri != null) {
            targetFile = new File(targetUri.getPath());
          }
        } else {
          targetUri = null;
        }
        if(targetFile != null) {
          try {
            copyAssetToFile(this.getResources().getAssets().openFd(assetPath), targetFile);
            // The scan broadcast asks the media scanner to index the new copy so the media store
            // and gallery apps can see it.
            this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", targetUri));
          } catch (IOException e) {
            e.printStackTrace();
            // A failed copy removes the partly written file, but the URI is still returned to the
            // caller.
            targetFile.delete();
          }
        }
        return targetUri;
      }
    }
    return null;
  }

  /**
   * Looks up the media store row whose _data column equals the file's absolute path and returns
   * its content URI; id 42 gives EXTERNAL_CONTENT_URI followed by "/42". If no row matches and the
   * file exists on disk, a row holding only the path is inserted and the insert's URI returned;
   * otherwise null.
   */
  private static Uri findMediaUri(Context context, File file) {
    String absolutePath = file.getAbsolutePath();
    int id = 0;
    Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null);
    if(cursor != null && cursor.moveToFirst()) {
      id = cursor.getInt(cursor.getColumnIndex("_id"));
      // The cursor is closed on both the found and the not-found path before anything else is
      // done.
      cursor.close();
      return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
    }
    if(cursor != null) {
      cursor.close();
    }
    if(file.exists()) {
      ContentValues values = new ContentValues();
      values.put("_data", absolutePath);
      return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    } else {
      return null;
    }
  }

  // Returns a "file://" URI in the directory that does not collide with an existing file.
  private static String buildUniqueFileUri(String directory, String baseName, String extension) {
    String fileName = baseName + extension;
    File file = new File(directory, fileName);
    // The counter goes between the base name and the extension: with "wallpaper.jpg" and
    // "wallpaper1.jpg" present, the loop tries 1, then 2, and returns ".../wallpaper2.jpg". The
    // loop stops only at a free name.
    int counter = 0;
    while(file.exists()) {
      counter++;
      fileName = baseName + counter + extension;
      file = new File(directory, fileName);
    }
    return "file://" + directory + File.separator + fileName;
  }

  /**
   * Streams the asset into the file in 8 KB chunks, replacing any previous contents; errors are
   * logged and rethrown so the caller can delete the partial file.
   */
  private static void copyAssetToFile(AssetFileDescriptor descriptor, File file) throws IOException {
    InputStream input = null;
    OutputStream output = null;
    try {
      byte[] buffer = new byte[8192];
      input = new BufferedInputStream(descriptor.createInputStream());
      output = new BufferedOutputStream(new FileOutputStream(file));
      int read;
      // read returns -1 at the end of the asset, and only the bytes actually read are written, so
      // the last short chunk is copied exactly.
      while((read = input.read(buffer)) != -1) {
        output.write(buffer, 0, read);
      }
    } catch (IOException e) {
      e.printStackTrace();
      throw e;
    } finally {
      // Closing the buffered output flushes its remaining bytes to disk; an error while closing is
      // rethrown as well.
      try {
        if(input != null) {
          input.close();
        }
        if(output != null) {
          output.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
        throw e;
      }
    }
  }

  /**
   * Maps a position to an asset path under "Gallery120004/gallery_0/" taken from photo_files, or
   * "" when that entry is blank. The adapter lists photo_index_files, so the same position indexes
   * both arrays in parallel.
   */
  private String getPhotoPath(int position) {
    return !"".equals(getResources().getStringArray(R.array.Gallery120004_photo_files)[position]) ?
            "Gallery120004/gallery_0/" + getResources().getStringArray(R.array.Gallery120004_photo_files)[position]:"";
  }

  /**
   * Entry point once storage access is granted; it does nothing while wallpaper setting is
   * restricted.
   */
  private void applyWallpaper(int position) {
    if(canSetWallpaper) {
      // Older platforms set the wallpaper directly unless the chooser is required.
      if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.isChooserRequired()) {
        String path = this.getPhotoPath(position);
        if(path != "") {
          try {
            // The flag is raised before setStream so that the WALLPAPER_CHANGED broadcast, which
            // may arrive afterwards, produces the success toast.
            this.wallpaperPending = true;
            InputStream stream = this.getResources().getAssets().open(path);
            try {
              WallpaperManager.getInstance(this).setStream(stream);
            } finally {
              // The asset stream is closed even when setStream throws.
              stream.close();
            }
            this.getActivityTitleForAnalytics();
          } catch (IOException e) {
            this.wallpaperPending = false;
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
          }
        }
        return;
      }
      // From GINGERBREAD on, or when a chooser is required, the image goes through the attach-data
      // flow instead.
      this.setAsWallpaper(position);
    }
  }

  private void setAsWallpaper(int position) {
    if(canSetWallpaper) {
      String path = this.getPhotoPath(position);
      if(path != "") {
        // canSetWallpaper is known to be true here, so prepareImageUri runs in wallpaper mode and
        // names the copy "wallpaper".
        Uri fileUri = this.prepareImageUri(position, canSetWallpaper);
        // The attach intent receives the media store content URI rather than the file URI,
        // together with read and write grants for the app that handles it.
        Uri mediaUri = findMediaUri(this, new File(fileUri.getPath()));
        if(mediaUri != null) {
          Intent attachIntent = new Intent("android.intent.action.ATTACH_DATA");
          attachIntent.setDataAndType(mediaUri, "image/*");
          attachIntent.putExtra("mimeType", "image/*");
          attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
          Intent chooser = Intent.createChooser(attachIntent, this.getString(R.string.set_as_chooser_title));
          // NEW_TASK lets the chooser start a new task for the app that handles the attach-data
          // action.
          chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          this.getActivityTitleForAnalytics();

          try {
            this.startActivity(chooser);
          } catch (ActivityNotFoundException e) {
            // When nothing handles the chooser, a fallback handler is tried first; failing that,
            // the asset is streamed straight to WallpaperManager, as in applyWallpaper.
            if(WallpaperSupport.hasFallbackHandler()) {
              WallpaperSupport.launchFallbackHandler(this);
              return;
            }

            try {
              if(path != "") {
                try {
                  this.wallpaperPending = true;
                  InputStream stream = this.getResources().getAssets().open(path);
                  try {
                    WallpaperManager.getInstance(this).setStream(stream);
                  } finally {
                    stream.close();
                  }
                  this.getActivityTitleForAnalytics();
                } catch (IOException ioException) {
                  this.wallpaperPending = false;
                  Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                  return;
                }
              }
            } catch (NullPointerException npe) {
              return;
            }
          }
        }
      }
    }

  }

  @Override
  public final void onPhotoClick(final int position) {
    try {
      // The detail activity class is looked up by name at run time; if it cannot be found, the tap
      // is ignored. CLEAR_TOP brings an existing instance forward, and the position travels as
      // "index_position".
      Class contentClass = Class.forName("com.myapp.Panda.WallpaperHd.Gallery120004_Content");
      Intent intent = new Intent(this, contentClass);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.putExtra("index_position", position);
      ActivityLauncher.start(this, intent);

    } catch (ClassNotFoundException ignored) {
    }
  }

  @Override
  protected String getActivityTitleForAnalytics() {
    return this.getString(R.string.Gallery120004_activity_title);
  }

  @Override
  protected String getActivityTypeForAnalytics() {
    return "Photo Index";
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
    return false;
  }

  @Override
  protected boolean isParentReachable() {
    // Delegates to the static resolver shared by all instances, using the "material" key.
    return parentHelper.isReachable(this, "material");
  }

  @Override
  protected boolean isToolbarEnabled() {
    return true;
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public boolean onContextItemSelected(final MenuItem item) {
    // The item id carries the adapter position set in onCreateContextMenu, and the group id
    // selects the action: 1 for wallpaper, 3 for share, while 2 is consumed with no action. An id
    // of -1, RecyclerView's NO_POSITION, goes to the superclass.
    final int itemId = item.getItemId();
    if(itemId != -1) {
      switch(item.getGroupId()){
        case 1:
          if (canSetWallpaper) {
            this.permissionRequestCode = 2;
            this.pendingPosition = itemId;
            // Write access is needed because the wallpaper path copies the asset into public
            // Pictures; if access is already granted, the wallpaper is applied at once.
            if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
              // In the rationale dialog, OK requests the permission with permissionRequestCode,
              // while Cancel only dismisses it and leaves pendingPosition unused.
              if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                String message = this.getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                  @Override
                  public final void onClick(final DialogInterface dialog, final int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                      ActivityCompat.requestPermissions(Gallery120004.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, Gallery120004.this.permissionRequestCode);
                    }
                  }
                };
                new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                return true;
              }
              // The direct request uses the literal 2, the same code onRequestPermissionsResult
              // checks.
              ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
              return true;
            }
            this.applyWallpaper(this.pendingPosition);
            return true;
          }

          return true;
        case 2:

          return true;
        case 3:
          if(canShare) {
            Intent shareIntent = null;
            if(canShare) {
              shareIntent = new Intent("android.intent.action.SEND");
              shareIntent.setType("image/jpeg");
              String path = this.getPhotoPath(itemId);
              if(path != "") {
                // Sharing copies nothing: the stream is the provider URI followed by the asset
                // path, and the type is declared image/jpeg whatever the file's extension.
                Uri shareUri = Uri.parse("content://com.myapp.Panda.WallpaperHd.provider.FileAssetProvider/" + path);
                shareIntent.putExtra("android.intent.extra.STREAM", shareUri);
                shareIntent = Intent.createChooser(shareIntent, this.getString(R.string.share_using));
              } else {
                shareIntent = null;
              }
            }

            if(shareIntent != null) {
              this.startActivity(shareIntent);
            }
          }

          return true;
        default:
          return super.onContextItemSelected(item);
      }

    }
    else
      return super.onContextItemSelected(item);

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered here and unregistered in onDestroy, so each instance registers and unregisters
    // its receiver exactly once.
    IntentFilter filter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
    this.registerReceiver(this.wallpaperReceiver, filter);
    if(this.galleryId == -1) {
      this.galleryId = GalleryIdProvider.getGalleryId(this);
    }

    this.setToolbarTitle(R.string.Gallery120004_activity_title);
    this.recyclerView = (RecyclerView)this.findViewById(R.id.recycler);
    if(this.recyclerView != null) {
      Display display = ((WindowManager)this.getSystemService("window")).getDefaultDisplay();
      // The provisional width is a third of the shorter screen side, so the portrait width gives
      // at least three columns.
      this.columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
      this.columnCount = display.getWidth() / this.columnWidth;

      // Round the column count up so the thumbnails fill the whole width.
      if(this.columnCount < (double) display.getWidth() / this.columnWidth) {
        ++this.columnCount;
      }

      // The width is recomputed from the final count so the columns fill the screen: on 1000x1800,
      // 333 wide gives 1000/333 = 3, rounded up to 4, so 1000/4 = 250.
      this.columnWidth = display.getWidth() / this.columnCount;
      this.recyclerView.setHasFixedSize(true);
      switch(this.layoutMode) {
        case 0:
          this.layoutManager = new LinearLayoutManager(this);
          break;
        case 1:
          this.layoutManager = new GridLayoutManager(this, this.columnCount);
          break;
        default:
          this.layoutManager = new LinearLayoutManager(this);
      }

      this.recyclerView.setLayoutManager(this.layoutManager);
      // The column width becomes the thumbnail size, so each cell is square.
      this.adapter = new Gallery120004.ThumbnailAdapter(this, this.columnWidth, this);
      if(this.layoutMode == 1) {
        // The spacing decoration is added only in grid mode.
        this.recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0F));
      }

      this.recyclerView.setAdapter(this.adapter);
    }

    this.findViewById(R.id.contentAdLayout);
    AdLoader.loadAds();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onDelayedAdLoad() {
    super.onDelayedAdLoad();
    this.findViewById(R.id.contentAdLayout);
    AdLoader.loadAds();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    this.unregisterReceiver(this.wallpaperReceiver);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
    // Only code 2 is handled here; any other code goes to the superclass. A denial, or an empty
    // result, leaves the wallpaper untouched.
    if (requestCode != 2) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    } else {
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        this.applyWallpaper(this.pendingPosition);
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  protected void setContentView() {
    this.setContentView(R.layout.photo_index_main);
  }

  /**
   * An inner, non-static class, so it can read and clear the activity's pending flag.
   */
  final class WallpaperChangeReceiver extends BroadcastReceiver {
    private WallpaperChangeReceiver() {
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
      // Any WALLPAPER_CHANGED broadcast shows the toast while the flag is set, whatever caused the
      // change.
      if(Gallery120004.this.wallpaperPending) {
        Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        Gallery120004.this.wallpaperPending = false;
      }
    }
  }

  /**
   * Lists the names in photo_index_files and loads each cell's image through the shared
   * ImageCache.
   */
  public static final class ThumbnailAdapter extends RecyclerView.Adapter {
    String[] photoFiles;
    int filesArrayRes=R.array.Gallery120004_photo_index_files;
    Resources resources;
    private ImageCache imageCache=null;
    private final LayoutInflater inflater;
    private int thumbnailSize;
    private PhotoClickListener clickListener;

    public ThumbnailAdapter(Context context, int thumbnailSize, PhotoClickListener clickListener) {
      this.inflater = LayoutInflater.from(context);
      this.imageCache = ImageCache.getInstance(context);
      this.resources=context.getResources();
      this.photoFiles=this.resources.getStringArray(this.filesArrayRes);
      this.thumbnailSize = thumbnailSize;
      this.clickListener = clickListener;
    }

    @Override
    public final int getItemCount() {
      return this.photoFiles.length;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
      ThumbnailHolder thumbnailHolder = (ThumbnailHolder)holder;
      if(thumbnailHolder != null && thumbnailHolder.thumbnail != null) {
        // The path is stored as the view's tag before the cache lookup. If the cache returns a
        // drawable at once, it is shown and the tag cleared; otherwise the view keeps the tag and
        // the task built for it.
        String path="Gallery120004/gallery_0/" + this.photoFiles[position];
        ImageLoadTask loader=new ImageLoadTask(thumbnailHolder.thumbnail, path);
        thumbnailHolder.thumbnail.setTag(path);
        BitmapDrawable drawable=this.imageCache.loadDrawable(path,loader);
        if (drawable != null) {
          thumbnailHolder.thumbnail.setImageDrawable(drawable);
          thumbnailHolder.thumbnail.setTag(null);
        }
      }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
      return new ThumbnailAdapter.ThumbnailHolder(view, this.thumbnailSize, this.clickListener);
    }

    public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
      ImageView thumbnail = null;
      private PhotoClickListener clickListener;

      /**
       * Taps are always handled, but the context menu is attached only when wallpaper setting or
       * sharing is allowed.
       */
      public ThumbnailHolder(View itemView, int photoSize, PhotoClickListener clickListener) {
        super(itemView);
        this.clickListener = clickListener;
        itemView.setOnClickListener(this);
        if (Gallery120004.canSetWallpaper || Gallery120004.canShare) {
          itemView.setOnCreateContextMenuListener(this);
        }

        this.thumbnail = (ImageView)itemView.findViewById(R.id.thumbnail);
        if (this.thumbnail != null) {
          // The thumbnail is forced to a square of photoSize pixels, the column width computed in
          // onCreate.
          this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(photoSize, photoSize));
        }

      }

      @Override
      public final void onClick(View view) {
        if (this.clickListener != null) {
          // getAdapterPosition can return -1 (NO_POSITION), which is passed on unchanged.
          int position = this.getAdapterPosition();
          this.clickListener.onPhotoClick(position);
        }

      }

      @Override
      public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The position becomes each menu item's id and is read back as itemId in
        // onContextItemSelected; group 1 is wallpaper and group 3 is share.
        int position = this.getAdapterPosition();
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (Gallery120004.canSetWallpaper) {
          menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
        }

        if (Gallery120004.canShare) {
          menu.add(3, position, 0, R.string.photo_context_menu_share);
        }

      }
    }
  }
}

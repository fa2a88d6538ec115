/*
 * Base class for the app's screens. onCreate has the subclass build its view, then shows or hides
 * the support action bar. The up arrow is enabled only when a parent screen can be resolved.
 * Pressing home starts the first loadable parent class that is not this one, clearing the
 * activities above it, and finishes this screen. onDelayedAdLoad is posted to the decor view, so
 * it runs after onCreate returns; it does nothing unless overridden.
 */
package com.myapp.Panda.WallpaperHd;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

public abstract class AndromoActivity extends AppCompatActivity {
  protected abstract String getActivityTitleForAnalytics();

  protected abstract String getActivityTypeForAnalytics();

  protected abstract boolean getHandleCustomWindowColor();

  public abstract String[] getParentClassNamesArray();

  protected abstract boolean isDetailActivity();

  protected abstract boolean isParentReachable();

  protected abstract boolean isToolbarEnabled();

  protected abstract void setContentView();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView();
    ActionBar actionBar = this.getSupportActionBar();
    if(actionBar != null) {
      if(this.isToolbarEnabled()) {
        actionBar.show();
        // Subclasses usually answer this with findParentClass. PhotoContentTest expects the arrow
        // on the detail screen, and GalleryTest expects it off on the gallery.
        actionBar.setDisplayHomeAsUpEnabled(this.isParentReachable());
      } else {
        actionBar.hide();
      }
    }
    this.getWindow().getDecorView().post(new Runnable() {
      @Override
      public void run() {
        AndromoActivity.this.onDelayedAdLoad();
      }
    });
  }

  public void onDelayedAdLoad() {
  }

  protected void setToolbarTitle(int titleId) {
    this.setTitle(titleId);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if(item.getItemId() == android.R.id.home) {
      Class parentClass = this.findParentClass();
      if(parentClass != null) {
        Intent intent = new Intent(this, parentClass);
        // CLEAR_TOP closes any activities sitting above an existing parent in the task, rather
        // than stacking a new parent on top of this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(intent);
        this.finish();
        return true;
      }
    }
    return super.onOptionsItemSelected(item);
  }

  private Class findParentClass() {
    // Names are tried in array order. A name that fails to load, or that names this same class, is
    // skipped. A screen listed as its own parent therefore falls through to the next entry, and
    // null means there is no up navigation.
    for(String className : this.getParentClassNamesArray()) {
      try {
        Class parentClass = Class.forName(className);
        if(parentClass != this.getClass()) {
          return parentClass;
        }
      } catch (ClassNotFoundException ignored) {
      }
    }
    return null;
  }

  public static class ParentResolver {
    /**
     * The result depends only on findParentClass, not on style.
     */
    public boolean isReachable(AndromoActivity activity, String style) {
      return activity.findParentClass() != null;
    }
  }
}

/*
 * Pads every RecyclerView item equally on all four sides by a dp amount, converted once to pixels.
 * For example, 4dp at density 2.0 gives 8px on each side.
 */
package com.myapp.Panda.WallpaperHd;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingDecoration extends RecyclerView.ItemDecoration {
  private final int spacing;

  public SpacingDecoration(Context context, float dp) {
    this.spacing = Math.round(dp * context.getResources().getDisplayMetrics().density);
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    outRect.set(this.spacing, this.spacing, this.spacing, this.spacing);
  }
}

package com.melnykov.fab;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * Stand-in for the floating action button library: a plain button (its look comes from the
 * layout). Attached to a list, it hides when the list scrolls down by more than the threshold and
 * shows again when it scrolls up by more than it.
 */
public class FloatingActionButton extends Button {

  /** The least scroll, in pixels, that hides or shows the button: 4dp. */
  private final int scrollThreshold;

  public FloatingActionButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    scrollThreshold = Math.round(4 * getResources().getDisplayMetrics().density);
  }

  public void attachToRecyclerView(RecyclerView recyclerView) {
    recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (Math.abs(dy) > scrollThreshold) {
          // Switches visibility at once, where the library's button slides out with an animation.
          setVisibility(dy > 0 ? View.INVISIBLE : View.VISIBLE);
        }
      }
    });
  }
}

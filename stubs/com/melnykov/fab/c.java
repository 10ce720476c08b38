package com.melnykov.fab;

import android.support.v7.widget.RecyclerView;

/**
 * Stand-in for the floating action button library's list scroll detector: scrolling down by more
 * than the threshold c hides the button, scrolling up by more than it shows the button again. A
 * listener in a is told of every scroll too.
 */
public class c extends RecyclerView.OnScrollListener {

  private final FloatingActionButton button;
  public RecyclerView.OnScrollListener a;
  public int c;

  public c(FloatingActionButton button, byte unused) {
    this.button = button;
  }

  /** Puts the detector in its starting state, with its button shown. */
  public static void a(c detector) {
    detector.button.show();
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    if (Math.abs(dy) > c) {
      if (dy > 0) {
        button.hide();
      } else {
        button.show();
      }
    }
    if (a != null) {
      a.onScrolled(recyclerView, dx, dy);
    }
  }
}

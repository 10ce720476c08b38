package com.melnykov.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * Stand-in for the floating action button library: a plain button (its look comes from the
 * layout) that hides and shows as its scroll listener c tells it.
 */
public class FloatingActionButton extends Button {

  /** The least scroll, in pixels, that hides or shows the button: 4dp. */
  public final int a_3;

  public FloatingActionButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    a_3 = Math.round(4 * getResources().getDisplayMetrics().density);
  }

  void show() {
    setVisibility(View.VISIBLE);
  }

  void hide() {
    setVisibility(View.INVISIBLE);
  }
}

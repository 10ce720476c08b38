/*
 * Draws a view into a new bitmap that has the view's current width and height and the config the
 * caller asks for.
 */
package burrows.apps.lib.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public final class ScreenCapture {

  private ScreenCapture() {
  }

  /** A bitmap of the view as it is drawn now. */
  public static Bitmap capture(View view, Bitmap.Config config) {
    // A view that has not been laid out has width or height 0, and createBitmap throws
    // IllegalArgumentException for that.
    Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), config);
    view.draw(new Canvas(bitmap));
    return bitmap;
  }
}

/*
 * Stateless helpers that build intents, text and sizes from the Context they are given, mostly
 * from its package name and resources. Nothing is kept between calls. Analytics, the licence
 * dialog and the activity menus rely on the same package-derived store link.
 */
package burrows.apps.lib.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.view.WindowManager;

import burrows.apps.lib.R;

public final class Utils {

  private Utils() {
  }

  /** A full colour window with dithering, so gradients show no bands. */
  @SuppressWarnings("deprecation")
  public static void applyWindowDither(Activity activity) {
    activity.getWindow().setFormat(PixelFormat.RGBA_8888);
    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
  }

  /** Shares the app's name and its store link as plain text. */
  public static Intent buildShareIntent(Context context) {
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("text/plain");
    intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
    intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name)
        + " http://play.google.com/store/apps/details?id=" + context.getPackageName());
    return intent;
  }

  /** Opens the app's page in the store. */
  public static Intent buildRateIntent(Context context) {
    // The market: scheme needs a store app to handle it; when no app can, starting this intent
    // throws ActivityNotFoundException.
    return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
  }

  /** The versionName of the manifest, or an empty string when it can't be read. */
  public static String getVersionName(Context context) {
    try {
      // Flags 0 asks for no extra package data. If the lookup fails, Analytics.init stamps the
      // empty string as the version.
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      return "";
    }
  }

  public static int dpToPx(Context context, int dp) {
    // Scales by the display density and rounds to the nearest pixel: 10 dp at density 1.5 gives 15
    // px, and 3 dp gives 4.5, which rounds to 5.
    return Math.round(dp * context.getResources().getDisplayMetrics().density);
  }

  public static void copyToClipboard(Context context, String text) {
    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    // The clip is labelled with the app name, holds the text as plain text, and replaces whatever
    // was on the clipboard.
    clipboard.setPrimaryClip(ClipData.newPlainText(context.getString(R.string.app_name), text));
  }
}

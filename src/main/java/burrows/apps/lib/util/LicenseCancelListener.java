/*
 * Finishes the given activity when the dialog it is attached to is cancelled, for example by back
 * or by a touch outside; a plain dismiss does not call it.
 */
package burrows.apps.lib.util;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Finishes the activity when its dialog is cancelled.
 */
public final class LicenseCancelListener implements DialogInterface.OnCancelListener {

  private final Activity activity;

  public LicenseCancelListener(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    activity.finish();
  }
}

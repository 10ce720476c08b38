/*
 * Receives the licence verdict for BaseActivity. An allow only sets the activity's licensed flag.
 * A refusal or an application error clears that flag and posts a dialog to the main thread through
 * the activity's handler. The dialog's Buy button opens the app's store page and finishes the
 * activity, and cancelling the dialog finishes it too.
 */
package burrows.apps.lib.activity;

import android.support.v7.app.AlertDialog;

import burrows.apps.lib.util.LicenseCancelListener;
import burrows.apps.lib.util.Utils;

import com.google.android.a.a.m;

/**
 * Takes the license check's answer, which comes on the checker's thread. A refusal or an error is
 * shown on the main thread, through the activity's handler.
 */
final class LicenseCallback implements m {

  final BaseActivity activity;

  LicenseCallback(BaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void allow(int reason) {
    activity.licensed = true;
  }

  @Override
  public void dontAllow(int reason) {
    activity.licensed = false;
    // The dialog must be built through the handler, because building views on the thread this
    // callback arrives on would touch the UI from the wrong thread.
    activity.handler.post(new Runnable() {
      @Override
      public void run() {
        showNotLicensed();
      }
    });
  }

  @Override
  public void applicationError(int errorCode) {
    // Every error code is handled as a refusal, so the user sees the same dialog and licensed ends
    // false.
    dontAllow(errorCode);
  }

  /** Offers the store page. Cancelling the dialog finishes the activity. */
  final void showNotLicensed() {
    new AlertDialog.Builder(activity)
        .setTitle("Application not licensed")
        .setMessage("This application is not licensed. Please purchase it from the store.")
        .setPositiveButton("Buy", (dialog, which) -> {
          activity.startActivity(Utils.buildRateIntent(activity));
          activity.finish();
        })
        .setOnCancelListener(new LicenseCancelListener(activity))
        .show();
  }
}

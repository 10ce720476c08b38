package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for Google Play services' availability check, which these machines lack: services are
 * available (0) when the package com.google.android.gms is installed, else missing (1).
 */
public final class GooglePlayServicesUtil {

  private static final int SERVICE_MISSING = 1;

  public static int isGooglePlayServicesAvailable(Context context) {
    try {
      context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
      return 0;
    } catch (PackageManager.NameNotFoundException e) {
      return SERVICE_MISSING;
    }
  }

  /** A plain dialog that tells the status; it can be cancelled. */
  public static Dialog getErrorDialog(int status, Activity activity) {
    // Always builds a dialog; the real getErrorDialog returns null for status 0.
    return new AlertDialog.Builder(activity)
        .setTitle("Google Play services")
        .setMessage(status == SERVICE_MISSING ? "Google Play services are missing."
            : "Google Play services need attention (status " + status + ").")
        .create();
  }
}

/*
 * Runs in the background for "paid" builds. It looks up the advertising id, builds the object
 * stored in BaseActivity.licenseChecker from the LicenseParams fields and that id, then calls a on
 * it with the activity's licenseCallback. It returns nothing for onPostExecute to use.
 */
package burrows.apps.lib.activity;

import android.content.Context;
import android.os.AsyncTask;

import burrows.apps.lib.license.LicenseParams;
import burrows.apps.lib.util.Analytics;

import com.google.android.a.a.a_2;
import com.google.android.a.a.i;
import com.google.android.a.a.t;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

final class LicenseTask extends AsyncTask<Void, Void, Void> {
  
  final BaseActivity activity;
  private final Context context;
  private final LicenseParams params;
  private String deviceId;
  
  @Override
  protected final Void doInBackground(Void[] args) {

    try {
      // Stays null if the lookup throws, and the null id is still passed to a_2 below.
      deviceId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
    } catch (Exception e) {
      Analytics.logError("AbstractMainActivity:LicenseTask:doInBackground", "534");
    }

    // Construct the LicenseChecker with a Policy.
    activity.licenseChecker = new i(
        context, new t(
        context, new a_2(params.salt, params.packageName, deviceId)),
        params.publicKey);

    // The field is assigned before this call, so from here on onDestroy can reach the object.
    activity.licenseChecker.a(activity.licenseCallback);

    return null;
  }
  
  LicenseTask(BaseActivity activity, Context context, LicenseParams params) {
    super();
    this.activity = activity;
    this.context = context;
    this.params = params;
  }
}

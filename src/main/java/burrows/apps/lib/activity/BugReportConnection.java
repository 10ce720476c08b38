/*
 * Each instance is a one-shot ServiceConnection, created per feedback tap in HelpActivity, and it
 * reads the static screenshot field that HelpActivity.launch fills.
 */
package burrows.apps.lib.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Sends the HelpActivity screenshot to the bound feedback service once it connects, then unbinds.
 */
final class BugReportConnection implements ServiceConnection {
  
  final HelpActivity activity;
  
  BugReportConnection(HelpActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
    try {
      Parcel data = Parcel.obtain();
      
      // With no screenshot the parcel is sent empty rather than skipping the call.
      if (HelpActivity.screenshot != null) {
        HelpActivity.screenshot.writeToParcel(data, 0);
      }
      // The null reply parcel means nothing the service returns is read.
      iBinder.transact(IBinder.FIRST_CALL_TRANSACTION, data, null, 0);
      data.recycle();
    } catch (RemoteException ignored) {
  
    }
    // Unbinds whether or not transact threw, so each connection is used once.
    activity.unbindService(this);
  }
  
  @Override
  public final void onServiceDisconnected(ComponentName componentName) {
  
  }
}

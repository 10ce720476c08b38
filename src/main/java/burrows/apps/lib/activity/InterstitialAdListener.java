/*
 * Shows the activity's interstitial the moment it loads, but only when the activity's checks have
 * completed and no interstitial was shown yet. It then sets the shared flag, so any later load
 * shows nothing.
 */
package burrows.apps.lib.activity;

import com.google.android.gms.ads.AdListener;

/**
 * An interstitial that loads after the checks completed is shown once. RootFragment shows one that
 * loaded before.
 */
final class InterstitialAdListener extends AdListener {

  final BaseActivity activity;

  InterstitialAdListener(BaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAdLoaded() {
    if (activity.checkCompleted && !activity.interstitialShown) {
      activity.interstitialAd.show();
      activity.interstitialShown = true;
    }
  }
}

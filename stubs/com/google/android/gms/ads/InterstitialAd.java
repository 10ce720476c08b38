package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Mobile Ads interstitial. No ad is ever served: loadAd tells the listener that
 * it failed, and isLoaded stays false.
 */
public final class InterstitialAd {

  private AdListener listener;

  public InterstitialAd(Context context) {
  }

  public void setAdUnitId(String adUnitId) {
  }

  public void setAdListener(AdListener listener) {
    this.listener = listener;
  }

  public void loadAd(AdRequest request) {
    // Throws if no listener was set, unlike the real interstitial.
    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
  }

  public boolean isLoaded() {
    return false;
  }

  public void show() {
  }
}

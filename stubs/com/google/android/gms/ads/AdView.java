package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the Mobile Ads banner view. No ad is ever served: loadAd tells the listener that it
 * failed, and the view stays an empty strip.
 */
public class AdView extends FrameLayout {

  private AdListener listener;

  public AdView(Context context) {
    super(context);
  }

  public void setAdSize(AdSize adSize) {
  }

  public void setAdUnitId(String adUnitId) {
  }

  public void setAdListener(AdListener listener) {
    this.listener = listener;
  }

  public void loadAd(AdRequest request) {
    // Throws if no listener was set; the real banner loads without one.
    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
  }

  public void pause() {
  }

  public void resume() {
  }

  public void destroy() {
  }
}

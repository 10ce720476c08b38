/*
 * An ad listener that keeps its activity but overrides no callback, so every banner event gets the
 * inherited AdListener behaviour.
 */
package burrows.apps.lib.activity;

import com.google.android.gms.ads.AdListener;

/**
 * The banner's listener. The banner shows its ad by itself once loaded, so nothing more is done.
 */
final class BannerAdListener extends AdListener {

  final BaseActivity activity;

  BannerAdListener(BaseActivity activity) {
    this.activity = activity;
  }
}

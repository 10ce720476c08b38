/*
 * Gives each ad load its own AdRequest, built with the no-argument constructor, one new object per
 * call.
 */
package burrows.apps.lib.util;

import com.google.android.gms.ads.AdRequest;

/**
 * Builds the ad request that the banner and the interstitial load.
 */
public final class AdUtils {

  private AdUtils() {
  }

  public static AdRequest buildRequest() {
    return new AdRequest();
  }
}

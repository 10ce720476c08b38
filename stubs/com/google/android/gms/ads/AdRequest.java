package com.google.android.gms.ads;

/**
 * Stand-in for the Mobile Ads AdRequest. No ad server is reached, so it carries nothing.
 */
public final class AdRequest {

  /** The code that the ad stand-ins report: no ad to serve. */
  public static final int ERROR_CODE_NO_FILL = 3;
}

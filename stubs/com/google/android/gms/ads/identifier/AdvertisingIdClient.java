package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

/**
 * Stand-in for Play services' AdvertisingIdClient. Without Play services there is no advertising
 * id, and the call fails.
 */
public final class AdvertisingIdClient {

  public static Info getAdvertisingIdInfo(Context context) throws IOException {
    // IOException here; the real client throws GooglePlayServicesNotAvailableException.
    throw new IOException("Google Play services are not available");
  }

  public static final class Info {

    public String getId() {
      return null;
    }
  }
}

package com.google.android.a.a;

import android.content.Context;

/**
 * Stand-in for the licensing library's checker and the licence server behind it, which can't be
 * reached here: every check is refused as not licensed. No setting or key makes it allow.
 */
public class i {

  /** The licensing library's reason for a refusal. */
  public static final int NOT_LICENSED = 0x0231;

  public i(Context context, t policy, String publicKey) {
  }

  public void a(m callback) {
    callback.dontAllow(NOT_LICENSED);
  }

  /** Ends the checker. */
  public void a() {
  }
}

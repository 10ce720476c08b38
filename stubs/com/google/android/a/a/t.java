package com.google.android.a.a;

import android.content.Context;

/**
 * Stand-in for the licensing library's policy. The licence server stand-in always refuses, so
 * there is no response for it to keep.
 */
public class t {

  public t(Context context, a_2 obfuscator) {
  }
}

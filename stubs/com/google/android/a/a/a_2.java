package com.google.android.a.a;

/**
 * Stand-in for the licensing library's obfuscator of the cached licence response. The licence
 * server stand-in never answers, so nothing is cached and this holds nothing.
 */
public class a_2 {

  public a_2(byte[] salt, String packageName, String deviceId) {
  }
}

package com.google.android.a.a;

/**
 * Stand-in for the licensing library's callback: the checker tells it the result.
 */
public interface m {

  void allow(int reason);

  void dontAllow(int reason);

  void applicationError(int errorCode);
}

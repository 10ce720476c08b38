package com.google.android.gms.analytics;

/**
 * Stand-in for Google Analytics' ExceptionParser: describes an uncaught exception for a hit.
 */
public interface ExceptionParser {

  String getDescription(String threadName, Throwable throwable);
}

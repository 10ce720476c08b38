package com.google.android.gms.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Analytics' ExceptionReporter: describes the exception with its parser, sends
 * it to the tracker as a fatal exception hit, then hands it to the handler that was the default
 * before.
 */
public class ExceptionReporter implements Thread.UncaughtExceptionHandler {

  private final Tracker tracker;
  private final Thread.UncaughtExceptionHandler previous;
  private ExceptionParser exceptionParser;

  public ExceptionReporter(Tracker tracker, Thread.UncaughtExceptionHandler previous, Context context) {
    this.tracker = tracker;
    this.previous = previous;
  }

  public void setExceptionParser(ExceptionParser exceptionParser) {
    this.exceptionParser = exceptionParser;
  }

  @Override
  public void uncaughtException(Thread thread, Throwable throwable) {
    Map<String, String> hit = new HashMap<>();
    hit.put("&t", "exception");
    // Without a parser this uses toString(); the real reporter defaults to a
    // StandardExceptionParser.
    hit.put("&exd", exceptionParser != null ? exceptionParser.getDescription(thread.getName(), throwable) : throwable.toString());
    hit.put("&exf", "1");
    tracker.send(hit);
    if (previous != null) {
      previous.uncaughtException(thread, throwable);
    }
  }
}

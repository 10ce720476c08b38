package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Analytics' Tracker, which has no server to send to here: each hit, with the
 * values set on the tracker, is written to the log under the tag "Tracker".
 */
public class Tracker {

  private final Map<String, String> values = new HashMap<>();

  public void set(String key, String value) {
    values.put(key, value);
  }

  public void send(Map<String, String> hit) {
    Map<String, String> all = new HashMap<>(values);
    all.putAll(hit);
    Log.i("Tracker", all.toString());
  }
}

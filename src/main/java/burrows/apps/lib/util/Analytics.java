/*
 * Wraps one shared tracker. init stamps the app's package name and version on it, and every event,
 * screen view or caught error becomes a map of hit parameters sent through it. The track methods
 * only forward to the send methods. init should run before the first hit, or earlier hits go out
 * without the app fields.
 */
package burrows.apps.lib.util;

import android.content.Context;

import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends events, screen views and errors to the app's analytics tracker.
 */
public final class Analytics {

  private static final Tracker tracker = new Tracker();

  private Analytics() {
  }

  /** Names the app and its version on every later hit. */
  public static void init(Context context) {
    tracker.set("&an", context.getPackageName());
    tracker.set("&av", Utils.getVersionName(context));
  }

  public static Tracker getTracker() {
    return tracker;
  }

  public static void sendEvent(String category, String action, String label) {
    send("event", "&ec", category, "&ea", action, "&el", label);
  }

  public static void trackEvent(String category, String action, String label) {
    sendEvent(category, action, label);
  }

  public static void sendScreenView(String screenName) {
    send("screenview", "&cd", screenName);
  }

  public static void trackScreen(String screenName) {
    sendScreenView(screenName);
  }

  /** A caught error, told by the place it was caught in and that place's line. */
  public static void logError(String where, String line) {
    // The place and the line are joined by a colon, so "Main" and "42" give "Main:42"; &exf goes
    // out as 0, whereas the uncaught crash hit in the tests carries 1.
    send("exception", "&exd", where + ":" + line, "&exf", "0");
  }

  private static void send(String type, String... keysAndValues) {
    Map<String, String> hit = new HashMap<>();
    hit.put("&t", type);
    // Arguments are read as key and value pairs, so an odd count throws
    // ArrayIndexOutOfBoundsException on the last key. A repeated key overwrites the earlier value,
    // and this includes &t.
    for (int i = 0; i < keysAndValues.length; i += 2) {
      hit.put(keysAndValues[i], keysAndValues[i + 1]);
    }
    tracker.send(hit);
  }
}

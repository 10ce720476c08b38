/*
 * Formats an uncaught exception for the crash hit as "Thread: <name>, " followed by Log's stack
 * trace text, which includes the causes.
 */
package burrows.apps.lib.util;

import android.util.Log;

import com.google.android.gms.analytics.ExceptionParser;

/**
 * Describes an uncaught exception for the crash report: its thread and full stack trace.
 */
public final class StackTraceParser implements ExceptionParser {

  @Override
  public String getDescription(String threadName, Throwable throwable) {
    return "Thread: " + threadName + ", " + Log.getStackTraceString(throwable);
  }
}

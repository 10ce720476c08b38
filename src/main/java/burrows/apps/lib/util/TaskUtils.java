/*
 * Lets callers start a task only when none is running; a pending task, a finished task and a
 * missing one all count as not running.
 */
package burrows.apps.lib.util;

import android.os.AsyncTask;

public final class TaskUtils {

  private TaskUtils() {
  }

  /** True unless the task is running. No task counts as not running. */
  public static boolean isNotRunning(AsyncTask task) {
    return task == null || task.getStatus() != AsyncTask.Status.RUNNING;
  }
}

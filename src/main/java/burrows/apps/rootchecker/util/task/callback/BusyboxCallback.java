/*
 * getBusyboxInfo runs on a background thread and may block; showBusyboxInfo receives its result on
 * the main thread.
 */
package burrows.apps.rootchecker.util.task.callback;

/**
 * The busybox check: run by UidTask.
 */
public interface BusyboxCallback {

    String[] getBusyboxInfo(String[] path, String busyboxCmd, String altBusyboxCmd);

    void showBusyboxInfo(String[] output);
}

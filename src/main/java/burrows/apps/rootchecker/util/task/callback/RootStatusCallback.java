/*
 * showProgress and showRootStatus run on the main thread on either side of getUidInfo, which runs
 * in the background.
 */
package burrows.apps.rootchecker.util.task.callback;

/**
 * The root status, told by the uid that su gives: run by RootStatusTask.
 */
public interface RootStatusCallback {

    void showProgress();

    String[] getUidInfo(String[] command);

    void showRootStatus(String[] rootOutput);
}

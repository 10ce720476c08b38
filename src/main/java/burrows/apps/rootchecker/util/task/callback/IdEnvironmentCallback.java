/*
 * getIdInfo runs in the background; showIdInfo receives its result on the main thread.
 */
package burrows.apps.rootchecker.util.task.callback;

/**
 * The id check, which also reports the environment: run by IdTask.
 */
public interface IdEnvironmentCallback {

    String[] getIdInfo(String[] commands);

    void showIdInfo(String[] info);
}

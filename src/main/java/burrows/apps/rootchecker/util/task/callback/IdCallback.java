/*
 * getSuInfo runs on a background thread, and showSuInfo gets its array on the main thread.
 */
package burrows.apps.rootchecker.util.task.callback;

/**
 * The su binary check: run by SuTask.
 */
public interface IdCallback {

    String[] getSuInfo(String[] paths);

    void showSuInfo(String[] output);
}

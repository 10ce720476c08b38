/*
 * Runs the root status check with the su id command. The callback shows progress on the main
 * thread first, gets the uid output in the background, and then shows the status on the main
 * thread.
 */
package burrows.apps.rootchecker.util.task;

import android.os.AsyncTask;

import burrows.apps.rootchecker.util.ShellHelper;
import burrows.apps.rootchecker.util.task.callback.RootStatusCallback;

public final class RootStatusTask extends AsyncTask<Void, Void, String[]> {

    private final RootStatusCallback callback;

    public RootStatusTask(RootStatusCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        // Runs on the thread that calls execute, before doInBackground, so execute must be called
        // from the main thread for this to touch views.
        callback.showProgress();
    }

    @Override
    protected String[] doInBackground(Void... params) {
        return callback.getUidInfo(ShellHelper.ROOT_ID_COMMAND);
    }

    @Override
    protected void onPostExecute(String[] rootOutput) {
        callback.showRootStatus(rootOutput);
    }
}

/*
 * Runs the id check. The callback turns ID_COMMAND into strings off the main thread, and the same
 * callback then displays them on the main thread once the task finishes.
 */
package burrows.apps.rootchecker.util.task;

import android.os.AsyncTask;

import burrows.apps.rootchecker.util.ShellHelper;
import burrows.apps.rootchecker.util.task.callback.IdEnvironmentCallback;

public final class IdTask extends AsyncTask<Void, Void, String[]> {

    private final IdEnvironmentCallback callback;

    public IdTask(IdEnvironmentCallback callback) {
        this.callback = callback;
    }

    @Override
    protected String[] doInBackground(Void... params) {
        return callback.getIdInfo(ShellHelper.ID_COMMAND);
    }

    @Override
    protected void onPostExecute(String[] info) {
        // AsyncTask calls this only if the task was not cancelled; info is whatever getIdInfo
        // returned, null included.
        callback.showIdInfo(info);
    }
}

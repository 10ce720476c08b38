/*
 * Runs the su binary check over SU_PATHS through an IdCallback: the lookup happens in
 * doInBackground, and the display happens on the main thread in onPostExecute.
 */
package burrows.apps.rootchecker.util.task;

import android.os.AsyncTask;

import burrows.apps.rootchecker.util.ShellHelper;
import burrows.apps.rootchecker.util.task.callback.IdCallback;

public final class SuTask extends AsyncTask<Void, Void, String[]> {

    private final IdCallback callback;

    public SuTask(IdCallback callback) {
        this.callback = callback;
    }

    @Override
    protected String[] doInBackground(Void... params) {
        return callback.getSuInfo(ShellHelper.SU_PATHS);
    }

    @Override
    protected void onPostExecute(String[] output) {
        callback.showSuInfo(output);
    }
}

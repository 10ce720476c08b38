/*
 * Runs the superuser app check over SUPERUSER_PACKAGES through a UidCallback, querying in the
 * background and showing the result on the main thread.
 */
package burrows.apps.rootchecker.util.task;

import android.os.AsyncTask;

import burrows.apps.rootchecker.util.ShellHelper;
import burrows.apps.rootchecker.util.task.callback.UidCallback;

public final class SuperuserTask extends AsyncTask<Void, Void, String[]> {

    private final UidCallback callback;

    public SuperuserTask(UidCallback callback) {
        this.callback = callback;
    }

    @Override
    protected String[] doInBackground(Void... params) {
        return callback.getSuperuserInfo(ShellHelper.SUPERUSER_PACKAGES);
    }

    @Override
    protected void onPostExecute(String[] superuser) {
        // The package list is the only input; which package and version get shown is left to the
        // callback.
        callback.showSuperuserInfo(superuser);
    }
}

/*
 * Runs the busybox check through a BusyboxCallback. It hands over the busybox paths and both
 * command names in the background, then passes whatever array comes back to showBusyboxInfo on the
 * main thread.
 */
package burrows.apps.rootchecker.util.task;

import android.os.AsyncTask;

import burrows.apps.rootchecker.util.ShellHelper;
import burrows.apps.rootchecker.util.task.callback.BusyboxCallback;

public final class UidTask extends AsyncTask<Void, Void, String[]> {

    private final BusyboxCallback callback;

    public UidTask(BusyboxCallback callback) {
        this.callback = callback;
    }

    @Override
    protected String[] doInBackground(Void... params) {
        return callback.getBusyboxInfo(ShellHelper.BUSYBOX_PATHS, ShellHelper.BUSYBOX_COMMAND,
                ShellHelper.ALT_BUSYBOX_COMMAND);
    }

    @Override
    protected void onPostExecute(String[] output) {
        callback.showBusyboxInfo(output);
    }
}

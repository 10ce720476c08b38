/*
 * Handles presses of the floating button on RootFragment: it records a click event, restarts the
 * fragment's checks, and also runs the su check, which startChecks does not start, making a new
 * SuTask only when the previous one is not running.
 */
package burrows.apps.rootchecker.fragment;

import android.view.View;

import burrows.apps.lib.util.Analytics;
import burrows.apps.lib.util.TaskUtils;
import burrows.apps.rootchecker.util.task.SuTask;

final class ButtonClickListener implements View.OnClickListener {

    final RootFragment fragment;

    ButtonClickListener(RootFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Analytics.trackEvent("Button", "Click", "Check");

        fragment.startChecks();
        if (TaskUtils.isNotRunning(fragment.suTask)) {
            fragment.suTask = new SuTask(fragment);
            fragment.suTask.execute();
        }
    }

}

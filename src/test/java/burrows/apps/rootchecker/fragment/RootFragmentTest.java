/*
 * Tests RootFragment in Robolectric by queueing every AsyncTask in the tasks list instead of
 * running it, so each test decides when the checks run and can inspect the screen before and
 * after. finishTasks runs the queue in order, then idles the main looper so onPostExecute results
 * land in the list, and rows from Launch turns the list into text. Several tests call
 * RootFragment's get*Info and show* methods directly and swap ShellHelper's command arrays. Those
 * arrays are static and shared with later tests, so each is restored in finally.
 */
package burrows.apps.rootchecker.fragment;

import static burrows.apps.rootchecker.Launch.rows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import burrows.apps.rootchecker.activity.MainActivity;
import burrows.apps.rootchecker.paid.R;
import burrows.apps.rootchecker.util.ShellHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RootFragmentTest {

    /** The started checks, held here until finishTasks runs them. */
    private final List<Runnable> tasks = new ArrayList<>();
    /**
     * Kept so that a test can recreate the activity with the same fragment state.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private RootFragment fragment;

    @Before
    public void start() {
        // Each execute() only appends its task here, so after setup the checks are queued but not
        // run: the progress dialog stays up and the list stays empty until finishTasks.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        fragment = (RootFragment) activity.getFragmentManager().findFragmentById(R.id.rootFragment);
    }

    private void finishTasks() {
        while (!tasks.isEmpty()) {
            // Taking from the front keeps start order, and the loop also runs any tasks that
            // running tasks queue.
            tasks.remove(0).run();
        }
        // Without this idle, results posted to the main thread stay queued and the list does not
        // change.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (String row : rows(activity, R.id.rootFragment)) {
            // The text before the first " | " is the row's title; a row with one visible line
            // gives its whole text.
            titles.add(row.split(" \\| ")[0]);
        }
        return titles;
    }

    @Test
    public void openingRunsTheChecksWithProgressAndPutsStatusFirst() {
        ProgressDialog progress = null;
        // If several ProgressDialogs were shown, the last one is the one checked.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog) {
                progress = (ProgressDialog) dialog;
            }
        }
        assertTrue(progress.isShowing());
        assertFalse(activity.checkCompleted);

        finishTasks();

        assertFalse(progress.isShowing());
        // The first run gives exactly five rows, with STATUS first and no SU row.
        assertEquals(Arrays.asList("STATUS", "ID", "ENVIRONMENT", "SUPERUSER", "BUSYBOX"), titles());
        assertTrue(rows(activity, R.id.rootFragment).contains("SUPERUSER | Not found | Not found"));
        assertTrue(activity.checkCompleted);
    }

    @Test
    public void checkButtonClearsAndRerunsWithSuButNotWhileTasksRun() {
        finishTasks();
        View fab = fragment.getView().findViewById(R.id.fab);

        // The first click empties the list at once and queues five checks. The second click comes
        // while those are still queued and queues none, so the count stays 5.
        fab.performClick();
        assertEquals(0, titles().size());
        assertEquals(5, tasks.size());
        fab.performClick();
        assertEquals(5, tasks.size());

        finishTasks();
        // The rerun adds a sixth row, SU, after the five rows of the first run.
        assertEquals(Arrays.asList("STATUS", "ID", "ENVIRONMENT", "SUPERUSER", "BUSYBOX", "SU"),
                titles());
    }

    @Test
    public void tappingARowOfEitherListCopiesItsValue() {
        finishTasks();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context
                .CLIPBOARD_SERVICE);
        for (int list : new int[]{R.id.rootFragment, R.id.buildFragment}) {
            ViewGroup rows = (ViewGroup) ((ViewGroup) activity.getFragmentManager()
                    .findFragmentById(list).getView().findViewById(R.id.recyclerView)).getChildAt(0);
            // Index 1 is the second row, which exists in both lists after the first run.
            rows.getChildAt(1).performClick();

            String row = rows(activity, list).get(1);
            // The clip holds the row's second visible line; for a row shown as "ID | uid=0" it
            // would hold "uid=0".
            assertEquals(row.split(" \\| ")[1], clipboard.getPrimaryClip().getItemAt(0).getText());
            assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void scrollingDownHidesTheButtonAndUpShowsIt() {
        finishTasks();
        for (int i = 0; i < 10; i++) {
            // Ten more ID rows, added directly, give the list content to scroll through.
            fragment.showIdInfo(new String[]{"uid=" + i, "/bin", null, null});
        }
        View list = fragment.getView().findViewById(R.id.recyclerView);
        View fab = fragment.getView().findViewById(R.id.fab);
        shadowOf(Looper.getMainLooper()).idle();

        // Scrolling to 200 reports dy=200, far above the button's 4dp threshold, so the button
        // hides. Scrolling back to 0 reports dy=-200, and it shows again.
        list.scrollTo(0, 200);
        assertEquals(View.INVISIBLE, fab.getVisibility());
        list.scrollTo(0, 0);
        assertEquals(View.VISIBLE, fab.getVisibility());
    }

    @Test
    public void buildListShowsTheBuildPropertiesOnceAfterRecreation() {
        // Captured before recreation, so equal rows afterwards show that the retained fragment
        // added no second copy of these rows.
        List<String> rows = rows(activity, R.id.buildFragment);
        assertTrue(rows.contains("MODEL | " + Build.MODEL));
        assertTrue(rows.contains("API LEVEL | " + Build.VERSION.SDK_INT));

        // Changes that MainActivity doesn't handle itself recreate it, with the fragment retained
        activity = controller.recreate().get();
        assertEquals(rows, rows(activity, R.id.buildFragment));
    }

    @Test
    public void rootedOnlyWithUidZeroWhichThenFillsTheIdRow() {
        // No task has run, so the list holds only what these calls add, with STATUS placed at the
        // top.
        fragment.showIdInfo(new String[]{"uid=10001(app)", "/bin", null, null});
        // getUidInfo runs the given command and its output decides the status; uid=10001 is not
        // root.
        fragment.showRootStatus(fragment.getUidInfo(new String[]{"echo", "uid=10001(app)"}));
        assertEquals(Arrays.asList("STATUS | NOT ROOTED", "ID | uid=10001(app)",
                "ENVIRONMENT | /bin"), rows(activity, R.id.rootFragment));

        // true prints nothing, which also gives NOT ROOTED.
        fragment.showRootStatus(fragment.getUidInfo(new String[]{"true"}));
        assertEquals("STATUS | NOT ROOTED", rows(activity, R.id.rootFragment).get(0));

        // Output with uid=0 gives ROOTED, and that output shows in the ID row at index 3.
        fragment.showRootStatus(fragment.getUidInfo(new String[]{"echo", "uid=0(root) gid=0"}));
        assertEquals("STATUS | ROOTED", rows(activity, R.id.rootFragment).get(0));
        assertEquals("ID | uid=0(root) gid=0", rows(activity, R.id.rootFragment).get(3));
    }

    @Test
    public void busyboxAndSuVersionsAreCutToTheirFirstWord() {
        String[] busybox = ShellHelper.BUSYBOX_VERSION_COMMAND;
        String[] su = ShellHelper.SU_VERSION_COMMAND;
        try {
            ShellHelper.BUSYBOX_VERSION_COMMAND = new String[]{"echo",
                    "BusyBox v1.22.1 multi-call binary"};
            ShellHelper.SU_VERSION_COMMAND = new String[]{"echo", "1.0 extra"};
            // The first path does not exist, so /bin/sh is the one found.
            String[] paths = {"/no/such/file", "/bin/sh"};
            // echo prints the given line as the version output: "BusyBox v1.22.1 multi-call
            // binary" shows as v1.22.1, and "1.0 extra" shows as v1.0.
            assertEquals("BUSYBOX (v1.22.1)", fragment.getBusyboxInfo(paths, "x", "y")[1]);
            assertArrayEquals(new String[]{"/bin/sh", "SU (v1.0)", null}, fragment.getSuInfo(paths));

            ShellHelper.BUSYBOX_VERSION_COMMAND = new String[]{"true"};
            ShellHelper.SU_VERSION_COMMAND = new String[]{"true"};
            // true prints nothing, so both labels fall back to N/A.
            assertEquals("BUSYBOX (N/A)", fragment.getBusyboxInfo(paths, "x", "y")[1]);
            assertEquals("SU (N/A)", fragment.getSuInfo(paths)[1]);

            fragment.showBusyboxInfo(new String[]{null, "BUSYBOX (v1.22.1)", null});
            // The list is still empty, so this is row 0. With a null path both detail lines read
            // Not found, and the version label passed in is not shown.
            assertEquals("BUSYBOX | Not found | Not found", rows(activity, R.id.rootFragment).get(0));
        } finally {
            ShellHelper.BUSYBOX_VERSION_COMMAND = busybox;
            ShellHelper.SU_VERSION_COMMAND = su;
        }
    }

    @Test
    public void busyboxIsAlsoLookedForBesideTheAppsDataFolder() throws Exception {
        // On a device /data/data/<package>/files gives /data/data/, and the commands follow it.
        String dataDir = activity.getFilesDir().getPath().replace(activity.getPackageName(), "")
                .replace("/files", "");
        // Created in the folder the commands derive, under the second name passed below.
        File beside = new File(dataDir + "busybox-alt");
        beside.getParentFile().mkdirs();
        assertTrue(beside.createNewFile());

        // The only path is missing and busybox-none is absent, so the file named busybox-alt
        // beside the data folder is returned.
        assertEquals(beside.getPath(), fragment.getBusyboxInfo(new String[]{"/no/such/file"},
                "busybox-none", "busybox-alt")[0]);
        // With no paths and neither name present, element 0 is null.
        assertEquals(null, fragment.getBusyboxInfo(new String[0], "none", "other")[0]);
    }

    @Test
    public void superuserAppFoundOrNot() {
        String[] packages = {"test.superuser"};
        // With the package absent, the name is null and the label reads N/A.
        assertArrayEquals(new String[]{null, "SUPERUSER (N/A)", null},
                fragment.getSuperuserInfo(packages));

        PackageInfo info = new PackageInfo();
        info.packageName = "test.superuser";
        info.versionName = "2.1 ";
        shadowOf(activity.getPackageManager()).installPackage(info);
        // Once the package is installed, its name is returned and the versionName "2.1 " shows as
        // v2.1, with the trailing space dropped.
        assertArrayEquals(new String[]{"test.superuser", "SUPERUSER (v2.1)", null},
                fragment.getSuperuserInfo(packages));
    }
}

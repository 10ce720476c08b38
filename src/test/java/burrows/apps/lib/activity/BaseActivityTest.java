/*
 * Drives MainActivity, and a subclass under the free package name, through Robolectric to check
 * what BaseActivity adds. It covers crash reporting chained to the earlier handler, the licence
 * refusal dialog, the Play services dialog, the menu, and the free package's banner and donate
 * item. AsyncTask work is queued instead of run, so each test decides when background tasks
 * finish; finishTasks drains that queue and then idles the main looper. The default uncaught
 * handler is replaced by a recorder before each test and restored after it.
 */
package burrows.apps.lib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import burrows.apps.lib.R;
import burrows.apps.rootchecker.activity.MainActivity;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

  /** The same app under a package name without "paid", which gets ads. */
  public static class FreeActivity extends MainActivity {
    @Override
    public String getPackageName() {
      // Lacks the paid suffix that the other tests expect, which is what turns the ads and the
      // donate item on.
      return "burrows.apps.rootchecker";
    }
  }

  /**
   * Runnables given to the AsyncTask executor, held until finishTasks runs them in order.
   */
  private final List<Runnable> tasks = new ArrayList<>();
  /**
   * Throwables that reach the handler installed before the activity, which shows that the
   * activity's handler passes crashes on.
   */
  private final List<Throwable> reachedEarlierHandler = new ArrayList<>();
  private Thread.UncaughtExceptionHandler original;

  @Before
  public void queueTasks() {
    // Set before any activity is built, so the licence check and other background tasks wait in
    // this queue.
    ShadowPausedAsyncTask.overrideExecutor(tasks::add);
    original = Thread.getDefaultUncaughtExceptionHandler();
    // Installed before setup, so the activity's own handler picks up this recorder as the earlier
    // handler it forwards to.
    Thread.setDefaultUncaughtExceptionHandler((thread, e) -> reachedEarlierHandler.add(e));
  }

  @After
  public void restoreHandler() {
    Thread.setDefaultUncaughtExceptionHandler(original);
  }

  private void finishTasks() {
    // Removing from the front runs tasks in start order; a task that queues another gets it run in
    // the same loop. Idling afterwards runs what the tasks posted, such as onPostExecute and the
    // licence dialog's handler post.
    while (!tasks.isEmpty()) {
      tasks.remove(0).run();
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  static Dialog dialogTitled(String title) {
    for (Dialog dialog : ShadowDialog.getShownDialogs()) {
      // Only dialogs still showing count, so one cancelled earlier is not found again; the title
      // is compared as text because it may be a CharSequence.
      if (dialog.isShowing() && title.equals(String.valueOf(shadowOf(dialog).getTitle()))) {
        return dialog;
      }
    }
    return null;
  }

  @Test
  public void uncaughtExceptionIsReportedToTheTrackerThenToTheEarlierHandler() {
    // setup runs create through resume, which installs the activity's crash handler over the
    // recorder.
    Robolectric.buildActivity(MainActivity.class).setup();
    RuntimeException crash = new RuntimeException("crash-for-test");

    // Calling the current default handler directly simulates a crash without throwing on the test
    // thread.
    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

    assertEquals(1, reachedEarlierHandler.size());
    assertSame(crash, reachedEarlierHandler.get(0));
    // The last Tracker log line is taken to be the crash hit, so any hit logged later would make
    // this check read the wrong line.
    String hit = ShadowLog.getLogsForTag("Tracker").get(ShadowLog.getLogsForTag("Tracker").size() - 1).msg;
    assertTrue(hit, hit.contains("&exd=Thread: " + Thread.currentThread().getName()));
    // Uncaught crashes are sent with &exf=1, unlike the 0 that Analytics.logError sends.
    assertTrue(hit, hit.contains("crash-for-test") && hit.contains("&exf=1"));
    assertTrue(hit, hit.contains("&an=burrows.apps.rootchecker.paid"));
  }

  @Test
  public void refusedLicenceShowsDialogAndCancellingFinishes() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // No dialog shows before the queued tasks run, because the verdict comes from them.
    assertNull(dialogTitled("Application not licensed"));

    finishTasks();

    // Once the tasks have run, the check has refused and the flag is false.
    assertFalse(activity.licensed);
    dialogTitled("Application not licensed").cancel();
    // Dialog cancel listeners run through the looper, so it is idled before finishing is checked.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void missingPlayServicesShowsDialogAndCancellingFinishes() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // With no Play services package installed, setup shows this dialog, and cancelling it finishes
    // the activity.
    dialogTitled("Google Play services").cancel();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(activity.isFinishing());

    // Forgets the dialogs shown so far, so the null check below sees only the second activity's
    // dialogs.
    ShadowDialog.reset();
    PackageInfo services = new PackageInfo();
    services.packageName = "com.google.android.gms";
    // Once a package with the services name is installed, a new activity shows no dialog.
    shadowOf(activity.getPackageManager()).installPackage(services);
    Robolectric.buildActivity(MainActivity.class).setup();
    assertNull(dialogTitled("Google Play services"));
  }

  @Test
  public void menuSharesOpensHelpAndAboutAndHidesDonateWhenPaid() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    Menu menu = shadowOf(activity).getOptionsMenu();
    // Donate is hidden under the paid package.
    assertFalse(menu.findItem(R.id.donate).isVisible());

    menu.performIdentifierAction(R.id.share, 0);
    // Share goes through a chooser, so the real intent is its EXTRA_INTENT.
    Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, share.getAction());
    // The share text ends with the store link built from the app's package name.
    assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=burrows.apps.rootchecker.paid"));

    assertTrue(shadowOf(activity).clickMenuItem(R.id.feedback));
    Intent help = shadowOf(activity).getNextStartedActivity();
    assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
    // Feedback starts HelpActivity with the help page as the intent's data.
    assertEquals("http://help.vendor.example/p/burrowsappsrootchecker.html", help.getDataString());

    assertTrue(shadowOf(activity).clickMenuItem(R.id.about));
    // The about dialog's view is a TextView whose text starts with the version name and includes
    // the current year, so this check follows the clock.
    String about = ((TextView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView())
        .getText().toString();
    assertTrue(about, about.startsWith("Version 1.0"));
    assertTrue(about, about.contains(" " + Calendar.getInstance().get(Calendar.YEAR)));
  }

  @Test
  public void freePackageGetsBannerAndInterstitialAndDonateOpensTheStore() {
    ActivityController<FreeActivity> controller = Robolectric.buildActivity(FreeActivity.class).setup();
    FreeActivity activity = controller.get();
    // The banner is appended as the last child of the layout's root view.
    ViewGroup content = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    View banner = content.getChildAt(content.getChildCount() - 1);
    assertTrue(banner instanceof AdView);
    // The interstitial has been requested but has not loaded, so its listener has nothing to show
    // yet.
    assertFalse(activity.interstitialAd.isLoaded());

    // The change rebuilds the banner inside the same content view; a count of 3 shows the old
    // banner was removed rather than left beside the new one.
    controller.configurationChange(new Configuration(activity.getResources().getConfiguration()));
    View rebuilt = content.getChildAt(content.getChildCount() - 1);
    assertTrue(rebuilt instanceof AdView);
    assertNotSame(banner, rebuilt);
    assertEquals(3, content.getChildCount());

    assertTrue(shadowOf(activity).getOptionsMenu().findItem(R.id.donate).isVisible());
    assertTrue(shadowOf(activity).clickMenuItem(R.id.donate));
    // Donate opens the store page of the free package.
    assertEquals("market://details?id=burrows.apps.rootchecker",
        shadowOf(activity).getNextStartedActivity().getDataString());
  }
}

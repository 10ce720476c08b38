/*
 * Opens HelpActivity with the intent MainActivity starts for its feedback item, then checks the
 * page it loads, its action bar and its menu. The menu appears only when Play services are
 * installed and the app was not installed by another store. Feedback sends a screenshot to the bug
 * report service, and the store item starts nothing until some app can handle the store intent.
 */
package burrows.apps.lib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;
import android.webkit.WebView;

import burrows.apps.lib.R;
import burrows.apps.rootchecker.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

  private static final String PACKAGE = "burrows.apps.rootchecker.paid";
  private ShadowPackageManager packages;
  private Intent launch;

  @Before
  public void openHelpFromTheMainMenu() {
    // Kept so each test can install packages and register services and intent resolutions.
    packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(main).clickMenuItem(R.id.feedback);
    // Launching from the real menu item means every test uses exactly the intent MainActivity
    // builds.
    launch = shadowOf(main).getNextStartedActivity();
  }

  private Activity open() {
    Activity help = Robolectric.buildActivity(HelpActivity.class, launch).setup().get();
    // Idling lets work the activity posted during setup finish before the test inspects it.
    shadowOf(Looper.getMainLooper()).idle();
    return help;
  }

  private void installPlayServices() {
    PackageInfo services = new PackageInfo();
    services.packageName = "com.google.android.gms";
    packages.installPackage(services);
  }

  @Test
  public void loadsTheHelpPageWithTitleAndUpGoesBack() {
    Activity help = open();
    // The WebView is the activity's whole content view.
    WebView web = (WebView) ((android.view.ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
    assertEquals("http://help.vendor.example/p/burrowsappsrootchecker.html",
        shadowOf(web).getLastLoadedUrl());
    assertEquals("Help & Feedback", help.getActionBar().getTitle());
    assertEquals("Version 1.0", help.getActionBar().getSubtitle());

    // Home in the action bar finishes the activity rather than starting another screen.
    assertTrue(shadowOf(help).clickMenuItem(android.R.id.home));
    assertTrue(help.isFinishing());
  }

  @Test
  public void menuOnlyWithPlayServicesAndNotFromAnotherStore() {
    // Without Play services the menu is empty.
    assertEquals(0, shadowOf(open()).getOptionsMenu().size());
    installPlayServices();
    assertEquals(2, shadowOf(open()).getOptionsMenu().size());
    // Naming a different store as the installer hides the menu again, even with Play services
    // present.
    RuntimeEnvironment.getApplication().getPackageManager()
        .setInstallerPackageName(PACKAGE, "com.amazon.venezia");
    assertEquals(0, shadowOf(open()).getOptionsMenu().size());
  }

  @Test
  public void feedbackSendsTheScreenshotAndPlayStoreOpensWhenHandled() {
    installPlayServices();
    ComponentName bugReport = new ComponentName("com.google.android.gms",
        "com.google.android.gms.feedback.LegacyBugReportService");
    // Registers a bug report service that answers the BUG_REPORT action, so the activity can bind
    // to it.
    packages.addServiceIfNotPresent(bugReport);
    packages.addIntentFilterForService(bugReport, new IntentFilter("android.intent.action.BUG_REPORT"));
    final List<Bitmap> sent = new ArrayList<>();
    // The binder decodes each parcel it receives as a Bitmap, recording what the activity sends in
    // its transaction.
    shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(bugReport,
        new Binder() {
          @Override
          protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            sent.add(Bitmap.CREATOR.createFromParcel(data));
            return true;
          }
        });
    Activity help = open();

    assertTrue(shadowOf(help).clickMenuItem(R.id.actionbar_feedback));
    // Binding and the transaction complete on the main looper.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, sent.size());
    // The sent bitmap has the width of HelpActivity's static screenshot, which ties what was sent
    // to the captured screen.
    assertEquals(HelpActivity.screenshot.getWidth(), sent.get(0).getWidth());

    assertTrue(shadowOf(help).clickMenuItem(R.id.actionbar_play_store));
    // With no app able to handle the store intent, the click is consumed but nothing starts.
    assertNull(shadowOf(help).getNextStartedActivity());
    Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE));
    ResolveInfo storeApp = new ResolveInfo();
    storeApp.activityInfo = new android.content.pm.ActivityInfo();
    storeApp.activityInfo.packageName = "store.app";
    storeApp.activityInfo.name = "store.app.Details";
    // Registering a resolver for this exact store intent lets the second click start it.
    packages.addResolveInfoForIntent(store, storeApp);
    assertTrue(shadowOf(help).clickMenuItem(R.id.actionbar_play_store));
    assertEquals(store.getData(), shadowOf(help).getNextStartedActivity().getData());
  }
}

/*
 * Sets up analytics, crash reporting, the options menu and ads for every subclass, which supplies
 * an ad unit id, a salt and a public key. onCreate installs the exception reporter, reads the
 * installer package and ends by calling loadAds. For package names containing "paid", loadAds
 * starts a LicenseTask on a background thread; for all others it builds a banner and an
 * interstitial straight away. adUnitId and bannerAd are shared state: the lifecycle callbacks
 * pause, resume and destroy the banner, and a configuration change removes the banner and rebuilds
 * it from adUnitId. The installer package also decides whether the donate item appears in the
 * menu.
 */
package burrows.apps.lib.activity;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ShareActionProvider;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import burrows.apps.lib.R;
import burrows.apps.lib.license.LicenseParams;
import burrows.apps.lib.util.AdUtils;
import burrows.apps.lib.util.Analytics;
import burrows.apps.lib.util.LicenseCancelListener;
import burrows.apps.lib.util.StackTraceParser;
import burrows.apps.lib.util.Utils;

import com.google.android.a.a.i;
import com.google.android.a.a.m;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.Calendar;

public abstract class BaseActivity extends AppCompatActivity {

  private static final String TAG = BaseActivity.class.getSimpleName();

  /**
   * Null until setupBannerAd runs, and null again after onDestroy; every lifecycle method below
   * checks it before use.
   */
  private AdView bannerAd;
  public InterstitialAd interstitialAd;
  /**
   * Written from LicenseTask's background thread and read in onDestroy, where a() is called on it
   * only for "paid" package names.
   */
  i licenseChecker;
  public boolean licensed;
  public boolean loggedIn;
  public boolean checkCompleted;
  public boolean interstitialShown;
  Handler handler;
  /**
   * Saved by loadAds so onConfigurationChanged can rebuild the banner with the same unit id.
   */
  String adUnitId;
  final m licenseCallback = new LicenseCallback(this);
  private final AdListener bannerListener = new BannerAdListener(this);
  private final AdListener interstitialListener = new InterstitialAdListener(this);
  /**
   * Stays null if the lookup throws; onCreateOptionsMenu null-checks it before its substring
   * tests.
   */
  private String installerPackage;

  /**
   * Called when the activity is first created.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    // Initialize Google Analytics
    Analytics.init(getApplicationContext());

    // Load the AsyncTask class early
    try { Class.forName("android.os.AsyncTask"); } catch (Exception e) {}

    // Enable exception logging
    ExceptionReporter exceptionReporter = new ExceptionReporter(Analytics.getTracker(), Thread.getDefaultUncaughtExceptionHandler(), this);
    // The reporter wraps whatever handler was the default before it, so crashes are reported to
    // the tracker and then passed on to that earlier handler.
    exceptionReporter.setExceptionParser(new StackTraceParser());
    Thread.setDefaultUncaughtExceptionHandler(exceptionReporter);

    Utils.applyWindowDither(this);
    
    // Setup action bar
    ActionBar actionbar = getSupportActionBar();
    if (actionbar != null) {
      actionbar.setElevation(0f);
    }

    handler = new Handler();

    try {
      installerPackage = getPackageManager().getInstallerPackageName(getPackageName());
    } catch (Exception e) {
      installerPackage = null;
      Analytics.logError("AbstractMainActivity:onCreate:getInstallerPackageName", "166");
    }

    try {
      // Runs last, after the base setup; anything thrown by the subclass getters or the ad setup
      // is logged instead of crashing onCreate.
      loadAds(getAdUnitId(), createLicenseParams());
    } catch (Exception e) {
      Analytics.logError("AbstractMainActivity:onCreate:setupGooglePlayAds", "180");
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu items for use in the action bar
    getMenuInflater().inflate(R.menu.main, menu);

    // Set up the share action provider
    MenuItem item = menu.findItem(R.id.share);
    // The cast assumes the share item in R.menu.main declares the support-library
    // ShareActionProvider.
    ShareActionProvider share_ap = (ShareActionProvider) MenuItemCompat.getActionProvider(item);
    share_ap.setShareHistoryFileName("share_history.xml");
    share_ap.setShareIntent(Utils.buildShareIntent(this));

    // Example: a package named a.b.gamepaid hides donate, and so does any installer name
    // containing "amazon" or "slideme"; a free package with a null installer keeps it.
    if (getPackageName().contains("paid") || (installerPackage != null && (installerPackage.contains("amazon") || installerPackage.contains("slideme"))))
      menu.findItem(R.id.donate).setVisible(false);

    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Each branch returns true only on success; after a caught exception, control falls through to
    // the later checks and finally to super.
    int item_id = item.getItemId();

    if (item_id == R.id.feedback) {
      try {
        Analytics.sendEvent("Button", "Click", "HelpActivity - FeedBack");
        // Dots, "paid" and "debug" are stripped from the package name, so a.b.gamepaid and
        // a.b.gamedebug both map to the page abgame.html.
        String help_url = "http://help.vendor.example/p/" + getPackageName().replaceAll("\\.", "").replaceAll("paid", "").replaceAll("debug", "") + ".html";
        // launch also captures this activity's window as the screenshot that HelpActivity's
        // feedback item later sends.
        HelpActivity.launch(this, help_url);
        return true;
      } catch (Exception e) {
        Analytics.logError("AbstractMainActivity:onOptionsItemSelected:launch", "224");
        Toast.makeText(this, "Could not open Help & Feedback", Toast.LENGTH_SHORT).show();
      }
    }

    if (item_id == R.id.donate) {
      try {
        Analytics.sendEvent("Button", "Click", "View Paid Version");
        startActivity(Utils.buildRateIntent(this));
        return true;
      } catch (Exception e) {
        Analytics.logError("AbstractMainActivity:onOptionsItemSelected:startActivity", "244");
        Toast.makeText(this, "No App Store installed", Toast.LENGTH_SHORT).show();
      }
    }

    if (item_id == R.id.about) {
      try {
        Analytics.sendEvent("Button", "Click", "About");

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // The message is its own TextView so that LinkMovementMethod can make the HTML anchor
        // clickable.
        TextView message = new TextView(this);

        message.setTextColor(Color.BLACK);
        message.setLinkTextColor(Color.BLUE);
        message.setText(Html.fromHtml(getString(R.string.text_version) + " " + Utils.getVersionName(this) + "<br/><br/>"
            + "\u00A9 " + getString(R.string.app_name) + " " + Calendar.getInstance().get(Calendar.YEAR)
            + "<br/><br/>A trademark of <a href=\"http://www.vendor.example\">Sample Studio</a>\u2122"));
        message.setMovementMethod(LinkMovementMethod.getInstance());
        // Converts 10 dp to pixels for the current screen density, on every side.
        message.setPadding(Utils.dpToPx(this, 10), Utils.dpToPx(this, 10), Utils.dpToPx(this, 10), Utils.dpToPx(this, 10));

        builder.setView(message).setTitle(getString(R.string.menu_about)).create().show();

        return true;
      } catch (Exception e) {
        Analytics.logError("AbstractMainActivity:onOptionsItemSelected:AlertDialog", "269");
        Toast.makeText(this, "Could not open About dialog", Toast.LENGTH_SHORT).show();
      }
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onPause() {
    // The banner is paused before super.onPause and resumed in onResume only after super.onResume.
    if (bannerAd != null) {
      bannerAd.pause();
    }
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Offer to fix a missing, outdated, disabled or invalid Google Play services install
    int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
    // Only these four status values get an error dialog; any other status, 0 included, skips it.
    // Cancelling the dialog goes to LicenseCancelListener.
    switch (status) {
      case 1:
      case 2:
      case 3:
      case 9: {
        final Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, this);
        dialog.setOnCancelListener(new LicenseCancelListener(this));
        dialog.show();
        break;
      }
    }

    if (bannerAd != null) {
      bannerAd.resume();
    }
  }

  @Override
  protected void onDestroy() {
    // Destroy the AdView.
    if (bannerAd != null) {
      bannerAd.destroy();
      // Nulling the field keeps later calls to onConfigurationChanged, onPause or onResume from
      // touching the destroyed view.
      bannerAd = null;
    }

    // Stop the license checker
    if (getPackageName().contains("paid") && licenseChecker != null) {
      licenseChecker.a();
    }

    super.onDestroy();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    // Remove Ad View from the parent view group.
    if (bannerAd != null) {
      try {
        // Assumes the first child of the content root is the ViewGroup that setupBannerAd added
        // to; any failure in this block is logged, not rethrown.
        ViewGroup parent = findViewById(android.R.id.content);
        ViewGroup rootViews = (ViewGroup) parent.getChildAt(0);
        // The old banner is removed and destroyed before a new one is built, because setupBannerAd
        // always adds a fresh view and reassigns bannerAd.
        rootViews.removeView(bannerAd);
        bannerAd.destroy();

        // Rebuilding happens only when a banner already existed, so an activity without one never
        // gains one here.
        setupBannerAd(adUnitId);
      } catch (Exception e) {
        Analytics.logError("AbstractMainActivity:onConfigurationChanged:setupGoogleBannerAds", "333");
      }
    }
  }

  final void setupInterstitialAd(String adUnitId) {
    try {
      // The banner is built first and shares this try, so a failure there skips the interstitial;
      // both use the same adUnitId.
      setupBannerAd(adUnitId);
      
      interstitialAd = new InterstitialAd(this);
      interstitialAd.setAdUnitId(adUnitId);
      interstitialAd.setAdListener(interstitialListener);
      // The interstitial is only loaded here; its events go to interstitialListener.
      interstitialAd.loadAd(AdUtils.buildRequest());
    } catch (Exception e) {
      Analytics.logError("AbstractMainActivity:setupGoogleAds:setupGoogleBannerAds", "432");
    }
  }

  /**
   * Precondition: the content view must already be set, and its first child must be a ViewGroup;
   * otherwise the lookup below throws and the caller's catch logs it.
   */
  private void setupBannerAd(String adUnitId) {
    // Create an ad
    bannerAd = new AdView(this);
    bannerAd.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
    bannerAd.setAdSize(AdSize.SMART_BANNER);
    bannerAd.setAdUnitId(adUnitId);
    bannerAd.setAdListener(bannerListener);
  
    bannerAd.loadAd(AdUtils.buildRequest());
    
    // Disable hardware acceleration for the ad
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
      bannerAd.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

    // Add the AdView to the root view for the activity
    ViewGroup parent = findViewById(android.R.id.content);
    ViewGroup rootViews = (ViewGroup) parent.getChildAt(0);

    // Full width, content height and centred; the gravity applies when the root is a FrameLayout.
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    rootViews.addView(bannerAd, params);
  }

  /**
   * Used for both the banner and the interstitial.
   */
  public abstract String getAdUnitId();

  /**
   * Called from onCreate on every build, but the value reaches LicenseTask only for "paid" package
   * names.
   */
  public abstract byte[] getSalt();

  public abstract String getPublicKey();

  public final LicenseParams createLicenseParams() {
    LicenseParams licenseParams = new LicenseParams();
    licenseParams.packageName = getPackageName();
    licenseParams.publicKey = getPublicKey();
    licenseParams.salt = getSalt();
    return licenseParams;
  }

  public final void loadAds(String adUnitId, LicenseParams licenseParams) {
    this.adUnitId = adUnitId;

    // Exactly one path runs: "paid" packages go to the background LicenseTask, which sets up no
    // ads itself, and all other packages set up ads now.
    if (getPackageName().contains("paid")) {
      new LicenseTask(this, this, licenseParams).execute();
    } else {
      setupInterstitialAd(adUnitId);
    }
  }
}

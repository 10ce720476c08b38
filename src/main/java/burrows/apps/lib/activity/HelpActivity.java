/*
 * Shows a help page in a WebView and offers feedback and store items in its action bar. launch is
 * the entry point: it stores a screenshot of the calling activity in the static screenshot field
 * and passes the URL as intent data, which onCreate then loads. The feedback item binds a
 * BugReportConnection that reads the same static field, so the image it sends comes from the most
 * recent launch. The extra menu items appear only when the Play services check returns 0 and the
 * installer is neither of the two excluded stores.
 */
package burrows.apps.lib.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import burrows.apps.lib.R;
import burrows.apps.lib.util.Analytics;
import burrows.apps.lib.util.ScreenCapture;
import burrows.apps.lib.util.Utils;

import com.google.android.gms.common.GooglePlayServicesUtil;

public class HelpActivity extends AppCompatActivity {
  
  // Logging
  private static final String TAG = HelpActivity.class.getSimpleName();
  
  // Members
  private String installerPackage;
  /**
   * Shared with BugReportConnection; each launch overwrites it, and it stays set until the next
   * launch.
   */
  static Bitmap screenshot;
  
  /**
   * Display a help url inside a WebView
   */
  public static void launch(Activity activity, String url) {
    // Captured before startActivity, so the image shows the caller's whole window, not this help
    // screen.
    screenshot = ScreenCapture.capture(activity.getWindow().getDecorView().getRootView(), Bitmap.Config.ARGB_8888);

    // Open the help page
    Intent intent = new Intent(activity, HelpActivity.class);
    // onCreate reads this back with getDataString and loads it into the WebView.
    intent.setData(Uri.parse(url));
    activity.startActivity(intent);
  }

  @SuppressLint("SetJavaScriptEnabled")
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    // Setup content view
    WebView web = new WebView(this);
    setContentView(web);
    
    // Setup action bar
    ActionBar actionbar = getSupportActionBar();
    if (actionbar != null) {
      actionbar.setDisplayHomeAsUpEnabled(true);
      actionbar.setTitle(getString(R.string.menu_help));
      actionbar.setSubtitle(getString(R.string.text_version) + " " + Utils.getVersionName(this));
      actionbar.setElevation(0f);
    }
    
    try {
      installerPackage = getPackageManager().getInstallerPackageName(getPackageName());
    } catch (Exception e) {
      // A null value counts as an allowed installer in onCreateOptionsMenu.
      installerPackage = null;
    }
    
    // Force links and redirects to open in the WebView instead of in a browser
    web.setWebViewClient(new WebViewClient());
  
    // Enable Javascript
    WebSettings webSettings = web.getSettings();
    webSettings.setJavaScriptEnabled(true);
  
    web.loadUrl(getIntent().getDataString());
  }
  
  @Override
  protected void onResume() {
    super.onResume();
    
    // Logs the runtime class name, so a subclass would report under its own name.
    Analytics.sendScreenView(getClass().getSimpleName());
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Only offer the Google menu items when Google Play services are available and the app is not from another store
    if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == 0 && (installerPackage == null || (!installerPackage.contains("amazon") && !installerPackage.contains("slideme")))) {
      // Example: a check result of 0 with a null installer shows the items; an installer name
      // containing "slideme" hides them.
      getMenuInflater().inflate(R.menu.help_actionbar, menu);
    }
    return super.onCreateOptionsMenu(menu);
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int item_id = item.getItemId();
    
    if (item_id == android.R.id.home) {
      try {
        // The action bar's Up button closes this screen the same way Back does.
        onBackPressed();
        return true;
      } catch (Exception e) {
        Analytics.logError("HelpActivity:onOptionsItemSelected:onBackPressed", "157");
      }
    }
  
    if (item_id == R.id.actionbar_feedback) {
      try {
        Intent intent = new Intent("android.intent.action.BUG_REPORT");

        intent.setComponent(new ComponentName("com.google.android.gms", "com.google.android.gms.feedback.LegacyBugReportService"));
        
        // Verify it resolves
        PackageManager packageManager = getPackageManager();
        // If the service does not resolve, nothing is bound, yet true is still returned, so the
        // tap is consumed without any message.
        if (packageManager.resolveService(intent, 0) != null)
        {
          // The screenshot is sent from BugReportConnection once the service connects, and the
          // connection then unbinds itself.
          bindService(intent, new BugReportConnection(this), BIND_AUTO_CREATE);
        }
        return true;
      } catch (Exception e) {
        Toast.makeText(this, "Error sending feedback", Toast.LENGTH_SHORT).show();
        Analytics.logError("HelpActivity:onOptionsItemSelected:sendFeedback", "174");
      }
    }

    if (item_id == R.id.actionbar_play_store) {
      try {
        final String googlePlayUrl = "market://details?id=" + getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(googlePlayUrl));
        // The market URI is started only when some activity can handle it; otherwise the tap is
        // consumed silently.
        if (intent.resolveActivity(getPackageManager()) != null) {
          startActivity(intent);
        }
        return true;
      } catch (Exception e) {
        Toast.makeText(this, "Can't open Google Play", Toast.LENGTH_SHORT).show();
        Analytics.logError("HelpActivity:onOptionsItemSelected:openUrl", "191");
      }
    }
    
    // Reached for unknown items and after a caught exception in any branch above.
    return super.onOptionsItemSelected(item);
  }
}

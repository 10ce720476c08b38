package android.support.v7.app;

import android.app.Activity;

/**
 * Stand-in for the support library's AppCompatActivity, on the framework's Activity and its action
 * bar.
 */
public class AppCompatActivity extends Activity {

  /** The framework action bar, wrapped, or null when the theme has none. */
  public ActionBar getSupportActionBar() {
    android.app.ActionBar bar = getActionBar();
    // A new wrapper per call; AppCompat reuses one.
    return bar == null ? null : new ActionBar(bar);
  }
}

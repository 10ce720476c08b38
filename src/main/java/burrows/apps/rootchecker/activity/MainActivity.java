/*
 * Supplies BaseActivity with the ad unit, salt and public key, and lays out the screen with the
 * root-check fragment above the build fragment. onCreate sets the layout before calling super and
 * adds the two fragments only on a fresh start. BaseActivity reads the getters when it sets up ads
 * and the licence check.
 */
package burrows.apps.rootchecker.activity;

import android.os.Bundle;

import burrows.apps.lib.activity.BaseActivity;
import burrows.apps.rootchecker.fragment.BuildFragment;
import burrows.apps.rootchecker.fragment.RootFragment;
import burrows.apps.rootchecker.paid.R;

/**
 * The start: the root checks above the build properties.
 */
public class MainActivity extends BaseActivity {

  // The license salt: any 20 random bytes, kept unchanged between releases.
  private static final byte[] SALT = new byte[]{
      -46, 65, 30, -128, -103, -57, 74, -64, 51, 88, -95, -45, 77, -117, -36, -113, -11, 32, -64, 89};

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // BaseActivity.onCreate adds the banner to the content view's first child, so it is set first.
    setContentView(R.layout.activity_main);
    super.onCreate(savedInstanceState);
    // Added here, not declared in the layout: a fragment inflated before super.onCreate would make
    // its view before its onCreate. Retained fragments come back by themselves on a restart.
    if (savedInstanceState == null) {
      // Both fragments go into their own containers in one transaction, so the two lists appear
      // together.
      getFragmentManager().beginTransaction()
          .add(R.id.rootFragment, new RootFragment())
          .add(R.id.buildFragment, new BuildFragment())
          .commit();
    }
  }

  @Override
  public String getAdUnitId() {
    // The unit under which BaseActivity requests its ads on the free package.
    return "ca-app-pub-0000000000000000/0000000000";
  }

  @Override
  public byte[] getSalt() {
    // The same array is returned on every call, so a caller that writes into it changes the salt
    // for every later check.
    return SALT;
  }

  @Override
  public String getPublicKey() {
    // The store's licensing key of the app goes here; none is held in this source.
    return "";
  }
}

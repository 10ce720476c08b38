package android.support.v7.app;

/**
 * Stand-in for the support library's ActionBar: passes each call to the framework action bar.
 */
public class ActionBar {

  private final android.app.ActionBar bar;

  ActionBar(android.app.ActionBar bar) {
    this.bar = bar;
  }

  public void setElevation(float elevation) {
    bar.setElevation(elevation);
  }

  public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
    bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
  }

  public void setTitle(CharSequence title) {
    bar.setTitle(title);
  }

  public void setSubtitle(CharSequence subtitle) {
    bar.setSubtitle(subtitle);
  }
}

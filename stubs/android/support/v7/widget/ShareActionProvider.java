package android.support.v7.widget;

import android.content.Context;
import android.content.Intent;
import android.view.ActionProvider;
import android.view.View;

/**
 * Stand-in for the support library's ShareActionProvider, which the menu inflater makes from the
 * item's actionProviderClass: choosing the item offers the share intent in the system chooser. It
 * keeps no share history.
 */
public class ShareActionProvider extends ActionProvider {

  private final Context context;
  private Intent shareIntent;

  public ShareActionProvider(Context context) {
    super(context);
    this.context = context;
  }

  public void setShareHistoryFileName(String shareHistoryFile) {
  }

  public void setShareIntent(Intent shareIntent) {
    this.shareIntent = shareIntent;
  }

  @Override
  public View onCreateActionView() {
    // No action view here; the library's provider returns its own chooser view.
    return null;
  }

  @Override
  public boolean onPerformDefaultAction() {
    context.startActivity(Intent.createChooser(shareIntent, null));
    return true;
  }
}

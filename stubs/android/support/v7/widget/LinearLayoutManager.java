package android.support.v7.widget;

import android.content.Context;

/**
 * Stand-in for the support library's LinearLayoutManager: the RecyclerView stand-in always lays
 * its rows out in one vertical list.
 */
public class LinearLayoutManager {

  public LinearLayoutManager(Context context) {
  }
}

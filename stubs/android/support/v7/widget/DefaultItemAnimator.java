package android.support.v7.widget;

/**
 * Stand-in for the support library's DefaultItemAnimator: the RecyclerView stand-in does not
 * animate its rows.
 */
public class DefaultItemAnimator {
}

package android.support.v4.app;

/**
 * Stand-in for the support library's Fragment: the framework's own fragment, which the activity
 * inflates from its layout.
 */
public class Fragment extends android.app.Fragment {
}

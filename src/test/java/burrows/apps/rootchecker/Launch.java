/*
 * Runs every AsyncTask inline by replacing the executor before the activity is built, so the
 * checks finish during setup. It then drains the main looper so their posted results reach both
 * lists. The rows helper reads what a fragment's list shows at that moment, and the tests reuse it
 * to compare screen text.
 */
package burrows.apps.rootchecker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import burrows.apps.rootchecker.activity.MainActivity;
import burrows.apps.rootchecker.paid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app in Robolectric as its launcher would, lets the checks finish, and prints the rows
 * that each list shows. Run it with the README's start command; the test suite leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() {
        // Must come before setup, because setup starts the tasks and only tasks executed after
        // this call run inline.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Delivers the results the tasks posted to the main thread; printing before this could
        // show empty lists.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== Root checks");
        rows(activity, R.id.rootFragment).forEach(System.out::println);
        System.out.println("== Build");
        rows(activity, R.id.buildFragment).forEach(System.out::println);
    }

    /** Each row that the fragment's list shows, its lines joined by " | ". */
    public static List<String> rows(Activity activity, int fragmentId) {
        // Child 0 of the RecyclerView is the layout holding one view per row; each row must be a
        // ViewGroup of TextViews or the casts throw.
        ViewGroup list = (ViewGroup) ((ViewGroup) activity.getFragmentManager()
                .findFragmentById(fragmentId).getView().findViewById(R.id.recyclerView)).getChildAt(0);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            StringBuilder text = new StringBuilder();
            for (int j = 0; j < row.getChildCount(); j++) {
                TextView line = (TextView) row.getChildAt(j);
                if (line.getVisibility() == TextView.VISIBLE) {
                    text.append(j > 0 ? " | " : "").append(line.getText());
                }
            }
            rows.add(text.toString());
        }
        return rows;
    }
}

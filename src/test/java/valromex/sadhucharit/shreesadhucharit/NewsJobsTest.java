package valromex.sadhucharit.shreesadhucharit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import valromex.sadhucharit.shreesadhucharit.utils.AppConfig;
import valromex.sadhucharit.shreesadhucharit.utils.UserSession;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The news screens' jobs, run from the splash screen the way a user runs them. */
public abstract class NewsJobsTest extends PortalTest {
    private NetworkInfo network;

    @Before
    public void resetApp() {
        AppConfig.userId = "0";
        AppConfig.isPremium = false;
        AppConfig.currentBanner = null;
        AppConfig.newsItems.clear();
        Robolectric.setupContentProvider(PicassoProvider.class);
        network = connectivity().getActiveNetworkInfo();
    }

    static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    void online(boolean on) {
        shadowOf(connectivity()).setActiveNetworkInfo(on ? network : null);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A returning user (logged in when a phone is given) starts the app; the splash opens the next screen. */
    static Intent splash(String phone, String password) {
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", 0).edit().putBoolean("my_first_time", false).commit();
        if (phone != null) {
            new UserSession(RuntimeEnvironment.getApplication()).createLoginSession(phone.equals("9876543210") ? "1" : "2", phone, password);
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    static MainActivity startApp(String phone, String password) {
        Intent next = splash(phone, password);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitFor(() -> shown(main) != null);
        return main;
    }

    static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_nav);
    }

    /** The home screen once its feed has loaded. */
    static View home(MainActivity main) {
        View root = shown(main).getView();
        waitFor(() -> root.findViewById(R.id.progressBar_home).getVisibility() == View.GONE);
        return root;
    }

    static <T extends Activity> T started(Class<T> screen, FragmentActivity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** Scrolls a paged list to its end until it holds rows rows (the progress footer included). */
    static void scrollTo(RecyclerView list, int rows) {
        waitFor(() -> {
            list.scrollToPosition(count(list) - 1);
            return count(list) == rows;
        });
    }

    /** True once the paged list's footer spinner is hidden: the list has ended. */
    static boolean ended(RecyclerView list) {
        View footer = list.getLayoutManager().findViewByPosition(count(list) - 1);
        return footer != null && footer.findViewById(R.id.progressBar).getVisibility() == View.GONE;
    }

    static void search(FragmentActivity activity, String query, boolean submit) {
        MenuItem item = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_search);
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(query, submit);
        idle();
    }

    /** A tap on a row of a list that reports taps through RecyclerItemClickListener. */
    static void tap(RecyclerView list, int position) {
        View row = list.getChildAt(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Opens the comment sheet from the details screen and waits for its first page or its empty view. */
    static CommentBottomSheet openComments(NewsDetailsActivity details) {
        details.findViewById(R.id.ll_comment_details).performClick();
        idle();
        for (Fragment f : details.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommentBottomSheet) {
                Dialog sheet = ((CommentBottomSheet) f).getDialog();
                waitFor(() -> count(sheet.findViewById(R.id.rv_comment)) > 0
                        || sheet.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
                return (CommentBottomSheet) f;
            }
        }
        throw new AssertionError("no comment sheet");
    }
}

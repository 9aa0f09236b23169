package valromex.sadhucharit.shreesadhucharit;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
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

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import portal.PortalServer;
import valromex.sadhucharit.shreesadhucharit.utils.AppConfig;
import valromex.sadhucharit.shreesadhucharit.utils.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a fresh portal stand-in on this machine for every test, always on the
 * one port that AppConfig.baseUrl was pointed at when the JVM first loaded it, and the steps a user
 * takes through the app that several tests share.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PortalTest {
    static {
        if (System.getProperty("portal.baseUrl") == null) {
            try {
                PortalServer probe = PortalServer.start(0);
                System.setProperty("portal.baseUrl", probe.baseUrl());
                probe.stop();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    protected PortalServer portal;
    private static NetworkInfo network;

    @Before
    public void startPortal() throws IOException {
        String url = System.getProperty("portal.baseUrl");
        portal = PortalServer.start(Integer.parseInt(url.replaceAll(".*:(\\d+)/.*", "$1")));
        Context app = RuntimeEnvironment.getApplication();
        // A device creates the manifest's providers at start, Robolectric on first use.
        app.getContentResolver().acquireContentProviderClient(app.getPackageName() + ".com.squareup.picasso").close();
        AppConfig.pendingNewsId = "0";
        AppConfig.loggedInUserId = "";
        AppConfig.isPremium = false;
        AppConfig.currentUser = null;
        AppConfig.newsItems.clear();
        network = connectivity().getActiveNetworkInfo();
    }

    @After
    public void stopPortal() {
        portal.stop();
    }

    /** Runs the main looper until the background work that a screen started has delivered. */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** Takes the network away, or gives back the one the test started with. */
    protected static void online(boolean on) {
        shadowOf(connectivity()).setActiveNetworkInfo(on ? network : null);
    }

    /** Starts the launcher, lets its delay pass and returns the screen it opened as it finished. */
    protected static Intent splash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    /** A returning user (logged in when a phone is given) starts the app; the splash opens the next screen. */
    protected static Intent splash(String phone, String password) {
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", 0).edit().putBoolean("my_first_time", false).commit();
        if (phone != null) {
            new UserSession(RuntimeEnvironment.getApplication()).createLoginSession(phone.equals("9876543210") ? "1" : "2", phone, password);
        }
        return splash();
    }

    /** The main screen, once it shows its first page. */
    protected static MainActivity main(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        waitFor(() -> shown(main) != null);
        return main;
    }

    /** A returning user, as a guest or logged in, starts the app and the splash opens the main screen. */
    protected static MainActivity startApp(String phone, String password) {
        Intent next = splash(phone, password);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return main(next);
    }

    protected static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_nav);
    }

    /** The home screen once its feed has loaded. */
    protected static View home(MainActivity main) {
        View root = shown(main).getView();
        waitFor(() -> root.findViewById(R.id.progressBar_home).getVisibility() == View.GONE);
        return root;
    }

    /** Picks a drawer item once the main screen shows its first page; returns the screen it started, if any. */
    protected static Intent drawer(MainActivity main, int item) {
        waitFor(() -> shown(main) != null);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        idle();
        return shadowOf(main).getNextStartedActivity();
    }

    protected static <T extends Activity> T started(Class<T> screen, FragmentActivity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    protected static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** Scrolls a paged list to its end until it holds rows rows (the progress footer included). */
    protected static void scrollTo(RecyclerView list, int rows) {
        waitFor(() -> {
            list.scrollToPosition(count(list) - 1);
            return count(list) == rows;
        });
    }

    /** Scrolls a paged list on until its footer spinner is hidden: the list has ended. */
    protected static void scrollToEnd(RecyclerView list) {
        waitFor(() -> {
            list.scrollToPosition(count(list) - 1);
            View footer = list.getLayoutManager().findViewByPosition(count(list) - 1);
            return footer != null && footer.findViewById(R.id.progressBar).getVisibility() == View.GONE;
        });
    }

    /** Runs the main looper for a second: time enough for a page that a screen asked for to arrive. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() >= end);
    }

    /** Types into the search box of a toolbar, and submits it when asked. */
    protected static void search(Toolbar bar, String query, boolean submit) {
        MenuItem item = bar.getMenu().findItem(R.id.menu_search);
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(query, submit);
        idle();
    }

    /** Picks from the screen's gallery or camera choice; returns the request that it started. */
    private static Intent choose(Activity screen, int source) {
        screen.findViewById(R.id.user_add_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(source).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    /** The screen's gallery choice asks for the user's pictures; the photo app hands over a small one. */
    protected static void pickPhoto(Activity screen) {
        Intent pick = choose(screen, R.id.txt_gallery);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(screen.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
    }

    /** The screen's camera choice takes a photo. */
    protected static void takePhoto(Activity screen) {
        shadowOf(screen).receiveResult(choose(screen, R.id.txt_camera), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
    }

    /** A media store that keeps nothing, opens no file and knows no file path. */
    public static class NoMedia extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[projection.length]);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A finger tap on a row, which is how a list's RecyclerItemClickListener sees a click. */
    protected static void tap(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}

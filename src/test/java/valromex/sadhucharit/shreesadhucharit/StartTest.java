package valromex.sadhucharit.shreesadhucharit;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import valromex.sadhucharit.shreesadhucharit.utils.AppConfig;
import valromex.sadhucharit.shreesadhucharit.utils.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1, the start: the splash, with or without a saved login, and the screen it opens. */
public class StartTest extends PortalTest {

    @Before
    public void reset() {
        Robolectric.setupContentProvider(PicassoProvider.class); // the host's part, as the manifest has no provider
        AppConfig.userId = "0";
        AppConfig.isPremium = false;
        AppConfig.currentBanner = null;
    }

    /** Starts the launcher, lets its delay pass and returns the screen it opened as it finished. */
    private static Intent splash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunOpensLoginThenGuestGoesToMain() {
        assertEquals(LoginActivity.class.getName(), splash().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), splash().getComponent().getClassName());
    }

    @Test
    public void savedLoginLogsInAndOpensHomeFeed() {
        new UserSession(RuntimeEnvironment.getApplication()).createLoginSession("1", "9876543210", "ramesh123");
        Intent next = splash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
        assertTrue(AppConfig.isPremium);
        assertEquals("1", AppConfig.currentBanner.getName()); // its first slot holds the user id

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitFor(() -> main.findViewById(R.id.recyclerView_home) != null
                && ((RecyclerView) main.findViewById(R.id.recyclerView_home)).getChildCount() > 0);
        RecyclerView grid = main.findViewById(R.id.recyclerView_home);
        assertEquals("Yoga week for all ages",
                ((TextView) grid.getChildAt(0).findViewById(R.id.textView_home_latest)).getText().toString());
    }

    @Test
    public void refusedLoginStillOpensAScreen() {
        new UserSession(RuntimeEnvironment.getApplication()).createLoginSession("1", "9876543210", "wrong");
        assertEquals(LoginActivity.class.getName(), splash().getComponent().getClassName());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_not_success), ShadowToast.getTextOfLatestToast());
        assertFalse(AppConfig.isPremium);
    }
}

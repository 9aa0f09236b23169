/*
 * Checks which screen the splash opens next. On a first run without a session it opens login, and
 * a second run goes to main as a guest. A saved session is logged in against the portal, and the
 * reply sets the toast, AppConfig.isPremium and AppConfig.currentUser. All three tests rely on the
 * per-test portal and AppConfig reset from PortalTest.
 */
package valromex.sadhucharit.shreesadhucharit;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import valromex.sadhucharit.shreesadhucharit.utils.AppConfig;
import valromex.sadhucharit.shreesadhucharit.utils.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The start: the splash, with or without a saved login, and the screen it opens. */
public class StartTest extends PortalTest {

    @Test
    public void firstRunOpensLoginThenGuestGoesToMain() {
        assertEquals(LoginActivity.class.getName(), splash().getComponent().getClassName());
        // The second splash sees that the first run has already happened, so it skips login and
        // opens main as a guest.
        assertEquals(MainActivity.class.getName(), splash().getComponent().getClassName());
    }

    @Test
    public void savedLoginLogsInAndOpensHomeFeed() {
        // User id "1" with this phone is the pair that splash(phone, password) also saves.
        new UserSession(RuntimeEnvironment.getApplication()).createLoginSession("1", "9876543210", "ramesh123");
        Intent next = splash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
        assertTrue(AppConfig.isPremium);
        assertEquals("1", AppConfig.currentUser.getUserId());
        assertFalse(portal.requests.toString().contains("ramesh123")); // the password is posted, not in a URL

        MainActivity main = main(next);
        // The grid is looked up through the activity because the home fragment may not have
        // inflated it yet, and rows count only once laid out.
        waitFor(() -> main.findViewById(R.id.recyclerView_home) != null
                && ((RecyclerView) main.findViewById(R.id.recyclerView_home)).getChildCount() > 0);
        RecyclerView grid = main.findViewById(R.id.recyclerView_home);
        assertEquals("Yoga week for all ages", text(grid.getChildAt(0), R.id.textView_home_latest));
    }

    @Test
    public void refusedLoginStillOpensAScreen() {
        // A refused password sends the splash back to login with the failure toast, and the
        // premium flag keeps the false value that PortalTest set.
        new UserSession(RuntimeEnvironment.getApplication()).createLoginSession("1", "9876543210", "wrong");
        assertEquals(LoginActivity.class.getName(), splash().getComponent().getClassName());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_not_success), ShadowToast.getTextOfLatestToast());
        assertFalse(AppConfig.isPremium);
    }
}

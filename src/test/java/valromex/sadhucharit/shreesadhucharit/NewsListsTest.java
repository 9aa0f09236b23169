/*
 * Drives the main screen through the PortalTest helpers against the local portal server that
 * PortalTest starts before each test. The tests cover the home screen's grid, trending pager and
 * top list, their view-all pages and a tap into a story. They also cover network loss and a
 * stopped server fixed through the empty-state retry button, and a server that holds the home feed
 * while the activity is destroyed. The rest check filtering and submitted searches, paged with
 * scrollTo and scrollToEnd. Each test enters through startApp, so the portal and the AppConfig
 * reset from PortalTest's @Before apply to all of them.
 */
package valromex.sadhucharit.shreesadhucharit;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import portal.PortalServer;

import static org.junit.Assert.assertEquals;

/** The home feed, the latest news and top stories, and search. */
public class NewsListsTest extends PortalTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's screen, on which the feed is taller than the screen
    public void homeShowsItsThreeListsAndOpensWhatTheyName() {
        MainActivity main = startApp(null, null);
        View home = home(main);
        RecyclerView grid = home.findViewById(R.id.recyclerView_home), top = home.findViewById(R.id.recyclerView_top);
        ViewPager trending = home.findViewById(R.id.trending_pager);
        assertEquals(6, count(grid));
        // count is the adapter's size and getChildCount the rows actually laid out, so equal
        // values mean every grid row was laid out, not only those that fit the screen.
        assertEquals(6, grid.getChildCount());
        assertEquals("Yoga week for all ages", text(grid.getChildAt(0), R.id.textView_home_latest));
        assertEquals(5, trending.getAdapter().getCount());
        // The pager tags each page view with its position, so this tag finds the first trending
        // page.
        assertEquals("Community blood donation camp", text(trending.findViewWithTag("ENCHANTED_VIEWPAGER_POSITION0"), R.id.textView_home_title));
        assertEquals(4, count(top));
        assertEquals(4, top.getChildCount());

        // tap sends a down and up pair at the centre of row 1, and started() builds the
        // NewsDetailsActivity from the intent that main fired.
        tap(top, 1);
        NewsDetailsActivity details = started(NewsDetailsActivity.class, main);
        // count gives -1 while a list has no adapter, so this waits only until the comment list
        // has an adapter.
        waitFor(() -> count(details.findViewById(R.id.recyclerView_comment_details)) >= 0);
        assertEquals("Youth cricket tournament final", text(details, R.id.textView_title_detail));

        home.findViewById(R.id.textView_viewall_latest).performClick();
        idle();
        RecyclerView latest = shown(main).getView().findViewById(R.id.recyclerView_newsbycat);
        waitFor(() -> count(latest) == 6);
        assertEquals(main.getString(R.string.latest), main.getSupportActionBar().getTitle());

        // Back returns to the home page whose view the test still holds, so that view's
        // top-stories link can be clicked next.
        main.onBackPressed();
        idle();
        home.findViewById(R.id.textView_viewall_top).performClick();
        idle();
        RecyclerView topAll = shown(main).getView().findViewById(R.id.recyclerView_newsbycat);
        // The four top stories plus the paged list's footer row. The count is checked without
        // waitFor, so the list must already be filled once idle returns.
        assertEquals(4 + 1, count(topAll));
        assertEquals("Youth cricket tournament final", text(topAll.getChildAt(1), R.id.textView_home_latest));
        assertEquals(main.getString(R.string.top_stories), main.getSupportActionBar().getTitle());
    }

    @Test
    public void leavingHomeWhileItsFeedLoadsDoesNotCrash() throws Exception {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        List<Socket> held = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        portal.stop();
        // In the portal's place, a server that holds the home feed's first call unanswered and drops the others.
        try (ServerSocket slow = new ServerSocket(portal.port(), 50, InetAddress.getByName("127.0.0.1"))) {
            new Thread(() -> {
                try {
                    while (true) {
                        Socket call = slow.accept();
                        // Only the request line is read. The first call naming ?home is kept open
                        // with no reply, and the held.isEmpty check keeps it to one; every other
                        // call is closed at once.
                        if (held.isEmpty() && new BufferedReader(new InputStreamReader(call.getInputStream())).readLine().contains("?home")) {
                            held.add(call);
                        } else {
                            call.close();
                        }
                    }
                } catch (IOException closed) {
                    // the test is over
                }
            }).start();
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            // Waiting for the held call makes sure the activity is torn down while the feed
            // request is still in flight.
            waitFor(() -> !held.isEmpty());
            main.pause().stop().destroy();
            // Closing the held socket makes that pending request fail after destroy, and settle
            // runs the main looper long enough for its result to be delivered.
            held.get(0).close();
            settle();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // The default handler catches throws from any thread, so an empty list means the late
        // result crashed nowhere.
        assertEquals(Collections.emptyList(), crashes);
    }

    @Test
    public void homeOfflineThenServerDownThenRetryShowsTheFeed() throws IOException {
        // online(false) sets the active network to null, which the home screen reports as
        // net_not_conn.
        online(false);
        MainActivity main = startApp(null, null);
        View home = shown(main).getView();
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_empty).getVisibility());
        assertEquals(main.getString(R.string.net_not_conn), text(home, R.id.textView_empty_msg));

        online(true);
        portal.stop();
        home.findViewById(R.id.button_empty_try).performClick();
        // home() waits for progressBar_home to be hidden, meaning the retry has finished.
        home(main);
        assertEquals(main.getString(R.string.server_no_conn), text(home, R.id.textView_empty_msg));
        assertEquals(main.getString(R.string.server_no_conn), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, home.findViewById(R.id.scrollView).getVisibility());

        // The server restarts on the same port because the base URL was fixed when the JVM loaded
        // it.
        portal = PortalServer.start(portal.port());
        home.findViewById(R.id.button_empty_try).performClick();
        home(main);
        assertEquals(View.GONE, home.findViewById(R.id.ll_empty).getVisibility());
        assertEquals(6, count(home.findViewById(R.id.recyclerView_home)));
    }

    @Test
    public void latestNewsOfflineThenRetryPagesToTheEmptyPage() {
        MainActivity main = startApp(null, null);
        online(false);
        drawer(main, R.id.nav_latest);
        View latest = shown(main).getView();
        assertEquals(main.getString(R.string.net_not_conn), text(latest, R.id.textView_empty_msg));

        online(true);
        latest.findViewById(R.id.button_empty_try).performClick();
        RecyclerView list = latest.findViewById(R.id.recyclerView_newsbycat);
        waitFor(() -> count(list) == 5 + 1);
        // 12 news rows plus the footer. scrollToEnd then waits for the footer spinner to hide
        // after a further, empty page, and the count check afterwards shows that page added
        // nothing.
        scrollTo(list, 12 + 1);
        scrollToEnd(list);
        assertEquals(12 + 1, count(list));
        assertEquals("Community hall renovation begins", text(list.getLayoutManager().findViewByPosition(11), R.id.textView_home_latest));
    }

    @Test
    public void latestNewsSearchBoxFiltersTheRowsOnScreen() {
        MainActivity main = startApp(null, null);
        drawer(main, R.id.nav_latest);
        LatestFragment2 latest = (LatestFragment2) shown(main);
        RecyclerView list = latest.getView().findViewById(R.id.recyclerView_newsbycat);
        waitFor(() -> count(list) == 5 + 1);
        // With submit false the query is only typed, so the rows already loaded are filtered. The
        // upper-case query still matches, so the filter ignores case.
        search(main.findViewById(R.id.toolbar), "CRICKET", false);
        waitFor(() -> count(list) == 1 + 1);
        assertEquals("Youth cricket tournament final", text(list.getChildAt(0), R.id.textView_home_latest));

        search(main.findViewById(R.id.toolbar), "", false);
        // An empty query brings back every loaded item, plus the footer.
        waitFor(() -> count(list) == latest.newsItems.size() + 1);
        assertEquals("Yoga week for all ages", text(list.getChildAt(0), R.id.textView_home_latest));
    }

    @Test
    public void searchOpensResultsAndANewQueryReplacesThem() {
        MainActivity main = startApp(null, null);
        home(main);
        // A blank query submits nothing, so the fragment manager still holds only the home
        // fragment.
        search(main.findViewById(R.id.toolbar), "   ", true);
        assertEquals(1, main.getSupportFragmentManager().getFragments().size());

        search(main.findViewById(R.id.toolbar), "community", true);
        assertEquals(main.getString(R.string.search), main.getSupportActionBar().getTitle());
        View results = shown(main).getView();
        RecyclerView list = results.findViewById(R.id.recyclerView_newsbycat);
        waitFor(() -> count(list) == 5 + 1);
        scrollTo(list, 6 + 1);
        scrollToEnd(list);

        // The same results list is reused, so its count drops back to a first page of five plus
        // the footer before paging to 11 rows.
        search(main.findViewById(R.id.toolbar), "e", true);
        waitFor(() -> count(list) == 5 + 1);
        scrollTo(list, 11 + 1);
        scrollToEnd(list);

        search(main.findViewById(R.id.toolbar), "community kitchen", true);
        waitFor(() -> count(list) == 1 + 1);
        assertEquals("Community kitchen serves a thousand meals", text(list.getChildAt(0), R.id.textView_home_latest));

        search(main.findViewById(R.id.toolbar), "zzz", true);
        // A query with no match shows the empty layout instead of rows.
        waitFor(() -> results.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.no_news_found), text(results, R.id.textView_empty_msg));
    }
}

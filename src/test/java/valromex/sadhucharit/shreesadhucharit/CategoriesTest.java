/*
 * Checks the category grid reached from the drawer, the tabbed news screen it opens, its search
 * and offline retry, and the category choice reached from Settings. AppConfig.categories is a
 * static list that the screens fill and the tests read, for example to resolve the position an
 * Intent carries. The list is emptied before each test. categoryScreen waits for all four
 * categories before a test taps or filters the grid.
 */
package valromex.sadhucharit.shreesadhucharit;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import valromex.sadhucharit.shreesadhucharit.model.NewsItem;
import valromex.sadhucharit.shreesadhucharit.utils.AppConfig;
import valromex.sadhucharit.shreesadhucharit.utils.UserSession;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The category grid and its tabs, and choosing categories from Settings. */
public class CategoriesTest extends PortalTest {

    /**
     * Static state outlives a single test in the same process; clearing the list stops categories
     * loaded by one test from being counted or indexed by the next.
     */
    @Before
    public void reset() {
        AppConfig.categories.clear();
    }

    /**
     * Tapping the first cell opens four tabs with Community selected. Its page loads five news,
     * and scrolling to position 5 brings one more; every title mentions community.
     */
    @Test
    public void gridOpensATabPerCategoryThatPagesItsNews() {
        MainActivity main = categoryScreen();
        tap(main.findViewById(R.id.recyclerView_cat), 0);
        NewsByCat tabs = Robolectric.buildActivity(NewsByCat.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TabLayout bar = tabs.findViewById(R.id.tabs);
        assertEquals(4, bar.getTabCount());
        assertEquals("Community", bar.getTabAt(bar.getSelectedTabPosition()).getText().toString());

        ViewPager pager = tabs.findViewById(R.id.viewpager);
        // instantiateItem returns the fragment for tab 0, so the test can read its newsItems
        // directly.
        NewsByCategoryFragment2 page = (NewsByCategoryFragment2) pager.getAdapter().instantiateItem(pager, 0);
        RecyclerView news = page.getView().findViewById(R.id.recyclerView_newsbycat);
        waitFor(() -> page.newsItems.size() == 5);
        news.scrollToPosition(5);
        waitFor(() -> page.newsItems.size() == 6);
        for (NewsItem item : page.newsItems) {
            assertTrue(item.getTitle(), item.getTitle().toLowerCase().contains("community"));
        }
        assertEquals("Community hall renovation begins", page.newsItems.get(5).getTitle());
    }

    @Test
    public void filteredGridOpensTheTappedCategoryOrShowsNothing() {
        MainActivity main = categoryScreen();
        RecyclerView grid = main.findViewById(R.id.recyclerView_cat);
        // HEAL matches Health, so the filter ignores case. The pos extra is looked up in the full
        // AppConfig.categories, so the tapped filtered row must carry its index in the whole list,
        // not its index among the filtered rows.
        search(main.findViewById(R.id.toolbar), "HEAL", false);
        waitFor(() -> grid.getChildCount() == 1);
        tap(grid, 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("Health", AppConfig.categories.get(open.getIntExtra("pos", -1)).getName());

        search(main.findViewById(R.id.toolbar), "zzz", false);
        waitFor(() -> grid.getChildCount() == 0);
    }

    /**
     * Offline, the grid shows the no-connection message. Searching before anything has loaded,
     * including with the empty query, must not fail. A retry once online fills the four cells and
     * hides the empty view.
     */
    @Test
    public void offlineGridSaysSoAndRetryLoadsIt() {
        online(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        drawer(main, R.id.nav_cat);
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("cat") != null);
        View screen = main.getSupportFragmentManager().findFragmentByTag("cat").getView();
        assertEquals(main.getString(R.string.net_not_conn), text(screen, R.id.textView_empty_msg));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_empty).getVisibility());
        search(main.findViewById(R.id.toolbar), "HEAL", false); // nothing to filter yet
        search(main.findViewById(R.id.toolbar), "", false);

        online(true);
        screen.findViewById(R.id.button_empty_try).performClick();
        waitFor(() -> ((RecyclerView) screen.findViewById(R.id.recyclerView_cat)).getChildCount() == 4);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_empty).getVisibility());
    }

    @Test
    public void chosenCategoriesAreSavedAndShownSelectedAgain() {
        AppConfig.isPremium = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, drawer(main, R.id.nav_settings)).setup().get();
        settings.findViewById(R.id.textView_manage_cat).performClick();
        Intent manage = shadowOf(settings).getNextStartedActivity();
        SelectCategoriesActivity select = Robolectric.buildActivity(SelectCategoriesActivity.class, manage).setup().get();
        RecyclerView chips = select.findViewById(R.id.recyclerView_select_cat);
        waitFor(() -> chips.getChildCount() == 4);
        // Tapping chip 3 and then chip 1 saves "4,2": the ids follow tap order, and in this data
        // each id is its position plus one.
        chips.getChildAt(3).performClick();
        chips.getChildAt(1).performClick();
        select.findViewById(R.id.button_next).performClick();
        assertEquals("4,2", new UserSession(select).getCategoryIds());
        assertEquals(select.getString(R.string.cat_saved), ShadowToast.getTextOfLatestToast());
        assertTrue(select.isFinishing());

        // Rebuilding from the same Intent shows the saved choice: positions 1 and 3 get the
        // selected background and the others the unselected one.
        SelectCategoriesActivity again = Robolectric.buildActivity(SelectCategoriesActivity.class, manage).setup().get();
        RecyclerView shown = again.findViewById(R.id.recyclerView_select_cat);
        waitFor(() -> shown.getChildCount() == 4);
        for (int i = 0; i < 4; i++) {
            View chip = shown.getChildAt(i).findViewById(R.id.textView_select_cat);
            int background = i % 2 == 1 ? R.drawable.bg_cat_select : R.drawable.bg_cat_unselect;
            assertEquals(background, shadowOf(chip.getBackground()).getCreatedFromResId());
        }
    }

    /**
     * Opens the category entry from the drawer and returns only after the grid shows all four
     * cells.
     */
    private static MainActivity categoryScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        drawer(main, R.id.nav_cat);
        waitFor(() -> main.findViewById(R.id.recyclerView_cat) != null
                && ((RecyclerView) main.findViewById(R.id.recyclerView_cat)).getChildCount() == 4);
        return main;
    }
}

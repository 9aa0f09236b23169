/*
 * Checks NewsDbHelper's favourites, keyed by news id, and its single about row, which loads back
 * into the AppConfig statics. Reads go through a new helper instance, so the data must come from
 * the database. It also drives EndlessScrollListener on a bare RecyclerView of 100 px rows in a
 * 500 px window: five rows show at a time out of ten.
 */
package valromex.sadhucharit.shreesadhucharit.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import valromex.sadhucharit.shreesadhucharit.PortalTest;
import valromex.sadhucharit.shreesadhucharit.model.AboutInfo;
import valromex.sadhucharit.shreesadhucharit.model.NewsItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** NewsDbHelper on the news.db that the app copies at start, and EndlessScrollListener's paging. */
public class LocalStoreAndPagingTest extends PortalTest {

    @Test
    public void favouritesRoundTrip() {
        NewsDbHelper db = new NewsDbHelper(RuntimeEnvironment.getApplication());
        db.addFavourite(new NewsItem("7", "1", "Community", "image", "Mother's day camp", "<p>Text</p>", "", "",
                "2024-02-10", "news7.jpg", "120", new ArrayList<>(Arrays.asList("news7_a.jpg", "news7_b.jpg"))));
        assertTrue(db.isFavourite("7"));
        assertFalse(db.isFavourite("8"));
        List<NewsItem> favourites = new NewsDbHelper(RuntimeEnvironment.getApplication()).loadFavourites();
        assertEquals(1, favourites.size());
        NewsItem item = favourites.get(0);
        assertEquals("Mother's day camp", item.getTitle());
        assertEquals("Community", item.getCategoryName());
        assertEquals("2024-02-10", item.getDate());
        assertEquals("news7.jpg", item.getImageUrl());
        assertEquals(Arrays.asList("news7_a.jpg", "news7_b.jpg"), item.getImages());
        db.removeFavourite("7");
        assertFalse(db.isFavourite("7"));
        assertTrue(db.loadFavourites().isEmpty());
    }

    @Test
    public void aboutRowSavedAndLoaded() {
        NewsDbHelper db = new NewsDbHelper(RuntimeEnvironment.getApplication());
        // With no about row stored, loadAboutInfo reports false.
        assertFalse(db.loadAboutInfo());
        AppConfig.aboutInfo = new AboutInfo("Name", "logo.png", "<p>Desc</p>", "2.1", "Author", "+91 1", "a@b.example",
                "https://w.example", "<p>Privacy</p>", "Developer");
        AppConfig.showBannerAds = false;
        AppConfig.showInterstitialAds = true;
        AppConfig.adClickInterval = 4;
        // saveAboutInfo reads the AppConfig statics. They are then set to opposite values so the
        // checks below prove the load restored them.
        db.saveAboutInfo();
        AppConfig.aboutInfo = null;
        AppConfig.showBannerAds = true;
        AppConfig.showInterstitialAds = false;
        AppConfig.adClickInterval = 0;
        assertTrue(new NewsDbHelper(RuntimeEnvironment.getApplication()).loadAboutInfo());
        assertFalse(AppConfig.showBannerAds);
        assertTrue(AppConfig.showInterstitialAds);
        assertEquals(4, AppConfig.adClickInterval);
        AboutInfo about = AppConfig.aboutInfo;
        assertEquals(Arrays.asList("Name", "logo.png", "<p>Desc</p>", "2.1", "Author", "+91 1", "a@b.example",
                "https://w.example", "<p>Privacy</p>", "Developer"), Arrays.asList(about.getName(), about.getLogo(),
                about.getDesc(), about.getVersion(), about.getAuthor(), about.getContact(), about.getEmail(),
                about.getWebsite(), about.getPrivacy(), about.getDeveloped()));
    }

    @Test
    public void endlessScrollAsksOnceNearTheEndUntilTheListGrows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> rows = new ArrayList<>(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10));
        RecyclerView list = new RecyclerView(activity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        list.setLayoutManager(layoutManager);
        // The adapter reads rows live, so adding to rows and notifying grows the list.
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View row = new View(activity);
                row.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            public int getItemCount() {
                return rows.size();
            }
        });
        List<Integer> pages = new ArrayList<>();
        list.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            public void onLoadMore(int page, int totalItemsCount) {
                pages.add(page);
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 500);

        // 200 px shows rows 3 to 7, not yet near enough to the end to ask for a page.
        list.scrollBy(0, 200);
        assertTrue(pages.isEmpty());
        // The scroll is clamped at 500 px, where row 10 is visible and the listener asks for page
        // 1.
        list.scrollBy(0, 1000);
        assertEquals(Arrays.asList(1), pages);
        list.scrollBy(0, -50);
        // Moving back and forth at the end with the count unchanged asks for nothing more: the
        // listener waits for the list to grow.
        list.scrollBy(0, 50);
        assertEquals(Arrays.asList(1), pages);

        rows.addAll(Arrays.asList(11, 12, 13, 14, 15));
        list.getAdapter().notifyItemRangeInserted(10, 5);
        // After five more rows the end is reached again, so page 2 is requested.
        list.scrollBy(0, 1000);
        assertEquals(Arrays.asList(1, 2), pages);
    }
}

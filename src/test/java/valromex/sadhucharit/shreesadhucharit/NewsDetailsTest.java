/*
 * Covers a news' details screen opened from the home grid or from a pending news id, its comment
 * sheet, and favourites. openFromHome and openComments return a screen only after waiting on its
 * comment list. State passes through AppConfig: pendingNewsId picks the news to open at start, and
 * currentNews is read to check which news is shown. Server failures come from portal.stop() and
 * offline runs from online(false).
 */
package valromex.sadhucharit.shreesadhucharit;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.SliderLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import valromex.sadhucharit.shreesadhucharit.utils.AppConfig;
import valromex.sadhucharit.shreesadhucharit.utils.NewsDbHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A news' details, its comments and the favourites. */
public class NewsDetailsTest extends PortalTest {

    /** Opens the details of the home grid's row (0 is the newest news, 12). */
    static NewsDetailsActivity openFromHome(MainActivity main, int row) {
        // getChildAt counts only laid-out rows, so row must currently be on screen.
        RecyclerView grid = home(main).findViewById(R.id.recyclerView_home);
        grid.getChildAt(row).performClick();
        NewsDetailsActivity details = started(NewsDetailsActivity.class, main);
        waitFor(() -> count(details.findViewById(R.id.recyclerView_comment_details)) >= 0);
        return details;
    }

    /** Opens the comment sheet from the details screen and waits for its first page or its empty view. */
    static CommentBottomSheet openComments(NewsDetailsActivity details) {
        details.findViewById(R.id.ll_comment_details).performClick();
        // idle lets the sheet fragment's transaction commit, so the sheet is in the fragment list
        // searched below.
        idle();
        for (Fragment f : details.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommentBottomSheet) {
                Dialog sheet = ((CommentBottomSheet) f).getDialog();
                waitFor(() -> count(sheet.findViewById(R.id.rv_comment)) > 0
                        || sheet.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
                return (CommentBottomSheet) f;
            }
        }
        // Reached only when the click added no CommentBottomSheet.
        throw new AssertionError("no comment sheet");
    }

    /**
     * Row 0 is news 12, so the slider's image ends in news12.jpg. The fab opens the news video's
     * URL, and share sends text that begins with the title.
     */
    @Test
    public void detailsShowTheNewsItsFirstCommentsVideoAndShare() {
        NewsDetailsActivity details = openFromHome(startApp(null, null), 0);
        assertEquals("Yoga week for all ages", text(details, R.id.textView_title_detail));
        assertEquals("2024-03-15", text(details, R.id.textView_date_details));
        RecyclerView comments = details.findViewById(R.id.recyclerView_comment_details);
        assertEquals(5, count(comments));
        assertEquals("The committee will announce that soon.", text(comments.getChildAt(0), R.id.textView_comment));
        SliderLayout slider = details.findViewById(R.id.slider);
        assertTrue(slider.getCurrentSlider().getUrl().endsWith("images/news12.jpg"));

        details.findViewById(R.id.fab).performClick();
        assertEquals("http://www.youtube.com/watch?v=aBcDeFgHiJ3", shadowOf(details).getNextStartedActivity().getDataString());
        details.findViewById(R.id.ll_share_details).performClick();
        Intent share = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Yoga week for all ages"));
    }

    @Test
    public void detailsStayOpenWithTheFeaturedImageWhenTheServerIsDown() {
        MainActivity main = startApp(null, null);
        RecyclerView grid = home(main).findViewById(R.id.recyclerView_home);
        // The portal is stopped after the grid has loaded, so only the details fetch fails. The
        // title and featured image still show, coming from what was loaded before the stop.
        portal.stop();
        grid.getChildAt(0).performClick();
        NewsDetailsActivity details = started(NewsDetailsActivity.class, main);
        waitFor(() -> details.getString(R.string.server_no_conn).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(details.isFinishing());
        assertEquals("Yoga week for all ages", text(details, R.id.textView_title_detail));
        SliderLayout slider = details.findViewById(R.id.slider);
        assertTrue(slider.getCurrentSlider().getUrl().endsWith("images/news12.jpg"));
    }

    @Test
    public void aNewsNamedByUserIdIsFetchedFirst() {
        // The splash routes straight to details for news 7, which has one comment and hides the
        // fab; pendingNewsId reads 0 afterwards.
        AppConfig.pendingNewsId = "7";
        Intent next = splash(null, null);
        assertEquals(NewsDetailsActivity.class.getName(), next.getComponent().getClassName());
        NewsDetailsActivity details = Robolectric.buildActivity(NewsDetailsActivity.class, next).setup().get();
        waitFor(() -> count(details.findViewById(R.id.recyclerView_comment_details)) >= 0);
        assertEquals("Community blood donation camp", text(details, R.id.textView_title_detail));
        assertEquals(1, count(details.findViewById(R.id.recyclerView_comment_details)));
        assertEquals(View.GONE, details.findViewById(R.id.fab).getVisibility());
        assertEquals("0", AppConfig.pendingNewsId);
    }

    @Test
    public void aNewsNamedByUserIdThatFailsToLoadLeavesNothingToMarkOrShare() {
        // When the fetch fails no news is loaded, so the favourite and share items must do
        // nothing: no activity starts and no favourite is stored.
        AppConfig.pendingNewsId = "7";
        portal.stop();
        NewsDetailsActivity details = Robolectric.buildActivity(NewsDetailsActivity.class).setup().get();
        waitFor(() -> details.getString(R.string.server_no_conn).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(details.isFinishing());
        shadowOf(details).clickMenuItem(R.id.item_fav);
        shadowOf(details).clickMenuItem(R.id.item_share);
        assertNull(shadowOf(details).getNextStartedActivity());
        assertTrue(new NewsDbHelper(details).loadFavourites().isEmpty());
    }

    @Test
    public void commentsPageAndANewCommentIsListedFirst() {
        NewsDetailsActivity details = openFromHome(startApp("9876543210", "ramesh123"), 0);
        CommentBottomSheet sheet = openComments(details);
        Dialog dialog = sheet.getDialog();
        RecyclerView list = dialog.findViewById(R.id.rv_comment);
        assertEquals(5 + 1, count(list));
        scrollTo(list, 7 + 1);

        EditText input = dialog.findViewById(R.id.editText_addcomment);
        // Whitespace-only text counts as empty and is refused with the enter_comment toast.
        input.setText("  ");
        dialog.findViewById(R.id.imageView_postcomment).performClick();
        assertEquals(details.getString(R.string.enter_comment), ShadowToast.getTextOfLatestToast());

        input.setText("Count me in & thanks");
        dialog.findViewById(R.id.imageView_postcomment).performClick();
        waitFor(() -> count(list) == 8 + 1);
        idle();
        // The list has been scrolled, so child 0 may not be position 0. findViewByPosition reads
        // the newest row, which carries the logged-in user's name.
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Count me in & thanks", text(first, R.id.textView_comment));
        assertEquals("Ramesh Patel", text(first, R.id.textView_comment_name));
        assertEquals("", input.getText().toString());
        assertEquals(details.getString(R.string.comm_posted), ShadowToast.getTextOfLatestToast());

        // After the sheet is dismissed and reopened, the comment is still first, so it was kept
        // beyond the sheet's own list.
        sheet.dismiss();
        idle();
        View stored = openComments(details).getDialog().<RecyclerView>findViewById(R.id.rv_comment).getChildAt(0);
        assertEquals("Count me in & thanks", text(stored, R.id.textView_comment));
    }

    @Test
    public void aCommentPostedOnASheetThatOpenedOfflineIsListedAndAFailedPostSaysSo() {
        // The sheet opens offline with no rows. Back online, the first post shows as the only
        // comment plus the extra row. A post while the portal is stopped shows a toast, adds no
        // row and keeps the typed text.
        NewsDetailsActivity details = openFromHome(startApp("9876543210", "ramesh123"), 0);
        online(false);
        Dialog dialog = openComments(details).getDialog();
        online(true);
        EditText input = dialog.findViewById(R.id.editText_addcomment);
        input.setText("See you there");
        dialog.findViewById(R.id.imageView_postcomment).performClick();
        RecyclerView list = dialog.findViewById(R.id.rv_comment);
        waitFor(() -> count(list) == 1 + 1);
        assertEquals("See you there", text(list.getChildAt(0), R.id.textView_comment));

        portal.stop();
        input.setText("And me");
        dialog.findViewById(R.id.imageView_postcomment).performClick();
        waitFor(() -> details.getString(R.string.server_no_conn).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1 + 1, count(list));
        assertEquals("And me", input.getText().toString());
    }

    @Test
    public void commentsOfflineThenRetryPageOnAndAGuestIsAskedToLogIn() {
        // A guest's offline sheet shows the no-connection message. Retry loads and pages the
        // comments, and posting sends the guest to LoginActivity instead of posting.
        NewsDetailsActivity details = openFromHome(startApp(null, null), 0);
        online(false);
        Dialog dialog = openComments(details).getDialog();
        assertEquals(details.getString(R.string.net_not_conn), text(dialog.findViewById(R.id.ll_empty), R.id.textView_empty_msg));

        online(true);
        dialog.findViewById(R.id.button_empty_try).performClick();
        RecyclerView list = dialog.findViewById(R.id.rv_comment);
        waitFor(() -> count(list) == 5 + 1);
        scrollTo(list, 7 + 1);

        ((EditText) dialog.findViewById(R.id.editText_addcomment)).setText("Hello");
        dialog.findViewById(R.id.imageView_postcomment).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void heartsOnRowsAndDetailsAreListedInFavouritesWithAFilter() {
        MainActivity main = startApp(null, null);
        RecyclerView grid = home(main).findViewById(R.id.recyclerView_home);
        ImageView heart = grid.getChildAt(0).findViewById(R.id.imageView_home_latest_fav);
        // One tap fills the first heart. Two taps on the second empty it again. The details of row
        // 2 add a third through the menu, so favourites holds rows 0 and 2.
        heart.performClick();
        assertEquals(R.drawable.fav_hover, shadowOf(heart.getDrawable()).getCreatedFromResId());
        ImageView second = grid.getChildAt(1).findViewById(R.id.imageView_home_latest_fav);
        second.performClick();
        second.performClick();
        assertEquals(R.drawable.fav, shadowOf(second.getDrawable()).getCreatedFromResId());

        NewsDetailsActivity details = openFromHome(main, 2);
        shadowOf(details).clickMenuItem(R.id.item_fav);
        assertEquals(R.drawable.fav_hover, shadowOf(details.favMenuItem.getIcon()).getCreatedFromResId());

        drawer(main, R.id.nav_fav);
        RecyclerView favourites = shown(main).getView().findViewById(R.id.recyclerView_newsbycat);
        assertEquals(2, count(favourites));
        // CRICKET finds the cricket title, so the filter ignores case; the empty query brings both
        // back.
        search(main.findViewById(R.id.toolbar), "CRICKET", false);
        assertEquals(1, count(favourites));
        assertEquals("Youth cricket tournament final", text(favourites.getChildAt(0), R.id.textView_home_latest));
        search(main.findViewById(R.id.toolbar), "", false);
        assertEquals(2, count(favourites));

        favourites.getChildAt(0).findViewById(R.id.rl_news).performClick();
        NewsDetailsActivity again = started(NewsDetailsActivity.class, main);
        waitFor(() -> count(again.findViewById(R.id.recyclerView_comment_details)) >= 0);
        // On an opened favourite the menu item now removes it; the check uses
        // AppConfig.currentNews as the opened news.
        shadowOf(again).clickMenuItem(R.id.item_fav);
        assertFalse(new NewsDbHelper(main).isFavourite(AppConfig.currentNews.getId()));
    }
}

/*
 * Runs each AsyncTask loader against the local portal and checks what reaches its callback: the
 * result string, the list size and the fields of the first parsed item. run() is the shared
 * driver. It clears the sink's result, executes the task, runs the main looper until a callback
 * sets the result again, then compares. "1" is the result a parsed reply gives, and "0" the one
 * for a failed fetch or parse. The login URL and the API root are fed to some loaders to show how
 * they treat replies meant for other screens.
 */
package valromex.sadhucharit.shreesadhucharit.jsonloader;

import android.os.AsyncTask;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;

import valromex.sadhucharit.shreesadhucharit.PortalTest;
import valromex.sadhucharit.shreesadhucharit.callback.CategoryListCallback;
import valromex.sadhucharit.shreesadhucharit.callback.CodeListCallback;
import valromex.sadhucharit.shreesadhucharit.callback.GalleryListCallback;
import valromex.sadhucharit.shreesadhucharit.callback.MemberListCallback;
import valromex.sadhucharit.shreesadhucharit.callback.MissionListCallback;
import valromex.sadhucharit.shreesadhucharit.callback.NewsListCallback;
import valromex.sadhucharit.shreesadhucharit.callback.ResultCallback;
import valromex.sadhucharit.shreesadhucharit.model.Biodata;
import valromex.sadhucharit.shreesadhucharit.model.Category;
import valromex.sadhucharit.shreesadhucharit.model.CodeName;
import valromex.sadhucharit.shreesadhucharit.model.FamilyMember;
import valromex.sadhucharit.shreesadhucharit.model.Member;
import valromex.sadhucharit.shreesadhucharit.model.NewsItem;
import valromex.sadhucharit.shreesadhucharit.utils.AppConfig;
import valromex.sadhucharit.shreesadhucharit.utils.UrlFetcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The portal loaders: a page, the empty page that ends a list, message entries, errors. */
public class JsonLoaderTest extends PortalTest {

    /** Takes whatever a loader delivers, through each loader's own callback. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static class Sink implements NewsListCallback, CategoryListCallback, GalleryListCallback, CodeListCallback,
            MissionListCallback, MemberListCallback, ResultCallback {
        // Doubles as the delivered flag: run nulls it before each task and waits for it to be set.
        String result;
        // Raw type because each callback hands over its own item class; the tests cast the items
        // they read.
        ArrayList items;

        // The list callbacks share this one signature, so a single method serves all of them.
        public void onLoaded(String message, ArrayList list) {
            items = list;
            result = message;
        }

        public void onResult(String message) {
            result = message;
        }

        public void onLoadStarted() {
        }
    }

    private final Sink sink = new Sink();

    /**
     * A size of -1 skips the list check. items is never cleared between runs, so after a failure
     * it may still hold an earlier list.
     */
    private void run(AsyncTask<String, String, String> task, String url, String result, int size) {
        sink.result = null;
        task.execute(url);
        waitFor(() -> sink.result != null);
        assertEquals(result, sink.result);
        if (size >= 0) {
            assertEquals(size, sink.items.size());
        }
    }

    /**
     * AppInfoTask writes these statics, so they start at the opposite values and the later
     * assertions show what the task set.
     */
    @Before
    public void resetConfig() {
        AppConfig.aboutInfo = null;
        AppConfig.showBannerAds = true;
        AppConfig.showInterstitialAds = true;
        AppConfig.adClickInterval = 0;
    }

    @Test
    public void newsTask() {
        // The page number is appended to the URL. Page 1 holds five items, and page 4 comes back
        // empty but still "1", which is how a list ends.
        run(new NewsTask(sink), AppConfig.latestNewsUrl + 1, "1", 5);
        NewsItem news = (NewsItem) sink.items.get(0);
        assertEquals("12", news.getId());
        assertEquals("Yoga week for all ages", news.getTitle());
        assertEquals("Health", news.getCategoryName());
        assertEquals("news12.jpg", news.getImageUrl());
        assertEquals("aBcDeFgHiJ3", news.getVideoId());
        run(new NewsTask(sink), AppConfig.latestNewsUrl + 4, "1", 0);
        // a message entry is skipped; an element with neither id nor msg fails the page
        run(new NewsTask(sink), AppConfig.loginUrl + "0&password=x", "1", 0);
        // The API root is not a news page, so NewsTask reports "0".
        run(new NewsTask(sink), AppConfig.apiUrl, "0", -1);
    }

    @Test
    public void memberTask() {
        run(new MemberTask(sink), AppConfig.memberListUrl + 1, "1", 5);
        Member member = (Member) sink.items.get(0);
        assertEquals("1", member.getId());
        assertEquals("Ramesh Patel", member.getName());
        assertEquals("15 Nehru Nagar, Ahmedabad", member.getHomeAddress());
        assertEquals("B.Com", member.getQualification());
        // A member page past the end yields an empty list with "1".
        run(new MemberTask(sink), AppConfig.memberListUrl + 3, "1", 0);
        run(new MemberTask(sink), AppConfig.loginUrl + "0&password=x", "1", 0);
    }

    @Test
    public void familyMemberTask() {
        run(new FamilyMemberTask(sink), AppConfig.memberDirectoryUrl + 1, "1", 2);
        FamilyMember member = (FamilyMember) sink.items.get(0);
        assertEquals("Kokila Patel", member.getName());
        assertEquals("Wife", member.getRelation());
        assertEquals("B.A.", member.getEducation());
        assertEquals("O+", member.getBloodGroup());
        // a member with no family gets a message entry
        run(new FamilyMemberTask(sink), AppConfig.memberDirectoryUrl + 5, "1", 0);
    }

    @Test
    public void biodataTask() {
        // Biodata pages take an "&page=" parameter instead of a bare appended number.
        run(new BiodataTask(sink), AppConfig.biodataListUrl + "&page=1", "1", 5);
        Biodata biodata = (Biodata) sink.items.get(0);
        assertEquals("Vivek Modi", biodata.getFullName());
        assertEquals("1994-03-17", biodata.getBirthDate());
        assertEquals("images/bio6.jpg", biodata.getImage());
        run(new BiodataTask(sink), AppConfig.biodataListUrl + "&page=3", "1", 0);
    }

    @Test
    public void commentTask() {
        // 12 is the same id as the first news item above, followed by the page parameter.
        run(new CommentTask(sink), AppConfig.commentListUrl + "12&page=1", "1", 5);
        CodeName comment = (CodeName) sink.items.get(0);
        assertEquals("The committee will announce that soon.", comment.getCommentText());
        assertEquals("Ramesh Patel", comment.getUserName());
        run(new CommentTask(sink), AppConfig.commentListUrl + "12&page=3", "1", 0);
    }

    @Test
    public void categoryTask() {
        // The API root also serves the categories, which is why NewsTask failed on it. Index 3 is
        // the fourth of four.
        run(new CategoryTask(sink), AppConfig.apiUrl, "1", 4);
        Category category = (Category) sink.items.get(3);
        assertEquals("4", category.getId());
        assertEquals("Health", category.getName());
    }

    @Test
    public void urlFetcherGivesNullOnOtherStatus() {
        // downloadString returns null for a reply other than success, and CategoryTask turns that
        // into "0" with an empty list.
        assertNull(UrlFetcher.downloadString(AppConfig.baseUrl + "missing.php"));
        run(new CategoryTask(sink), AppConfig.baseUrl + "missing.php", "0", 0);
    }

    @Test
    public void appInfoTaskFillsAppConfig() {
        // No list to check; the effect is in the AppConfig statics read below.
        run(new AppInfoTask(sink), AppConfig.appDetailsUrl, "1", -1);
        assertFalse(AppConfig.showBannerAds);
        assertFalse(AppConfig.showInterstitialAds);
        assertEquals(3, AppConfig.adClickInterval);
        assertEquals("Samaj Samachar", AppConfig.aboutInfo.getName());
        assertEquals("logo.png", AppConfig.aboutInfo.getLogo());
        assertEquals("1.0", AppConfig.aboutInfo.getVersion());
        assertEquals("+91 98765 00000", AppConfig.aboutInfo.getContact());
        assertEquals("https://newsportal.example", AppConfig.aboutInfo.getWebsite());
        assertEquals("<p>News, events, bio data and the member directory of our community, in one app.</p>",
                AppConfig.aboutInfo.getDesc());
        assertEquals("<p>We keep only the details you give us and never sell them.</p>", AppConfig.aboutInfo.getPrivacy());
    }
}

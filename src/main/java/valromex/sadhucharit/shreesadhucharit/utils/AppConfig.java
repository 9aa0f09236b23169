/*
 * Keeps the app's shared state in static fields: server endpoint URLs built from one base address,
 * lists and selections that screens pass between each other, and ad settings. Other classes read
 * and write these fields directly, with no locking. NewsDbHelper copies the ad flags, the click
 * interval and aboutInfo between these fields and its about table, and ConsentHelper sends adAppId
 * as the publisher id. Every field is static, so serializing an instance carries none of them.
 */
package valromex.sadhucharit.shreesadhucharit.utils;

import java.io.Serializable;
import java.util.ArrayList;

import valromex.sadhucharit.shreesadhucharit.model.AboutInfo;
import valromex.sadhucharit.shreesadhucharit.model.Biodata;
import valromex.sadhucharit.shreesadhucharit.model.Category;
import valromex.sadhucharit.shreesadhucharit.model.Contact;
import valromex.sadhucharit.shreesadhucharit.model.Label;
import valromex.sadhucharit.shreesadhucharit.model.NewsItem;

public class AppConfig implements Serializable {
    /**
     * The URL constants below are built from baseUrl once, when the class initializes. Reassigning
     * baseUrl later does not change them. The system property portal.baseUrl, when set, replaces
     * the default.
     */
    public static String baseUrl = System.getProperty("portal.baseUrl", "https://newsportal.example/news_admin/");
    public static String playStoreUrl = "https://play.google.com/store/apps/details?id=valromex.sadhucharit.shreesadhucharit";

    public final static String imageUrl = baseUrl + "images/";
    public final static String serverUrl = baseUrl;
    public final static String apiUrl = baseUrl + "api.php";
    public final static String appDetailsUrl = baseUrl + "api.php?app_details";
    public final static String imageBaseUrl = baseUrl + "images/";
    private static final String tokenUrl = baseUrl + "api.php?android_token=";
    public static final String registerUrl = baseUrl + "user_register_api.php";
    private static final String registerNameUrl = baseUrl + "user_register_api.php?name=";
    private static final String registerFbUrl = baseUrl + "user_register_fb_api.php?name=";
    private static final String registerGplusUrl= baseUrl + "user_register_gplus_api.php?name=";
    /**
     * URLs that end in "=" or "&" expect the caller to append a value or further query pairs, for
     * example loginUrl followed by a phone number.
     */
    public static final String loginUrl= baseUrl + "user_login_api.php?phone=";
    public static final String forgotPasswordUrl = baseUrl + "user_forgot_pass_api.php?email=";
    public static final String profileUrl = baseUrl + "user_profile_api.php?id=";
    public static final String profileUpdateUrl = baseUrl + "user_profile_update_api.php";
    private static final String profileUpdateUserUrl = baseUrl + "user_profile_update_api.php?user_id=";
    /**
     * Takes a page number appended at the end; startPage gives the first one to ask for.
     */
    public static final String latestNewsUrl= baseUrl + "api.php?latest&page=";
    public static final String biodataListUrl= baseUrl + "api.php?biodata_list";
    /**
     * Ends in "&", so callers append key=value pairs joined by "&".
     */
    public static final String addBiodataUrl= baseUrl + "api.php?add_biodata&";
    public static final String userLatestUrl = baseUrl + "api.php?user_latest=";
    public static final String homeUrl = baseUrl + "api.php?home";
    public static final String searchUrl = baseUrl + "api.php?search_text=";
    public static final String categoryUrl = baseUrl + "api.php?cat_id=";
    public static final String newsDetailUrl = baseUrl + "api.php?news_id=";
    public static final String commentListUrl = baseUrl + "api.php?comment_news_id=";
    public static final String userCommentUrl = baseUrl + "user_comment_api.php?news_id=";
    public static final String channelUrl = baseUrl + "api.php?channel";
    public static final String appUpdateUrl = baseUrl + "app_update.php";
    public static final String memberListUrl = baseUrl + "api.php?register_member_list&page=";
    public static final String memberDirectoryUrl = baseUrl + "api.php?member_direcotry_id=";


    /**
     * Type names are compared against or sent as a news type value; they are plain strings, not an
     * enum.
     */
    public static String trendingType = "trending_news";
    public static String topStoryType = "top_story";
    public static String latestType = "latest_news";

    /**
     * One list shared across the app; whoever replaces its contents changes what every reader
     * sees.
     */
    public static ArrayList<NewsItem> newsItems = new ArrayList<>();
    public static String loggedInUserId = "";

    public static Boolean isPremium = false;

    public static int selectedTab;

    /**
     * Boxed and unassigned, so it is null until set; unboxing it before then throws
     * NullPointerException.
     */
    public static Boolean isLoggedIn;
    public static String pendingNewsId = "0";
    public static String searchQuery = "";

    /**
     * Null until loadAboutInfo or another caller assigns it; NewsDbHelper.saveAboutInfo reads
     * every getter from it.
     */
    public static AboutInfo aboutInfo;
    public static Boolean isNotificationOn;

    public static int selectedPosition;
    public static String currentTitle;
    public static ArrayList<Biodata> biodataItems = new ArrayList<>();
    public static ArrayList<Category> categories = new ArrayList<>();
    public static NewsItem currentNews;
    public static Contact currentUser;
    public static Label latestVersion;

    /**
     * loadAboutInfo overwrites both flags and adClickInterval from the about table; saveAboutInfo
     * stores them there as the text "true" or "false".
     */
    public static Boolean showBannerAds =true;
    public static Boolean showInterstitialAds = true;
    /**
     * Sent as the only publisher id in ConsentHelper.requestConsent and saved to the about table's
     * ad_pub column, though loadAboutInfo does not read it back.
     */
    public static String adAppId = "YOUR_ADMOB_APP_ID";
    public static String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
    public static String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static int startPage = 1;
    /**
     * Stored as decimal text in about.click and restored with Integer.parseInt.
     */
    public static int adClickInterval = 3;
}

/*
 * Each instance wraps one Context, used for system services, starting activities, assets and
 * toasts. It also holds an optional ItemClickListener, used only by handleItemClick. The menu item
 * given to updateLoginItem is remembered, so a later handleLogin can retitle it. Login state is
 * read fresh from UserSession on each call, and logging out also resets AppConfig's login fields.
 */
package valromex.sadhucharit.shreesadhucharit.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import valromex.sadhucharit.shreesadhucharit.LoginActivity;
import valromex.sadhucharit.shreesadhucharit.R;
import valromex.sadhucharit.shreesadhucharit.TvPlay;
import valromex.sadhucharit.shreesadhucharit.callback.ItemClickListener;
import valromex.sadhucharit.shreesadhucharit.model.Biodata;
import valromex.sadhucharit.shreesadhucharit.model.NewsItem;

/**
 * Small shared helpers: connectivity, list clicks handed to the listener, window styling, the
 * favourite heart, login/logout, the banner ad, the font, sharing and the video player.
 */
public class NetworkHelper {
    private Context context;
    /**
     * This is set only by the two-argument constructor. With the other constructor,
     * handleItemClick calls a null listener and throws NullPointerException.
     */
    private ItemClickListener listener;
    /**
     * This holds the last item passed to updateLoginItem, so a logout can flip its title.
     */
    private MenuItem loginItem;

    public NetworkHelper(Context context) {
        this.context = context;
    }

    public NetworkHelper(Context context, ItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network, info is null and the result is false. A network that is only
        // connecting also gives false.
        return info != null && info.isConnected();
    }

    public void handleItemClick(int position, String type) {
        listener.onItemClick(position, type);
    }

    public void setTranslucentStatusBar(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public void setStatusBarColor(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This undoes setTranslucentStatusBar on API 21 and up, so callers that call both in
            // that order get a solid coloured bar there.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        }
    }

    public void setFavoriteIcon(Boolean favorite, ImageView view) {
        // favorite is a boxed Boolean, so passing null throws NullPointerException when it is
        // unboxed.
        view.setImageResource(favorite ? R.drawable.fav_hover : R.drawable.fav);
    }

    public void showTv() {
        context.startActivity(new Intent(context, TvPlay.class));
    }

    /**
     * Logs out when a login is saved (and refreshes the last item given to updateLoginItem),
     * otherwise opens the login screen.
     */
    public void handleLogin() {
        UserSession session = new UserSession(context);
        if (session.isLoggedIn()) {
            session.logout();
            AppConfig.isLoggedIn = false;
            AppConfig.isPremium = false;
            // The user id is reset to an empty string, not null.
            AppConfig.loggedInUserId = "";
            if (loginItem != null) {
                updateLoginItem(loginItem, context);
            }
        } else {
            context.startActivity(new Intent(context, LoginActivity.class));
        }
    }

    public void updateLoginItem(MenuItem item, Context context) {
        loginItem = item;
        // The title follows the saved UserSession, not AppConfig.isLoggedIn, so the two can differ
        // if only one was changed.
        item.setTitle(context.getString(new UserSession(context).isLoggedIn() ? R.string.logout : R.string.login));
    }

    public void showAdView(LinearLayout container) {
        if (AppConfig.showBannerAds) {
            // Each call adds a new AdView, so calling twice on the same container shows two
            // banners. Nothing is added while banner ads are off.
            AdView adView = new AdView(context);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(AppConfig.bannerAdUnitId);
            container.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    public Typeface getTypeface() {
        // The font file is read from assets on each call; nothing is cached.
        return Typeface.createFromAsset(context.getAssets(), "fonts/pop_reg.ttf");
    }

    public void shareNews(NewsItem news) {
        shareText(news.getTitle() + "\n" + AppConfig.playStoreUrl);
    }

    public void shareBiodata(Biodata biodata) {
        // The shared text is the full name, the birth date and the store link, one per line.
        shareText(biodata.getFullName() + "\n" + biodata.getBirthDate() + "\n" + AppConfig.playStoreUrl);
    }

    private void shareText(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(intent);
    }

    public void playVideo(String videoId) {
        // With the YouTube app installed the id goes into a vnd.youtube: URI, which that app
        // handles. Otherwise it becomes the v parameter of the web watch page. For an id "abc",
        // the app URI is "vnd.youtube:abc".
        Uri uri = isAppInstalled("com.google.android.youtube") ? Uri.parse("vnd.youtube:" + videoId)
                : Uri.parse("https://www.youtube.com/watch?v=" + videoId);
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public boolean isAppInstalled(String packageName) {
        try {
            // Only the exception matters here. A NameNotFoundException means the package was not
            // found, and any successful lookup returns true.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}

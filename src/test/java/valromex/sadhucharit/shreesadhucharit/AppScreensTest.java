/*
 * Robolectric tests of the screens around the content: the update check on start, settings, about
 * and its saved copy, the drawer's share and rate items, the TV menu item, and leaving with two
 * back presses. They run against PortalTest's fake server. Before each test, reset() clears the
 * statics AppConfig.aboutInfo and AppConfig.latestVersion and sets OneSignal.subscribed, because
 * these outlive an activity and would carry one test's results into the next.
 */
package valromex.sadhucharit.shreesadhucharit;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;
import com.onesignal.OneSignal;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import valromex.sadhucharit.shreesadhucharit.utils.AppConfig;
import valromex.sadhucharit.shreesadhucharit.utils.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update check, settings, about and the drawer's extras. */
public class AppScreensTest extends PortalTest {

    @Before
    public void reset() {
        AppConfig.aboutInfo = null;
        AppConfig.latestVersion = null;
        OneSignal.subscribed = true;
    }

    /**
     * Home counts as shown when shown(main) returns a HomeFragment.
     */
    static boolean showsHome(MainActivity main) {
        return shown(main) instanceof HomeFragment;
    }

    @Test
    public void aHigherPublishedVersionShowsTheUpdateDialog() {
        // Publishing version 2 makes the server's version higher than the installed one, which
        // brings up the update dialog.
        portal.setVersionCode(2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, splash(null, null)).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The update button closes the dialog and opens the app's Play Store page.
        dialog.findViewById(R.id.tv_update).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("https://play.google.com/store/apps/details?id=" + main.getPackageName(),
                shadowOf(main).getNextStartedActivity().getDataString());
        // Home is not opened on top of the update dialog.
        assertFalse(showsHome(main));
    }

    @Test
    public void theSameVersionOrNoAnswerOpensHome() {
        MainActivity main = startApp(null, null);
        waitFor(() -> showsHome(main));
        // With the same version published, home opens and no dialog appears.
        assertNull(ShadowDialog.getLatestDialog());

        AppConfig.latestVersion = null;
        portal.stop();
        online(false);
        // With latestVersion cleared, the server down and the network off, no answer comes back,
        // and home must still open.
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> showsHome(offline));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void settingsFromTheDrawer() {
        MainActivity main = startApp("9876543210", "ramesh123");
        // Waits for the about details to be cached before opening settings.
        waitFor(() -> AppConfig.aboutInfo != null);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, drawer(main, R.id.nav_settings)).setup().get();
        // Outside the EEA the consent row is hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.ll_consent).getVisibility());

        SwitchCompat notifications = settings.findViewById(R.id.switch_noti);
        assertTrue(notifications.isChecked());
        // Notifications start on; turning them off unsubscribes from OneSignal and saves the
        // choice in the session.
        notifications.performClick();
        assertFalse(OneSignal.subscribed);
        assertFalse(new UserSession(settings).isNotificationEnabled());
        // A new settings screen reads the saved choice, so the switch now starts off.
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        notifications = settings.findViewById(R.id.switch_noti);
        assertFalse(notifications.isChecked());
        notifications.performClick();
        assertTrue(OneSignal.subscribed);

        settings.findViewById(R.id.textView_privacy).performClick();
        WebView privacy = ShadowDialog.getLatestDialog().findViewById(R.id.webview);
        // The privacy text is loaded into the dialog's WebView as data with a base URL.
        assertTrue(shadowOf(privacy).getLastLoadDataWithBaseURL().data.contains("We keep only the details you give us"));

        settings.findViewById(R.id.textView_moreapp).performClick();
        assertEquals(settings.getString(R.string.play_more_apps), shadowOf(settings).getNextStartedActivity().getDataString());
        settings.findViewById(R.id.textView_manage_cat).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(SelectCategoriesActivity.class.getName(), intent.getComponent().getClassName());
        // The "from" extra tells the categories screen that settings opened it.
        assertEquals("setting", intent.getStringExtra("from"));

        settings.findViewById(R.id.textView_about).performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        TextView name = about.findViewById(R.id.textView_about_appname);
        // The about screen fills its name only after its details arrive.
        waitFor(() -> name.length() > 0);
        assertEquals("Samaj Samachar", name.getText().toString());
    }

    @Test
    public void theConsentSwitchShowsOnlyInsideTheEea() {
        Context app = RuntimeEnvironment.getApplication();
        // Making the device appear to be in the EEA shows the consent row and hides category
        // management.
        ConsentInformation.getInstance(app).setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_consent).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.textView_manage_cat).getVisibility());
        SwitchCompat consent = settings.findViewById(R.id.switch_consent);
        assertFalse(consent.isChecked());
        // Consent starts unchecked; checking it sets personalized ads, and the next settings
        // screen shows the switch checked.
        consent.performClick();
        assertEquals(ConsentStatus.PERSONALIZED, ConsentInformation.getInstance(app).getConsentStatus());
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        consent = settings.findViewById(R.id.switch_consent);
        assertTrue(consent.isChecked());
        // Unchecking sets non-personalized ads.
        consent.performClick();
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(app).getConsentStatus());
    }

    @Test
    public void aboutIsSavedOnlineAndShownFromTheSavedCopyOffline() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        waitFor(() -> ((TextView) about.findViewById(R.id.textView_about_appname)).length() > 0);

        // A start whose details call fails keeps the saved copy and uses it.
        AppConfig.aboutInfo = null;
        portal.stop();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> AppConfig.aboutInfo != null);
        AppConfig.aboutInfo = null;
        // With the cache cleared and the network off, the about screen reads every detail from the
        // saved copy.
        online(false);
        AboutActivity saved = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Samaj Samachar", text(saved, R.id.textView_about_appname));
        assertEquals("info@newsportal.example", text(saved, R.id.textView_about_email));
        // The email row shows because the saved copy has an email.
        assertEquals(View.VISIBLE, saved.findViewById(R.id.ll_email).getVisibility());
        assertEquals("Samaj Samachar Team", text(saved, R.id.textView_about_company));
        assertEquals("+91 98765 00000", text(saved, R.id.textView_about_contact));
        assertEquals("1.0", text(saved, R.id.textView_about_appversion));
        assertTrue(shadowOf((WebView) saved.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("News, events, bio data"));
    }

    @Test
    public void theDrawersExtrasTheTvItemAndBackTwiceToLeave() {
        MainActivity main = startApp(null, null);
        waitFor(() -> showsHome(main));
        Intent share = drawer(main, R.id.nav_shareapp);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text ends with the Play Store details link for this package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + main.getPackageName()));
        assertEquals("market://details?id=" + main.getPackageName(), drawer(main, R.id.nav_rate).getDataString());

        shadowOf(main).clickMenuItem(R.id.menu_tv);
        Intent tv = shadowOf(main).getNextStartedActivity();
        assertEquals(TvPlay.class.getName(), tv.getComponent().getClassName());
        // Setting up the TV player checks that it starts from this intent without errors.
        Robolectric.buildActivity(TvPlay.class, tv).setup();

        // The first back press only shows a warning; a second press within the window finishes the
        // activity.
        main.onBackPressed();
        assertEquals(main.getString(R.string.press_again_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aSecondBackPressCountsOnlyWithinTwoSeconds() {
        MainActivity main = startApp(null, null);
        main.onBackPressed();
        // 2001 ms is past the two-second window, so the next press counts as a first press again
        // and only the one after it finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}

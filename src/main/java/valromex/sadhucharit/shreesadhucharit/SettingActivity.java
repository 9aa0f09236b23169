/*
 * Builds the settings screen and wires each control to the store it changes. The notification
 * switch is seeded from UserSession and writes both the saved preference and the OneSignal
 * subscription. The consent row appears only inside the EEA. There, the switch reflects the Google
 * consent status, and ConsentHelper calls back to refresh it after its form is used. The text rows
 * open the store's more-apps link, the About screen, a privacy dialog filled from
 * AppConfig.aboutInfo, and category selection, which is made visible only for premium users.
 */
package valromex.sadhucharit.shreesadhucharit;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.onesignal.OneSignal;

import valromex.sadhucharit.shreesadhucharit.callback.RefreshListener;
import valromex.sadhucharit.shreesadhucharit.utils.AppConfig;
import valromex.sadhucharit.shreesadhucharit.utils.ConsentHelper;
import valromex.sadhucharit.shreesadhucharit.utils.NetworkHelper;
import valromex.sadhucharit.shreesadhucharit.utils.UserSession;

public class SettingActivity extends AppCompatActivity {

    Toolbar toolbar;
    TextView textViewManageCat, textViewMoreApp, textViewAbout, textViewPrivacy;
    SwitchCompat notificationSwitch, consentSwitch;

    View viewSettings;

    UserSession userSession;

    Boolean notificationEnabled = true;
    ConsentHelper consentManager;

    NetworkHelper networkHelper;

    LinearLayout adViewLayout;
    LinearLayout consentLayout;


    /**
     * Only PERSONALIZED shows as on; NON_PERSONALIZED and UNKNOWN both show as off. Once the
     * consent listener is attached, setChecked fires it whenever the checked state actually
     * changes, so that listener writes the status back. For example, if the switch is on and the
     * status turns UNKNOWN, unchecking it stores NON_PERSONALIZED.
     */
    private void updateConsentSwitch() {
        if (ConsentInformation.getInstance(SettingActivity.this).getConsentStatus() == ConsentStatus.PERSONALIZED) {
            consentSwitch.setChecked(true);
        } else {
            consentSwitch.setChecked(false);
        }
    }



    /**
     * Creates a fresh dialog on every call, so repeated taps build new dialogs rather than reusing
     * one.
     */
    public void showPrivacyDialog(){
        Dialog dialog;
        // The Material alert theme exists only from API 21; older devices fall back to the default
        // dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog = new Dialog(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            dialog = new Dialog(this);
        }

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_privacy);

        WebView webView = (WebView) dialog.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // With no about info loaded, the WebView is left empty but the dialog is still shown.
        if (AppConfig.aboutInfo != null) {
            // The privacy HTML from the server is wrapped in a page whose style forces black,
            // left-aligned body text.
            String text = "<html><head><style> body{color: #000 !important;text-align:left}</style></head><body>" + AppConfig.aboutInfo.getPrivacy() + "</body></html>";
            webView.loadDataWithBaseURL(null, text, "text/html;charset=UTF-8", "utf-8", null);
        }

        dialog.show();
        // The window is stretched to the full screen width, while its height follows the content.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        userSession = new UserSession(SettingActivity.this);

        networkHelper = new NetworkHelper(this);
        networkHelper.setTranslucentStatusBar(getWindow());
        networkHelper.setStatusBarColor(getWindow());

        // Read before the switch is seeded below, so the switch shows the saved value.
        notificationEnabled = userSession.isNotificationEnabled();

        toolbar = (Toolbar) findViewById(R.id.toolbar_setting);
        toolbar.setTitle(getString(R.string.settings));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The refresh callback lets the consent form result update the switch after the user
        // closes it.
        consentManager = new ConsentHelper(this, new RefreshListener() {
            @Override
            public void onRefresh() {
                updateConsentSwitch();
            }
        });

        consentLayout = (LinearLayout) findViewById(R.id.ll_consent);
        notificationSwitch = (SwitchCompat) findViewById(R.id.switch_noti);
        consentSwitch = (SwitchCompat) findViewById(R.id.switch_consent);

        textViewManageCat = (TextView) findViewById(R.id.textView_manage_cat);
        textViewMoreApp = (TextView) findViewById(R.id.textView_moreapp);
        textViewAbout = (TextView) findViewById(R.id.textView_about);
        textViewPrivacy = (TextView) findViewById(R.id.textView_privacy);

        adViewLayout = (LinearLayout) findViewById(R.id.ll_adView_settings);
        viewSettings=findViewById(R.id.view_settings);

        networkHelper.showAdView(adViewLayout);

        // Outside the EEA, the whole consent row is removed, so its click and switch handlers can
        // never be reached.
        if (consentManager.isInEea()) {
            updateConsentSwitch();
        } else {
            consentLayout.setVisibility(View.GONE);
        }

        // Seeding happens before the listener is attached, so opening the screen does not call
        // OneSignal or rewrite the preference.
        if (notificationEnabled) {
            notificationSwitch.setChecked(true);
        } else {
            notificationSwitch.setChecked(false);
        }

        notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                OneSignal.setSubscription(isChecked);
                userSession.setNotificationEnabled(isChecked);
            }
        });

        // Attached after the initial updateConsentSwitch call, so only later changes of checked
        // state write a new status.
        consentSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ConsentInformation.getInstance(SettingActivity.this).setConsentStatus(ConsentStatus.PERSONALIZED);
                } else {
                    ConsentInformation.getInstance(SettingActivity.this).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                }
            }
        });

        textViewMoreApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.play_more_apps))));
            }
        });

        textViewAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, AboutActivity.class);
                startActivity(intent);
            }
        });

        textViewPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrivacyDialog();
            }
        });

        textViewManageCat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, SelectCategoriesActivity.class);
                intent.putExtra("from", "setting");
                startActivity(intent);
            }
        });

        consentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                consentManager.showConsentForm();
            }
        });

        // The separator and manage-categories row show only when AppConfig.isPremium is set;
        // SplashActivity sets it after a successful login.
        if (AppConfig.isPremium) {
            viewSettings.setVisibility(View.VISIBLE);
            textViewManageCat.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar up arrow acts like the back button and consumes the event.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}

/*
 * Shows the app's about screen: name, logo, version, contact cards and an HTML description. On
 * create, it loads the stored about info. If the network is up, it fetches fresh details, and a
 * successful fetch copies AppConfig.aboutInfo into fields, fills the views and saves the info.
 * Offline, it fills the views from the stored copy, but only when loading that copy reports
 * success. loadAboutData must run before populateViews, because populateViews reads the fields it
 * sets.
 */
package valromex.sadhucharit.shreesadhucharit;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.squareup.picasso.Picasso;

import valromex.sadhucharit.shreesadhucharit.callback.ResultCallback;
import valromex.sadhucharit.shreesadhucharit.jsonloader.AppInfoTask;
import valromex.sadhucharit.shreesadhucharit.utils.AppConfig;
import valromex.sadhucharit.shreesadhucharit.utils.NetworkHelper;
import valromex.sadhucharit.shreesadhucharit.utils.NewsDbHelper;

public class AboutActivity extends AppCompatActivity {

    Toolbar toolbar;

    ImageView logoImage;
    TextView appNameText, appVersionText, companyText, emailText, websiteText, contactText;


    /**
     * Set by loadAboutData. populateViews trims every one of these except aboutHtml and appName,
     * so those must be non-null by then.
     */
    String aboutHtml, email, website, appName, appVersion, logoUrl, companyName, contactPhone;
    /**
     * A card is made visible only when its text is non-blank; otherwise it keeps the visibility
     * from the layout.
     */
    CardView emailCard, websiteCard, companyCard, contactCard;
    WebView aboutWebView;


    ProgressDialog progressDialog;
    /**
     * networkHelper is a NetworkHelper used for status bar styling, the typeface and the
     * connectivity check.
     */
    NetworkHelper networkHelper;
    AppInfoTask aboutDataTask;


    /**
     * localStore is a NewsDbHelper that saves and loads the stored about info.
     */
    NewsDbHelper localStore;


    /**
     * Copies the shared AppConfig.aboutInfo into this activity's fields, which are then read by
     * populateViews.
     */
    private void loadAboutData() {
        appName = AppConfig.aboutInfo.getName();
        logoUrl = AppConfig.aboutInfo.getLogo();
        aboutHtml = AppConfig.aboutInfo.getDesc();
        appVersion = AppConfig.aboutInfo.getVersion();
        companyName = AppConfig.aboutInfo.getAuthor();
        contactPhone = AppConfig.aboutInfo.getContact();
        email = AppConfig.aboutInfo.getEmail();
        website = AppConfig.aboutInfo.getWebsite();
        AppConfig.aboutInfo.getPrivacy();
        AppConfig.aboutInfo.getDeveloped();
    }

    public void fetchAboutData() {
        // onLoadStarted shows the loading dialog and onResult dismisses it. Only a result of "1"
        // loads, shows and saves the data. Any other value leaves the views untouched.
        aboutDataTask = new AppInfoTask(new ResultCallback() {
            @Override
            public void onLoadStarted() {
                progressDialog.show();
            }

            @Override
            public void onResult(String result) {
                // Dismissing is guarded, so a result that arrives while the dialog is hidden
                // leaves it alone.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();

                if (result.equals("1")) {
                    loadAboutData();
                    populateViews();
                    // Saved after a successful fetch; the offline branch of onCreate reads the
                    // stored info back through loadAboutInfo.
                    localStore.saveAboutInfo();
                }
            }
        });
        // The details URL is the task's only argument.
        aboutDataTask.execute(AppConfig.appDetailsUrl);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        localStore = new NewsDbHelper(this);

        networkHelper = new NetworkHelper(this);
        networkHelper.setTranslucentStatusBar(getWindow());
        networkHelper.setStatusBarColor(getWindow());


        toolbar = (Toolbar) findViewById(R.id.toolbar_about);
        toolbar.setTitle(getString(R.string.about));
        setSupportActionBar(toolbar);
        ActionBar upArrow = getSupportActionBar();
        // getSupportActionBar returns the toolbar just set; the up arrow it enables is handled in
        // onOptionsItemSelected.
        upArrow.setDisplayHomeAsUpEnabled(true);


        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        // The dialog cannot be cancelled by the user; only onResult dismisses it.
        progressDialog.setCancelable(false);

        aboutWebView = (WebView) findViewById(R.id.webView);

        appNameText = (TextView) findViewById(R.id.textView_about_appname);

        emailText = (TextView) findViewById(R.id.textView_about_email);
        websiteText = (TextView) findViewById(R.id.textView_about_site);
        companyText = (TextView) findViewById(R.id.textView_about_company);
        contactText = (TextView) findViewById(R.id.textView_about_contact);
        appVersionText = (TextView) findViewById(R.id.textView_about_appversion);
        logoImage = (ImageView) findViewById(R.id.imageView_about_logo);
        appNameText.setTypeface(networkHelper.getTypeface());

        emailCard = (CardView) findViewById(R.id.ll_email);
        websiteCard = (CardView) findViewById(R.id.ll_website);
        contactCard = (CardView) findViewById(R.id.ll_contact);
        companyCard = (CardView) findViewById(R.id.ll_company);

        // The result of this call is ignored. The offline branch below calls it again and checks
        // what it returns.
        localStore.loadAboutInfo();
        if (networkHelper.isNetworkAvailable()) {
            fetchAboutData();
        } else {
            if (localStore.loadAboutInfo()) {
                loadAboutData();
                populateViews();
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow acts as Back.
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Fills the views from the fields. A blank value leaves its card or text as the layout set it,
     * except a blank logo URL, which hides the logo image.
     */
    public void populateViews() {

        appNameText.setText(appName);


        if (!email.trim().isEmpty()) {
            emailCard.setVisibility(View.VISIBLE);
            emailText.setText(email);
        }
        if (!website.trim().isEmpty()) {
            websiteCard.setVisibility(View.VISIBLE);
            websiteText.setText(website);
        }
        if (!companyName.trim().isEmpty()) {
            companyCard.setVisibility(View.VISIBLE);
            companyText.setText(companyName);
        }
        if (!contactPhone.trim().isEmpty()) {
            contactCard.setVisibility(View.VISIBLE);
            contactText.setText(contactPhone);
        }
        if (!appVersion.trim().isEmpty()) {
            appVersionText.setText(appVersion);
        }
        // The logo URL is appended to AppConfig.imageBaseUrl, so it is a path relative to that
        // base, such as "logo.png" under the base.
        if (logoUrl.trim().isEmpty()) {
            logoImage.setVisibility(View.GONE);
        } else
            Picasso.get().load(AppConfig.imageBaseUrl + logoUrl).into(logoImage);


        String mime = "text/html;charset=UTF-8";
        String encoding = "utf-8";
        // aboutHtml is wrapped in a page that sets the body text colour and left alignment. The
        // WebView background is made transparent so the surrounding layout shows through. The page
        // goes in as it is, since loadData would read the colour's "#" as the start of a fragment.
        String text = "<html><head><style> " +
                "body{color:#cc000000 !important;text-align:left}" +
                "</style></head><body>" + aboutHtml + "</body></html>";
        aboutWebView.setBackgroundColor(Color.TRANSPARENT);
        // No base URL or history URL is given; the page is passed as UTF-8 text.
        aboutWebView.loadDataWithBaseURL(null, text, mime, encoding, null);

    }


}

/*
 * The button handler checks the fields and the network, then runs a LoginTask with the phone and
 * password. The task shows the progress bar and disables the button, fetches the login URL off the
 * main thread and reads the first object of the ALL_IN_ONE_NEWS array. Back on the main thread it
 * either saves the session, sets AppConfig's login fields and opens MainActivity, or shows a
 * failure toast. The register link only opens RegisterActivity.
 */
package valromex.sadhucharit.shreesadhucharit;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import org.json.JSONArray;
import org.json.JSONObject;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;
import valromex.sadhucharit.shreesadhucharit.model.Contact;
import valromex.sadhucharit.shreesadhucharit.utils.AppConfig;
import valromex.sadhucharit.shreesadhucharit.utils.NetworkHelper;
import valromex.sadhucharit.shreesadhucharit.utils.UrlFetcher;
import valromex.sadhucharit.shreesadhucharit.utils.UserSession;

/**
 * Phone and password login against AppConfig.loginUrl, as SplashActivity's LoginTask does it. On
 * success the login is saved in UserSession and the main screen opens.
 */
public class LoginActivity extends AppCompatActivity {
    EditText phoneField, passwordField;
    Button loginButton;
    TextView registerLink;
    CircularProgressBar progressBar;
    NetworkHelper networkHelper;
    UserSession userSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        networkHelper = new NetworkHelper(this);
        // The order matters: on API 21 and up setStatusBarColor clears the translucent flag just
        // added and paints the status bar, while on API 19 and 20 the bar stays translucent.
        networkHelper.setTranslucentStatusBar(getWindow());
        networkHelper.setStatusBarColor(getWindow());
        userSession = new UserSession(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.login));
        setSupportActionBar(toolbar);

        phoneField = (EditText) findViewById(R.id.edt_phone);
        passwordField = (EditText) findViewById(R.id.edt_password);
        loginButton = (Button) findViewById(R.id.btn_login);
        registerLink = (TextView) findViewById(R.id.txt_register);
        progressBar = (CircularProgressBar) findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is trimmed but the password is not. The password is tested for
                // emptiness after trimming, but it is sent as typed, so "  ab " goes out with its
                // spaces.
                String phone = phoneField.getText().toString().trim();
                String password = passwordField.getText().toString();
                if (phone.isEmpty()) {
                    phoneField.setError(getString(R.string.enter_phone));
                    phoneField.requestFocus();
                } else if (password.trim().isEmpty()) {
                    passwordField.setError(getString(R.string.enter_password));
                    passwordField.requestFocus();
                } else if (networkHelper.isNetworkAvailable()) {
                    // execute runs onPreExecute at once on this thread, which disables the button,
                    // so a second tap cannot start another task before this one ends.
                    new LoginTask().execute(phone, password);
                } else {
                    Toast.makeText(LoginActivity.this, getString(R.string.net_not_conn), Toast.LENGTH_SHORT).show();
                }
            }
        });

        registerLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });
    }

    class LoginTask extends AsyncTask<String, String, String> {
        /**
         * These fields are written in doInBackground and read in onPostExecute. userId is set only
         * on the success path.
         */
        String phone, password, userId;

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            loginButton.setEnabled(false);
        }

        @Override
        protected String doInBackground(String... params) {
            phone = params[0];
            password = params[1];
            // The encoded phone is appended to loginUrl. The password goes, encoded, as
            // "password=..." in the second argument to UrlFetcher.downloadString.
            String feedData = UrlFetcher.downloadString(AppConfig.loginUrl + Uri.encode(phone), "password=" + Uri.encode(password));
            try {
                // Any response that is not this JSON shape, such as a null, an empty array or a
                // missing key, throws. The catch below then turns it into "0".
                JSONArray array = new JSONObject(feedData).getJSONArray("ALL_IN_ONE_NEWS");
                JSONObject val = array.getJSONObject(0);
                // success is compared as text. Any value other than "0" counts as a login and goes
                // on to read user_id and name.
                if (val.getString("success").equals("0")) {
                    return "0";
                }
                userId = val.getString("user_id");
                // Only the id and name come from the response; the other four Contact fields are
                // empty strings.
                AppConfig.currentUser = new Contact(userId, val.getString("name"), "", "", "", "");
            } catch (Exception e) {
                e.printStackTrace();
                return "0";
            }
            return "1";
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            loginButton.setEnabled(true);
            // doInBackground returns only "1" or "0", so every other case lands in the failure
            // toast.
            if (result.equals("1")) {
                userSession.createLoginSession(userId, phone, password);
                AppConfig.loggedInUserId = userId;
                AppConfig.isPremium = true;
                AppConfig.isLoggedIn = true;
                Toast.makeText(LoginActivity.this, getString(R.string.login_success), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                // CLEAR_TOP removes any activities above an existing MainActivity in the task, and
                // finish drops this screen, so Back does not return to the login.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else {
                Toast.makeText(LoginActivity.this, getString(R.string.login_not_success), Toast.LENGTH_SHORT).show();
            }
        }
    }
}

/*
 * Shows a blinking logo full screen for one second, then decides where the app goes next. If a
 * login is stored and the network is up, LoginTask repeats the login off the main thread, and its
 * result picks the next screen. Otherwise the choice is made at once. A pending news id other than
 * "0" opens news details. Otherwise the first run, tracked by the "my_first_time" preference,
 * opens the login screen and clears the flag, and later runs open the main screen. The class fills
 * the shared AppConfig fields loggedInUserId, currentUser and isPremium.
 */
package valromex.sadhucharit.shreesadhucharit;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import valromex.sadhucharit.shreesadhucharit.model.Contact;
import valromex.sadhucharit.shreesadhucharit.utils.AppConfig;
import valromex.sadhucharit.shreesadhucharit.utils.NetworkHelper;
import valromex.sadhucharit.shreesadhucharit.utils.UrlFetcher;
import valromex.sadhucharit.shreesadhucharit.utils.UserSession;

public class SplashActivity extends AppCompatActivity {
    UserSession userSession;
    NetworkHelper networkHelper;
    ImageView logoImage;
    /**
     * Holds the one-time "my_first_time" flag, separate from UserSession.
     */
    SharedPreferences preferences;

    Boolean loggedIn = false;
    String username = "", password = "";

    private void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        preferences = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        hideSystemUi();

        userSession = new UserSession(SplashActivity.this);
        networkHelper = new NetworkHelper(SplashActivity.this);

        logoImage = (ImageView) findViewById(R.id.iv_image);
        Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
        logoImage.startAnimation(myAnim);

        loggedIn = userSession.isLoggedIn();
        username = userSession.getPhone();
        password = userSession.getPassword();
        // Set from the stored session even before any re-login, so other screens see an id when
        // offline or not logged in.
        AppConfig.loggedInUserId = userSession.getUserId();

        // The Handler is bound to the main thread's looper, so the routing below runs on the UI
        // thread after a 1000 ms delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = null;

                if (loggedIn) {
                    if (networkHelper.isNetworkAvailable()) {
                        Log.e("username::", username);
                        // Navigation is left to onPostExecute; this branch does not start an
                        // activity or finish here.
                        new LoginTask().execute(username, password);
                    } else {
                        Toast.makeText(SplashActivity.this, SplashActivity.this.getResources().getString(R.string.net_not_conn), Toast.LENGTH_SHORT).show();

                        // "0" means no pending news item; any other id sends the user straight to
                        // that news item.
                        if (!AppConfig.pendingNewsId.equals("0")) {
                            intent = new Intent(SplashActivity.this, NewsDetailsActivity.class);
                        } else if (preferences.getBoolean("my_first_time", true)) {
                            // On the first run the login screen is chosen and the flag is saved
                            // with commit() before leaving. Every later run then skips to the main
                            // screen.
                            Log.d("Comments", "First time");
                            intent = new Intent(SplashActivity.this, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // run your one time code
                            preferences.edit().putBoolean("my_first_time", false).commit();
                        } else {
                            intent = new Intent(SplashActivity.this, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        }
                        startActivity(intent);
                        finish();
                    }
                } else {
                    // Same routing as the offline case above, used when no login is stored.
                    if (!AppConfig.pendingNewsId.equals("0")) {
                        intent = new Intent(SplashActivity.this, NewsDetailsActivity.class);
                    } else if (preferences.getBoolean("my_first_time", true)) {
                        Log.d("Comments", "First time");
                        intent = new Intent(SplashActivity.this, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // run your one time code
                        preferences.edit().putBoolean("my_first_time", false).commit();
                    } else {
                        intent = new Intent(SplashActivity.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                    startActivity(intent);
                    finish();
                }
            }
        }, 1000);
    }

    class LoginTask extends AsyncTask<String, String, String> {
        String success = "";

        /**
         * A null value passes through as null. When concatenated, it becomes the text "null" in
         * the URL. Example: "a b&c" encodes to "a+b%26c".
         */
        private String encodeParam(String value) {
            if (value == null) {
                return null;
            }
            try {
                return URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so this branch is not
                // expected to run.
                throw new IllegalStateException(e);
            }
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... params) {
            String requestUrl;
            String responseText;

            String phone = params[0];
            String password = params[1];
            requestUrl = AppConfig.loginUrl + encodeParam(phone);
            responseText = UrlFetcher.downloadString(requestUrl, "password=" + encodeParam(password));

            // Example: {"ALL_IN_ONE_NEWS":[{"success":"1","user_id":"42","name":"A"}]} sets
            // loggedInUserId to "42", creates a Contact named "A" and returns "1". Only the
            // array's first element is read.
            try {

                JSONObject response = new JSONObject(responseText);
                JSONArray resultArray = response.getJSONArray("ALL_IN_ONE_NEWS");

                JSONObject val = resultArray.getJSONObject(0);

                success = val.getString("success");

                // The server's msg is read but discarded, so the user only sees the generic
                // failure toast.
                if (success.equals("0")) {
                    val.getString("msg");
                    return "0";
                } else {
                    String userId = val.getString("user_id");
                    AppConfig.loggedInUserId = userId;
                    AppConfig.currentUser = new Contact(userId, val.getString("name"), "", "", "", "");
                }

            } catch (JSONException e) {
                e.printStackTrace();
                return "0";
            } catch (Exception e) {
                e.printStackTrace();
                return "0";
            }

            return "1";
        }

        @Override
        protected void onPostExecute(String result) {
            Intent intent = null;
            if (result.equals("1")) {
                // Premium status is granted only by a successful re-login here, which unlocks the
                // category row in SettingActivity.
                AppConfig.isPremium = true;
                Toast.makeText(SplashActivity.this, SplashActivity.this.getResources().getString(R.string.login_success), Toast.LENGTH_SHORT).show();

                // After a success, the login screen is never chosen and the first-run flag is left
                // untouched.
                if (!AppConfig.pendingNewsId.equals("0")) {
                    intent = new Intent(SplashActivity.this, NewsDetailsActivity.class);
                } else {
                    intent = new Intent(SplashActivity.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
            } else if (result.equals("0")) {
                // A failed login falls back to the same three-way routing as the offline path.
                Toast.makeText(SplashActivity.this, SplashActivity.this.getResources().getString(R.string.login_not_success), Toast.LENGTH_SHORT).show();

                if (!AppConfig.pendingNewsId.equals("0")) {
                    intent = new Intent(SplashActivity.this, NewsDetailsActivity.class);
                } else if (preferences.getBoolean("my_first_time", true)) {
                    Log.d("Comments", "First time");
                    intent = new Intent(SplashActivity.this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // run your one time code
                    preferences.edit().putBoolean("my_first_time", false).commit();
                } else {
                    intent = new Intent(SplashActivity.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
            } else {
                return;
            }

            // Reached only with an intent set, since doInBackground returns only "0" or "1".
            startActivity(intent);
            finish();
        }

    }
}

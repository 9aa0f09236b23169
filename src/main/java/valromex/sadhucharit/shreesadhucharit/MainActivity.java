/*
 * Hosts the app's main screen: a toolbar, a navigation drawer and one content frame
 * (R.id.frame_nav) whose fragment is swapped by showFragment. On creation it wires the drawer,
 * asks for storage and location permissions, starts VersionCheckTask, and loads app details when
 * online or the saved details when offline; both paths call ConsentHelper.requestConsent, and
 * ConsentHelper is given a refresh callback that shows the ad view. The version check picks the
 * first screen: an update dialog when the installed version code is lower than the published one,
 * the home fragment otherwise. Back closes the drawer, pops the fragment back stack, or needs a
 * second press within two seconds to exit.
 */
package valromex.sadhucharit.shreesadhucharit;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;

import org.json.JSONArray;
import org.json.JSONObject;

import valromex.sadhucharit.shreesadhucharit.callback.RefreshListener;
import valromex.sadhucharit.shreesadhucharit.callback.ResultCallback;
import valromex.sadhucharit.shreesadhucharit.jsonloader.AppInfoTask;
import valromex.sadhucharit.shreesadhucharit.model.Label;
import valromex.sadhucharit.shreesadhucharit.utils.AppConfig;
import valromex.sadhucharit.shreesadhucharit.utils.ConsentHelper;
import valromex.sadhucharit.shreesadhucharit.utils.NetworkHelper;
import valromex.sadhucharit.shreesadhucharit.utils.NewsDbHelper;
import valromex.sadhucharit.shreesadhucharit.utils.UrlFetcher;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Passed to showAdView from ConsentHelper's refresh callback.
     */
    LinearLayout adContainer;
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    Toolbar toolbar;
    ActionBarDrawerToggle drawerToggle;
    FragmentManager fragmentManager;
    NetworkHelper uiHelper;
    ConsentHelper consentHelper;
    AppInfoTask appInfoTask;
    MenuItem loginMenuItem;
    NewsDbHelper localStore;
    /**
     * Main-thread handler that schedules resetExitFlag for the back-press exit window.
     */
    Handler handler = new Handler();
    /**
     * True for the two seconds after a first back press on the root screen; a second press in that
     * window finishes the activity.
     */
    Boolean backPressedOnce = false;
    /**
     * Installed version code; 0 until loadVersionCode runs at the end of onCreate, and still 0 if
     * the package lookup fails.
     */
    int versionCode = 0;
    /**
     * Posted with a 2000 ms delay by onBackPressed to close the exit window; removed again when
     * the second press comes first.
     */
    Runnable resetExitFlag = new Runnable() {
        @Override
        public void run() {
            backPressedOnce = false;
        }
    };


    /**
     * Downloads the update manifest off the main thread and stores the first entry in
     * AppConfig.latestVersion. onPostExecute then picks between the update dialog and the home
     * screen.
     */
    class VersionCheckTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        protected String doInBackground(String... strings) {

            // Runs on a worker thread; the whole manifest body is read as one string.
            String s = UrlFetcher.downloadString(AppConfig.appUpdateUrl);

            try {
                JSONObject rootVersionObj = new JSONObject(s);
                JSONArray appVersionArray = rootVersionObj.getJSONArray("ALL_IN_ONE_NEWS");

                // Only index 0 is read: the first entry of the ALL_IN_ONE_NEWS array is taken as
                // the latest release, and the method returns from inside the first pass.
                for (int i = 0; i < 1; i++) {
                    JSONObject j = appVersionArray.getJSONObject(i);

                    // The keys are "id", "version code" (with a space) and "success"; a missing
                    // key throws JSONException, which the catch below turns into "0".
                    String id = j.getString("id");
                    String version_code = j.getString("version code");
                    String success = j.getString("success");

                    // Stored in the static AppConfig field so checkVersion can read it later on
                    // the main thread.
                    AppConfig.latestVersion = new Label(id, version_code);

                    // The value read from the manifest is replaced, so any entry that parses
                    // yields "1".
                    success = "1";

                    return success;
                }

            } catch (Exception e) {
                // Any failure, such as a body that does not parse or a missing array or key, ends
                // here with "0", which sends onPostExecute to the home screen.
                e.printStackTrace();
                return "0";
            }
            return "0";
        }

        @Override
        protected void onPostExecute(String success) {

           // Without a published version code (no answer, e.g. offline) the home screen opens.
           if (success.equals("1")) {
               checkVersion();
           } else {
               showFragment(new HomeFragment(), getString(R.string.home), fragmentManager);
           }
        }
    }


    /**
     * Called from onPostExecute, so it runs on the main thread after onCreate has returned and
     * versionCode already holds the installed code. Example: installed 5 and published "7" gives 5
     * < 7 and the update dialog; published "5" or "4" opens the home fragment. The published code
     * must be a decimal integer string, as Integer.parseInt throws otherwise.
     */
    private void checkVersion()
    {
        Log.e("tag","version____"+ AppConfig.latestVersion.getVersionCode()+"_______"+versionCode);

        if(versionCode < Integer.parseInt(AppConfig.latestVersion.getVersionCode()))
        {
            showUpdateDialog();
        }
        else {
            showFragment(new HomeFragment(), getString(R.string.home), fragmentManager);
        }
    }

    /**
     * Builds a modal dialog that Back and outside taps cannot dismiss; the tv_update text is its
     * only way out, opening the store listing for this package name and then dismissing.
     */
    private void showUpdateDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.update_app);

        TextView tvUpdate = (TextView) dialog.findViewById(R.id.tv_update);
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(i);

                dialog.dismiss();

            }
        });

        dialog.show();

    }


    /**
     * Display the given fragment after popping the back stack
     */
    public void showFragment(Fragment targetFragment, String fragmentTag, FragmentManager fragmentManager) {

        /// Pop the back stack
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            // popBackStack only queues the pop, so the count does not shrink during the loop and
            // one pop is queued per entry present; they run before the replace below, leaving the
            // new fragment at the root.
            fragmentManager.popBackStack();
        }

        final FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Use the standard open transition
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // replace removes whatever fragment is in frame_nav; the transaction is not added to the
        // back stack, so Back from here reaches the root-screen exit logic in onBackPressed.
        transaction.replace(R.id.frame_nav, targetFragment, fragmentTag);
        transaction.commit();

        // The tag doubles as the action bar title; callers that pass a short tag such as "cat" set
        // the real title on the toolbar afterwards.
        getSupportActionBar().setTitle(fragmentTag);
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_home:
                showFragment(new HomeFragment(), getString(R.string.home), fragmentManager);
                break;
            case R.id.nav_latest:
                showFragment(new LatestFragment2(), getString(R.string.latest), fragmentManager);
                break;
            case R.id.bio_data:
                // bio_data and nav_cat both use the tag "cat"; the toolbar title set next replaces
                // the tag shown as title.
                showFragment(new LatestFragment(), "cat", fragmentManager);
                toolbar.setTitle(getString(R.string.bio_data));
                break;

            case R.id.nav_cat:
                showFragment(new CategoryFragment(), "cat", fragmentManager);
                toolbar.setTitle(getString(R.string.cat));
                break;
            case R.id.nav_fav:
                showFragment(new NewsByCategoryFragment(), "fav", fragmentManager);
                toolbar.setTitle(getString(R.string.favourite));
                break;
            case R.id.nav_login:
                // Login is handed to NetworkHelper; no fragment changes, and the drawer still
                // closes below.
                uiHelper.handleLogin();
                break;
            case R.id.nav_profile:
                showFragment(new EditProfileFragment(), "profile", fragmentManager);
                break;
            case R.id.nav_shareapp:
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + " - http://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(sharingIntent);
                break;

            case R.id.nav_rate:
                final String packageName = getPackageName();

                try {
                    // Tries the store app through a market: URI first; when no app handles it,
                    // ActivityNotFoundException leads to the web listing instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                }

                break;
            case R.id.nav_member:

                Intent intent = new Intent(MainActivity.this,MemberListActivity.class);
                startActivity(intent);


                break;
            case R.id.nav_settings:
                Intent i = new Intent(MainActivity.this, SettingActivity.class);
                startActivity(i);
                break;

            default:
                break;
        }

        // Marks the chosen item in the drawer, including items that open another activity or an
        // external app.
        navigationView.setCheckedItem(item.getItemId());

        drawerLayout.closeDrawer(Gravity.START);
        // Returning true tells NavigationView the selection was handled, so the item is shown
        // selected.
        return true;
    }

    /**
     * Asks for storage write and both location permissions together when any one of them is
     * missing. Runtime requests exist only from API 23 (M); below that nothing is asked. Request
     * code 102 links the answer to onRequestPermissionsResult.
     */
    public void requestStoragePermissions() {

        if ((ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) ||
                (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 102);
            }
        }
    }

    @Override
    public void onBackPressed() {

        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else if (fragmentManager.getBackStackEntryCount() != 0) {
            // With entries on the back stack, the title is taken from the tag of the fragment at
            // index count minus one in the manager's fragment list, before the pop runs.
            getSupportActionBar().setTitle(fragmentManager.getFragments().get(fragmentManager.getBackStackEntryCount() - 1).getTag());
            super.onBackPressed();
        } else {
            // Root screen: a first press arms backPressedOnce for 2000 ms; a second press inside
            // that window cancels the pending reset and finishes. Example: presses 1.5 s apart
            // exit, presses 3 s apart just show the toast twice.
            if (this.backPressedOnce) {
                handler.removeCallbacks(resetExitFlag);
                backPressedOnce = false;
                finish();
            } else {
                this.backPressedOnce = true;
                Toast.makeText(this, getResources().getString(R.string.press_again_exit), Toast.LENGTH_SHORT).show();
                handler.postDelayed(resetExitFlag, 2000);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        adContainer = (LinearLayout) findViewById(R.id.ll_adView);


        // NetworkHelper also does UI work here: status bar styling, toasts, login item state, ad
        // display and network checks.
        uiHelper = new NetworkHelper(this);
        uiHelper.setTranslucentStatusBar(getWindow());
        uiHelper.setStatusBarColor(getWindow());


        localStore = new NewsDbHelper(MainActivity.this);



        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        fragmentManager = getSupportFragmentManager();


        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(drawerToggle);
        // syncState aligns the toolbar's drawer icon with the drawer's current open or closed
        // state.
        drawerToggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Kept so onResume can refresh the login item later.
        loginMenuItem = navigationView.getMenu().findItem(R.id.nav_login);
        uiHelper.updateLoginItem(loginMenuItem, MainActivity.this);

        requestStoragePermissions();

        /// Initialize the version check
        new VersionCheckTask().execute();



        /// Initialize the ad service
        consentHelper = new ConsentHelper(this, new RefreshListener() {
            @Override
            public void onRefresh() {
                uiHelper.showAdView(adContainer);
            }
        });

        /// Load app details when online, otherwise fall back to local data
        if (uiHelper.isNetworkAvailable()) {
            // Must run after consentHelper is assigned, since the load callback calls
            // requestConsent on it.
            loadAppDetails();
        } else {
            consentHelper.requestConsent();
            /// Load previous data
            localStore.loadAboutInfo();
            uiHelper.showToast(getString(R.string.net_not_conn));
        }

        // Set after the version check has started; this is still in time because onPostExecute,
        // which reads versionCode through checkVersion, runs on the main thread only after
        // onCreate returns.
        versionCode  = loadVersionCode();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, final int[] grantResults) {

        if (requestCode == 102) {
            // Only grantResults[0], the storage write permission (first in the requested array),
            // decides the toast; location answers are not checked. An empty result array, as from
            // an interrupted request, counts as refused.
            boolean isSaveAccepted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;

            if (!isSaveAccepted) {
                Toast.makeText(this, getResources().getString(R.string.cannot_use_save_permission), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onResume() {

        // Refreshes the login item each time the activity comes back to the foreground, so a login
        // change made elsewhere is shown; findItem returns null when the menu has no nav_login
        // item.
        if (loginMenuItem != null) {
            uiHelper.updateLoginItem(loginMenuItem, MainActivity.this);
        }
        super.onResume();
    }


    /**
     * Reads the installed version code from the PackageManager, stores it in versionCode and
     * returns it; if the lookup fails, the current field value (0 on first call) is returned
     * unchanged.
     */
    public int loadVersionCode()
    {


        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = packageInfo.versionCode;
            return versionCode;


        } catch (PackageManager.NameNotFoundException e) { }

        return versionCode;
    }

    public void loadAppDetails() {

        // Either result requests ad consent. A failed load falls back to the saved details, as the
        // offline branch of onCreate does. onLoadStarted does nothing.
        appInfoTask = new AppInfoTask(new ResultCallback() {
            @Override
            public void onResult(String result) {
                consentHelper.requestConsent();

                /// Cache data
                if (result.equals("1")) {
                    localStore.saveAboutInfo();
                } else {
                    localStore.loadAboutInfo();
                }
            }

            @Override
            public void onLoadStarted() {
            }
        });


        appInfoTask.execute(AppConfig.appDetailsUrl);

    }

}

/*
 * Runs once per process before any activity, setting up crash reporting, Firebase, OneSignal push,
 * a StrictMode VM policy, the default Calligraphy font and the local database.
 */
package valromex.sadhucharit.shreesadhucharit;

import android.app.Application;
import android.os.StrictMode;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.FirebaseApp;
import com.onesignal.OneSignal;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;

import valromex.sadhucharit.shreesadhucharit.utils.NewsDbHelper;
import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        Fabric.with(this, new Crashlytics());
        FirebaseApp.initializeApp(getApplicationContext());
        OneSignal.startInit(getApplicationContext()).init();

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // A default builder with nothing enabled is installed, replacing any earlier VM policy, so
        // no VM-level checks are reported.
        StrictMode.setVmPolicy(builder.build());

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/pop_reg.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());

        NewsDbHelper localStore = new NewsDbHelper(getApplicationContext());

        try {
            // Runs on the main thread during startup; an IOException is only logged, and startup
            // continues.
            localStore.prepareDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}

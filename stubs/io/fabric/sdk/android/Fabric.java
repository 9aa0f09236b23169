// Stand-in for Fabric (io.fabric.sdk.android), which no registry serves: starting the crash
// reporting kits does nothing.
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public class Fabric {

    public static void with(Context context, Crashlytics... kits) {
    }
}

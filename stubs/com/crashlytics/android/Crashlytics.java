// Stand-in for Crashlytics (com.crashlytics.sdk.android:crashlytics), which no registry serves:
// the kit handed to Fabric.with; it reports nothing.
package com.crashlytics.android;

public class Crashlytics {
}

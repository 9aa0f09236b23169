// Stand-in for the OneSignal push SDK (com.onesignal:OneSignal), which no registry serves: no push
// is received; the last subscription choice is kept in a static field that tests can read.
package com.onesignal;

import android.content.Context;

public class OneSignal {

    /** The last value given to setSubscription (true until then). */
    public static boolean subscribed = true;

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static void setSubscription(boolean enable) {
        subscribed = enable;
    }

    public static class Builder {

        public void init() {
        }
    }
}

// Stand-in for DebugGeography of the Google ads consent SDK (com.google.android.ads.consent), which
// no registry serves.
package com.google.ads.consent;

public enum DebugGeography {
    DEBUG_GEOGRAPHY_DISABLED, DEBUG_GEOGRAPHY_EEA
}

// Stand-in for ConsentInfoUpdateListener of the Google ads consent SDK
// (com.google.android.ads.consent), which no registry serves.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {

    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String reason);
}

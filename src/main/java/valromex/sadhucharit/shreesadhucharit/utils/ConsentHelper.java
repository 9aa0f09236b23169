/*
 * Asks the Google consent SDK for the user's ad consent status and, when it is unknown and the
 * request location is in the EEA or unknown, builds, loads and shows a consent form. The paths
 * that end the process each call the RefreshListener once: a known status, an unknown status
 * outside the EEA, a failed status update, a closed form or a form error. showConsentForm stores
 * the form in a field before loading it, so that the loaded callback can show it through showForm.
 */
package valromex.sadhucharit.shreesadhucharit.utils;

import android.content.Context;
import android.util.Log;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;

import java.net.MalformedURLException;
import java.net.URL;

import valromex.sadhucharit.shreesadhucharit.R;
import valromex.sadhucharit.shreesadhucharit.callback.RefreshListener;

public class ConsentHelper {

    private ConsentForm consentForm;
    private Context context;
    private RefreshListener callback;

    public ConsentHelper(Context context, RefreshListener callback) {
        this.context = context;
        this.callback = callback;
    }

    public void requestConsent(){
        ConsentInformation consentInformation = ConsentInformation.getInstance(context);
        String[] publisherIds = {AppConfig.adAppId};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                Log.d("consentStatus", consentStatus.toString());
                // Only these three statuses are handled; UNKNOWN reaches onRefresh only when no
                // form is needed.
                switch (consentStatus){
                    case UNKNOWN:
                        // The SDK treats an undetermined location like the EEA here, so the form
                        // is shown in both cases.
                        if(ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown()){
                            showConsentForm();
                            break;
                        }
                        // Falls through when no consent form is needed.
                    case PERSONALIZED:
                    case NON_PERSONALIZED:
                        callback.onRefresh();
                        break;
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String s) {
                // Without a status the app goes on as it does once one is known.
                callback.onRefresh();
            }
        });
    }

    /**
     * Called from the loaded callback; the null check covers a call before showConsentForm has
     * built the form.
     */
    private void showForm(){
        if(consentForm!=null){
            consentForm.show();
        }
    }

    /**
     * Compares only the debug geography setting, so it is true just when that override is set to
     * EEA, not from the device's real location.
     */
    public Boolean isInEea(){
        ConsentInformation consentInformation = ConsentInformation.getInstance(context);
        return consentInformation.getDebugGeography()== DebugGeography.DEBUG_GEOGRAPHY_EEA;
    }

    public void showConsentForm(){
        // If the privacy policy string is not a valid URL, the exception is printed and null is
        // passed to the builder.
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(context.getString(R.string.privacy_policy_url));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        ConsentForm.Builder formBuilder = new ConsentForm.Builder(context, privacyUrl);
        formBuilder.withListener(new ConsentFormListener() {
            @Override
            public void onConsentFormLoaded() {
                // The form is shown only after loading finishes, since load runs asynchronously.
                showForm();
            }

            @Override
            public void onConsentFormClosed(ConsentStatus consentStatus, Boolean aBoolean) {
                Log.d("consentStatus_form", consentStatus.toString());
                // Refreshes whatever the user picked; the chosen status is only logged.
                callback.onRefresh();
            }

            @Override
            public void onConsentFormError(String s) {
                Log.d("errorDescription", s);
                callback.onRefresh();
            }

            @Override
            public void onConsentFormOpened() {

            }
        });
        // Both options are offered, so the user can choose personalized or non-personalized ads in
        // the form.
        formBuilder.withPersonalizedAdsOption();
        formBuilder.withNonPersonalizedAdsOption();
        // Kept in the field so showForm can reach the form later.
        consentForm = formBuilder.build();
        consentForm.load();
    }
}

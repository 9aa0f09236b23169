/*
 * Checks ConsentHelper's refresh callback with the consent library's geography forced to the EEA.
 * A known status calls it once at once and logs nothing under consentStatus_form. An unknown
 * status logs that tag once and calls it once more. The counter is a one-element array so the
 * lambda can change it.
 */
package valromex.sadhucharit.shreesadhucharit.utils;

import android.content.Context;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import valromex.sadhucharit.shreesadhucharit.PortalTest;

import static org.junit.Assert.assertEquals;

public class ConsentHelperTest extends PortalTest {

    @Test
    public void knownStatusRefreshesAtOnceUnknownInEeaAfterTheForm() {
        Context context = RuntimeEnvironment.getApplication();
        ConsentInformation consent = ConsentInformation.getInstance(context);
        consent.setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA);
        int[] refreshed = {0};
        ConsentHelper helper = new ConsentHelper(context, () -> refreshed[0]++);

        consent.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        helper.requestConsent();
        assertEquals(1, refreshed[0]);
        assertEquals(0, ShadowLog.getLogsForTag("consentStatus_form").size());

        consent.setConsentStatus(ConsentStatus.UNKNOWN);
        helper.requestConsent();
        // once, from the form's close
        assertEquals(2, refreshed[0]);
        assertEquals(1, ShadowLog.getLogsForTag("consentStatus_form").size());
    }
}

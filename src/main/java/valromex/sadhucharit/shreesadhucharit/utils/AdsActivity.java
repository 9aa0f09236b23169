package valromex.sadhucharit.shreesadhucharit.utils;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Stands between a card and its details: shows an interstitial when one is loaded, then opens
 * the screen named in "nextactivitiy" (a class of the app package) with the same extras.
 */
public class AdsActivity extends AppCompatActivity {
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AppConfig.interstitialAdUnitId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                openNext();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
        if (AppConfig.showInterstitialAds && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            openNext();
        }
    }

    private void openNext() {
        Intent intent = new Intent();
        intent.setClassName(this, "valromex.sadhucharit.shreesadhucharit." + getIntent().getStringExtra("nextactivitiy"));
        intent.putExtras(getIntent());
        startActivity(intent);
        finish();
    }
}

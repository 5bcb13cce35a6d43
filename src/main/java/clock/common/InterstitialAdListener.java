package clock.common;

import ads.common.helper.InterstitialHelper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * Loads the next interstitial as soon as the one shown is closed, so one is ready for the next Ok.
 */
public class InterstitialAdListener extends AdListener {

    @Override
    public void onAdClosed() {
        InterstitialHelper.interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}

package ads.common.helper;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds the one interstitial that ApplicationMy creates; every screen shows it through here.
 */
public class InterstitialHelper {

    public static InterstitialAd interstitialAd;

    /** Shows the interstitial if an ad has been loaded; otherwise does nothing. */
    public static void showInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}

package style_7.lightanalogclocklw_7pro;

import ads.common.helper.InterstitialHelper;

import android.app.Application;
import android.content.pm.PackageManager;
import android.speech.tts.TextToSpeech;

import clock.common.InterstitialAdListener;
import clock.core.ClockSettings;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.velnelin.lightanalogclocklw_7.R;

/**
 * Application subclass: work done in onCreate runs once per process, before any activity or
 * wallpaper service of this package starts.
 */
public class ApplicationMy extends Application {


    // Свойство для определения, поддерживает ли телефон живые обои
    public static boolean supportsLiveWallpaper;

	@Override
	public void onCreate() {
        // Данный метод должен быть обязательно вызван
        super.onCreate();

        // Определить, поддерживает ли телефон живые обои
        supportsLiveWallpaper = getPackageManager().
                hasSystemFeature(PackageManager.FEATURE_LIVE_WALLPAPER);

        //--------------------------------- AdMob -----------------------------------
        String appId = getString(R.string.app_id);
        // The ads SDK is initialised with the app id before the interstitial below is created and
        // loaded.
        MobileAds.initialize(this, appId);     // инициализация

        // A single interstitial is kept in a shared static field, so every screen that calls
        // showInterstitial() shows this same ad.
        InterstitialHelper.interstitialAd = new InterstitialAd(this);
        InterstitialHelper.interstitialAd.setAdUnitId(getString(R.string.adUnitId_interstitial));
        InterstitialHelper.interstitialAd.loadAd(new AdRequest.Builder().build());
        // The listener is attached after the first load request is issued.
        InterstitialHelper.interstitialAd.setAdListener(new InterstitialAdListener());

        // The speech engine is created once here and shared through ClockSettings; onInit ignores the
        // status, so a failed engine start is not reported.
        ClockSettings.textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
            }
        });

	}
}

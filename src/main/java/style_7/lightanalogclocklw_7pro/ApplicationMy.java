package style_7.lightanalogclocklw_7pro;

import ads.common.helper.InterstitialHelper;

import android.app.Application;
import android.content.pm.PackageManager;
import android.speech.tts.TextToSpeech;

import b.b.b.a.a.d;
import b.b.b.a.a.h;
import b.b.b.a.f.a.x32;

import clock.common.Clock;
import clock.common.InterstitialAdListener;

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
        x32.a().a(this, appId, null);     // инициализация

        // A single interstitial is kept in a shared static field, so every screen that calls
        // showInterstitial() shows this same ad.
        InterstitialHelper.interstitialAd = new h(this);
        InterstitialHelper.interstitialAd.a(getString(R.string.adUnitId_interstitial));
        h interstitial = InterstitialHelper.interstitialAd;
        d request = new d.a_2().a();
        interstitial.a_5.a(request.a);
        // The listener is attached after the first load request is issued.
        InterstitialHelper.interstitialAd.a(new InterstitialAdListener());

        // The speech engine is created once here and shared through Clock; onInit ignores the
        // status, so a failed engine start is not reported.
        Clock.textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
            }
        });

	}
}

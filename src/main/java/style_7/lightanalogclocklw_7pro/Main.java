/*
 * Main screen that shows the clock and an options menu for full-screen mode, setting the live
 * wallpaper, sharing and rating. A tap on the clock view is passed on to the clock's own onTap
 * handler. The wallpaper item reads ApplicationMy.supportsLiveWallpaper, which is set at
 * application start. It tries the direct live-wallpaper intent first, then the generic chooser,
 * and shows a toast if neither resolves. An interstitial is shown after each attempt on a device
 * that supports live wallpapers. On resume the clock is restarted through resumeClock.
 */
package style_7.lightanalogclocklw_7pro;

import ads.common.helper.InterstitialHelper;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import clock.common.ClockActivity;

import com.velnelin.lightanalogclocklw_7.R;

public class Main extends ClockActivity  {


    /**
     * Обработчик нажатий на кнопкки Ok в диалоге
     */
    public void onClick(View v) {
        // Only the OK button of the dialog is handled; clicks from any other view id fall through
        // and do nothing.
        switch (v.getId()) {
            case R.id.ok:
                startActivity(new Intent(this, PreferenceActivityMy.class));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Данный метод должен быть обязательно вызван
        setContentView(R.layout.main);
        // The layout is set before super.onCreate, and viewClock is first used only after that
        // call returns.
        super.onCreate(savedInstanceState);

        // Нажатие на часы передаём самим часам
        viewClock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The application context is passed to onTap rather than the activity.
                viewClock.clock.onTap(getApplicationContext());
            }
        });

    }


    // Создание меню
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;

        // Every branch returns true, including default, so any menu item is reported as handled.
        switch (item.getItemId()) {

            // Кнопка Полноэкранного режима
            case R.id.full_screen:
                intent = new Intent(Main.this, AppFullScreen.class);
                startActivity(intent);
                return true;

            // Кнопка Установки живых обоев
            case R.id.set_as_wallpaper:
                if (ApplicationMy.supportsLiveWallpaper) {
                    // This intent carries the wallpaper service component, so the system can open
                    // its preview of this wallpaper directly.
                    intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                            new ComponentName(this, WallpaperServiceMy.class));

                    // Each intent is checked with resolveActivity before startActivity, so a
                    // device with no matching screen gets the next fallback instead of an
                    // ActivityNotFoundException.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    } else {
                        // The fallback is the generic live-wallpaper list, where the user has to
                        // pick this wallpaper by hand.
                        intent = new Intent();
                        intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);

                        if (intent.resolveActivity(getPackageManager()) == null) {
                            Toast.makeText(Main.this,
                                    "Upps! Set as live wallpaper manually.",
                                    Toast.LENGTH_SHORT
                            ).show();
                        } else {
                            startActivity(intent);
                        }

                    }

                    // Runs in every case of the supported branch, including when only the toast
                    // was shown.
                    InterstitialHelper.showInterstitial();

                } else {
                    // Without live-wallpaper support no intent is tried and no interstitial is
                    // shown.
                    Toast.makeText(Main.this,
                            R.string.not_supported,
                            Toast.LENGTH_LONG
                    ).show();
                }
                return true;

            case R.id.share:
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                // The shared text is the app name followed by the store page address built from
                // this package name.
                intent.putExtra(Intent.EXTRA_TEXT,
                        getString(R.string.app_name) +
                                ", https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(intent);
                return true;

            case R.id.rate_us:
                // A market: URI needs an installed store app, so it is opened only when one resolves it.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                intent = new Intent(Intent.ACTION_VIEW, uri);
                if (intent.resolveActivity(getPackageManager()) != null) startActivity(intent);
                return true;

            default:
                return true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumeClock runs after super.onResume has finished.
        resumeClock();
    }

}

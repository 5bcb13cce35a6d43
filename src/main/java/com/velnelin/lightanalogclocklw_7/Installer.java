/*
 * Opens the system live wallpaper chooser if some app can handle that action, then finishes
 * straight away so this activity never stays on screen.
 */
package com.velnelin.lightanalogclocklw_7;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Bundle;

public class Installer extends Activity {
  @Override
  public void onCreate(Bundle icicle) {
    super.onCreate(icicle);
    Intent i = new Intent();
    i.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
    if (i.resolveActivity(getPackageManager()) != null)
      startActivity(i);
    finish();
  }
}

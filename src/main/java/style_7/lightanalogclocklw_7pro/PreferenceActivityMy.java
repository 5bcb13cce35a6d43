package style_7.lightanalogclocklw_7pro;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.velnelin.lightanalogclocklw_7.R;

/**
 * Settings screen: each button preference opens its own editor activity.
 */
public class PreferenceActivityMy extends PreferenceActivity {
 /**
  * Устанавливаем параметры предпочтения из ресурсного XML файла
  * preferences.xml
  */
 @Override
 public void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  // The keys below must exist in preferences.xml, because findPreference returns null for a
  // missing key and setOnPreferenceClickListener would then throw.
  addPreferencesFromResource(R.xml.preferences);

  // Установка= на кнопку = вызов SetAlignSize.java
  findPreference("align_size").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
   @Override
   public boolean onPreferenceClick(Preference preference) {
    startActivity(new Intent(getApplicationContext(), SetAlignSize.class));
    // Returning false leaves default click handling in place after the activity is started.
    return false;
   }
  });

  // Установка Цветов: кнопка Цвет = вызов SetColor.java
  findPreference("colors").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
   @Override
   public boolean onPreferenceClick(Preference preference) {
    startActivity(new Intent(getApplicationContext(), SetColor.class));
    return false;
   }
  });

  // Установка Показать (на кнопке Показать) = вызов SetShow.java
  findPreference("show").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
   @Override
   public boolean onPreferenceClick(Preference preference) {
    startActivity(new Intent(getApplicationContext(), SetShow.class));
    return false;
   }
  });

  // Установка = кнопка Шрифт = вызов SetFont.java
  findPreference("font").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
   @Override
   public boolean onPreferenceClick(Preference preference) {
    startActivity(new Intent(getApplicationContext(), SetFont.class));
    return false;
   }
  });

  // Установка Оповещения = кнопка Произносить Время = вызов SetTimeToSpeech.java
  findPreference("time_to_speech").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
   @Override
   public boolean onPreferenceClick(Preference preference) {
    startActivity(new Intent(getApplicationContext(), SetTimeToSpeech.class));
    return false;
   }
  });

  // Тайм Зона = на кнопке setTimeZone = вызов SetTimeZone.java
  Preference custom_time_zone = findPreference("custom_time_zone");
  // Only this preference is null-checked, so the layout may leave it out.
  if (custom_time_zone != null) {
   custom_time_zone.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
    @Override
    public boolean onPreferenceClick(Preference preference) {
     startActivity(new Intent(getApplicationContext(), SetTimeZone.class));
     return false;
    }
   });
  }

  // Уничтожить установку Живые обои - для телефонов, не поддерживающих Живые обои
  if (!ApplicationMy.supportsLiveWallpaper) {
   // Removing by key hides the live wallpaper options on devices without the feature; the key has
   // to be a direct child of the root screen.
   getPreferenceScreen().removePreference(findPreference("live_wallpaper"));
  }
 }

}

/*
 * A preference row that carries a banner ad: each time its view is created, it finds the AdView by
 * id and loads a new ad request into it.
 */
package style_7.lightanalogclocklw_7pro;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.velnelin.lightanalogclocklw_7.R;

    public class PreferenceAdmob extends Preference {
        public PreferenceAdmob(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public View onCreateView(ViewGroup parent) {
            View view = super.onCreateView(parent);

            // The preference's layout must contain an AdView with id adView; otherwise the cast or
            // loadAd fails.
            AdView mAdView = (AdView) view.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

            return view;
        }
    }

// Stand-in for Google Mobile Ads (an ad service that is not rebuilt here): start-up with the app
// id, which needs no work without a network.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}

// Stand-in for Google Mobile Ads (an ad service that is not rebuilt here): the callbacks an ad
// sends to the app.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}

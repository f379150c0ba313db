// Stand-in for the MoPub SDK's interstitial ad: it serves no ad, so load does nothing and show
// answers false.
package com.mopub.mobileads;

import android.app.Activity;

public class MoPubInterstitial {

    public interface InterstitialAdListener {
        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    private InterstitialAdListener listener;

    public MoPubInterstitial(Activity activity, String adUnitId) {
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
    }

    /** Answers whether an ad was shown. */
    public boolean show() {
        return false;
    }

    public void destroy() {
        listener = null;
    }
}

// Stand-in for the MoPub SDK's listener base class that ignores every interstitial event.
package com.mopub.mobileads;

public class DefaultInterstitialAdListener implements MoPubInterstitial.InterstitialAdListener {

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
    }
}

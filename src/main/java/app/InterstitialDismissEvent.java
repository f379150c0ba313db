/*
 * Wraps one MoPub interstitial in a final field, to pass around as an event.
 */
package app;

import com.mopub.mobileads.MoPubInterstitial;

public class InterstitialDismissEvent {
    public final MoPubInterstitial interstitial;

    public InterstitialDismissEvent(MoPubInterstitial interstitial) {
        this.interstitial = interstitial;
    }
}

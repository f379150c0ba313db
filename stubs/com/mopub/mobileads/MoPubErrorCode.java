// Stand-in for the MoPub SDK's ad error codes; this stand-in only ever has no ad to fill.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL
}

package app.filter;

import android.net.Uri;

public interface UriFilter {

    /**
     * True for a URI that the app does not load; NoOpUriFilter flags none.
     */
    boolean isUnsupported(Uri url);
}

package app.filter;

import android.net.Uri;

public interface UriFilter {

    /**
     * Implementations decide per URI; NoOpUriFilter rejects all of them.
     */
    boolean accepts(Uri url);
}

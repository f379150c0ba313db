package app.filter;

import android.net.Uri;

public class NoOpUriFilter implements UriFilter {

    @Override
    public boolean accepts(Uri url) {
        // Rejects every URI, so any check through this filter always fails.
        return false;
    }
}

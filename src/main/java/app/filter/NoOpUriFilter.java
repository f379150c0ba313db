package app.filter;

import android.net.Uri;

public class NoOpUriFilter implements UriFilter {

    @Override
    public boolean isUnsupported(Uri url) {
        // Flags no URI, so every link loads.
        return false;
    }
}

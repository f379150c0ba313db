package app.link;

import android.net.Uri;

import java.util.List;

public class VideoIdParser {

    private static VideoIdParser instance = new VideoIdParser();

    public static VideoIdParser getInstance() {
        return instance;
    }

    public String extractVideoId(Uri uri) {

        // validate that this URL is affiliated with youtube
        String lcScheme = uri.getScheme();
        // Comparison is case-sensitive, so only lowercase http or https passes.
        if (!("http".equals(lcScheme)
                || "https".equals(lcScheme)))
            return null;
        if (uri.getHost() == null
                || !(uri.getHost().equals("youtube.com") || uri.getHost().endsWith(".youtube.com")))
            return null;

        // look for a video id in a number of different places
        List<String> paths = uri.getPathSegments();
        // Path forms /v/ID and /embed/ID return the second segment before the query or fragment is
        // examined.
        if (paths.size() >= 2) {
            String part0 = paths.get(0);
            if ("v".equals(part0) || "embed".equals(part0)) {
                return paths.get(1);
            }
        }

        // convert the fragment into a paramset if it is either the 'watch'
        // or 'profile' component of the fragment.
        String fragment = uri.getFragment();
        // Fragments like "/watch?v=ID" are reparsed so their query supplies v; null is returned
        // when no v parameter exists.
        if (fragment != null)
            if (fragment.startsWith("/watch?") || fragment.startsWith("/profile"))
                uri = Uri.parse(fragment);

        // fall through to looking up video identifier as a query parameter.
        return uri.getQueryParameter("v");
    }

    /**
     * Parse the string as a URI and extract the video id from it.
     */
    public String extractVideoIdFromString(String uri) {
        Uri uriObj = Uri.parse(uri);
        return extractVideoId(uriObj);
    }
}

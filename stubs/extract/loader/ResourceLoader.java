// Stand-in for the media-extractor library's loader (extract.loader): a small working
// replacement that reads a media description over HTTP, not the library itself.
package extract.loader;

import android.content.Context;

import extract.loader.model.MediaInfo;
import extract.loader.model.TrackInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads the media description of one video id from GET &lt;service url&gt;/&lt;id&gt; and maps
 * the page URLs it lists to the locations of their media files.
 */
public class ResourceLoader {

    public interface CancellationToken {
        boolean isCancelled();
    }

    private final LoaderConfig config;
    private final String id;
    private final CancellationToken token;
    private volatile MediaInfo info;

    public ResourceLoader(LoaderConfig config, String id, CancellationToken token) {
        this.config = config;
        this.id = id;
        this.token = token;
    }

    public ResourceLoader(LoaderConfig config, MediaInfo info, CancellationToken token) {
        this(config, info.getId(), token);
        this.info = info;
    }

    /**
     * Reads the description; null on any failure or when cancelled.
     */
    public MediaInfo load() {
        if (token.isCancelled())
            return null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(config.getServiceUrl() + "/" + id).openConnection();
            try {
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
                    return null;
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = conn.getInputStream()) {
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = in.read(buf)) != -1)
                        body.write(buf, 0, n);
                }
                MediaInfo loaded = MediaInfo.fromJson(new JSONObject(body.toString("UTF-8")));
                if (token.isCancelled())
                    return null;
                info = loaded;
                return loaded;
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public MediaInfo getInfo() {
        return info;
    }

    /**
     * The location to fetch for a page URL of the loaded description, or null.
     */
    public String resolveUrl(Context context, String url) {
        TrackInfo track = info == null ? null : info.getTrack(url);
        return track == null ? null : track.getLocation();
    }
}

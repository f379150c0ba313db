// Stand-in for the media-extractor library's media description (extract.loader.model): a small
// working replacement, not the library itself.
package extract.loader.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A video's description: {"id", "formats": ["mp4", ...] (first the primary, then the
 * fallback), "tracks": [{"url": page URL, "name", "location": media file URL}, ...]}.
 */
public class MediaInfo {
    private final String id;
    private final List<MediaFormat> formats = new ArrayList<>();
    private final List<TrackInfo> tracks = new ArrayList<>();

    private MediaInfo(String id) {
        this.id = id;
    }

    public static MediaInfo fromJson(JSONObject json) throws JSONException {
        MediaInfo ret = new MediaInfo(json.getString("id"));
        JSONArray formats = json.getJSONArray("formats");
        for (int i = 0; i < formats.length(); i++)
            ret.formats.add(new MediaFormat(formats.getString(i)));
        JSONArray tracks = json.getJSONArray("tracks");
        for (int i = 0; i < tracks.length(); i++) {
            JSONObject t = tracks.getJSONObject(i);
            ret.tracks.add(new TrackInfo(t.getString("url"), t.getString("name"), t.getString("location")));
        }
        return ret;
    }

    public String getId() {
        return id;
    }

    /**
     * The page URLs the description answers.
     */
    public String[] getUrls() {
        String[] ret = new String[tracks.size()];
        for (int i = 0; i < ret.length; i++)
            ret[i] = tracks.get(i).getUrl();
        return ret;
    }

    public boolean isSupported(String url) {
        return getTrack(url) != null;
    }

    public TrackInfo getTrack(String url) {
        for (TrackInfo t : tracks) {
            if (t.getUrl().equals(url))
                return t;
        }
        return null;
    }

    public MediaFormat getPrimaryFormat() {
        return formats.size() > 0 ? formats.get(0) : null;
    }

    public MediaFormat getFallbackFormat() {
        return formats.size() > 1 ? formats.get(1) : null;
    }
}

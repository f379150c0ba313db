// Stand-in for the media-extractor library's track description (extract.loader.model): a small
// working replacement, not the library itself.
package extract.loader.model;

/**
 * One track of a description: the page URL it answers, its name and its media file's location.
 */
public class TrackInfo {
    private final String url;
    private final String name;
    private final String location;

    TrackInfo(String url, String name, String location) {
        this.url = url;
        this.name = name;
        this.location = location;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }
}

// Stand-in for the media-extractor library's media format (extract.loader.model): a small working
// replacement, not the library itself.
package extract.loader.model;

import java.io.File;

/**
 * A media container, known by its file extension.
 */
public class MediaFormat {
    private final String extension;

    MediaFormat(String extension) {
        this.extension = extension;
    }

    /**
     * dir/&lt;track name&gt;.&lt;extension&gt;
     */
    public File resolveFile(File dir, TrackInfo track) {
        return new File(dir, track.getName() + "." + extension);
    }
}

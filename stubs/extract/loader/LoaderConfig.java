// Stand-in for the media-extractor library's loader configuration (extract.loader): a small
// working replacement, not the library itself.
package extract.loader;

/**
 * Where the media-description service lives: the System property "extract.loader.url", read when
 * asked, by default the real service's host.
 */
public class LoaderConfig {

    public String getServiceUrl() {
        return System.getProperty("extract.loader.url", "https://www.youtube.com");
    }
}

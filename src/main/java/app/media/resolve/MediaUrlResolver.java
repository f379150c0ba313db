package app.media.resolve;

import android.content.Context;

import app.download.task.LocalMediaResult;
import app.download.task.MediaResult;
import app.download.task.ResolveError;
import app.download.task.Resolver;

import extract.loader.LoaderConfig;
import extract.loader.ResourceLoader;
import extract.loader.model.MediaFormat;
import extract.loader.model.MediaInfo;
import extract.loader.model.TrackInfo;

import java.io.File;

/**
 * Resolves a request to a local file by trying each URL in order and returning the first the
 * loader maps to a filename.
 */
public class MediaUrlResolver implements Resolver {

    private Context context;

    /** The loader instance that we are delegating to. */
    private ResourceLoader loader;

    /** Directory in which media files are located. */
    private File cacheDir;

    /** URLs that point to media files that we might be able to resolve against. */
    private String[] urls;

    /** Local cancel signal, which we hook to and from the loader signal. */
    private DelegatingCancelSignal cancelSignal = new DelegatingCancelSignal(null);

    private ResolveError status;

    /**
     * cancelSignal is created by its field initializer during this(...), so it already exists when
     * the loader is built here.
     */
    public MediaUrlResolver(Context context, File cacheDir, LoaderConfig config, MediaInfo info, String[] urls) {
        this(context, cacheDir, urls);
        this.loader = new ResourceLoader(config, info, cancelSignal);
    }

    private MediaUrlResolver(Context context, File cacheDir, String[] urls) {
        this.context = context;
        this.cacheDir = cacheDir;
        this.urls = urls;
    }

    /**
     * Loads only once; false means info is still null after loading, which resolve reports as
     * UrlUnresolvable.
     */
    private boolean ensureLoaded() {
        if (loader.getInfo() == null)
            loader.load();
        return loader.getInfo() != null;
    }

    @Override
    public MediaResult resolve(final Resolver.ResolveRequest request) {

        // A request cancelled up front returns null and leaves status unchanged.
        if (request.isCancelled())
            return null;

        // map the loader cancel signal to the request to check for cancellation.
        cancelSignal.setCheck(new DelegatingCancelSignal.CancelCheck() {
            @Override
            public boolean isCancelled() {
                return request.isCancelled();
            }
        });

        // Stays FormatUnavailable if no URL is supported; becomes UrlUnresolvable once any
        // supported URL is tried, even if later URLs are unsupported.
        ResolveError error = ResolveError.FormatUnavailable;

        try {
            if (!ensureLoaded()) {
                status = ResolveError.UrlUnresolvable;
                return null;
            }

            MediaInfo info = loader.getInfo();
            assert info != null;

            for (String url: urls) {

                // Cancellation returns null without updating status, unlike a plain failure.
                if (request.isCancelled())
                    return null;

                // see if we mapped this url to a media format
                if (!info.isSupported(url))
                    continue;

                // look up the filename for this url
                error = ResolveError.UrlUnresolvable;
                String filename = loader.resolveUrl(context, url);
                if (filename == null)
                    continue;

                // success
                return createResult(info, filename, info.getTrack(url));
            }
        } finally {
            // always remove the cancel signal when we return.
            cancelSignal.setCheck(null);
        }

        // when we fall through the loop without resolving a URL, and without being
        // cancelled, it means that we have failed to resolve.
        status = error;
        // Reached only after every URL was tried without a cancel or a match.
        return null;
    }

    /**
     * Prefers the primary format, then the fallback; with neither it returns null, and resolve
     * passes that null on without setting status.
     */
    public MediaResult createResult(MediaInfo info, String filename, TrackInfo track) {

        // find the format
        MediaFormat format = info.getPrimaryFormat();
        if (format == null)
            format = info.getFallbackFormat();
        if (format == null)
            return null;

        // resolve full framework File instance
        File file = format.resolveFile(cacheDir, track);

        return new LocalMediaResult(filename, file);
    }

    @Override
    public ResolveError getStatus() {
        return status;
    }
}

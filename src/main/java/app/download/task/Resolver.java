package app.download.task;

/**
 * Finds what a download task fetches, and where it puts it.
 */
public interface Resolver {

    interface ResolveRequest {
        boolean isCancelled();
    }

    /**
     * Return the location to fetch and its target file, or null when nothing was found or the
     * request was cancelled.
     */
    MediaResult resolve(ResolveRequest request);

    ResolveError getStatus();
}

package app.download.task;

/**
 * Why a resolver found nothing.
 */
public enum ResolveError {
    FormatUnavailable,
    UrlUnresolvable
}

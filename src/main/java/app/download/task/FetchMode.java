package app.download.task;

/**
 * Stage of a download task that a progress report belongs to.
 */
public enum FetchMode {
    Resolve,
    Fetch
}

package app.download.task;

/**
 * States of a download task: Pending until a worker runs it, Running while it resolves and
 * fetches, then one of the three end states.
 */
public enum DownloadStatus {
    Pending,
    Running,
    Completed,
    Cancelled,
    Failed
}

package app.download.task;

/**
 * Receives the progress and state changes of a download task, on the thread that runs it.
 */
public interface DownloadListener {
    void onProgress(BookmarkEntry task, FetchMode mode, long current, long total);

    void onStateChanged(BookmarkEntry task, DownloadStatus state);
}

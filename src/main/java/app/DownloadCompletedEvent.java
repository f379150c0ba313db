package app;

import app.download.task.BookmarkEntry;

public class DownloadCompletedEvent {
    public final BookmarkEntry task;
    public final String path;
    public final String mimeType;

    public DownloadCompletedEvent(BookmarkEntry task, String path, String mimeType) {
        this.task = task;
        this.path = path;
        this.mimeType = mimeType;
    }
}

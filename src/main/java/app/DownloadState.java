package app;

import app.notify.DownloadProgress;
import app.notify.TitleSource;
import app.download.task.BookmarkEntry;

public class DownloadState implements DownloadProgress {
    private TitleSource info;
    private long downloaded;
    private boolean resolved;
    private int id;

    public static DownloadState getOrCreate(BookmarkEntry e) {
        DownloadState result = (DownloadState) e.getTag();
        if (result == null) {
            result = new DownloadState();
            e.setTag(result);
        }
        return result;
    }

    @Override
    public int getNotificationId() {
        return id;
    }

    @Override
    public void setNotificationId(int id) {
        this.id = id;
    }

    @Override
    public void setDownloaded(long downloaded) {
        this.downloaded = downloaded;
    }

    public void setInfo(TitleSource info) {
        this.info = info;
    }

    @Override
    public void setResolved(boolean resolved) {
        this.resolved = resolved;
    }

    @Override
    public boolean isResolved() {
        return this.resolved;
    }

    @Override
    public long getDownloaded() {
        return downloaded;
    }

    public TitleSource getInfo() {
        return info;
    }

}

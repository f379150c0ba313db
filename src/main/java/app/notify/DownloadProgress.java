/*
 * Per-download state the notifier reads and writes: notification id, resolved flag and byte count.
 */
package app.notify;

public interface DownloadProgress {
    int getNotificationId();
    void setNotificationId(int id);
    void setDownloaded(long i);
    void setResolved(boolean b);
    boolean isResolved();
    long getDownloaded();
}

package app.notify;

import android.app.Notification;
import android.content.Context;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import app.download.task.BookmarkEntry;
import app.download.task.FetchMode;

/**
 * Helper class for generating displayable notifications from the download status
 * of a given item.
 */
public class DownloadNotifier {


    /**
     * Interface for providing definite notification ids for each macro-task.
     */
    public interface IdProvider {

        /**
         * Return the next NotificationCompat id available.
         */
        int nextId();
    }

    /**
     * A simple default IdProvider implementation, that just counts from a given
     * starting value.
     */
    public static class IdCounter implements IdProvider {
        private int counter;

        /**
         * Default ids start at 1000, so the first three calls return 1000, 1001 and 1002.
         */
        public IdCounter() {
            this(1000);
        }

        public IdCounter(int start) {
            this.counter = start;
        }

        @Override
        public int nextId() {
            return counter++;
        }
    }

    /**
     * Interface for adjusting the output of the downloaded notifications.
     */
    public interface NotificationSpec {

        /**
         * Builds the text that should appear on the second line of the
         * download progress notification.
         */
        String buildText(BookmarkEntry entry, BookmarkEntry.TaskProgress progress);

        int getSmallIconId();
    }

    /** Context through which to build notifications. */
    private Context context;

    /** Supplier for needed notification IDs. */
    private IdProvider idProvider = new IdCounter();

    private NotificationSpec spec;

    /**
     * Keeps the application context so a long-lived notifier does not hold on to an Activity.
     */
    public DownloadNotifier(Context context, NotificationSpec spec) {
        this.context = context.getApplicationContext();
        this.spec = spec;
    }

    /**
     * Return progress percent, scaled out of 200.
     *
     * @param downloaded bytes downloaded so far
     * @param total total number of bytes in the download
     * @return example: 250/1000 => return: 50
     */
    private long scaleProgress(long downloaded, long total) {
        // Integer division truncates, so 4 of 1000 bytes gives 0 and 5 of 1000 gives 1; a total of
        // 0 throws ArithmeticException.
        return (200 * downloaded) / total;
    }

    private Context getContext() {
        return context;
    }

    /**
     * Builds a new symbolic Notification instance used to update the
     * notification manager to reflect a new progress level in the given
     * download operation.
     *
     * @return the Notification describing the download in progress.
     */
    public Notification buildNotification(TitleSource title, BookmarkEntry entry) {

        // Progress may be null; buildProgressNotification then shows an indeterminate bar.
        BookmarkEntry.TaskProgress progress = entry.getProgress();
        return buildProgressNotification(title, entry, progress);
    }

    public Notification buildProgressNotification(TitleSource title, BookmarkEntry entry,
            BookmarkEntry.TaskProgress progress) {

        Context context = getContext();

        String titleText = title.getTitle();
        String content = spec.buildText(entry, progress);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder
                .setSmallIcon(spec.getSmallIconId())
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setContentTitle(titleText)
                .setContentText(content)
                .setWhen(0L);

        boolean visible = entry.isProgressVisible();
        if (visible) {
            // Without a known total the bar is indeterminate rather than stuck at zero; when
            // progress is hidden no bar is set at all.
            if (progress == null
                || !progress.hasTotal()) {
                builder.setProgress(0, 0, true);
            } else {
                long total = progress.getTotal();
                // The multiply happens in long before the cast, so large byte counts fit:
                // 2,500,000 of 10,000,000 bytes gives 2500 of 10000.
                int scaledDownloaded = (int)((progress.getDownloaded()*10000)/total);
                builder.setProgress(10000, scaledDownloaded, false);
            }
        }

        return builder.build();
    }

    public void showNotification(DownloadProgress item, TitleSource title, BookmarkEntry entry) {

        // Zero means no id yet; a new id is assigned once and stored on the item so later updates
        // replace the same notification.
        int notificationId = item.getNotificationId();
        if (notificationId == 0) {
            notificationId = idProvider.nextId();
            item.setNotificationId(notificationId);
        }

        Notification noti = buildNotification(title, entry);
        NotificationManagerCompat manager = NotificationManagerCompat.from(getContext());

        if (noti != null) {
            // Same tag and id as earlier posts, so this replaces the existing notification instead
            // of adding another.
            manager.notify("default", notificationId, noti);
        } else {
            manager.cancel("default", notificationId);
        }
    }

    /**
     * Test whether a new notification, post-fetch, will actually signal visible
     * new progress to the caller.
     *
     * @return true if the notification represents a new user facing download
     *      milestone (ie. resolved, or a new half-percent step) and false if
     *      the notification would show no new progress.
     */
    public boolean shouldNotify( DownloadProgress item, FetchMode mode,
            long downloadedBytes, long totalBytes ) {

        switch (mode) {

            // Reports only once per item, by setting its resolved flag the first time.
            case Resolve:
                if (!item.isResolved()) {
                    item.setResolved(true);
                    return true;
                }
                return false;

            case Fetch:

                // If nothing has yet been downloaded, return true as this is akin to the
                // 'resolved' notification.
                if (downloadedBytes == 0)
                    return true;

                // If we have no definite total progress base, there is no
                // measurable progress to notify about.
                if (totalBytes < 0)
                    return false;

                // So if we're done, return true, since that is a notifiable event.
                if (downloadedBytes == totalBytes)
                    return true;

                // rescale downloads out to 200, to detect half-percent jumps
                if (scaleProgress(downloadedBytes, totalBytes) >
                    scaleProgress(item.getDownloaded(), totalBytes)) {

                    // need to make sure this gets persisted properly
                    item.setDownloaded(downloadedBytes);
                    // Only the last notified count is stored, so steps are measured from what was
                    // last shown: with total 1000 and 10 stored, 14 gives false, 15 gives true.
                    return true;
                }
                return false;

            // Any other mode never triggers a notification.
            default:
                return false;
        }
    }
}

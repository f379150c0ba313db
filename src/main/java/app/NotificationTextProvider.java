package app;

import android.content.Context;

import app.notify.DownloadNotifier;
import app.download.task.BookmarkEntry;

import info.konpeimash.vilitekon.R;

public class NotificationTextProvider implements DownloadNotifier.NotificationSpec {

    public NotificationTextProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    Context context;

    private Context getContext() {
        return context;
    }

    @Override
    public int getSmallIconId() {
        return R.mipmap.ic_launcher;
    }

    @Override
    public String buildText(BookmarkEntry task, BookmarkEntry.TaskProgress progress) {
        String text = null;
        final Context ctx = getContext();
        if (task.isActive()) {
            if (progress != null) {
                switch (progress.getStage()) {
                    case Fetch:
                        text = ctx.getString(R.string.konpeimash_noti_status_fetch);
                        break;
                }
            }
            if (text == null) {
                text = ctx.getString(R.string.konpeimash_noti_status_prep);
            }
        } else if (task.isFinished()) {
            switch (task.getState()) {
                case Completed:
                    text = ctx.getString(R.string.konpeimash_noti_status_completed);
                    break;
                case Cancelled:
                    text = ctx.getString(R.string.konpeimash_noti_status_cancelled);
                    break;
                case Failed:
                    text = ctx.getString(R.string.konpeimash_noti_status_failed);
                    break;
            }
        }

        return text;
    }
}

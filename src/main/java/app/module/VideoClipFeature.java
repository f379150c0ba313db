/*
 * Reports each clip through the callback: at once for a URL that yields no video id, otherwise
 * from the resolve task's callback, with a failure message when no media description came back.
 * The same LoaderConfig instance goes to both the loader and the later MediaUrlResolver.
 */
package app.module;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import app.AppHub;
import app.ClipFeature;
import app.download.task.BookmarkEntry;
import app.link.VideoIdParser;
import app.media.resolve.CancelFlag;
import app.media.resolve.MediaUrlResolver;
import app.media.resolve.ResolveTaskFactory;
import app.notify.TitleSource;
import app.util.TaskExecutor;

import extract.loader.LoaderConfig;
import extract.loader.ResourceLoader;
import extract.loader.model.MediaInfo;

import info.konpeimash.vilitekon.R;

/**
 * Clips the video of the page shown: its id from the page URL, its media description loaded off
 * the main thread, then a download task over the description's URLs into the hub's download
 * folder. The task is handed back in the result, not started.
 */
public class VideoClipFeature implements ClipFeature {
    private final Context context;
    private final AppHub hub;

    public VideoClipFeature(Context context, AppHub hub) {
        this.context = context;
        this.hub = hub;
    }

    @Override
    public void clip(Activity activity, WebView view, final ResultCallback<ClipResult> callback) {
        // Read on the calling thread before the async step; the TitleSource and the started
        // message both use this captured title.
        final String title = view.getTitle();
        String id = VideoIdParser.getInstance().extractVideoIdFromString(view.getUrl());
        // No id means nothing is loaded and no task is created; only a message goes back.
        if (id == null) {
            ClipResult result = new ClipResult();
            result.messageResId = R.string.konpeimash_alert_message_unsupported_url;
            callback.onResult(result);
            return;
        }

        final LoaderConfig config = new LoaderConfig();
        // A fresh CancelFlag for each clip; this class keeps no reference to it.
        ResourceLoader loader = new ResourceLoader(config, id, new CancelFlag());
        TaskExecutor.executeTask(hub.getExecutor(), ResolveTaskFactory.newTask(loader, new ResolveTaskFactory.ResultCallback() {
            @Override
            public void onResolved(MediaInfo info) {
                // A null description gives the failure message, and no task is created.
                if (info == null) {
                    ClipResult result = new ClipResult();
                    result.messageResId = R.string.konpeimash_clip_failed;
                    callback.onResult(result);
                    return;
                }
                // Targets the folder that the hub ensures exists, and resolves over every URL of
                // the description.
                MediaUrlResolver resolver = new MediaUrlResolver(context, hub.ensureDownloadDir(), config, info, info.getUrls());
                BookmarkEntry task = hub.createTask(context, resolver, new TitleSource() {
                    @Override
                    public String getTitle() {
                        return title;
                    }
                });
                // The task is only created here; starting it is left to whoever receives the
                // result.
                ClipResult result = ClipResult.fromTask(task);
                result.message = context.getString(R.string.konpeimash_clip_started, title);
                callback.onResult(result);
            }
        }));
    }
}

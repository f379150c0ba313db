package app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import app.notify.DownloadNotifier;
import app.notify.TitleSource;
import app.download.task.BookmarkEntry;
import app.download.task.DownloadListener;
import app.download.task.DownloadStatus;
import app.download.task.Downloader;
import app.download.task.FetchMode;
import app.download.task.Resolver;

import com.mopub.mobileads.DefaultInterstitialAdListener;
import com.mopub.mobileads.MoPubInterstitial;

import info.konpeimash.vilitekon.R;

import lib.trakt.Trakt;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AppHub {
    private static AppHub instance = new AppHub();

    private Context context;
    private Downloader downloader;
    private Executor executor;
    private File downloadDir;
    private ClipFeature clipFeature;
    private DownloadNotifier notifier;


    private AppConfig config = new AppConfig.Builder().build();

    private AppHub() {
    }

    public static AppHub getInstance() {
        return instance;
    }

    /**
     * Registers a finished download with the media scanner and posts a
     * {@link DownloadCompletedEvent} once scanning is done.
     */
    private void scanMedia(final BookmarkEntry entry) {
        final File f = entry.getFile();
        if (f == null)
            return;

        String type = entry.getMimeType();
        if (type == null) {
            Uri uri = Uri.fromFile(f);
            final String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            if (ext != null) {
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            }
        }

        final String[] paths = new String[]{f.getAbsolutePath()};
        final String[] mimeTypes = new String[]{type};
        MediaScannerConnection.scanFile(
                getContext(),
                paths,
                mimeTypes,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.d("AppCtx", "scancompleted for " + paths[0] + " as " + mimeTypes[0]);
                        EventBus.getDefault().post(new DownloadCompletedEvent(entry, paths[0], mimeTypes[0]));
                    }
                });

    }

    private Context getContext() {
        return context;
    }

    private DownloadListener taskListener = new DownloadListener() {
        private void updateNotification(BookmarkEntry task) {
            TitleSource source = DownloadState.getOrCreate(task).getInfo();
            if (source != null)
                getNotifier().showNotification(DownloadState.getOrCreate(task), source, task);

        }

        @Override
        public void onProgress(BookmarkEntry task, FetchMode mode, long current, long total) {
            if (getNotifier().shouldNotify(DownloadState.getOrCreate(task), mode, current, total)) {
                updateNotification(task);
            }
        }

        @Override
        public void onStateChanged(BookmarkEntry task, DownloadStatus state) {
            if (state == DownloadStatus.Completed) {
                scanMedia(task);
            }
            updateNotification(task);
            Log.d("AppCtx", task.getName() + " - state: " + state);
        }
    };

    public BookmarkEntry createTask(Context context, Resolver resolver, TitleSource title) {
        ensureDownloadDir();
        BookmarkEntry e = new BookmarkEntry(getExecutor(), resolver);
        e.setListener(taskListener);
        DownloadState.getOrCreate(e).setInfo(title);
        return e;
    }


    public MoPubInterstitial createInterstitial(Activity activity) {
        String adUnitId = getContext().getString(R.string.konpeimash_interstitial_id);
        MoPubInterstitial interstitial;
        if (TextUtils.isEmpty(adUnitId)) {
            interstitial = null;
        } else {
            interstitial = new MoPubInterstitial(activity, adUnitId);
            interstitial.setInterstitialAdListener(new DefaultInterstitialAdListener() {
                @Override
                public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                    EventBus.getDefault().post(new InterstitialDismissEvent(interstitial));
                }
            });
        }
        return interstitial;
    }

    void init(Application app) {
        context = app.getApplicationContext();
        downloader = new Downloader(2);
        LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
        executor = new ThreadPoolExecutor(5, 128, 10, TimeUnit.SECONDS, queue);
        notifier = new DownloadNotifier(app.getApplicationContext(), new NotificationTextProvider(app.getApplicationContext()));
    }

    public void setConfig(AppConfig config) {
        this.config = config;
    }

    public void enqueue(BookmarkEntry e) {
        Downloader d = getDownloader();
        d.start();
        d.submit(e);
    }

    public void setClipFeature(ClipFeature clipFeature) {
        this.clipFeature = clipFeature;
    }

    public void setDownloadDir(File f) {
        downloadDir = f;
    }

    public AppConfig getConfig() {
        return config;
    }

    public void setupActivity(Activity a) {
        Trakt.init(a);
    }

    public Executor getExecutor() {
        return executor;
    }

    public Downloader getDownloader() {
        return downloader;
    }

    public File getDownloadDir() {
        return downloadDir;
    }

    public ClipFeature getClipFeature() {
        return clipFeature;
    }

    public File ensureDownloadDir() {
        File ret = getDownloadDir();
        if (ret == null) {
            ret = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        }
        ret.mkdirs();
        return ret;
    }

    public DownloadNotifier getNotifier() {
        return notifier;
    }
}

/*
 * Runs one download in two stages on the thread that calls run, which is a Downloader worker. The
 * resolve stage is submitted to the Executor and the worker blocks on its result, so the executor
 * does not free the worker. Every state change and progress report goes to the listener on that
 * same thread. The state, progress, result, MIME type and cancel flag are volatile, so other
 * threads can poll them. cancel only raises a flag, which the resolver, the resolve step and the
 * fetch loop each check.
 */
package app.download.task;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

/**
 * A download task: resolves through its Resolver on its Executor, then fetches the resolved
 * location over HTTP into the resolved file. Runs on a Downloader worker.
 */
public class BookmarkEntry {

    /**
     * Progress of a stage; a negative total means the total is unknown.
     */
    public static class TaskProgress {
        private final FetchMode stage;
        private final long downloaded;
        private final long total;

        TaskProgress(FetchMode stage, long downloaded, long total) {
            this.stage = stage;
            this.downloaded = downloaded;
            this.total = total;
        }

        public FetchMode getStage() {
            return stage;
        }

        /**
         * A total of -1 comes either from the single Resolve report or from getContentLengthLong
         * when the response gives no length, so both read as "no total".
         */
        public boolean hasTotal() {
            return total >= 0;
        }

        public long getTotal() {
            return total;
        }

        public long getDownloaded() {
            return downloaded;
        }
    }

    /**
     * Runs only the resolve step; the HTTP fetch stays on the worker that called run.
     */
    private final Executor executor;
    private final Resolver resolver;
    /**
     * Called without a null check by report and setState, so it must be set before the task is
     * run.
     */
    private DownloadListener listener;
    private Object tag;
    private volatile DownloadStatus state = DownloadStatus.Pending;
    private volatile TaskProgress progress;
    private volatile MediaResult result;
    private volatile String mimeType;
    private volatile boolean cancelled;

    /**
     * Hands the cancel flag to the resolver, so it can give up early and return null.
     */
    private final Resolver.ResolveRequest request = new Resolver.ResolveRequest() {
        @Override
        public boolean isCancelled() {
            return cancelled;
        }
    };

    public BookmarkEntry(Executor executor, Resolver resolver) {
        this.executor = executor;
        this.resolver = resolver;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * The target file, known once resolved.
     */
    public File getFile() {
        // Reads the volatile field once, so the null check and getFile use the same value.
        MediaResult r = result;
        return r == null ? null : r.getFile();
    }

    /**
     * The Content-Type of the fetched response.
     */
    public String getMimeType() {
        return mimeType;
    }

    public String getName() {
        File f = getFile();
        return f == null ? null : f.getName();
    }

    public DownloadStatus getState() {
        return state;
    }

    public boolean isActive() {
        return state == DownloadStatus.Running;
    }

    /**
     * Pending and Running count as unfinished; the other three states are end states.
     */
    public boolean isFinished() {
        return state == DownloadStatus.Completed
                || state == DownloadStatus.Cancelled
                || state == DownloadStatus.Failed;
    }

    public boolean isProgressVisible() {
        return isActive();
    }

    /**
     * Null until the task has resolved.
     */
    public TaskProgress getProgress() {
        return progress;
    }

    public void cancel() {
        // Takes effect only where the flag is checked: in the resolver, right after resolving, or
        // after the fetch's next read returns. A blocking read is not interrupted.
        cancelled = true;
    }

    void run() {
        // The listener always sees Running first and then exactly one end state.
        setState(DownloadStatus.Running);
        setState(download());
    }

    private DownloadStatus download() {
        MediaResult found;
        try {
            found = resolve();
        } catch (InterruptedException | ExecutionException e) {
            return DownloadStatus.Failed;
        }
        // Cancellation is checked before the null result, so a resolver that stops on cancel and
        // returns null ends as Cancelled, not Failed.
        if (cancelled)
            return DownloadStatus.Cancelled;
        if (found == null)
            return DownloadStatus.Failed;
        // Set only after a successful resolve, so getFile and getName stay null for a failed or
        // cancelled resolve.
        result = found;
        report(FetchMode.Resolve, 0, -1);

        try {
            return fetch(found.getLocation(), found.getFile());
        } catch (IOException e) {
            return DownloadStatus.Failed;
        }
    }

    private MediaResult resolve() throws InterruptedException, ExecutionException {
        FutureTask<MediaResult> step = new FutureTask<>(new Callable<MediaResult>() {
            @Override
            public MediaResult call() {
                return resolver.resolve(request);
            }
        });
        executor.execute(step);
        // Blocks this worker until the executor has run the callable and returns its value.
        return step.get();
    }

    private DownloadStatus fetch(String location, File file) throws IOException {
        // If the folders cannot be created, the failure surfaces as an IOException when the
        // FileOutputStream is opened, and the task ends as Failed.
        file.getParentFile().mkdirs();
        HttpURLConnection conn = (HttpURLConnection) new URL(location).openConnection();
        try {
            // Any status other than 200 fails before the output file is opened, so no file is
            // created.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
                return DownloadStatus.Failed;
            mimeType = conn.getContentType();
            long total = conn.getContentLengthLong();
            long downloaded = 0;
            report(FetchMode.Fetch, 0, total);
            // Both streams close on every exit, including the Cancelled return; bytes already
            // written stay in the file.
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                // A read may return fewer bytes than the buffer holds, so downloaded adds n. For a
                // 20000-byte body, reads of 8192, 8192 and 3616 report 8192, 16384 and 20000
                // against a total of 20000.
                while ((n = in.read(buf)) != -1) {
                    if (cancelled)
                        return DownloadStatus.Cancelled;
                    out.write(buf, 0, n);
                    downloaded += n;
                    report(FetchMode.Fetch, downloaded, total);
                }
            }
            return DownloadStatus.Completed;
        } finally {
            // Runs on every path out of the try, including the non-200 return and an IOException.
            conn.disconnect();
        }
    }

    private void report(FetchMode mode, long current, long total) {
        // The snapshot is replaced as a whole, so a reader never sees a stage that does not match
        // its counts.
        progress = new TaskProgress(mode, current, total);
        listener.onProgress(this, mode, current, total);
    }

    private void setState(DownloadStatus state) {
        // Stored before the listener is called, so a listener that calls getState sees the new
        // value.
        this.state = state;
        listener.onStateChanged(this, state);
    }
}

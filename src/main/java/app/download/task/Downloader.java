package app.download.task;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Runs submitted download tasks in turn on a fixed number of worker threads.
 */
public class Downloader {
    private final int threads;
    private final BlockingQueue<BookmarkEntry> queue = new LinkedBlockingQueue<>();
    private boolean started;

    public Downloader(int threads) {
        this.threads = threads;
    }

    /**
     * Starts the workers; later calls do nothing.
     */
    public synchronized void start() {
        if (started)
            return;
        started = true;
        for (int i = 0; i < threads; i++) {
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        while (true) {
                            queue.take().run();
                        }
                    } catch (InterruptedException e) {
                        // the worker ends
                    }
                }
            }, "Downloader-" + i);
            t.setDaemon(true);
            t.start();
        }
    }

    public void submit(BookmarkEntry task) {
        queue.add(task);
    }
}

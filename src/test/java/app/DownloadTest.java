/*
 * Drives downloads through the app hub against a LocalServer that is started fresh for each test
 * and closed after it. Each test builds a MediaUrlResolver from a hand-made description. That
 * description's single track maps the constant page URL to a path on the server. The resolver is
 * wrapped in a hub task titled "Holiday", enqueued, and polled until it finishes. Results are
 * checked in the task's state and progress, in the file in the hub's download folder, and in the
 * notification and media-scanner paths Robolectric records.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import app.download.task.BookmarkEntry;
import app.download.task.DownloadStatus;
import app.download.task.ResolveError;
import app.media.resolve.MediaUrlResolver;

import extract.loader.LoaderConfig;
import extract.loader.model.MediaInfo;

import info.konpeimash.vilitekon.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

/** A task the hub creates and opens resolves, fetches into the download folder and notifies. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private static final String PAGE = "https://www.youtube.com/watch?v=v1";
    private LocalServer server;
    private Context app;
    private File dir;

    @Before
    public void start() throws Exception {
        server = new LocalServer();
        app = RuntimeEnvironment.getApplication();
        // The hub's download folder is both the directory each resolver is given and the place the
        // tests look for the fetched file.
        dir = AppHub.getInstance().ensureDownloadDir();
    }

    @After
    public void stop() {
        server.close();
    }

    /**
     * Polls up to 500 times, 20 ms apart (about 10 seconds), then fails the test if the condition
     * is still false.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++)
            Thread.sleep(20);
        assertTrue(done.getAsBoolean());
    }

    /** A resolver over the page URL asked, with a description whose one track answers PAGE. */
    private MediaUrlResolver resolver(String asked, String path) throws Exception {
        // The track's location is the server URL plus the given path, so pointing the path at an
        // unserved name produces a 404 without changing the description.
        MediaInfo info = MediaInfo.fromJson(new JSONObject("{\"id\":\"v1\",\"formats\":[\"mp4\"],\"tracks\":[{\"url\":\""
                + PAGE + "\",\"name\":\"v1\",\"location\":\"" + server.url() + path + "\"}]}"));
        return new MediaUrlResolver(app, dir, new LoaderConfig(), info, new String[]{asked});
    }

    private BookmarkEntry run(MediaUrlResolver resolver, boolean cancel) throws Exception {
        BookmarkEntry task = AppHub.getInstance().createTask(app, resolver, () -> "Holiday");
        // Cancelling before enqueue means the task is already cancelled when the hub first sees
        // it.
        if (cancel)
            task.cancel();
        AppHub.getInstance().enqueue(task);
        waitFor(task::isFinished);
        return task;
    }

    private void waitForNotification(BookmarkEntry task, int textId) throws InterruptedException {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by the tag "default" and the id held by the task's
        // DownloadState. It counts only once both its text and its "Holiday" title match.
        int id = DownloadState.getOrCreate(task).getNotificationId();
        waitFor(() -> {
            Notification n = shadowOf(nm).getNotification("default", id);
            return n != null && app.getString(textId).equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))
                    && "Holiday".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        });
    }

    @Test
    public void servedFileIsFetchedNotifiedAndScanned() throws Exception {
        byte[] bytes = new byte[50000];
        // The fixed seed makes the 50,000 bytes identical on every run.
        new Random(1).nextBytes(bytes);
        server.put("/v1.mp4", bytes);

        BookmarkEntry task = run(resolver(PAGE, "/v1.mp4"), false);
        File file = new File(dir, "v1.mp4");
        assertEquals(DownloadStatus.Completed, task.getState());
        assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
        // Downloaded and total both equal 50000 once the whole body has arrived, because the
        // server sends the body's length with its 200.
        assertEquals(bytes.length, task.getProgress().getDownloaded());
        assertEquals(bytes.length, task.getProgress().getTotal());
        waitForNotification(task, R.string.konpeimash_noti_status_completed);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.getAbsolutePath()));
    }

    @Test
    public void missingFileUnansweredUrlAndCancelEndWithoutAFile() throws Exception {
        BookmarkEntry missing = run(resolver(PAGE, "/gone.mp4"), false);
        assertEquals(DownloadStatus.Failed, missing.getState());
        waitForNotification(missing, R.string.konpeimash_noti_status_failed);

        // This asked URL differs from the track's url, and the task ends Failed with the resolver
        // reporting FormatUnavailable.
        MediaUrlResolver unanswered = resolver("https://www.youtube.com/watch?v=other", "/v1.mp4");
        assertEquals(DownloadStatus.Failed, run(unanswered, false).getState());
        assertEquals(ResolveError.FormatUnavailable, unanswered.getStatus());

        server.put("/v1.mp4", "bytes");
        BookmarkEntry cancelled = run(resolver(PAGE, "/v1.mp4"), true);
        assertEquals(DownloadStatus.Cancelled, cancelled.getState());
        waitForNotification(cancelled, R.string.konpeimash_noti_status_cancelled);
        // The server logs every request it receives. Finding only the missing path here shows that
        // neither the unanswered task nor the cancelled task reached the server.
        assertEquals(java.util.List.of("/gone.mp4"), server.requests);
    }
}

/*
 * Runs the Clip menu item end to end under Robolectric. The system property points the video
 * loader at a LocalServer, which serves the media description and the media bytes. Each clip waits
 * for a new dialog and reads its message. The success test then waits for the media scanner to
 * record the file and checks the file's contents and the file manager's list. The failure test
 * checks that no request is sent for a non-video page and that an unknown id fails after one
 * request.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.activity.FileManageActivity;

import info.konpeimash.vilitekon.R;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

/** The Clip menu item of the main screen downloads the video of the page shown. */
@RunWith(RobolectricTestRunner.class)
public class ClipTest {
    private static final String WATCH = "https://www.youtube.com/watch?v=abc123";
    private LocalServer server;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        server = new LocalServer();
        // Set before the activity is built and cleared in stop, so it does not leak into other
        // tests.
        System.setProperty("extract.loader.url", server.url());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stop() {
        server.close();
        System.clearProperty("extract.loader.url");
    }

    /** The message of a (support library) alert dialog. */
    static String messageOf(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Loads the page, taps Clip and returns the message of the dialog it brings. */
    private String clip(String url) throws InterruptedException {
        // The dialog shown before the click, so the wait ends only when a different one appears.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.webView.loadUrl(url);
        shadowOf(activity).clickMenuItem(R.id.action_clip);
        DownloadTest.waitFor(() -> {
            // Idles the main looper on each poll, so callbacks posted there can show the dialog.
            shadowOf(Looper.getMainLooper()).idle();
            return ShadowDialog.getLatestDialog() != before;
        });
        return messageOf(ShadowDialog.getLatestDialog());
    }

    @Test
    public void clipDownloadsTheVideoThatFilesThenLists() throws Exception {
        // The description's track points at the server's /media/abc123.mp4, which ends up as
        // abc123.mp4 in the download folder.
        server.put("/abc123", "{\"id\":\"abc123\",\"formats\":[\"mp4\"],\"tracks\":[{\"url\":\"" + WATCH
                + "\",\"name\":\"abc123\",\"location\":\"" + server.url() + "/media/abc123.mp4\"}]}");
        server.put("/media/abc123.mp4", "video bytes");

        // The started message is formatted with WATCH, the title the test expects the web view to
        // report for this page.
        assertEquals(activity.getString(R.string.konpeimash_clip_started, WATCH), clip(WATCH));
        File file = new File(AppHub.getInstance().getDownloadDir(), "abc123.mp4");
        // Waits until the finished file reaches the media scanner before reading it.
        DownloadTest.waitFor(() -> ShadowMediaScannerConnection.getSavedPaths().contains(file.getAbsolutePath()));
        assertEquals("video bytes", new String(Files.readAllBytes(file.toPath())));

        // Drawer position 2 opens the file manager, which should list just the clipped file.
        activity.onItemClick(null, 2);
        FileManageActivity files = Robolectric.buildActivity(FileManageActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ListView list = files.findViewById(R.id.file_listview);
        ListAdapter adapter = list.getAdapter();
        assertEquals(1, adapter.getCount());
        TextView title = adapter.getView(0, null, list).findViewById(R.id.title);
        assertEquals("abc123.mp4", title.getText().toString());
    }

    @Test
    public void otherPageOrUnknownIdShowsWhyAndStartsNothing() throws Exception {
        // A page without a video id gives the unsupported message and sends no request.
        assertEquals(activity.getString(R.string.konpeimash_alert_message_unsupported_url), clip("https://google.com/"));
        assertTrue(server.requests.isEmpty());
        ShadowDialog.getLatestDialog().dismiss();

        // The server has no /zzz entry, so loading the description fails after exactly one
        // request.
        assertEquals(activity.getString(R.string.konpeimash_clip_failed), clip("https://www.youtube.com/watch?v=zzz"));
        assertEquals(List.of("/zzz"), server.requests);
    }
}

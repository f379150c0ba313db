/*
 * Tests BootFetcher against a LocalServer over real sockets. The listener records each callback as
 * "error N" or "flag B" in calls. result waits for one entry while idling the main looper, since
 * that is where the fetcher's callback runs. It also checks that a second fetch is refused while
 * one is running. The last test checks that UpdateFlagStore clears its flag only for a newer
 * version.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import app.boot.fetch.BootFetcher;
import app.boot.fetch.BootParams;
import app.core.boot.BootListener;
import app.core.boot.BootService;
import app.prefs.UpdateFlagStore;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BootTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> calls = new ArrayList<>();
    /**
     * Also asserts that every callback names the fetcher under test.
     */
    private final BootListener listener = new BootListener() {
        @Override
        public void onBootError(BootService service, int code) {
            assertSame(fetcher, service);
            calls.add("error " + code);
        }

        @Override
        public void onBootFlagLoaded(BootService service, boolean flag) {
            assertSame(fetcher, service);
            calls.add("flag " + flag);
        }
    };
    private LocalServer server;
    private BootFetcher fetcher;

    @Before
    public void setUp() throws Exception {
        // /boot answers with data1 set to true, which the fetcher reports as flag true.
        server = new LocalServer().put("/boot", "{\"data1\": true}");
        fetcher = new BootFetcher(context);
        fetcher.setListener(listener);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * A full uri is fetched as given, so host, bundleId and version take no part.
     */
    private BootParams at(String path) {
        BootParams p = new BootParams();
        p.setUri(Uri.parse(server.url() + path));
        return p;
    }

    /** Delivers the finished fetch and returns its one callback. */
    private String result() throws InterruptedException {
        // Polls for up to 10 s, sleeping 10 ms between passes and idling the main looper on each
        // pass.
        long end = System.currentTimeMillis() + 10000;
        while (calls.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one callback per fetch. Removing it leaves calls empty for the next fetch.
        assertEquals(1, calls.size());
        return calls.remove(0);
    }

    @Test
    public void flagComesFromTheHostsBootPageForThisApp() throws Exception {
        BootParams p = new BootParams();
        // Strips the scheme, so the fetcher builds the http URL itself from the host. It adds the
        // app's default bundleId and version to the /boot path, as the recorded request shows.
        p.setHost(server.url().substring("http://".length()));
        fetcher.fetch(p);
        assertEquals("flag true", result());
        assertEquals(Arrays.asList("/boot?bundleId=info.konpeimash.vilitekon&version=1.0"), server.requests);
    }

    @Test
    public void bodyThatIsNoObjectAndMissingPageAreErrorThree() throws Exception {
        // A JSON array body and a path the server does not know both end as error 3.
        server.put("/list", "[true]");
        fetcher.fetch(at("/list"));
        assertEquals("error 3", result());
        fetcher.fetch(at("/missing"));
        assertEquals("error 3", result());
    }

    @Test
    public void bodyThatStallsTimesOutAsErrorThree() throws Exception {
        // Port 0 picks a free port; the socket listens on loopback only.
        try (ServerSocket stalling = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            BootParams p = new BootParams();
            p.setUri(Uri.parse("http://127.0.0.1:" + stalling.getLocalPort() + "/boot"));
            p.setTimeout(500);
            fetcher.fetch(p);
            try (Socket client = stalling.accept()) {
                // The headers promise 20 bytes but only "{" is sent and the socket stays open. The
                // body read stalls until the 500 ms timeout, which also reports error 3.
                client.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 20\r\n\r\n{".getBytes("UTF-8"));
                assertEquals("error 3", result());
            }
        }
    }

    @Test
    public void fetchWithoutListenerOrWhileRunningThrowsAndFetcherStaysUsable() throws Exception {
        // Without a listener, fetch throws and sends nothing. Because the server counts only 2
        // requests at the end, neither rejected call reached it, including the one made while a
        // fetch was running.
        fetcher.setListener(null);
        try {
            fetcher.fetch(at("/boot"));
            fail();
        } catch (IllegalStateException expected) {
        }
        fetcher.setListener(listener);
        fetcher.fetch(at("/boot"));
        try {
            fetcher.fetch(at("/boot"));
            fail();
        } catch (IllegalStateException expected) {
        }
        assertEquals("flag true", result());
        fetcher.fetch(at("/boot"));
        assertEquals("flag true", result());
        assertEquals(2, server.requests.size());
    }

    @Test
    public void setFlagIsClearedByANewerVersionAndKeptByAnOlderOne() {
        // A stored version of 5 keeps the flag when checked against 4 and clears it when checked
        // against 6.
        UpdateFlagStore store = new UpdateFlagStore(context, "boot");
        store.setFlagAndVersion(true, 5);
        store.checkVersion(4);
        assertTrue(store.isFlagSet());
        store.checkVersion(6);
        assertFalse(store.isFlagSet());
    }
}

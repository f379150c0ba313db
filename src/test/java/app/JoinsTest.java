/*
 * Checks that MainActivity hooks into the shared AppHub and the event bus. It sets the hub's
 * download folder, consults the hub's configured URL filter from its WebViewClient, and runs a
 * stored action when an interstitial dismissal event arrives. AppHub is a singleton that outlives
 * each test, so the config is reset after every test to keep a filter set here from leaking into
 * later ones.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.webkit.WebViewClient;

import info.konpeimash.vilitekon.R;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The calls that once named a class or method by another name reach the one that exists. */
@RunWith(RobolectricTestRunner.class)
public class JoinsTest {

    @After
    public void resetConfig() {
        AppHub.getInstance().setConfig(new AppConfig.Builder().build());
    }

    @Test
    public void mainActivityGivesTheHubItsDownloadFolder() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        String folder = activity.getString(R.string.konpeimash_folder);
        assertEquals(Environment.getExternalStoragePublicDirectory(folder), AppHub.getInstance().getDownloadDir());
        assertTrue(AppHub.getInstance().getDownloadDir().isDirectory());
    }

    @Test
    public void urlFilterFlagsLinksAndDefaultLetsAllLoad() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // With the default config nothing is filtered, so returning false lets the WebView load
        // the page itself.
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, "http://bad.example/"));

        AppHub.getInstance().setConfig(new AppConfig.Builder()
                .setUrlFilter(uri -> "bad.example".equals(uri.getHost())).build());
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, "http://good.example/"));
        // A URL the filter flags is taken over by the client and answered with the unsupported-URL
        // alert instead of being loaded.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "http://bad.example/"));
        assertEquals(activity.getString(R.string.konpeimash_alert_message_unsupported_url),
                ClipTest.messageOf(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void dismissEventRunsThePendingActionOfAStartedActivity() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        AtomicBoolean ran = new AtomicBoolean();
        // pendingAction and interstitial are private fields read by name, so renaming either one
        // makes this test fail with NoSuchFieldException.
        Field pending = MainActivity.class.getDeclaredField("pendingAction");
        pending.setAccessible(true);
        pending.set(activity, (Runnable) () -> ran.set(true));
        Field ad = MainActivity.class.getDeclaredField("interstitial");
        ad.setAccessible(true);

        // The check right after post requires the activity's subscriber to run on the posting
        // thread before post returns.
        EventBus.getDefault().post(new InterstitialDismissEvent(
                (com.mopub.mobileads.MoPubInterstitial) ad.get(activity)));
        assertTrue(ran.get());
        controller.pause().stop();
        // After pause and stop, the activity must no longer be registered with the default bus.
        assertFalse(EventBus.getDefault().isRegistered(activity));
    }
}
